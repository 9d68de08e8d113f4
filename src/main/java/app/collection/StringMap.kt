package app.collection

/** A mutable map of string values by name. */
typealias StringMap = HashMap<String, String?>
