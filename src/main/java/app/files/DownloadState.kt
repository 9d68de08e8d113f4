/*
 * Models the states of a download for one URL; Queued, Cached and Failed set isResolved to true,
 * while DownloadProgress and KnownSize set it to false.
 */
package app.files

sealed class DownloadState(
    val url: String,
    val isResolved: Boolean
) {
    class Queued(url: String) : DownloadState(url, true)
    class Cached(url: String, val etag: String = "") : DownloadState(url, true)
    class DownloadProgress(url: String, val progress: Float) : DownloadState(url, false)
    class Failed(url: String, val exception: Throwable) : DownloadState(url, true)
    class KnownSize(url: String, val size: Long) : DownloadState(url, false)
}
