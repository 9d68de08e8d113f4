package app.settings3

import androidx.preference.ListPreference
import app.chat.contact.ListOption

internal class ListSummarySetter(private val preference: ListPreference)
    : (ListOption) -> Unit {

    override fun invoke(option: ListOption) {
        // Passes the option's runtime class name, not any of its fields.
        preference.summary = option.javaClass.simpleName
    }
}
