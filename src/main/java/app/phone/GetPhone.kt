package app.phone

/** Reads the driver's saved phone: the phone repository under the name its callers use. */
typealias GetPhone = PhoneRepository
