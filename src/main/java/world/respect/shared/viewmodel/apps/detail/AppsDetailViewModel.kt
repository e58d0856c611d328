/*
 * Loads the app manifest, takes its license, store and highlight links from it, then loads the
 * lessons feed it points to, all into one state flow. Every feed load goes through loadFeed, which
 * cancels the previous load and records the feed URL, so relative hrefs in the new feed resolve
 * against it. Clicks resolve hrefs against the manifest URL or the current feed URL and open them
 * with the UriHandler. The added flag is read from the added-apps file once, at construction.
 */
package world.respect.shared.viewmodel.apps.detail

import androidx.compose.ui.platform.UriHandler
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import io.ktor.http.Url
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import world.respect.lib.dataloadstate.ext.dataOrNull
import world.respect.lib.opds.model.OpdsFeed
import world.respect.lib.opds.model.OpdsPublication
import world.respect.lib.opds.model.ReadiumLink
import world.respect.libutil.ext.resolve
import world.respect.shared.resources.StringUiText
import world.respect.shared.util.loadJsonFlow
import world.respect.shared.viewmodel.apps.detail.AppsDetailUiState.LicenseLabelResult
import java.io.File

/**
 * Shows the app whose manifest (an OPDS publication) is at manifestUrl, and its lessons feed. The
 * apps that the user added are kept one URL a line in dataDir/added-apps.txt.
 */
class AppsDetailViewModel(
    private val manifestUrl: Url,
    dataDir: File,
    private val uriHandler: UriHandler,
) : ViewModel() {

    private val addedAppsFile = File(dataDir, "added-apps.txt")

    /**
     * isAdded is read from disk during construction, on the thread that creates the view model.
     */
    private val _uiState = MutableStateFlow(
        AppsDetailUiState(isAdded = manifestUrl.toString() in addedApps())
    )

    val uiState: StateFlow<AppsDetailUiState> = _uiState.asStateFlow()

    private var lessonsUrl: Url? = null

    /**
     * Starts as the manifest URL and becomes the URL of each feed loaded, so relative hrefs follow
     * the latest feed.
     */
    private var feedUrl: Url = manifestUrl

    private var feedJob: Job? = null

    init {
        viewModelScope.launch {
            loadJsonFlow<OpdsPublication>(manifestUrl).collect { state ->
                _uiState.update { it.copy(appDetail = state) }
                // Loading and error states update only appDetail; the link fields are filled only
                // from a ready manifest.
                val manifest = state.dataOrNull() ?: return@collect
                val licenseLink = manifest.links.firstOrNull { it.rel?.contains("license") == true }
                _uiState.update { prev ->
                    prev.copy(
                        licenseLink = licenseLink,
                        licenseLabelResult = licenseLink?.let {
                            LicenseLabelResult(StringUiText(it.title ?: it.href))
                        },
                        googlePlayLink = manifest.links.firstOrNull {
                            // The host is checked on the resolved URL, so a relative href takes
                            // the manifest's host.
                            manifestUrl.resolve(it.href).host == "play.google.com"
                        },
                        highlightCards = manifest.links.filter { it.rel?.contains("highlight") == true },
                        showAddRemoveButton = true,
                    )
                }
                // The first link typed application/opds+json is the lessons feed; without one,
                // lessonsUrl stays null and onClickLessonList loads nothing.
                lessonsUrl = manifest.links.firstOrNull { it.type == "application/opds+json" }?.let {
                    manifestUrl.resolve(it.href)
                }
                onClickLessonList()
            }
        }
    }

    private fun addedApps(): List<String> {
        return if (addedAppsFile.exists()) addedAppsFile.readLines() else emptyList()
    }

    private fun loadFeed(url: Url) {
        // Cancelling keeps an older, slower load from overwriting the newer feed's lists.
        feedJob?.cancel()
        feedUrl = url
        feedJob = viewModelScope.launch {
            loadJsonFlow<OpdsFeed>(url).collect { state ->
                val feed = state.dataOrNull() ?: return@collect
                // Loading and error states return early, leaving the previous feed's lists in
                // place.
                _uiState.update {
                    it.copy(navigation = feed.navigation, publications = feed.publications, group = feed.groups)
                }
            }
        }
    }

    private fun openUri(href: String, base: Url) {
        uriHandler.openUri(base.resolve(href).toString())
    }

    fun onClickLessonList() {
        lessonsUrl?.let { loadFeed(it) }
    }

    fun onClickNavigation(link: ReadiumLink) {
        loadFeed(feedUrl.resolve(link.href))
    }

    fun onClickPublication(publication: OpdsPublication) {
        // Only the first link is opened, resolved against the current feed; a publication with no
        // links does nothing.
        publication.links.firstOrNull()?.let { openUri(it.href, feedUrl) }
    }

    fun onClickAdd() {
        addedAppsFile.parentFile?.mkdirs()
        // Rewrites the whole file with this URL appended, so adding the same app twice writes it
        // twice.
        addedAppsFile.writeText((addedApps() + manifestUrl.toString()).joinToString("\n"))
        _uiState.update { it.copy(isAdded = true) }
    }

    fun onClickHighlightCard(href: String) = openUri(href, manifestUrl)

    fun onClickLicense(href: String) = openUri(href, manifestUrl)

    fun onClickGooglePlay(href: String) = openUri(href, manifestUrl)
}
