// Stand-in for the camera library's scale type (io.fotoapparat, not served here): how the preview
// fills its view.
package io.fotoapparat.parameter

enum class ScaleType { CenterCrop, CenterInside }
