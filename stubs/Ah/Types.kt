// Stand-in for the camera library's preview types under their minified names (the library is not
// served here): f_2 a resolution, g_2 how the preview fills its view.
package Ah

typealias f_2 = io.fotoapparat.parameter.Resolution

enum class g_2 { CenterCrop, CenterInside }
