/*
 * Closed set of MIME type strings; JSON is the only one.
 */
package media

internal sealed class MimeType(val value: String) {
    object JsonMimeType: MimeType("application/json")
}
