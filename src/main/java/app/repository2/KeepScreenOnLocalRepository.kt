package app.repository2

import app.preferences.BooleanPrefAction
import app.preferences.PreferenceKey
import app.preferences.PreferenceMigrationStore

/**
 * Provides on-device persistence for the "keep screen on" preference.
 */
public class KeepScreenOnLocalRepository(
    private val preferencesStore: PreferenceMigrationStore,
) {

  public suspend fun get(): Boolean {
    // Keep-screen-on is on when nothing has been stored.
    return preferencesStore.getBoolean(key = keepScreenOnKey, default = true)
  }

  public suspend fun set(value: Boolean) {
    preferencesStore.putBoolean(key = keepScreenOnKey, value = value)
  }

  // Links the "keepscreen" preference to the "keep-screen-on" key.
  public class KeepScreenPreference : BooleanPrefAction("keepscreen", keepScreenOnKey, value = true)

  public companion object {

    /**
     * Shared by get, set and KeepScreenPreference, so all three read and write the same value.
     */
    private val keepScreenOnKey =
        PreferenceKey.BooleanKey(
            name = "keep-screen-on",
        )
  }
}
