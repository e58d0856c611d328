/*
 * Shows a biometric prompt that also allows the device credential, and opens the account list only
 * when the check succeeds.
 */
package world.respect.app.app

import androidx.navigation.NavHostController
import org.jetbrains.compose.resources.getString
import world.respect.shared.domain.biometric.BiometricAuthUseCase
import world.respect.shared.generated.resources.Res
import world.respect.shared.generated.resources.cancel
import world.respect.shared.generated.resources.continue_using_fingerprint_or
import world.respect.shared.generated.resources.parents_only
import world.respect.shared.navigation.AccountList

internal suspend fun authenticateAndNavigate(
    biometricAuthUseCase: BiometricAuthUseCase,
    navController: NavHostController
) {
    // The prompt texts are loaded from string resources inside this suspend call, before the
    // prompt is shown.
    val authData = BiometricAuthUseCase.BiometricPromptData(
        title = getString(Res.string.parents_only),
        subtitle = getString(Res.string.continue_using_fingerprint_or),
        cancel = getString(Res.string.cancel),
        allowDeviceCredential = true
    )

    val authResult = biometricAuthUseCase(authData)
    // Any other result returns without navigating, so the caller stays on its current screen.
    if (authResult is BiometricAuthUseCase.BiometricResult.Success) {
        navController.navigate(AccountList)
    }
}
