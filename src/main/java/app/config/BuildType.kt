package app.config

/**
 * Тип сборки приложения
 */
sealed interface BuildType {

    data object Debug : BuildType

    data object Qa : BuildType

    data object Release : BuildType

    /**
     * Проверяет, является ли текущий тип debug
     */
    val isDebug: Boolean
        get() = when (this) {
            is Debug -> true
            else -> false
        }

    /**
     * Проверяет, является ли текущий тип release
     */
    val isRelease: Boolean
        get() = when (this) {
            is Release -> true
            else -> false
        }

    /**
     * Release builds load pages over https only
     */
    val isHttpsOnly: Boolean
        get() = isRelease

    data class Unknown(val code: String) : BuildType

    /**
     * Фабрика для создания BuildType из строки
     */
    companion object {
        /**
         * Matching is exact and case-sensitive. Any other string, including an empty one, becomes
         * Unknown with that code, for which isDebug and isRelease are both false.
         */
        fun fromString(code: String): BuildType = when (code) {
            "debug" -> Debug
            "release" -> Release
            "qa" -> Qa
            else -> Unknown(code)
        }
    }
}
