package world.respect.lib.opds.model

import kotlinx.serialization.Serializable

/**
 * An OPDS 2 feed: navigation links, publications, and groups that each hold their own.
 */
@Serializable
data class OpdsFeed(
    val navigation: List<ReadiumLink> = emptyList(),
    val publications: List<OpdsPublication> = emptyList(),
    val groups: List<OpdsGroup> = emptyList(),
)

@Serializable
data class OpdsGroup(
    val navigation: List<ReadiumLink> = emptyList(),
    val publications: List<OpdsPublication> = emptyList(),
)
