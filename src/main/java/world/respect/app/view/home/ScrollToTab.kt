/*
 * Invoking this suspends until the pager jumps, without animation, to the given tab's page.
 */
package world.respect.app.view.home

import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.CoroutineScope

class ScrollToTab(private val pagerState: PagerState, private val tab: HomeScreenTabs) {
    suspend operator fun invoke(scope: CoroutineScope)  {
        // The page index is the enum ordinal, so APPS goes to page 0 and BOOKMARK to page 1.
        pagerState.scrollToPage(tab.ordinal)
    }
}
