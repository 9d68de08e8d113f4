package app.model

/**
 * Car is the driver's car under the name the car list DTOs use.
 */
typealias Car2 = Car
