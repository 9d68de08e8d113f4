// Stand-in under the minified name the image classifier uses for TensorFlow Lite Support's
// TensorImage: hands on to the served library's TensorImage (org.tensorflow.lite.support).
package Bl

import android.graphics.Bitmap
import java.nio.ByteBuffer
import org.tensorflow.lite.DataType
import org.tensorflow.lite.support.image.TensorImage

class h_2 internal constructor(internal val image: TensorImage) {
    /** The image's pixels as a buffer in its data type, the interpreter's input. */
    fun d(): ByteBuffer = image.buffer

    companion object {
        /** A copy of image in another data type (createFrom). */
        @JvmStatic
        fun a(image: h_2, dataType: DataType): h_2 = h_2(TensorImage.createFrom(image.image, dataType))

        /** An RGB image of the bitmap (fromBitmap). */
        @JvmStatic
        fun b(bitmap: Bitmap): h_2 = h_2(TensorImage.fromBitmap(bitmap))
    }
}
