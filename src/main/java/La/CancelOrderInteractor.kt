package La

// Minified name of app.push.OrderCancelRepository.
typealias CancelOrderInteractor = app.push.OrderCancelRepository
