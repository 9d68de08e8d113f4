// Stand-in for the camera library's loggers under their minified name (the library is not served
// here): a() is the logger that writes nothing.
package zh

object d_2 {
    @JvmStatic
    fun a(): (String) -> Unit = {}
}
