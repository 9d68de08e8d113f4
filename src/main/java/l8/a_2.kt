package l8

import android.graphics.Rect
import com.google.mlkit.vision.barcode.common.Barcode

/** Minified name of ML Kit's Barcode: a() its bounding box, d() its raw value. */
class a_2(val barcode: Barcode) {
    fun a(): Rect? = barcode.boundingBox

    fun d(): String? = barcode.rawValue
}
