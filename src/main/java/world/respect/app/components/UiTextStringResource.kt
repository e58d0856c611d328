/*
 * Turns a UiText into display text during composition: plain text is returned as it is, and a
 * resource is looked up for the current locale.
 */
package world.respect.app.components

import androidx.compose.runtime.Composable
import org.jetbrains.compose.resources.stringResource
import world.respect.shared.resources.StringResourceUiText
import world.respect.shared.resources.StringUiText
import world.respect.shared.resources.UiText

@Composable
fun uiTextStringResource(uiText: UiText): String = when (uiText) {
    is StringUiText -> uiText.text
    is StringResourceUiText -> stringResource(uiText.resource)
}
