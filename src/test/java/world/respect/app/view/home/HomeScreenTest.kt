/*
 * Starts the whole App on a manifest URL and a temporary data folder, with a bookmarks file copied
 * in. Koin modules are started before each test and stopped after it. The test checks the header's
 * version text, then walks from the first tab to Bookmarks, into "Parents only" and back out
 * again. The back click is sent on the Swing thread.
 */
package world.respect.app.view.home

import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import io.ktor.http.Url
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import world.respect.app.App
import world.respect.app.respectModule
import world.respect.shared.domain.appversioninfo.GetAppVersionInfoUseCase
import java.io.File
import javax.swing.SwingUtilities

@OptIn(ExperimentalTestApi::class)
class HomeScreenTest {

    @get:Rule
    val composeRule = createComposeRule()

    @get:Rule
    val tempFolder = TemporaryFolder()

    @Before
    fun startKoinModule() {
        // startKoin fails if a global Koin context already exists, so each start is paired with a
        // stopKoin after the test.
        startKoin { modules(respectModule) }
    }

    @After
    fun stopKoinModule() {
        stopKoin()
    }

    @Test
    fun givenStart_whenTabAndParentsOnlyClicked_thenShowsPagesAndAccountList() {
        File("stubs/bookmarks.json").copyTo(File(tempFolder.root, "bookmarks.json"))
        composeRule.setContent {
            App(Url(File("stubs/appserver/manifest.json").toURI().toString()), tempFolder.root)
        }

        // Logo and version, the version written in by the build
        val version = GetAppVersionInfoUseCase()().versionName
        // A '$' in the version name means the build value was not filled in, and the test fails
        // before checking the UI.
        assertFalse(version.contains("$"))
        composeRule.onNodeWithContentDescription("app_icon").assertExists()
        composeRule.waitUntilExactlyOneExists(hasText(version), 5000)

        composeRule.waitUntilExactlyOneExists(hasText("Sky Counting"), 5000)
        composeRule.onNodeWithText("Bookmarks").performClick()
        // The Bookmarks tab lists this id from the copied file, which shows the app read the file
        // from the folder it was given.
        composeRule.waitUntilExactlyOneExists(hasText("6c1b1d0e-0001-4000-8000-000000000001"), 5000)

        composeRule.onNodeWithText("Parents only").performClick()
        composeRule.waitUntilExactlyOneExists(hasText("Accounts"), 5000)
        // Navigation changes lifecycles only on the main (Swing) thread, where the window runs clicks
        SwingUtilities.invokeAndWait { composeRule.onNodeWithContentDescription("Back").performClick() }
        // Back returns to the home screen, where the "Parents only" entry is shown again.
        composeRule.waitUntilExactlyOneExists(hasText("Parents only"), 5000)
    }
}
