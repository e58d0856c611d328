/*
 * Draws the logo image from the app's resources in a band 100 dp tall that fills the width.
 */
package world.respect.app.app

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

@Composable
fun AppIcon() {
    val painter = painterResource("/img/respect_logo.png")
    // Padding comes after the size modifiers, so the 20 dp side insets sit inside the full-width,
    // 100 dp area instead of widening it.
    Image(
        painter = painter,
        contentDescription = "app_icon",
        modifier = Modifier
            .height(100.dp)
            .fillMaxWidth()
            .padding(horizontal = 20.dp),
    )
}
