/*
 * Draws a sort header whose button shows the active option's label and arrow, and opens a dropdown
 * of every option. The expanded flag is the only local state: the button sets it, and dismissing
 * the menu or picking an item clears it before the chosen option is passed to the caller.
 */
package world.respect.app.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDownward
import androidx.compose.material.icons.filled.ArrowUpward
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import org.jetbrains.compose.resources.stringResource
import world.respect.shared.util.SortOrderOption

/**
 * Shows the active sort option; a click opens a menu of the options. With a null callback a click
 * does nothing.
 */
@Composable
fun RespectListSortHeader(
    activeSortOrderOption: SortOrderOption?,
    sortOptions: List<SortOrderOption>,
    onClickSortOption: ((SortOrderOption) -> Unit)?,
) {
    // Remembered across recompositions, so the menu stays open until it is dismissed or an item is
    // picked.
    var expanded by remember { mutableStateOf(false) }

    Box(Modifier.defaultItemPadding()) {
        // Opens only when a callback exists, because this assigns the callback's presence instead
        // of true.
        TextButton(onClick = { expanded = onClickSortOption != null }) {
            // With no active option the button has no content.
            activeSortOrderOption?.let { SortOrderOptionLabel(it) }
        }
        DropdownMenu(expanded = expanded, onDismissRequest = { expanded = false }) {
            sortOptions.forEach { option ->
                DropdownMenuItem(
                    text = { SortOrderOptionLabel(option) },
                    onClick = {
                        expanded = false
                        onClickSortOption?.invoke(option)
                    },
                )
            }
        }
    }
}

@Composable
private fun SortOrderOptionLabel(option: SortOrderOption) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        // Up arrow for ascending and down arrow for descending, next to the localized label; the
        // icon has a null description, so the label alone carries the meaning.
        Text(stringResource(option.label))
        Icon(
            imageVector = if (option.ascending) Icons.Filled.ArrowUpward else Icons.Filled.ArrowDownward,
            contentDescription = null,
        )
    }
}
