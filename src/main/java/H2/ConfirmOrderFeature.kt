package H2

// Minified name of app.confirm_order.ConfirmOrderFeature.
typealias ConfirmOrderFeature = app.confirm_order.ConfirmOrderFeature
