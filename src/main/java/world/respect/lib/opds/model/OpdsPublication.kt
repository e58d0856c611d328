/*
 * Models a publication's metadata, links and images, and finds the icon links among them.
 */
package world.respect.lib.opds.model

import kotlinx.serialization.Serializable

@Serializable
data class OpdsPublication(
    val metadata: ReadiumMetadata,
    val links: List<ReadiumLink> = emptyList(),
    val images: List<ReadiumLink>? = null,
)

@Serializable
data class ReadiumMetadata(
    val title: LangMap,
    val identifier: String? = null,
    val description: String? = null,
)

/**
 * The publication's images and links whose rel holds "icon".
 */
fun OpdsPublication.findIcons(): List<ReadiumLink> {
    /**
     * Images come before links, and a link with a null rel is skipped.
     */
    return (images.orEmpty() + links).filter { it.rel?.contains("icon") == true }
}
