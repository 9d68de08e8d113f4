package app.mcc

/** Reads the mobile country code: the MCC provider under the name the hosts loader uses. */
typealias GetMcc = app.settings.country.MccProvider
