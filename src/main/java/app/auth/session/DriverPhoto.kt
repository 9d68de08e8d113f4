/*
 * Pair of nullable links to a driver photo: preview and source.
 */
package app.auth.session

data class DriverPhoto(val previewUrl: String?, val sourceUrl: String?)
