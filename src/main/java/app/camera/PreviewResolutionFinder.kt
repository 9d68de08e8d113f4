/*
 * Chooses a preview resolution from the offered list whose c() value is near the requested size's,
 * widening the allowed difference step by step until a candidate appears. asSelector wraps this
 * search with j_2.d so it can sit in a camera configuration.
 */
package app.camera

import Nh.i_2
import Nh.j_2
import io.fotoapparat.parameter.Resolution
import kotlin.math.abs

typealias SelectableListCallback = (List<Resolution>) -> Unit

class PreviewResolutionFinder(
    private val width: Int,
    private val height: Int,
    private val callback: SelectableListCallback?,
) {
    fun asSelector(): Function1<*, *> {
        return j_2.d(::findOptimalResolution, i_2.a())
    }

    /**
     * Returns the first match found. If target c() is 1.5, the first pass uses delta 0.6001, and
     * among those inside it the one whose b() is closest to the target's wins.
     */
    private fun findOptimalResolution(resolutions: Iterable<Resolution>): Resolution? {
        callback?.invoke(resolutions.toList())
        // The callback has already received the full list, even when the requested size is
        // unusable.
        if (width <= 0 || height <= 0) return null

        val targetResolution = Resolution(width, height)
        val targetRatio = targetResolution.c()

        // допуск по соотношению сторон расширяется от 0.4 до 1.0 с шагом 0.1
        var tolerance = 0.4
        while (tolerance <= 1.0) {
            val delta = targetRatio * tolerance + 0.0001

            resolutions.filter { resolution ->
                abs(targetRatio - resolution.c()) <= delta
            }.minByOrNull { resolution ->
                abs(targetResolution.b() - resolution.b())
            }?.let { list ->
                return list
            }

            tolerance += 0.1
        }

        return null
    }
}
