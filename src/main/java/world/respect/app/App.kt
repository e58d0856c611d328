/*
 * Declares the Koin module of shared use cases and the root composable, which applies the Material
 * theme and routes between the home screen and the account list through a NavHost keyed by
 * serializable route objects. The module has to be started before App is composed, because screens
 * inject from it.
 */
package world.respect.app

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import io.ktor.http.Url
import org.koin.dsl.module
import world.respect.app.view.home.HomeScreen
import world.respect.app.view.manageuser.accountlist.AccountListScreen
import world.respect.shared.domain.appversioninfo.GetAppVersionInfoUseCase
import world.respect.shared.domain.biometric.BiometricAuthUseCase
import world.respect.shared.domain.biometric.DesktopBiometricAuthUseCase
import world.respect.shared.navigation.AccountList
import world.respect.shared.navigation.Home
import java.io.File

/**
 * Both bindings are Koin singles, so every injection shares one instance for the life of the
 * application.
 */
val respectModule = module {
    single { GetAppVersionInfoUseCase() }
    // Bound as the interface, so that koinInject<BiometricAuthUseCase>() on the home screen gets
    // the desktop implementation.
    single<BiometricAuthUseCase> { DesktopBiometricAuthUseCase() }
}

/**
 * The whole program's UI: the home screen, and the account list behind the parents-only gate.
 * manifestUrl is the app that the Apps tab shows; dataDir holds the added apps and bookmarks.
 */
@Composable
fun App(manifestUrl: Url, dataDir: File) {
    MaterialTheme {
        Surface(Modifier.fillMaxSize()) {
            // Remembered, so the back stack survives recomposition; the home screen receives it to
            // navigate to AccountList.
            val navController = rememberNavController()
            NavHost(navController = navController, startDestination = Home) {
                composable<Home> {
                    HomeScreen(navController, manifestUrl, dataDir)
                }
                composable<AccountList> {
                    // Back pops this entry, which shows whatever route lies below it on the stack.
                    AccountListScreen(onClickBack = { navController.popBackStack() })
                }
            }
        }
    }
}
