package app.settings3

import androidx.preference.ListPreference
import app.chat.contact.ListOption

internal class ListSummarySetter(private val preference: ListPreference)
    : (ListOption) -> Unit {

    override fun invoke(option: ListOption) {
        // The option is the list's value under its class name; the summary shows that entry's text.
        preference.value = option.javaClass.simpleName
    }
}
