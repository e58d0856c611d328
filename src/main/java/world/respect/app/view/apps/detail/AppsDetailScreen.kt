/*
 * Shows the detail page for one app, built from an OPDS publication plus extra fields in
 * AppsDetailUiState. The first overload collects the view model's state flow and hands it, with
 * one callback per user action, to the stateless overload, which draws only from that state. Data
 * flows one way, from view model to state to composables, and clicks flow back as hrefs, links or
 * publications passed to view model methods. NavigationList and PublicationList each draw one
 * clickable tile in the horizontal strip of related content.
 */
package world.respect.app.view.apps.detail

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PageSize
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowForward
import androidx.compose.material.icons.filled.Balance
import androidx.compose.material.icons.filled.Shop
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import org.jetbrains.compose.resources.stringResource
import world.respect.app.app.RespectAsyncImage
import world.respect.app.components.defaultItemPadding
import world.respect.app.components.langMapString
import world.respect.app.components.uiTextStringResource
import world.respect.lib.dataloadstate.DataReadyState
import world.respect.lib.opds.model.OpdsPublication
import world.respect.lib.opds.model.ReadiumLink
import world.respect.lib.opds.model.findIcons
import world.respect.shared.generated.resources.Res
import world.respect.shared.generated.resources.add_app
import world.respect.shared.generated.resources.google_play
import world.respect.shared.generated.resources.lessons
import world.respect.shared.viewmodel.apps.detail.AppsDetailUiState
import world.respect.shared.viewmodel.apps.detail.AppsDetailViewModel

@Composable
fun AppsDetailScreen(
    viewModel: AppsDetailViewModel,
) {
    // collectAsState subscribes to the view model's state flow and recomposes this function with
    // the latest value each time the flow emits.
    val uiState by viewModel.uiState.collectAsState()

    // Each lambda is wrapped in remember(viewModel), so the same instance is reused across
    // recompositions while the view model stays the same. This keeps the callback parameters equal
    // between recompositions, so unchanged children can skip recomposing.
    AppsDetailScreen(
        uiState = uiState,
        onClickLessonList = remember(viewModel) {
            {
                viewModel.onClickLessonList()
            }
        },
        onClickPublication = remember(viewModel) {
            {
                viewModel.onClickPublication(it)
            }
        },
        onClickNavigation = remember(viewModel) {
            {
                viewModel.onClickNavigation(it)
            }
        },
        onClickAdd = remember(viewModel) {
            {
                viewModel.onClickAdd()
            }
        },
        onClickHighlightCard = remember(viewModel) {
            {
                viewModel.onClickHighlightCard(it)
            }
        },
        onClickLicense = remember(viewModel) {
            {
                viewModel.onClickLicense(it)
            }
        },
        onClickGooglePlay = remember(viewModel) {
            {
                viewModel.onClickGooglePlay(it)
            }
        }
    )
}

/**
 * Stateless overload that draws everything from uiState and reports user actions only through the
 * callbacks, so any state value can be passed in directly.
 */
@Composable
fun AppsDetailScreen(
    uiState: AppsDetailUiState,
    onClickLessonList: () -> Unit,
    onClickPublication: (OpdsPublication) -> Unit,
    onClickNavigation: (ReadiumLink) -> Unit,
    onClickAdd: () -> Unit,
    onClickHighlightCard: (String) -> Unit,
    onClickLicense: (String) -> Unit,
    onClickGooglePlay: (String) -> Unit,
) {
    // appDetail is non-null only when the load has reached DataReadyState. While loading or after
    // an error it is null, so the icon is left out and the title and description show empty text.
    // The buttons, pager and lists still render, because they read other uiState fields.
    val appDetail = (uiState.appDetail as? DataReadyState)?.data
    Column(
        modifier = Modifier
            .defaultItemPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {

        Row {
            // Only the first icon found is drawn. If the publication has none, the row holds the
            // title alone.
            appDetail?.findIcons()?.firstOrNull()?.let { icon ->
                RespectAsyncImage(
                    uri = icon.href,
                    contentDescription = "",
                    contentScale = ContentScale.Fit,
                    modifier = Modifier.size(80.dp)
                )
            }

            // The title is passed through langMapString; a missing title or missing detail gives
            // an empty string, so the row keeps its layout.
            Text(
                text = appDetail?.metadata?.title?.let { langMapString(it) } ?: "",
                modifier = Modifier.defaultItemPadding()
            )
        }

        // Wraps after four buttons per row, with 8dp gaps both across and between rows.
        FlowRow(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            modifier = Modifier.fillMaxWidth(),
            maxItemsInEachRow = 4,
        ) {
            // The license button appears only when both the link and its label result are present.
            // A click reports the link's href, not the label.
            uiState.licenseLink?.let { licenseLink ->
                uiState.licenseLabelResult?.let { licenseLabelResult ->
                    TextButton(
                        onClick = { onClickLicense(licenseLink.href) }
                    ) {
                        // contentDescription is null because the text label beside the icon
                        // already names the button.
                        Icon(Icons.Filled.Balance, contentDescription = null)
                        Spacer(modifier = Modifier.width(4.dp))
                        Text(uiTextStringResource(licenseLabelResult.title))
                    }
                }
            }

            // The Google Play button appears whenever the link exists. If the link has no title,
            // the label is blank and only the icon identifies it.
            uiState.googlePlayLink?.let { googlePlayLink ->
                TextButton(
                    onClick = { onClickGooglePlay(googlePlayLink.href) }
                ) {
                    Icon(
                        Icons.Filled.Shop,
                        contentDescription = stringResource(Res.string.google_play)
                    )
                    Spacer(modifier = Modifier.width(4.dp))
                    Text(googlePlayLink.title ?: "")
                }
            }
        }

        Row(
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.Top,
        ) {
            // The add button shows only when the app is not yet added and showAddRemoveButton is
            // true. weight(1f) makes it fill the row, since it is the row's only child.
            if (!uiState.isAdded && uiState.showAddRemoveButton) {
                OutlinedButton(
                    onClick = onClickAdd,
                    modifier = Modifier.weight(1f),
                ) {
                    Text(text = stringResource(Res.string.add_app))
                }
            }
        }

        // With no highlight cards, the pager and both of its dividers are left out entirely.
        if (uiState.highlightCards.isNotEmpty()){
            // The page count is read through a lambda, so the pager follows changes in the list's
            // size without being recreated.
            val pagerState = rememberPagerState { uiState.highlightCards.size }
            Column(
                Modifier.fillMaxWidth().padding(bottom = 16.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Top
            ) {
                HorizontalDivider(
                    modifier = Modifier.padding(top = 16.dp, bottom = 16.dp),
                    thickness = 1.dp
                )

                // Pages have a fixed width of 240dp with 16dp gaps, so more than one card can be
                // visible on wide screens. The 120dp height leaves room for each 100dp card slot.
                HorizontalPager(
                    state = pagerState,
                    pageSize = PageSize.Fixed(240.dp),
                    pageSpacing = 16.dp,
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(120.dp),
                    contentPadding = PaddingValues(horizontal = 8.dp)
                ) { index ->
                    Card(
                        modifier = Modifier
                            .size(240.dp, 100.dp)
                            .padding(top = 16.dp)
                            .clickable {
                                // The pager supplies an index in 0 until size, and the href is
                                // read from the current list at the moment of the click.
                                onClickHighlightCard(uiState.highlightCards[index].href)
                            },
                        colors = CardDefaults.cardColors(
                            containerColor = MaterialTheme.colorScheme.surfaceVariant
                        )
                    ) {
                        Text(
                            text = uiState.highlightCards[index].title ?: "",
                            modifier = Modifier.padding(16.dp),
                            textAlign = TextAlign.Center
                        )
                    }
                }

                HorizontalDivider(
                    modifier = Modifier.padding(top = 16.dp, bottom = 16.dp),
                    thickness = 1.dp
                )
            }
        }

        // Description
        Text(
            text = appDetail?.metadata?.description ?: "",
            modifier = Modifier.defaultItemPadding()
        )

        // The whole lessons row is the click target and calls onClickLessonList, which takes no
        // argument.
        ListItem(
            modifier = Modifier.fillMaxWidth()
                .clickable {
                    onClickLessonList()
                },
            headlineContent = {
                Text(text = stringResource(Res.string.lessons))
            },
            trailingContent = {
                Icon(Icons.AutoMirrored.Filled.ArrowForward, contentDescription = null)
            }
        )

        // One row holds the top-level navigation links, then the top-level publications, then each
        // group's links and publications in list order. Every item shares one key space: a LazyRow
        // fails on duplicate keys, so hrefs and identifier strings must be unique across the whole
        // row.
        LazyRow(
            horizontalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            itemsIndexed(
                uiState.navigation,
                key = { _, navigation -> navigation.href }
            ) { _, navigation ->
                NavigationList(navigation, onClickNavigation)
            }

            itemsIndexed(
                uiState.publications,
                key = { _, publication -> publication.metadata.identifier.toString() }
            ) { _, publication ->
                PublicationList(publication, onClickPublication)
            }

            // Groups are added in order, each after the previous one's items, so a group's content
            // follows the top-level items in the same scroll.
            uiState.group.forEach { group ->
                itemsIndexed(
                    group.navigation,
                    key = { _, navigation -> navigation.href }
                ) { _, navigation ->
                    NavigationList(navigation, onClickNavigation)
                }

                itemsIndexed(
                    group.publications,
                    key = { _, publication -> publication.metadata.identifier.toString() }
                ) { _, publication ->
                    PublicationList(publication, onClickPublication)
                }
            }
        }

    }
}



/**
 * Draws one 100dp-wide tile for a navigation link. Clicking anywhere on the column passes the
 * whole link back to the caller.
 */
@Composable
fun NavigationList(navigation: ReadiumLink, onClickNavigation: (ReadiumLink) -> Unit) {
    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top,
        modifier = Modifier
            .width(100.dp)
            .clickable(
                onClick = { onClickNavigation(navigation) }
            )
    ) {
        // Uses the href of the first alternate link whose rel contains "icon". If there is no
        // alternate, or none matches, the uri is null.
        RespectAsyncImage(
            uri =  navigation.alternate?.firstOrNull{ it
                .rel?.contains("icon") == true }?.href,
            contentDescription = "",
            contentScale = ContentScale.Fit,
            modifier = Modifier
                .size(90.dp)
                .clip(RoundedCornerShape(8.dp)),
        )
        Spacer(modifier = Modifier.height(4.dp))
        // The title may take up to three centered lines under the image.
        Text(navigation.title.toString(),
            maxLines = 3,
            textAlign = TextAlign.Center
        )
    }
}
/**
 * Draws one 100dp-wide tile for a publication, using the first of its images. Clicking anywhere on
 * the column passes the whole publication back to the caller.
 */
@Composable
fun PublicationList(publication: OpdsPublication, onClickPublication: (OpdsPublication) -> Unit) {
    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top,
        modifier = Modifier
            .width(100.dp)
            .clickable(
                onClick = { onClickPublication(publication) }
            )
    ) {
        // The image uri is null when the publication lists no images.
        RespectAsyncImage(
            uri =  publication.images?.firstOrNull()?.href,
            contentDescription = "",
            contentScale = ContentScale.Fit,
            modifier = Modifier
                .size(90.dp)
                .clip(RoundedCornerShape(8.dp)),
        )
        Spacer(modifier = Modifier.height(4.dp))
        // The publication title is limited to one line, unlike navigation titles, which may take
        // three.
        Text(publication.metadata.title.let { langMapString(it) } ,
            maxLines = 1
        )
    }
}
