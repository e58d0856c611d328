/*
 * Builds the home screen: a header with the app icon, the version and a lock button that runs
 * biometric authentication before navigating, then a tab row and a horizontal pager that share one
 * PagerState. Because both read currentPage, tapping a tab moves the pager and swiping the pager
 * moves the selected tab. Each page creates its own view model from the manifest URL and the data
 * folder passed down from App.
 */
package world.respect.app.view.home

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material3.PrimaryTabRow
import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalUriHandler
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import io.ktor.http.Url
import kotlinx.coroutines.launch
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.koinInject
import world.respect.app.app.AppIcon
import world.respect.app.app.authenticateAndNavigate
import world.respect.app.components.RespectQuickActionButton
import world.respect.app.components.defaultItemPadding
import world.respect.app.components.rememberAppVersionInfo
import world.respect.app.view.apps.detail.AppsDetailScreen
import world.respect.app.view.bookmark.BookmarkListScreen
import world.respect.shared.domain.biometric.BiometricAuthUseCase
import world.respect.shared.generated.resources.Res
import world.respect.shared.generated.resources.parents_only
import world.respect.shared.viewmodel.apps.detail.AppsDetailViewModel
import world.respect.shared.viewmodel.bookmark.BookmarkListViewModel
import java.io.File

/**
 * The logo and version, the parents-only button, and a pager of the HomeScreenTabs.
 */
@Composable
fun HomeScreen(navController: NavHostController, manifestUrl: Url, dataDir: File) {
    // This scope belongs to the composition, so authentication and tab scrolls launched in it are
    // cancelled when the screen leaves composition.
    val scope = rememberCoroutineScope()
    val biometricAuthUseCase = koinInject<BiometricAuthUseCase>()
    val uriHandler = LocalUriHandler.current
    // The page count follows the enum, so page index i is the tab whose ordinal is i.
    val pagerState = rememberPagerState { HomeScreenTabs.entries.size }

    Column(Modifier.fillMaxSize()) {
        AppIcon()
        Row(verticalAlignment = Alignment.CenterVertically) {
            // A null version info shows empty text.
            Text(rememberAppVersionInfo()?.versionName ?: "", Modifier.defaultItemPadding())
            // The authentication call is a suspend function, so the click launches it in the
            // remembered scope.
            RespectQuickActionButton(
                imageVector = Icons.Filled.Lock,
                labelText = stringResource(Res.string.parents_only),
                onClick = { scope.launch { authenticateAndNavigate(biometricAuthUseCase, navController) } },
            )
        }
        PrimaryTabRow(selectedTabIndex = pagerState.currentPage) {
            // A tab is selected when the pager's current page equals its ordinal, so the order of
            // the entries must match the pages below.
            HomeScreenTabs.entries.forEach { tab ->
                Tab(
                    selected = pagerState.currentPage == tab.ordinal,
                    onClick = { scope.launch { ScrollToTab(pagerState, tab)(this) } },
                    text = { Text(stringResource(tab.label)) },
                )
            }
        }
        // weight(1f) gives the pager the height left under the header and the tabs.
        HorizontalPager(state = pagerState, modifier = Modifier.weight(1f)) { page ->
            when (HomeScreenTabs.entries[page]) {
                // Only the apps page is wrapped in a vertical scroll.
                HomeScreenTabs.APPS -> Column(Modifier.verticalScroll(rememberScrollState())) {
                    // viewModel keeps one instance in the current store owner, so the factory runs
                    // only when none exists yet, and the manifest is not reloaded on every
                    // recomposition.
                    AppsDetailScreen(viewModel { AppsDetailViewModel(manifestUrl, dataDir, uriHandler) })
                }
                // On first creation, the bookmark view model reads bookmarks.json from the same
                // data folder.
                HomeScreenTabs.BOOKMARK -> BookmarkListScreen(
                    viewModel { BookmarkListViewModel(dataDir, uriHandler) }
                )
            }
        }
    }
}
