package app.driver.model

/** A cancel type as the server lists it: its code string. */
typealias KOrderCancelType = String
