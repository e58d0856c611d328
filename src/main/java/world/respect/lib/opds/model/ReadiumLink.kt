package world.respect.lib.opds.model

import kotlinx.serialization.Serializable

/**
 * A link of a Readium web publication or an OPDS feed.
 */
@Serializable
data class ReadiumLink(
    val href: String,
    val rel: List<String>? = null,
    val type: String? = null,
    val title: String? = null,
    val alternate: List<ReadiumLink>? = null,
)
