/*
 * Draws a quick-action button as a fixed-width text button holding a filled tonal icon button
 * stacked above a centered label. The first overload takes any composable icon content. The second
 * wraps an optional ImageVector into that slot and delegates to the first.
 */
package world.respect.app.components

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.material3.FilledTonalIconButton
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.contentColorFor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

/**
 * Generic component that is used by all QuickAction Buttons unified use and styling
 *
 */
@Composable
fun RespectQuickActionButton(
    labelText: String,
    modifier: Modifier = Modifier,
    iconContent: @Composable (() -> Unit)? = null,
    enabled: Boolean = true,
    onClick: () -> Unit,
) {
    // Remembered so the same source survives recomposition, and shared by both buttons so that
    // presses and hovers on either one drive the indication of both.
    val interactionSource = remember { MutableInteractionSource() }

    // The 112.dp width is chained after the caller's modifier, so the label column is laid out
    // within that width.
    TextButton(
        onClick = onClick,
        modifier = modifier.width(112.dp),
        enabled = enabled,
        interactionSource = interactionSource,
        content = {
            Column(
                Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The same onClick is passed here as to the outer TextButton, so a tap on the icon
                // or the label runs it. Both buttons receive enabled.
                FilledTonalIconButton(
                    enabled = enabled,
                    onClick = onClick,
                    interactionSource = interactionSource,
                    content = { iconContent?.invoke() }
                )
                // Filling the width with centered alignment keeps each label centred under the
                // icon, and long labels wrap inside the button. Its colour is derived from the
                // theme background rather than from the button's own content colour.
                Text(
                    text = labelText,
                    modifier = Modifier.fillMaxWidth(),
                    color = MaterialTheme.colorScheme.contentColorFor(MaterialTheme.colorScheme.background),
                    textAlign = TextAlign.Center
                )
            }
        }
    )
}


/**
 * A convenience method that shows an optional ImageVector as the icon
 */
@Composable
fun RespectQuickActionButton(
    imageVector: ImageVector? = null,
    labelText: String,
    enabled: Boolean = true,
    onClick: () -> Unit = {},
) {
    // When imageVector is null the icon slot draws nothing, but the tonal icon button itself is
    // still shown. The icon has a null content description, and no modifier is passed, so the
    // default Modifier is used.
    RespectQuickActionButton(
        labelText = labelText,
        enabled = enabled,
        iconContent = { imageVector?.let { Icon(it, contentDescription = null) } },
        onClick = onClick
    )
}
