// Stand-in under the minified name the image classifier uses for TensorFlow Lite Support's
// ResizeOp: hands on to the served library's ResizeOp.
package Cl

import org.tensorflow.lite.support.image.ops.ResizeOp

class a_2(targetHeight: Int, targetWidth: Int, method: a_3) {
    internal val op = ResizeOp(targetHeight, targetWidth, method.method)

    enum class a_3(internal val method: ResizeOp.ResizeMethod) {
        BILINEAR(ResizeOp.ResizeMethod.BILINEAR),
    }
}
