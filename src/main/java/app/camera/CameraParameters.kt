/*
 * Defines two preset camera setups, each pairing a camera selector with a configuration object
 * that CameraController consumes. Both presets build their preview-resolution choice from a
 * PreviewResolutionFinder for the given width and height. They pass on its optional callback,
 * which receives the offered resolution list. They differ only in the selector and in the first
 * configuration argument.
 */
package app.camera

import Nh.g_2
import Nh.h_2
import Nh.i_2
import Nh.j_2

sealed class CameraParameters(
    val selector: Function1<*, *>,
    val configuration: oh.a_2
) {
    /**
     * Uses a selector that combines g_2.c() and g_2.a() through j_2.d, and always passes
     * Nh.d_2.a() as the first configuration argument.
     */
    class BasicCameraConfig(
        width: Int,
        height: Int,
        callback: SelectableListCallback? = null,
    ) : CameraParameters(
        selector = j_2.d(g_2.c(), g_2.a()),
        configuration = oh.a_2(
            Nh.d_2.a(),
            j_2.d(
                Nh.e_2.b(),
                Nh.e_2.a(),
                Nh.e_2.c(),
                Nh.e_2.d(),
            ),
            null,
            null,
            null,
            h_2.b(),
            null,
            null,
            //selector получает список разрешений
            PreviewResolutionFinder(
                width = width,
                height = height,
                callback = callback
            ).asSelector(),
            j_2.d(Nh.b_2.f(i_2.a(), 0.0, 2, null), Nh.b_2.d(i_2.a(), 0.0, 2, null)),
            220,
            null,
        ),
    )

    /**
     * Uses the selector g_2.a() alone; flashEnabled decides only the first configuration argument.
     */
    class FullCameraConfig(
        width: Int,
        height: Int,
        flashEnabled: Boolean,
        callback: SelectableListCallback? = null,
    ) : CameraParameters(
        selector = g_2.a(),
        configuration = oh.a_2(
            if (flashEnabled) {
                /**
                 * Same combination that CameraController.setTorchMode sends at runtime.
                 */
                j_2.d(Nh.d_2.b(), Nh.d_2.a())
            } else {
                // Same value that CameraController.disableFlash sends.
                Nh.d_2.a()
            },
            j_2.d(
                Nh.e_2.b(),
                Nh.e_2.a(),
                Nh.e_2.c(),
                Nh.e_2.d(),
            ),
            null,
            null,
            null,
            h_2.b(),
            null,
            null,
            //selector получает список разрешений
            PreviewResolutionFinder(
                width = width,
                height = height,
                callback = callback
            ).asSelector(),
            j_2.d(Nh.b_2.f(i_2.a(), 0.0, 2, null), Nh.b_2.d(i_2.a(), 0.0, 2, null)),
            220,
            null,
        ),
    )
}
