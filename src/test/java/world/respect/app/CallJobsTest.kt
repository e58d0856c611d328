/*
 * Renders small composables of the app one at a time on a Compose test rule and checks what they
 * show and how they react to clicks, key events and state changes. Each test sets its own content,
 * drives it, and then either polls with a 5000 ms timeout or asserts at once. Snackbars are shown
 * from a separate coroutine so that the test thread stays free to click or dismiss them. The
 * locale test changes the JVM default locale and relies on the provider to put it back. Singleton
 * lambdas are invoked directly so that their fixed strings and icons can be checked without their
 * screens.
 */
package world.respect.app

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material3.Icon
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.InternalComposeUiApi
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.filterToOne
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createComposeRule
import androidx.compose.ui.test.onChildren
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import world.respect.app.app.showSnack
import world.respect.app.components.LocalAppLocale
import world.respect.app.components.RespectBottomSheetOption
import world.respect.app.components.RespectQuickActionButton
import world.respect.app.components.langMapString
import world.respect.app.view.apps.detail.ComposableSingletons_AppsDetailScreenKt
import world.respect.app.view.assignment.detail.AssignmentDetailTaskHeader
import world.respect.app.view.clazz.detail.ComposableSingletonsClazzDetailScreenKt
import world.respect.app.view.manageuser.createaccount.UsernameCharKeyFilter
import world.respect.lib.opds.model.LangMap
import world.respect.lib.opds.model.OpdsPublication
import world.respect.lib.xapi.model.XapiActivity
import world.respect.lib.xapi.model.XapiActivityDefinition
import world.respect.shared.generated.resources.Res
import world.respect.shared.generated.resources.cancel
import world.respect.shared.resources.StringResourceUiText
import world.respect.shared.resources.StringUiText
import world.respect.shared.util.loadJsonFlow
import world.respect.shared.viewmodel.app.appstate.Snack
import java.io.File
import java.util.Locale

/**
 * Needed for the waitUntilExactlyOneExists and waitUntilDoesNotExist helpers, which are marked as
 * experimental test API.
 */
@OptIn(ExperimentalTestApi::class)
class CallJobsTest {

    /**
     * The getter carries the annotation so that JUnit finds the rule; each test gets a fresh
     * composition host from it.
     */
    @get:Rule
    val composeRule = createComposeRule()

    @Test
    fun showSnack_runsOnActionOnlyWhenActionTapped() {
        val snackbarHostState = SnackbarHostState()
        // Counts the calls to each snack's action callback. It must be 1 after the action is
        // tapped and still 1 after a plain dismiss.
        var actionRuns = 0
        composeRule.setContent { SnackbarHost(snackbarHostState) }
        // showSnack is launched instead of called, so the test can go on to find and tap the
        // snackbar while it is still up.
        val scope = CoroutineScope(Dispatchers.Main)

        scope.launch {
            // The action label is a string resource, and the click below finds it as "Cancel", so
            // the test depends on that resource resolving to the English text.
            showSnack(snackbarHostState, Snack(StringUiText("Saved"), StringResourceUiText(Res.string.cancel)) { actionRuns++ })
        }
        composeRule.waitUntilExactlyOneExists(hasText("Saved"), 5000)
        composeRule.onNodeWithText("Cancel").performClick()
        composeRule.waitUntilDoesNotExist(hasText("Saved"), 5000)
        assertEquals(1, actionRuns)

        scope.launch {
            showSnack(snackbarHostState, Snack(StringUiText("Removed"), StringUiText("Undo")) { actionRuns++ })
        }
        composeRule.waitUntilExactlyOneExists(hasText("Undo"), 5000)
        // Dismissing through the host state closes the snack without choosing the action, so the
        // callback must not run again and the count stays at 1.
        snackbarHostState.currentSnackbarData?.dismiss()
        composeRule.waitUntilDoesNotExist(hasText("Removed"), 5000)
        assertEquals(1, actionRuns)
    }

    @Test
    fun localAppLocale_choosesLangMapTextAndRestoresSystemLocale() {
        val systemLocale = Locale.getDefault()
        // Held in snapshot state so that setting it to null later recomposes the provider with no
        // app locale.
        var appLocale by mutableStateOf<String?>("fr")
        composeRule.setContent {
            CompositionLocalProvider(LocalAppLocale.provides(appLocale)) {
                // The app locale is the bare language "fr", yet the map only has the regional key
                // "fr-FR". Showing "Bonjour" proves that a language matches its regional variants.
                Text(langMapString(LangMap.fromMap(mapOf("en" to "Hello", "fr-FR" to "Bonjour"))))
            }
        }

        composeRule.onNodeWithText("Bonjour").assertExists()
        // While an app locale is provided, the process-wide default locale follows it.
        assertEquals("fr", Locale.getDefault().language)
        appLocale = null
        composeRule.waitForIdle()
        // Once the provided value is null and recomposition has settled, the default goes back to
        // the one captured before the content was set.
        assertEquals(systemLocale, Locale.getDefault())
        Locale.setDefault(systemLocale)
    }

    @Test
    fun assignmentDetailTaskHeader_showsManifestTitleElseActivityName() {
        // A file URI for the manifest, used as the first definition's moreInfo. The header loads
        // it through taskInfoFlow, which parses the URL into an OpdsPublication flow.
        val manifestUrl = File("stubs/appserver/manifest.json").toURI().toString()
        composeRule.setContent {
            Column {
                listOf(
                    XapiActivityDefinition(name = mapOf("en" to "Task one"), moreInfo = manifestUrl),
                    XapiActivityDefinition(name = mapOf("en" to "Own name")),
                ).forEach { definition ->
                    AssignmentDetailTaskHeader(
                        activity = XapiActivity(id = "https://example.org/task", definition = definition),
                        taskInfoFlow = { loadJsonFlow<OpdsPublication>(it) },
                        taskColWidth = 120.dp,
                        headerHeight = 60.dp,
                    )
                }
            }
        }

        // The first header swaps its own name for the loaded publication's title. The second has
        // no moreInfo, so it keeps "Own name", and "Task one" never shows.
        composeRule.waitUntilExactlyOneExists(hasText("Sky Counting"), 5000)
        composeRule.onNodeWithText("Own name").assertExists()
        composeRule.onNodeWithText("Task one").assertDoesNotExist()
    }

    @OptIn(InternalComposeUiApi::class) // the key event factory that Compose's own test input uses
    @Test
    fun usernameCharKeyFilter_refusesOnlyDisallowedTypedChars() {
        // Builds an event with no known key, carrying only the typed character's code, which is
        // what the filter reads.
        fun keyEvent(type: KeyEventType, char: Char) =
            KeyEvent(Key.Unknown, type, char.code)

        "aZ5._-".forEach { assertFalse("$it", UsernameCharKeyFilter(keyEvent(KeyEventType.KeyDown, it))) }
        "@ ".forEach { assertTrue("$it", UsernameCharKeyFilter(keyEvent(KeyEventType.KeyDown, it))) }
        assertFalse(UsernameCharKeyFilter(keyEvent(KeyEventType.KeyDown, '\b'))) // Backspace
        assertFalse(UsernameCharKeyFilter(keyEvent(KeyEventType.KeyDown, '\uFFFF'))) // an arrow key
        // Only key-down events are filtered, so the key-up for a refused '@' still gets through.
        assertFalse(UsernameCharKeyFilter(keyEvent(KeyEventType.KeyUp, '@')))
    }

    @Test
    fun quickActionButtonsAndBottomSheetOption_handleClicksAndShowContent() {
        // Each enabled button is clicked twice below, once on its label node and once on its
        // clickable child, so two buttons give 4. The disabled button must add nothing.
        var clicks = 0
        composeRule.setContent {
            Column {
                RespectQuickActionButton(
                    labelText = "Slot",
                    iconContent = { Icon(Icons.Filled.Lock, contentDescription = "slot icon") },
                    onClick = { clicks++ },
                )
                RespectQuickActionButton(imageVector = Icons.Filled.Lock, labelText = "Vector", onClick = { clicks++ })
                RespectQuickActionButton(labelText = "Disabled", enabled = false, onClick = { clicks++ })
                RespectBottomSheetOption(
                    headlineContent = { Text("Headline") },
                    secondaryContent = { Text("Secondary") },
                    leadingContent = { Text("Leading") },
                )
            }
        }

        listOf("Slot", "Vector").forEach { label ->
            composeRule.onNodeWithText(label).performClick()
            // The label's merged node holds a child with the click action, and tapping that child
            // must reach the same onClick as tapping the label.
            composeRule.onNodeWithText(label).onChildren().filterToOne(hasClickAction()).performClick()
        }
        composeRule.onNodeWithText("Disabled", useUnmergedTree = true).performClick() // a disabled button's label
        composeRule.onNodeWithContentDescription("slot icon").assertExists()
        // A total of exactly 4 shows the disabled button ignored its click.
        assertEquals(4, clicks)
        listOf("Headline", "Secondary", "Leading").forEach { composeRule.onNodeWithText(it).assertExists() }
    }

    @Test
    fun composableSingletons_renderTheirStrings() {
        composeRule.setContent {
            Column {
                // This content lambda takes the row scope as its receiver, so it is called inside
                // Row with this.
                Row { ComposableSingletons_AppsDetailScreenKt.addAppButtonContent(this) }
                ComposableSingletons_AppsDetailScreenKt.lessonsHeading()
                ComposableSingletons_AppsDetailScreenKt.forwardArrowIcon()
                with(ComposableSingletonsClazzDetailScreenKt) {
                    listOf(
                        descriptionText, teachersHeading, addTeacherText, addTeacherIcon, studentsHeading,
                        addStudentText, addStudentIcon, moreOptionsIcon, removeFromClassText, manageEnrollmentsText,
                    ).forEach { it(currentComposer, 0) }
                }
            }
        }

        listOf(
            "Add app", "Lessons", "Description", "Teachers", "Add teacher", "Students", "Add student",
            "Remove from class", "Manage enrollments",
        ).forEach { composeRule.onNodeWithText(it).assertExists() }
        // "More options" exists only as an icon's content description and has no text node, so
        // these three are matched by description.
        listOf("Add teacher", "Add student", "More options").forEach {
            composeRule.onNodeWithContentDescription(it).assertExists()
        }
    }
}
