/*
 * Renders the bookmark list, whose rows are xAPI statements, with a sort header and a delete
 * button on each row, or an empty-state illustration when there are none. The first overload is
 * the entry point: it collects the view model's state and turns row taps, delete taps and sort
 * choices into view model calls. The second overload only draws from the given state and
 * callbacks, so it can be shown without a view model.
 */
package world.respect.app.view.bookmark

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import world.respect.app.components.RespectListSortHeader
import world.respect.lib.xapi.model.XapiStatement
import world.respect.shared.generated.resources.Res
import world.respect.shared.generated.resources.msg_see_bookmark
import world.respect.shared.generated.resources.no_bookmark
import world.respect.shared.util.SortOrderOption
import world.respect.shared.viewmodel.bookmark.BookmarkListUiState
import world.respect.shared.viewmodel.bookmark.BookmarkListViewModel

/**
 * Stateful overload: collectAsState makes each new state emitted by the view model recompose the
 * stateless overload below.
 */
@Composable
fun BookmarkListScreen(
    viewModel: BookmarkListViewModel,
) {
    val uiState by viewModel.uiState.collectAsState()
    BookmarkListScreen(
        uiState = uiState,
        onClickRemoveBookmark = { viewModel.onClickRemoveBookmark(it) },
        onClickBookmark = { viewModel.onClickBookmark(it) },
        onClickSortOption = { viewModel.onSortOrderChanged(it) }
    )
}


/**
 * The sort callback is nullable and defaults to a no-op lambda, so callers that do not support
 * sorting can leave it out.
 */
@Composable
fun BookmarkListScreen(
    uiState: BookmarkListUiState,
    onClickRemoveBookmark: (XapiStatement) -> Unit,
    onClickBookmark: (XapiStatement) -> Unit,
    onClickSortOption: ((SortOrderOption) -> Unit)? = {}
) {
    // The sort header lives inside the list branch, so it is hidden, and sorting cannot be
    // changed, while there are no statements.
    if (uiState.statements.isEmpty()) {
        Box(modifier = Modifier.fillMaxSize()) {
            Column(
                modifier = Modifier.align(Alignment.Center),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The image is decorative (null description); the two texts below carry the
                // message.
                Image(
                    painter = painterResource(Res.drawable.no_bookmark),
                    contentDescription = null,
                    modifier = Modifier.size(200.dp),
                    contentScale = ContentScale.Fit,
                )
                Text(
                    text = stringResource(resource = Res.string.no_bookmark),
                    style = MaterialTheme.typography.titleMedium,
                )
                // The 64dp bottom padding makes the centered column 64dp taller, so the visible
                // content sits 32dp above the true center.
                Text(
                    text = stringResource(resource = Res.string.msg_see_bookmark),
                    modifier = Modifier.padding(bottom = 64.dp),
                )
            }
        }
    } else {
        LazyColumn (
            modifier = Modifier
                .fillMaxSize()
                .padding(vertical = 8.dp),
            verticalArrangement = Arrangement.spacedBy(4.dp)
        ) {
            // A fixed key keeps the header as the first item with a stable identity apart from the
            // statement rows.
            item (key = "sort_header") {
                RespectListSortHeader(
                    uiState.activeSortOrderOption,
                    sortOptions = uiState.sortOptions,
                    onClickSortOption = onClickSortOption
                )
            }

            // Keys let rows keep their state when the list is re-sorted or a bookmark is removed.
            // A statement with a null id throws here and fails the whole list, and Compose also
            // rejects duplicate keys, so ids must be present and unique.
            items(
                items = uiState.statements,
                key = { statement ->
                    statement.id
                        ?: throw IllegalStateException("BookmarkListScreen: statement id is null")
                }
            ) {statement ->
                ListItem(
                    modifier = Modifier.clickable { onClickBookmark(statement) },
                    headlineContent = { Text(statement.id.toString()) },
                    trailingContent = {
                        IconButton(onClick = { onClickRemoveBookmark(statement) }) {
                            // The icon button takes its own tap, so deleting a row does not also
                            // fire the row's onClickBookmark.
                            Icon(Icons.Default.Delete, contentDescription = null)
                        }
                    }
                )
            }
        }
    }
}
