// Minified name under which the order markers call MapLibre's PropertyFactory; each member hands
// on to the library's method named beside it.
package org.maplibre.android.style.layers

import org.maplibre.android.style.expressions.Expression

object c_2 {
    /** circleColor */
    @JvmStatic
    fun c(color: Expression): PropertyValue<Expression> = PropertyFactory.circleColor(color)

    /** circleRadius */
    @JvmStatic
    fun f(radius: Float): PropertyValue<Float> = PropertyFactory.circleRadius(radius)

    /** circleStrokeColor */
    @JvmStatic
    fun j(color: Expression): PropertyValue<Expression> = PropertyFactory.circleStrokeColor(color)

    /** circleStrokeWidth */
    @JvmStatic
    fun l(width: Float): PropertyValue<Float> = PropertyFactory.circleStrokeWidth(width)

    /** iconAllowOverlap */
    @JvmStatic
    fun m(allowOverlap: Boolean): PropertyValue<Boolean> = PropertyFactory.iconAllowOverlap(allowOverlap)

    /** iconAnchor */
    @JvmStatic
    fun n(anchor: String): PropertyValue<String> = PropertyFactory.iconAnchor(anchor)

    /** iconImage */
    @JvmStatic
    fun q(image: Expression): PropertyValue<Expression> = PropertyFactory.iconImage(image)

    /** textAllowOverlap */
    @JvmStatic
    fun x(allowOverlap: Boolean): PropertyValue<Boolean> = PropertyFactory.textAllowOverlap(allowOverlap)

    /** textColor */
    @JvmStatic
    fun y(color: Expression): PropertyValue<Expression> = PropertyFactory.textColor(color)

    /** textField */
    @JvmStatic
    fun z(field: Expression): PropertyValue<Expression> = PropertyFactory.textField(field)

    /** textFont */
    @JvmStatic
    fun A(fonts: Array<String>): PropertyValue<Array<String>> = PropertyFactory.textFont(fonts)

    /** textIgnorePlacement */
    @JvmStatic
    fun B(ignorePlacement: Boolean): PropertyValue<Boolean> = PropertyFactory.textIgnorePlacement(ignorePlacement)

    /** textSize */
    @JvmStatic
    fun D(size: Float): PropertyValue<Float> = PropertyFactory.textSize(size)
}
