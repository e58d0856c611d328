package world.respect.lib.xapi.ext

import io.ktor.http.Url
import world.respect.lib.xapi.model.XapiActivityDefinition

/**
 * The activity's moreInfo, which points to its web publication manifest, as a Url.
 */
fun XapiActivityDefinition.webPubManifestAsUrlOrNull(): Url? = moreInfo?.let { Url(it) }
