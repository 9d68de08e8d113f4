package F2

// Minified name of completeorder.CompleteOrderFeature.
typealias CompleteOrderFeature = completeorder.CompleteOrderFeature
