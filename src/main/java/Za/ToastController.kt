package Za

// Minified name of app.handlers.MessageChannels.
typealias ToastController = app.handlers.MessageChannels
