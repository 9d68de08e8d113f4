/*
 * Stores the reversed-buttons flag as a boolean preference under one key. A missing value reads as
 * false.
 */
package app.dialogs.reversed

import app.preferences.BooleanPrefAction
import app.preferences.PreferenceKey
import app.preferences.PreferenceStore

class ReversedButtonsLocalRepository(
    private val preferencesStore: PreferenceStore,
) {

    companion object {
        /**
         * read, write and CompatDialogsButtonsStore all use this one key. Changing it leaves
         * previously stored values unreachable.
         */
        private val reversedButtonsKey = PreferenceKey.BooleanKey("reversed-dialogs-buttons")
    }

    /**
     * Passes the same key, the name compat_dialogs_buttons and a false default to
     * BooleanPrefAction.
     */
    class CompatDialogsButtonsStore : BooleanPrefAction(
        "compat_dialogs_buttons",
        reversedButtonsKey,
        false
    )

    suspend fun read(): Boolean {
        return preferencesStore.getBoolean(reversedButtonsKey, false)
    }

    suspend fun write(value: Boolean) {
        preferencesStore.putBoolean(key = reversedButtonsKey, value = value)
    }

}
