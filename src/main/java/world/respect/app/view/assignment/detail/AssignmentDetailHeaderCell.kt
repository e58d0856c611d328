/*
 * Lays out a task header cell of fixed size, with an optional 24 dp icon centred above a title of
 * at most two lines.
 */
package world.respect.app.view.assignment.detail

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import io.ktor.http.Url
import world.respect.app.app.RespectAsyncImage

/**
 * A column header for a task: its icon, if any, above its title.
 */
@Composable
fun AssignmentDetailHeaderCell(
    headerText: String,
    iconUrl: Url?,
    width: Dp,
    height: Dp,
) {
    // Sized to the caller's width and height, so a long title is cut at two lines and does not
    // grow the cell.
    Column(
        modifier = Modifier.size(width, height),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // When iconUrl is null, only the title is shown, at the top of the cell.
        iconUrl?.let {
            RespectAsyncImage(
                uri = it.toString(),
                contentDescription = null,
                contentScale = ContentScale.Fit,
                modifier = Modifier.size(24.dp),
            )
        }
        Text(text = headerText, maxLines = 2, textAlign = TextAlign.Center)
    }
}
