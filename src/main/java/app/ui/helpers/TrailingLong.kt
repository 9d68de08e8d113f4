package app.ui.helpers

/** The number after the last "_" of an id such as "ride_42", as Kotlin callers name it. */
fun String?.parseTrailingLong(): Long? = LongSuffixParser.parseTrailingLong(this)

@JvmName("parseTrailingLongOf")
fun parseTrailingLong(from: String?): Long? = LongSuffixParser.parseTrailingLong(from)
