/*
 * Home screen tabs, each with a label resource; declaration order gives each tab's pager page
 * index.
 */
package world.respect.app.view.home

import org.jetbrains.compose.resources.StringResource
import world.respect.shared.generated.resources.Res

enum class HomeScreenTabs(val label: StringResource) {
    APPS(Res.string.apps),
    BOOKMARK(Res.string.bookmarks)
}
