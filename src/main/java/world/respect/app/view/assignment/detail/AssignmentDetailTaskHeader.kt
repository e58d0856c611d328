/*
 * Builds the header cell for one activity column. The manifest URL from the activity's definition
 * picks a publication flow from the caller's factory. The publication's title and first icon are
 * used when its data has loaded. Until then, or when no manifest URL exists, the title comes from
 * the definition's name and no icon is shown.
 */
package world.respect.app.view.assignment.detail

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.Dp
import io.ktor.http.Url
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import world.respect.app.components.langMapString
import world.respect.lib.dataloadstate.DataLoadState
import world.respect.lib.dataloadstate.DataLoadingState
import world.respect.lib.dataloadstate.ext.dataOrNull
import world.respect.lib.opds.model.LangMap
import world.respect.lib.opds.model.OpdsPublication
import world.respect.lib.opds.model.findIcons
import world.respect.lib.xapi.ext.webPubManifestAsUrlOrNull
import world.respect.lib.xapi.model.XapiActivity
import world.respect.libutil.ext.resolve

@Composable
fun AssignmentDetailTaskHeader(
    activity: XapiActivity,
    taskInfoFlow: (Url) -> Flow<DataLoadState<OpdsPublication>>,
    taskColWidth: Dp,
    headerHeight: Dp,
) {
    val taskManifestUrl = activity.definition?.webPubManifestAsUrlOrNull()
    // Keyed on the URL so the flow is created once per manifest, not on every recomposition, which
    // would restart collection.
    val taskInfoFlowFinal = remember(taskManifestUrl) {
        // Without a URL, a flow that only emits the loading state leaves the definition name as
        // title.
        taskManifestUrl?.let { taskInfoFlow(it) } ?: flowOf(DataLoadingState())
    }
    val taskInfoDataLoadState = taskInfoFlowFinal.collectAsState(DataLoadingState()).value
    val taskOpds = taskInfoDataLoadState.dataOrNull()

    val taskTitle = taskOpds?.metadata?.title
        ?: activity.definition?.name?.let { LangMap.fromMap(it) }

    val taskIconUrl = taskOpds?.findIcons()?.firstOrNull()?.let {
        // The icon href is resolved against the manifest URL, so a relative href becomes absolute.
        taskManifestUrl?.resolve(it.href)
    }

    // The header text becomes an empty string when neither title source exists.
    AssignmentDetailHeaderCell(
        headerText = taskTitle?.langMapString() ?: "",
        iconUrl = taskIconUrl,
        width = taskColWidth,
        height = headerHeight,
    )
}
