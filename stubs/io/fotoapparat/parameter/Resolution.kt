// Stand-in for the camera library's resolution (not served here): a width and height in pixels,
// with b() the area and c() the aspect ratio (width / height); the properties c and d are the
// width and height under their minified names.
package io.fotoapparat.parameter

data class Resolution(val width: Int, val height: Int) {
    fun b(): Int = width * height

    fun c(): Float = if (height == 0) 0f else width.toFloat() / height

    val c: Int get() = width

    val d: Int get() = height
}
