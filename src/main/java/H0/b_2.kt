package H0

// Minified name of AndroidX's FastOutSlowInInterpolator.
typealias b_2 = androidx.interpolator.view.animation.FastOutSlowInInterpolator
