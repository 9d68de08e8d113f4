// Stand-in for the camera library's camera exception under its minified name (the library is not
// served here).
package sh

class a_2(message: String, cause: Throwable? = null) : RuntimeException(message, cause)
