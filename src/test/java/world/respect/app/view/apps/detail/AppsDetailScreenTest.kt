/*
 * Runs AppsDetailScreen with a real AppsDetailViewModel that reads a manifest from a file URL,
 * writes into a temporary folder and opens links through a recording handler. The first test waits
 * for the loaded content, then checks each action in turn: adding the app writes the manifest URL
 * to a file, and each link or card click is recorded in click order. Selecting a group removes the
 * content shown before it. The second test points the view model at a file that does not exist and
 * checks that its state ends in DataErrorState while only static text stays on screen.
 */
package world.respect.app.view.apps.detail

import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import io.ktor.http.Url
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import world.respect.app.RecordingUriHandler
import world.respect.lib.dataloadstate.DataErrorState
import world.respect.shared.viewmodel.apps.detail.AppsDetailViewModel
import java.io.File
import java.net.URI

@OptIn(ExperimentalTestApi::class)
class AppsDetailScreenTest {

    @get:Rule
    val composeRule = createComposeRule()

    @get:Rule
    val tempFolder = TemporaryFolder()

    /**
     * Shared by both tests. Its openedUris list keeps every opened link in the order it was
     * clicked.
     */
    private val uriHandler = RecordingUriHandler()

    @Test
    fun givenManifestAndFeed_whenShownAndClicked_thenShowsAppAndHandlesClicks() {
        val manifestUrl = Url(File("stubs/appserver/manifest.json").toURI().toString())
        composeRule.setContent {
            AppsDetailScreen(AppsDetailViewModel(manifestUrl, tempFolder.root, uriHandler))
        }

        // The content loads asynchronously, so the test waits for this title before checking the
        // rest.
        composeRule.waitUntilExactlyOneExists(hasText("Name the planets"), 5000) // a group's publication
        composeRule.onNodeWithText("Sky Counting").assertExists()
        composeRule.onNodeWithText("Count stars, moons and planets in short lessons for young learners.")
            .assertExists()

        composeRule.onNodeWithText("Add app").performClick()
        composeRule.onNodeWithText("Add app").assertDoesNotExist()
        // The file must hold exactly the manifest URL with no trailing newline.
        assertEquals(manifestUrl.toString(), File(tempFolder.root, "added-apps.txt").readText())

        composeRule.onNodeWithText("CC BY 4.0").performClick()
        composeRule.onNodeWithText("Star counting game").performClick() // a highlight card
        composeRule.onNodeWithText("Name the planets").performClick()
        // The relative links resolve to file URIs. Only each file's name is compared, so the
        // result does not depend on where the files sit on disk.
        assertEquals(
            listOf("license.html", "lesson-1.html", "lesson-3.html"),
            uriHandler.openedUris.map { File(URI(it)).name },
        )
        composeRule.onNodeWithText("Sky Counting on Google Play").performClick()
        // The store link is opened as given, an absolute https URL, and is the last entry
        // recorded.
        assertEquals("https://play.google.com/store/apps/details?id=org.example.skycounting", uriHandler.openedUris.last())

        composeRule.onNodeWithText("Numbers").performClick()
        composeRule.waitUntilDoesNotExist(hasText("Name the planets"), 5000)
    }

    @Test
    fun givenUnreadableManifestUrl_whenShown_thenScreenStaysEmpty() {
        val missingUrl = Url(File(tempFolder.root, "missing.json").toURI().toString())
        val viewModel = AppsDetailViewModel(missingUrl, tempFolder.root, uriHandler)
        composeRule.setContent { AppsDetailScreen(viewModel) }

        // The test polls the view model's state instead of the UI, because the error state adds
        // nothing visible to wait for.
        composeRule.waitUntil(5000) { viewModel.uiState.value.appDetail is DataErrorState }
        composeRule.onNodeWithText("Lessons").assertExists()
        composeRule.onNodeWithText("Add app").assertDoesNotExist()
    }
}
