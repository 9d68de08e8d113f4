/*
 * Writes an old navigation mode value into the app preferences and checks that loadSettings maps
 * it to the new one.
 */
package app

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The settings the app start reads back from its preferences. */
@RunWith(RobolectricTestRunner::class)
class AppPreferencesTest {

    private val context = RuntimeEnvironment.getApplication()

    @After
    fun forget() {
        // navigationMode lives on the shared AppPreferences object, so it is cleared after each
        // test.
        AppPreferences.navigationMode = null
    }

    @Test
    fun aStoredOldNavigationModeIsReadAsItsNewValue() {
        // commit stores the value before loadSettings reads it.
        AppPreferences.getPreferences(context).edit().putString("navigation_mode", "nickname-city").commit()
        AppPreferences.loadSettings(context)
        assertEquals("nickname", AppPreferences.navigationMode)
    }
}
