package app.model

/**
 * Color is a colour value with its name, under the name the car list DTOs use.
 */
typealias Color2 = Color
