/*
 * Models the few xAPI statement fields read here; every field is optional, so partial JSON still
 * parses.
 */
package world.respect.lib.xapi.model

import kotlinx.serialization.Serializable

@Serializable
data class XapiStatement(
    val id: String? = null,
    val `object`: XapiActivity? = null,
    val timestamp: String? = null,
)

@Serializable
data class XapiActivity(
    val id: String? = null,
    val definition: XapiActivityDefinition? = null,
)

@Serializable
data class XapiActivityDefinition(
    val name: Map<String, String>? = null,
    val moreInfo: String? = null,
)
