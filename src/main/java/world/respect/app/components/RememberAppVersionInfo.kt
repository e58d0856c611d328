/*
 * Fetches app version info asynchronously and exposes it as Compose state, returning null until
 * the use case completes and recomposition delivers the value.
 */
package world.respect.app.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import org.koin.compose.getKoin
import world.respect.shared.domain.appversioninfo.GetAppVersionInfoUseCase

@Composable
fun rememberAppVersionInfo(): GetAppVersionInfoUseCase.AppVersionInfo? {
    val koin = getKoin()
    val getVersionInfo = remember {
        koin.scopeRegistry.rootScope.get<GetAppVersionInfoUseCase>()
    }

    val versionInfo = remember {
        mutableStateOf<GetAppVersionInfoUseCase.AppVersionInfo?>(null)
    }

    // The Unit key runs the fetch once while this call stays in composition.
    LaunchedEffect(Unit) {
        versionInfo.value = getVersionInfo()
    }

    return versionInfo.value
}
