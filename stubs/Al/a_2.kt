// Stand-in under the minified name the image classifier uses for TensorFlow Lite Support's
// CastOp: hands on to the served library's CastOp.
package Al

import org.tensorflow.lite.DataType
import org.tensorflow.lite.support.common.ops.CastOp

class a_2(destinationType: DataType) {
    internal val op = CastOp(destinationType)
}
