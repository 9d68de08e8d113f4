package helpers

/**
 * The number that ends an id such as "order_12345" (12345), or null when it is null or
 * doesn't end in digits.
 * A value of extension type, so callers write both parseTrailingLong(id) and id.parseTrailingLong().
 */
val parseTrailingLong: String?.() -> Long? = { this?.takeLastWhile(Char::isDigit)?.toLongOrNull() }
