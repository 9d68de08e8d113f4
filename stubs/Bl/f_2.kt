// Stand-in under the minified name the image classifier uses for TensorFlow Lite Support's
// ImageProcessor and its builder: hands on to the served library's ImageProcessor.
package Bl

import org.tensorflow.lite.support.image.ImageProcessor

class f_2 private constructor(private val processor: ImageProcessor) {
    /** Runs the operations in the order they were added (process). */
    fun b(image: h_2): h_2 = h_2(processor.process(image.image))

    class b_2 {
        private val builder = ImageProcessor.Builder()

        /** Adds a resize. */
        fun d(op: Cl.a_2): b_2 = apply { builder.add(op.op) }

        /** Adds a cast. */
        fun e(op: Al.a_2): b_2 = apply { builder.add(op.op) }

        fun f(): f_2 = f_2(builder.build())
    }
}
