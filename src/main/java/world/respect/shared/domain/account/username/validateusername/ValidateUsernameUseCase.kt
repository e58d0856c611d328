package world.respect.shared.domain.account.username.validateusername

object ValidateUsernameUseCase {

    /**
     * ASCII letters and digits, '.', '_' and '-' are valid. A char that no key types as text (a
     * control character such as backspace, or the undefined char of arrow and modifier keys) is not
     * refused either, so editing keys still work.
     */
    fun isValidUsernameChar(char: Char): Boolean {
        return char in 'a'..'z' || char in 'A'..'Z' || char in '0'..'9' || char in "._-" ||
            char.isISOControl() || char == '\uFFFF'
    }
}
