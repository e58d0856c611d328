/*
 * Wraps a Material 3 ListItem so bottom sheet options share one layout, mapping secondaryContent
 * to the list item's supporting slot.
 */
package world.respect.app.components

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ListItem
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * An item to show inside a bottom sheet.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun RespectBottomSheetOption(
    headlineContent: @Composable () -> Unit,
    secondaryContent: @Composable (() -> Unit)? = null,
    leadingContent: @Composable (() -> Unit)? = null,
    modifier: Modifier = Modifier,
) {
    // Null optional slots are passed straight through, so ListItem leaves out the supporting text
    // or leading content.
    ListItem(
        headlineContent = headlineContent,
        modifier = modifier,
        supportingContent = secondaryContent,
        leadingContent = leadingContent,
    )
}
