package world.respect.shared.util

import org.jetbrains.compose.resources.StringResource

/**
 * A way to sort a list: its label, and whether it runs ascending (else descending).
 */
data class SortOrderOption(
    val label: StringResource,
    val ascending: Boolean,
)
