package world.respect.shared.util

import io.ktor.http.Url
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.serialization.json.Json
import world.respect.lib.dataloadstate.DataErrorState
import world.respect.lib.dataloadstate.DataLoadState
import world.respect.lib.dataloadstate.DataLoadingState
import world.respect.lib.dataloadstate.DataReadyState
import java.net.URI

val respectJson = Json {
    ignoreUnknownKeys = true
    explicitNulls = false
}

/**
 * Reads the JSON at an http(s) or file URL off the main thread and parses it as T: loading, then
 * ready, or the error state when the URL can't be read or the JSON doesn't parse.
 */
inline fun <reified T> loadJsonFlow(url: Url): Flow<DataLoadState<T>> = flow {
    emit(DataLoadingState())
    val state: DataLoadState<T> = try {
        DataReadyState(respectJson.decodeFromString<T>(URI(url.toString()).toURL().readText()))
    } catch (e: Exception) {
        DataErrorState(e)
    }
    emit(state)
}.flowOn(Dispatchers.IO)
