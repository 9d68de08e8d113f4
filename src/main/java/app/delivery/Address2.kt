package app.delivery

/**
 * Address is the order's address under the name its route and list callers use.
 */
typealias Address2 = Address
