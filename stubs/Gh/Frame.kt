// Stand-in for the camera library's preview frame and frame processor under their minified names
// (the library is not served here; with no camera, no frame is ever delivered).
package Gh

import io.fotoapparat.parameter.Resolution

/** A preview frame: a() its image bytes, b() its size. */
class a_2(private val image: ByteArray, private val size: Resolution, val rotation: Int = 0) {
    fun a(): ByteArray = image

    fun b(): Resolution = size
}

/** Hears each preview frame. */
interface b_2 {
    fun a(frame: a_2)
}
