package world.respect

import androidx.compose.ui.window.Window
import androidx.compose.ui.window.application

fun main() = application {
    // Closing the window ends the whole application, since this is the only window opened.
    Window(
        onCloseRequest = ::exitApplication,
        title = "Respect",
    ) {
        // Desktop UI not implemented
    }
}
