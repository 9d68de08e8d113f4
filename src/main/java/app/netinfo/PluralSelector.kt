package app.netinfo

/**
 * Picks a count's form from a string array of plural forms: two forms are (one, other), three are
 * (one, few, many) as Slavic languages count. Null for an empty array.
 */
object PluralSelector {
    fun select(count: Int, forms: Array<String>): String? {
        if (forms.isEmpty()) return null
        val n = Math.abs(count)
        val index = when (forms.size) {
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
}
