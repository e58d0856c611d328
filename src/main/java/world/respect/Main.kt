package world.respect

import androidx.compose.ui.window.Window
import androidx.compose.ui.window.application
import io.ktor.http.Url
import org.koin.core.context.startKoin
import world.respect.app.App
import world.respect.app.respectModule
import java.io.File

/**
 * The first argument is the URL of the app manifest that the Apps tab shows. The system property
 * respect.dataDir names the data folder, by default .respect in the user's home.
 */
fun main(args: Array<String>) {
    startKoin { modules(respectModule) }
    application {
        // Closing the window ends the whole application, since this is the only window opened.
        Window(
            onCloseRequest = ::exitApplication,
            title = "Respect",
        ) {
            App(
                manifestUrl = Url(args.firstOrNull() ?: "http://localhost:8000/manifest.json"),
                dataDir = File(System.getProperty("respect.dataDir") ?: "${System.getProperty("user.home")}/.respect"),
            )
        }
    }
}
