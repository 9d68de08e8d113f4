/*
 * Language record pairing a locale code and country with a server code; its flags treat alternate
 * Indonesian and Tamil forms as one language.
 */
package app.model

import java.util.Locale

data class Language(
    val name: String,
    val code: String,
    val country: String,
    val serverCode: String
) {
    /**
     * Accepts both "in" and "id", since Java Locale may report Indonesian under either code.
     */
    val isIndonesian get() = code in arrayOf("in", "id") && country == "ID"

    /** The code the server knows this language by, as the login sends it. */
    val locale get() = serverCode
    val isArabic get() = code == "ar"

    val isPersian get() = code == "fa"

    val isTamilIndia get() = code == "ta" && country in arrayOf("TA", "IN")

    /**
     * Example: in-ID and id-ID match through isIndonesian, while en-US and en-GB differ because
     * both code and country must match.
     */
    fun isSameLanguage(other: Language) = when {
        isTamilIndia && other.isTamilIndia -> true
        isIndonesian && other.isIndonesian -> true
        else -> code == other.code && country == other.country
    }

    fun toLocale() = Locale(code, country)

    companion object {

        private val ENGLISH = Language(
            name = "English",
            code = "en",
            country = "US",
            serverCode = "en"
        )

        @JvmStatic
        val DEFAULT = ENGLISH

        /** The language of the locale the app runs in now. */
        @JvmStatic
        val current: Language
            get() = fromLocale(Locale.getDefault())

        // Fills only code and country; name and serverCode stay empty.
        @JvmStatic
        fun fromLocale(locale: Locale) = Language(
            name = "",
            code = locale.language,
            country = locale.country,
            serverCode = "",
        )
    }

}
