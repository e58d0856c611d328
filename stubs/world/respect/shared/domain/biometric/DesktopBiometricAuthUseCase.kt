/*
 * Stand-in for the device's biometric prompt: a desktop has no biometric sensor, so this answers
 * Success to every prompt and the parents-only gate opens.
 */
package world.respect.shared.domain.biometric

class DesktopBiometricAuthUseCase : BiometricAuthUseCase {
    override suspend fun invoke(
        promptData: BiometricAuthUseCase.BiometricPromptData
    ): BiometricAuthUseCase.BiometricResult = BiometricAuthUseCase.BiometricResult.Success
}
