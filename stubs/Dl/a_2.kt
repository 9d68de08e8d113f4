// Stand-in under the minified name the image classifier uses for TensorFlow Lite Support's
// TensorBuffer: hands on to the served library's TensorBuffer (org.tensorflow.lite.support).
package Dl

import java.nio.ByteBuffer
import org.tensorflow.lite.DataType
import org.tensorflow.lite.support.tensorbuffer.TensorBuffer

class a_2 private constructor(private val buffer: TensorBuffer) {
    /** The backing buffer, which the interpreter writes its output into. */
    fun h(): ByteBuffer = buffer.buffer

    /** The value at index as a float. */
    fun l(index: Int): Float = buffer.getFloatValue(index)

    companion object {
        /** A buffer of the given shape and data type (createFixedSize). */
        @JvmStatic
        fun f(shape: IntArray, dataType: DataType): a_2 = a_2(TensorBuffer.createFixedSize(shape, dataType))
    }
}
