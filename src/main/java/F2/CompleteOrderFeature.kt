package F2

// Minified name of app.complete_order.CompleteOrderFeature.
typealias CompleteOrderFeature = app.complete_order.CompleteOrderFeature
