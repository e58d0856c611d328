package world.respect.lib.dataloadstate

/**
 * The state of data that is loaded from somewhere else: still loading, ready, or failed.
 */
sealed class DataLoadState<T>

class DataLoadingState<T> : DataLoadState<T>()

data class DataReadyState<T>(val data: T) : DataLoadState<T>()

data class DataErrorState<T>(val error: Throwable) : DataLoadState<T>()
