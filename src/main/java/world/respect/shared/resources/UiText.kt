package world.respect.shared.resources

import org.jetbrains.compose.resources.StringResource
import org.jetbrains.compose.resources.getString

/**
 * Text to show a user: either plain text, or a string resource that is looked up for the locale.
 */
sealed class UiText

data class StringUiText(val text: String) : UiText()

data class StringResourceUiText(val resource: StringResource) : UiText()

suspend fun getUiTextString(uiText: UiText): String = when (uiText) {
    is StringUiText -> uiText.text
    is StringResourceUiText -> getString(uiText.resource)
}
