// Stand-in for the camera library's selectors under their minified names (the library is not
// served here). A selector picks one of the values a camera offers, or null when none fits.
package Nh

import io.fotoapparat.parameter.Flash
import io.fotoapparat.parameter.FocusMode
import io.fotoapparat.parameter.FpsRange
import io.fotoapparat.parameter.LensPosition
import io.fotoapparat.parameter.Resolution
import kotlin.math.abs

private fun <T> single(value: T): (Iterable<T>) -> T? = { offered -> value.takeIf { it in offered } }

/** Flash selectors: a() off, b() torch. */
object d_2 {
    @JvmStatic
    fun a(): (Iterable<Flash>) -> Flash? = single(Flash.Off)

    @JvmStatic
    fun b(): (Iterable<Flash>) -> Flash? = single(Flash.Torch)
}

/** Focus-mode selectors: a() auto, b() continuous for pictures, c() fixed, d() infinity. */
object e_2 {
    @JvmStatic
    fun a(): (Iterable<FocusMode>) -> FocusMode? = single(FocusMode.Auto)

    @JvmStatic
    fun b(): (Iterable<FocusMode>) -> FocusMode? = single(FocusMode.ContinuousFocusPicture)

    @JvmStatic
    fun c(): (Iterable<FocusMode>) -> FocusMode? = single(FocusMode.Fixed)

    @JvmStatic
    fun d(): (Iterable<FocusMode>) -> FocusMode? = single(FocusMode.Infinity)
}

/** Lens-position selectors: a() the back camera, c() the front one. */
object g_2 {
    @JvmStatic
    fun a(): (Iterable<LensPosition>) -> LensPosition? = single(LensPosition.Back)

    @JvmStatic
    fun c(): (Iterable<LensPosition>) -> LensPosition? = single(LensPosition.Front)
}

/** Preview frame-rate selectors: b() the range with the highest rate (then the highest minimum). */
object h_2 {
    @JvmStatic
    fun b(): (Iterable<FpsRange>) -> FpsRange? =
        { ranges -> ranges.maxWithOrNull(compareBy<FpsRange> { it.max }.thenBy { it.min }) }
}

/** Resolution selectors: a() the largest area. */
object i_2 {
    @JvmStatic
    fun a(): (Iterable<Resolution>) -> Resolution? = { resolutions -> resolutions.maxByOrNull { it.b() } }
}

/** d() takes the first selector's choice that isn't null. */
object j_2 {
    @JvmStatic
    fun <T> d(vararg selectors: (Iterable<T>) -> T?): (Iterable<T>) -> T? =
        { offered -> selectors.firstNotNullOfOrNull { it(offered) } }
}

/**
 * Aspect-ratio filters: f() 16:9, d() 4:3, each within [tolerance] of the ratio; the selector
 * then chooses among the resolutions that pass.
 */
object b_2 {
    private const val WIDE = 16f / 9f
    private const val STANDARD = 4f / 3f

    private fun ratio(target: Float, tolerance: Double, selector: (Iterable<Resolution>) -> Resolution?) =
        { resolutions: Iterable<Resolution> ->
            selector(resolutions.filter { abs(it.c() - target) <= tolerance + 0.0001 })
        }

    @JvmStatic
    fun f(selector: (Iterable<Resolution>) -> Resolution?, tolerance: Double = 0.0): (Iterable<Resolution>) -> Resolution? =
        ratio(WIDE, tolerance, selector)

    /** The compiled form of f's default arguments: bit 1 of [mask] set takes the default tolerance. */
    @JvmStatic
    fun f(selector: (Iterable<Resolution>) -> Resolution?, tolerance: Double, mask: Int, marker: Any?) =
        f(selector, if (mask and 2 != 0) 0.0 else tolerance)

    @JvmStatic
    fun d(selector: (Iterable<Resolution>) -> Resolution?, tolerance: Double = 0.0): (Iterable<Resolution>) -> Resolution? =
        ratio(STANDARD, tolerance, selector)

    /** The compiled form of d's default arguments, as for f. */
    @JvmStatic
    fun d(selector: (Iterable<Resolution>) -> Resolution?, tolerance: Double, mask: Int, marker: Any?) =
        d(selector, if (mask and 2 != 0) 0.0 else tolerance)
}

/** a() takes the camera's own default, the first value it offers. */
object k_2 {
    @JvmStatic
    fun <T> a(): (Iterable<T>) -> T? = { offered -> offered.firstOrNull() }
}
