package app.lifecycle

/** The driver controller under the name the permission wizard reads it (it shuts the app down). */
typealias ApplicationHolder = app.driver2.DriverController
