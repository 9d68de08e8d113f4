package media

/** The app's sounds (app.media's catalog) under the name the sound settings import. */
typealias Sound = app.media.StrategyCatalog
