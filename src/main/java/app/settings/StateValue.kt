package app.settings

/** The value of a toggle's "st" event parameter: "1" when on, "0" when off. */
internal object StateValue {
    fun fromBoolean(enabled: Boolean): String = if (enabled) "1" else "0"
}
