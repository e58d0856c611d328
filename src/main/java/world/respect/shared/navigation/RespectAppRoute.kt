/*
 * Serializable route objects that the NavHost uses as type-safe destinations.
 */
package world.respect.shared.navigation

import kotlinx.serialization.Serializable

@Serializable
object Home

@Serializable
object AccountList
