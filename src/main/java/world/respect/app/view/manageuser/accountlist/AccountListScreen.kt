/*
 * Draws the title row of the account list: a back arrow that calls the given callback, and the
 * localized accounts heading.
 */
package world.respect.app.view.manageuser.accountlist

import androidx.compose.foundation.layout.Row
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import org.jetbrains.compose.resources.stringResource
import world.respect.shared.generated.resources.Res
import world.respect.shared.generated.resources.accounts
import world.respect.shared.generated.resources.back

@Composable
fun AccountListScreen(onClickBack: () -> Unit) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        // The arrow's content description is the localized back text, which screen readers
        // announce.
        IconButton(onClick = onClickBack) {
            Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = stringResource(Res.string.back))
        }
        Text(stringResource(Res.string.accounts), style = MaterialTheme.typography.titleLarge)
    }
}
