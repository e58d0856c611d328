/*
 * Writes a bookmarks.json into a temporary folder and runs BookmarkListScreen over it with a real
 * BookmarkListViewModel. The first test checks the default and switched sort order on screen, that
 * removing an entry also rewrites the file, and that clicking a row opens its object id through
 * the recording handler. The second test shows the empty-state texts when no file exists.
 */
package world.respect.app.view.bookmark

import androidx.compose.ui.test.filterToOne
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.junit4.v2.createComposeRule
import androidx.compose.ui.test.onChildren
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import world.respect.app.RecordingUriHandler
import world.respect.shared.viewmodel.bookmark.BookmarkListViewModel
import java.io.File

class BookmarkListScreenTest {

    @get:Rule
    val composeRule = createComposeRule()

    @get:Rule
    val tempFolder = TemporaryFolder()

    private val uriHandler = RecordingUriHandler()

    /**
     * Sorts the given ids by the top edge of their nodes, so the result is the order shown on
     * screen whatever the order of the arguments.
     */
    private fun shownOrder(vararg ids: String): List<String> = ids.sortedBy {
        composeRule.onNodeWithText(it).fetchSemanticsNode().boundsInRoot.top
    }

    @Test
    fun givenBookmarksFile_whenSortedRemovedAndClicked_thenListAndFileFollow() {
        val bookmarksFile = File(tempFolder.root, "bookmarks.json")
        // The entries are written out of date order, and the timestamps mix the Z form with an
        // offset form, so the screen has to parse them to sort correctly.
        bookmarksFile.writeText(
            """[
            {"id": "b-old", "timestamp": "2026-01-01T10:00:00Z", "object": {"id": "https://example.org/old"}},
            {"id": "b-new", "timestamp": "2026-03-01T10:00:00+01:00", "object": {"id": "https://example.org/new"}},
            {"id": "b-mid", "timestamp": "2026-02-01T10:00:00Z", "object": {"id": "https://example.org/mid"}}
            ]"""
        )
        composeRule.setContent {
            BookmarkListScreen(BookmarkListViewModel(tempFolder.root, uriHandler))
        }

        assertEquals(listOf("b-new", "b-mid", "b-old"), shownOrder("b-old", "b-new", "b-mid"))
        // The sort control is opened by tapping its current label, and the other option is then
        // picked from the menu.
        composeRule.onNodeWithText("Date, newest first").performClick()
        composeRule.onNodeWithText("Date, oldest first").performClick()
        assertEquals(listOf("b-old", "b-mid", "b-new"), shownOrder("b-old", "b-new", "b-mid"))

        // The clickable child inside a row is its remove control. Afterwards the row is gone from
        // screen.
        composeRule.onNodeWithText("b-mid").onChildren().filterToOne(hasClickAction()).performClick()
        composeRule.onNodeWithText("b-mid").assertDoesNotExist()
        // The ids are read back from the saved file. The pattern has no space after the colon, so
        // it matches only compact JSON. The remaining entries keep their original file order.
        assertEquals(listOf("b-old", "b-new"), Regex("\"id\":\"(b-\\w+)\"").findAll(bookmarksFile.readText())
            .map { it.groupValues[1] }.toList())

        composeRule.onNodeWithText("b-new").performClick()
        assertEquals(listOf("https://example.org/new"), uriHandler.openedUris)
    }

    @Test
    fun givenNoBookmarksFile_whenShown_thenShowsEmptyState() {
        composeRule.setContent {
            BookmarkListScreen(BookmarkListViewModel(tempFolder.root, uriHandler))
        }

        composeRule.onNodeWithText("No bookmarks yet").assertExists()
        composeRule.onNodeWithText("Bookmark a lesson to see it here").assertExists()
    }
}
