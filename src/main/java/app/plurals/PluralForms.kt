package app.plurals

/**
 * Picks the plural form for [count] from a string array of forms, as the resources give them:
 * one form (no plural), two (one / other) or three (one / few / many, the Slavic rule).
 * An empty array gives an empty form.
 */
fun selectPluralForm(count: Int, forms: Array<String>): String {
    val n = kotlin.math.abs(count)
    val index = when (forms.size) {
        0 -> return ""
        1 -> 0
        2 -> if (n == 1) 0 else 1
        else -> when {
            n % 10 == 1 && n % 100 != 11 -> 0
            n % 10 in 2..4 && n % 100 !in 12..14 -> 1
            else -> 2
        }
    }
    return forms[index]
}
