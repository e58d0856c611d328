/*
 * Holds three pieces of apps detail screen content as composable lambdas stored in a singleton
 * object, so callers reuse the same lambda instances. The add-app content has a RowScope receiver,
 * so it can only be invoked from a Row-scoped slot, where its icon, 8 dp spacer and label lay out
 * horizontally.
 */
package world.respect.app.view.apps.detail

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowForward
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import org.jetbrains.compose.resources.stringResource
import world.respect.shared.generated.resources.Res
import world.respect.shared.generated.resources.add_app
import world.respect.shared.generated.resources.lessons

/**
 * Reusable composable content used by the apps detail screen.
 */
object ComposableSingletons_AppsDetailScreenKt {
    // Content of the "add app" button: icon, spacing and label
    internal val addAppButtonContent: @Composable RowScope.() -> Unit = {
        Icon(imageVector = Icons.Filled.Add, contentDescription = null)
        Spacer(modifier = Modifier.width(8.dp))
        Text(text = stringResource(Res.string.add_app))
    }

    /**
     * Bold heading whose text is looked up from the lessons string resource each time it composes.
     */
    internal val lessonsHeading: @Composable () -> Unit = {
        Text(text = stringResource(Res.string.lessons), fontWeight = FontWeight.Bold)
    }

    /**
     * The auto-mirrored arrow flips direction in right-to-left layouts. Its null content
     * description hides it from accessibility services, so the element around it must convey its
     * meaning.
     */
    internal val forwardArrowIcon: @Composable () -> Unit = {
        Icon(imageVector = Icons.AutoMirrored.Filled.ArrowForward, contentDescription = null)
    }
}
