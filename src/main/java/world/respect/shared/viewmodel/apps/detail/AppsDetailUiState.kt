/*
 * Holds what the app detail screen shows: the manifest's load state, the links picked from the
 * manifest, and the navigation, publications and groups of the current lessons feed.
 */
package world.respect.shared.viewmodel.apps.detail

import world.respect.lib.dataloadstate.DataLoadState
import world.respect.lib.dataloadstate.DataLoadingState
import world.respect.lib.opds.model.OpdsGroup
import world.respect.lib.opds.model.OpdsPublication
import world.respect.lib.opds.model.ReadiumLink
import world.respect.shared.resources.UiText

data class AppsDetailUiState(
    val appDetail: DataLoadState<OpdsPublication> = DataLoadingState(),
    val licenseLink: ReadiumLink? = null,
    val licenseLabelResult: LicenseLabelResult? = null,
    val googlePlayLink: ReadiumLink? = null,
    val isAdded: Boolean = false,
    val showAddRemoveButton: Boolean = false,
    val highlightCards: List<ReadiumLink> = emptyList(),
    val navigation: List<ReadiumLink> = emptyList(),
    val publications: List<OpdsPublication> = emptyList(),
    val group: List<OpdsGroup> = emptyList(),
) {
    /**
     * Holds the license label as UiText, so it can be plain text or a string resource.
     */
    data class LicenseLabelResult(val title: UiText)
}
