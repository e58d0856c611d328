/*
 * Gives list items 16 dp padding at the sides and 8 dp at top and bottom.
 */
package world.respect.app.components

import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

fun Modifier.defaultItemPadding(): Modifier = padding(horizontal = 16.dp, vertical = 8.dp)
