package world.respect.app

import androidx.compose.ui.platform.UriHandler

/** Stands in for the desktop's browser in tests: keeps each URI it is asked to open. */
class RecordingUriHandler : UriHandler {
    val openedUris = mutableListOf<String>()

    override fun openUri(uri: String) {
        openedUris += uri
    }
}
