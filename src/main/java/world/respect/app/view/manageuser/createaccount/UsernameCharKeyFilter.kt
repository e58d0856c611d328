package world.respect.app.view.manageuser.createaccount

import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type
import androidx.compose.ui.input.key.utf16CodePoint

import world.respect.shared.domain.account.username.validateusername.ValidateUsernameUseCase

/**
 * A key event filter that blocks disallowed username characters. It checks the utf16codePoint of the key event to see if it is a valid
 * username character.
 */
object UsernameCharKeyFilter: (KeyEvent) -> Boolean{
    /**
     * Filters out disallowed username characters
     */
    override operator fun invoke(keyEvent: KeyEvent): Boolean {
        // Returns true only for a KeyDown whose character fails the username check, so the event
        // is consumed and the character is never typed; KeyUp and other event types always pass
        // through.
        return keyEvent.type == KeyEventType.KeyDown && !ValidateUsernameUseCase.isValidUsernameChar(
            keyEvent.utf16CodePoint.toChar()
        )
    }
}
