package world.respect.shared.domain.biometric

/**
 * Asks the user to prove who they are with the device's biometric sensor (or its credential).
 */
interface BiometricAuthUseCase {

    data class BiometricPromptData(
        val title: String,
        val subtitle: String,
        val cancel: String,
        val allowDeviceCredential: Boolean,
    )

    sealed class BiometricResult {
        data object Success : BiometricResult()

        data object Cancelled : BiometricResult()

        data class Failure(val message: String) : BiometricResult()
    }

    suspend operator fun invoke(promptData: BiometricPromptData): BiometricResult
}
