/*
 * Holds a message to show briefly, with an optional action label and its callback.
 */
package world.respect.shared.viewmodel.app.appstate

import world.respect.shared.resources.UiText

data class Snack(
    val message: UiText,
    val action: UiText? = null,
    val onAction: (() -> Unit)? = null,
)
