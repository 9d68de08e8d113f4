package analytics

/** The locale that analytics sessions report, such as "ru". */
interface LocaleProvider {
    fun getLocale(): String
}
