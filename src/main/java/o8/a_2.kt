package o8

import android.graphics.Bitmap
import com.google.mlkit.vision.common.InputImage

/**
 * Minified name of ML Kit's InputImage: l() its width, h() its height; b() builds one from bytes,
 * a() from a bitmap.
 */
class a_2(val image: InputImage) {
    fun l(): Int = image.width

    fun h(): Int = image.height

    companion object {
        @JvmStatic
        fun b(bytes: ByteArray, width: Int, height: Int, rotationDegrees: Int, format: Int): a_2 =
            a_2(InputImage.fromByteArray(bytes, width, height, rotationDegrees, format))

        @JvmStatic
        fun a(bitmap: Bitmap, rotationDegrees: Int): a_2 = a_2(InputImage.fromBitmap(bitmap, rotationDegrees))
    }
}
