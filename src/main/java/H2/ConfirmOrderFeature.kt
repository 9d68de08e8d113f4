package H2

// Minified name of confirmorder.ConfirmOrderFeature.
typealias ConfirmOrderFeature = confirmorder.ConfirmOrderFeature
