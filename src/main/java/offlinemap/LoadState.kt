/*
 * A load result: Loaded with an update-maps flag, or Empty.
 */
package offlinemap

sealed class LoadState {
    data class Loaded(val hasUpdateMaps: Boolean) : LoadState()
    object Empty : LoadState()
}
