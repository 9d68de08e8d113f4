package o6

import android.content.res.ColorStateList
import com.google.android.material.shape.MaterialShapeDrawable

/** Minified name of Material's MaterialShapeDrawable: W sets the corner size, Z the fill colour. */
open class h_2 : MaterialShapeDrawable() {
    fun W(cornerSize: Number) = setCornerSize(cornerSize.toFloat())

    fun Z(fillColor: ColorStateList?) = setFillColor(fillColor)
}
