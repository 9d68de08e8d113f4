package H1

// Minified name of Coil's CircleCropTransformation, the transformation list items apply to photos.
typealias ImageTransformation = coil.transform.CircleCropTransformation
