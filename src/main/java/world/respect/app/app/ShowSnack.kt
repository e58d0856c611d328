/*
 * Shows a Snack as a short snackbar, suspending until it closes, and runs the Snack's callback
 * only if its action was pressed.
 */
package world.respect.app.app

import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult
import world.respect.shared.resources.getUiTextString
import world.respect.shared.viewmodel.app.appstate.Snack

internal suspend fun showSnack(snackbarHostState: SnackbarHostState, snack: Snack) {
    // When the Snack has no action, the label is null and the snackbar shows no action button.
    val result = snackbarHostState.showSnackbar(
        message = getUiTextString(snack.message),
        actionLabel = snack.action?.let { getUiTextString(it) },
        duration = SnackbarDuration.Short
    )
    // A dismissed or timed-out snackbar skips the callback, and a null onAction does nothing.
    if (result == SnackbarResult.ActionPerformed) {
        snack.onAction?.invoke()
    }
}
