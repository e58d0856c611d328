/*
 * Reads the bookmarks once at construction, sorted newest first, and keeps them in a state flow. A
 * sort change reorders the list in memory, and removing a bookmark writes the remaining list back
 * to the file.
 */
package world.respect.shared.viewmodel.bookmark

import androidx.compose.ui.platform.UriHandler
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.serialization.encodeToString
import world.respect.lib.xapi.model.XapiStatement
import world.respect.shared.generated.resources.Res
import world.respect.shared.generated.resources.date_newest_first
import world.respect.shared.generated.resources.date_oldest_first
import world.respect.shared.util.SortOrderOption
import world.respect.shared.util.respectJson
import java.io.File
import java.time.Instant

/**
 * The user's bookmarks: xAPI statements kept as a JSON array in dataDir/bookmarks.json.
 */
class BookmarkListViewModel(
    dataDir: File,
    private val uriHandler: UriHandler,
) : ViewModel() {

    private val bookmarksFile = File(dataDir, "bookmarks.json")

    private val sortOptions = listOf(
        SortOrderOption(Res.string.date_newest_first, ascending = false),
        SortOrderOption(Res.string.date_oldest_first, ascending = true),
    )

    /**
     * The file is parsed on the thread that constructs the view model, so malformed JSON makes
     * construction throw.
     */
    private val _uiState = MutableStateFlow(
        BookmarkListUiState(
            statements = sorted(
                if (bookmarksFile.exists()) {
                    respectJson.decodeFromString<List<XapiStatement>>(bookmarksFile.readText())
                } else {
                    emptyList()
                },
                sortOptions.first(),
            ),
            sortOptions = sortOptions,
            activeSortOrderOption = sortOptions.first(),
        )
    )

    val uiState: StateFlow<BookmarkListUiState> = _uiState.asStateFlow()

    private fun sorted(statements: List<XapiStatement>, option: SortOrderOption): List<XapiStatement> {
        // sortedBy puts statements without a timestamp first, so they come first in ascending
        // order and last when the list is reversed for newest first. Instant.parse throws on a
        // timestamp that is not an ISO-8601 instant.
        val byDate = statements.sortedBy { statement -> statement.timestamp?.let { Instant.parse(it) } }
        return if (option.ascending) byDate else byDate.reversed()
    }

    fun onSortOrderChanged(option: SortOrderOption) {
        _uiState.update {
            it.copy(activeSortOrderOption = option, statements = sorted(it.statements, option))
        }
    }

    fun onClickRemoveBookmark(statement: XapiStatement) {
        // Removes only the first statement equal to this one, compared by data-class equality.
        _uiState.update { it.copy(statements = it.statements - statement) }
        // Writes the list in its current sort order, so the file's order follows the last sort
        // chosen.
        bookmarksFile.writeText(respectJson.encodeToString(_uiState.value.statements))
    }

    fun onClickBookmark(statement: XapiStatement) {
        // Opens the activity id as a URI; a statement without an object or an id does nothing.
        statement.`object`?.id?.let { uriHandler.openUri(it) }
    }
}
