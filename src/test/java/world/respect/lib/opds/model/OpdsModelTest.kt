/*
 * Decodes OPDS JSON with the app's respectJson settings and checks two things. A title can be
 * given as a language map or as a plain string, and a plain string is stored under
 * LangMap.UNDETERMINED. findIcons returns only entries whose rel includes "icon", taking them from
 * images and then links in that order.
 */
package world.respect.lib.opds.model

import org.junit.Assert.assertEquals
import org.junit.Test
import world.respect.shared.util.respectJson

class OpdsModelTest {

    @Test
    fun publication_readsBothTitleFormsAndFindsOnlyIcons() {
        val publication = respectJson.decodeFromString<OpdsPublication>(
            """{"metadata": {"title": {"en": "Stars", "fr": "Étoiles"}},
            "images": [{"href": "cover.png"}, {"href": "small.png", "rel": ["icon"]}],
            "links": [{"href": "app.html"}, {"href": "big.png", "rel": ["icon", "large"]}]}"""
        )
        val plainTitle = respectJson.decodeFromString<ReadiumMetadata>("""{"title": "Stars"}""").title

        assertEquals(mapOf("en" to "Stars", "fr" to "Étoiles"), publication.metadata.title.texts)
        assertEquals(mapOf(LangMap.UNDETERMINED to "Stars"), plainTitle.texts)
        assertEquals(listOf("small.png", "big.png"), publication.findIcons().map { it.href })
    }
}
