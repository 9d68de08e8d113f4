/*
 * Checks that KeepScreenOnCallbacks makes a resumed activity's window keep-screen-on flag follow
 * the value in MemoryKeepScreenOnRepository. The callbacks get IsKeepScreenOn from a lambda over a
 * preference-backed local repository and a memory repository on a fresh CacheStore. Each step sets
 * the memory value, calls onActivityResumed, then idles the main looper before it reads the flags,
 * and the assertions rely on that order.
 */
package app.order.provider

import android.content.Context
import android.os.Bundle
import android.view.WindowManager
import app.cache2.CacheStore
import app.preferences.PreferenceMigrationStore
import app.preferences.SharedPreferencesStorage
import app.repository2.IsKeepScreenOn
import app.repository2.KeepScreenOnLocalRepository
import app.repository2.MemoryKeepScreenOnRepository
import d.DialogHostActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class KeepScreenOnCallbacksTest {

    /**
     * The theme is set before super.onCreate so it is in place for anything the base class builds
     * there.
     */
    class HostActivity : DialogHostActivity() {
        override fun onCreate(savedInstanceState: Bundle?) {
            setTheme(androidx.appcompat.R.style.Theme_AppCompat)
            super.onCreate(savedInstanceState)
        }
    }

    private val context: Context = RuntimeEnvironment.getApplication()

    /**
     * Masking leaves either FLAG_KEEP_SCREEN_ON or 0, which are the two values the assertions
     * compare with.
     */
    private fun keepScreenFlag(activity: HostActivity) =
        activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON

    @Test
    fun aResumedDialogHostFollowsTheKeepScreenOnSetting() {
        val localRepository = KeepScreenOnLocalRepository(
            PreferenceMigrationStore(context, SharedPreferencesStorage(context), emptySet())
        )
        val memoryRepository = MemoryKeepScreenOnRepository(CacheStore())
        val callbacks = KeepScreenOnCallbacks { IsKeepScreenOn(localRepository, memoryRepository) }
        // setup() takes the activity through create, start and resume before the callbacks touch
        // its window.
        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()

        // The setting as the memory cache holds it; the stored value is read only on a miss.
        memoryRepository.set(true)
        callbacks.onActivityResumed(activity)
        ShadowLooper.idleMainLooper()
        assertEquals(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, keepScreenFlag(activity))

        // Turned off: the next resume clears the flag set before.
        memoryRepository.set(false)
        callbacks.onActivityResumed(activity)
        ShadowLooper.idleMainLooper()
        assertEquals(0, keepScreenFlag(activity))
    }
}
