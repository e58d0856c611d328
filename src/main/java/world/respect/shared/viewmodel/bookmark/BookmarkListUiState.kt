/*
 * Holds the bookmarks in display order, the sort options and the option currently selected.
 */
package world.respect.shared.viewmodel.bookmark

import world.respect.lib.xapi.model.XapiStatement
import world.respect.shared.util.SortOrderOption

data class BookmarkListUiState(
    val statements: List<XapiStatement> = emptyList(),
    val sortOptions: List<SortOrderOption> = emptyList(),
    val activeSortOrderOption: SortOrderOption? = null,
)
