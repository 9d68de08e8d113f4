/*
 * Runs VibrationAlert with a real VibrationController and reads the vibration length from
 * Robolectric's shadow Vibrator. A memory flag marks a call in progress, and the driver's vibrate
 * setting comes from preferences. Each test changes one of them and checks the recorded length.
 */
package app.alerts

import android.os.Vibrator
import app.cache2.CacheStore
import app.preferences.PreferenceMigrationStore
import app.preferences.SharedPreferencesStorage
import app.sound3.VibrationController
import app.vibration.VibrationLoader
import app.vibration.VibrationPreferences
import app.vibration.VibrationSetting
import kotlinx.coroutines.runBlocking
import memory.MemoryFlagReader
import memory.MemoryRepository
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The alert's vibration: on by default, shortened during a call, none once the driver turns it off. */
@RunWith(RobolectricTestRunner::class)
class VibrationAlertTest {

    private val context = RuntimeEnvironment.getApplication()
    private val vibrator = shadowOf(context.getSystemService(Vibrator::class.java))
    private val calling = MemoryRepository()
    private val preferences = VibrationPreferences(
        PreferenceMigrationStore(context, SharedPreferencesStorage(context), setOf(VibrationPreferences.VibrateKey()))
    )
    private val alert = VibrationAlert(
        MemoryFlagReader(calling),
        VibrationLoader(preferences, VibrationSetting(CacheStore())),
        VibrationController(context),
    )

    /** The controller vibrates on a background dispatcher: waits for the expected length. */
    private fun vibratedMillis(expected: Long): Long {
        val deadline = System.currentTimeMillis() + 5_000
        // Polls every 10 ms for up to five seconds and returns whatever was last recorded, so a
        // wrong length still reaches the assertion.
        while (vibrator.milliseconds != expected && System.currentTimeMillis() < deadline) Thread.sleep(10)
        return vibrator.milliseconds
    }

    @Test
    fun vibratesHalfASecondByDefaultAndShorterDuringACall() = runBlocking {
        alert()
        assertEquals(500L, vibratedMillis(500L))

        // With the call flag set, the same alert vibrates for 150 ms instead of 500.
        calling.setEnabled(true)
        alert()
        assertEquals(150L, vibratedMillis(150L))
    }

    @Test
    fun staysStillWhenTheDriverTurnedVibrationOff() = runBlocking {
        preferences.setVibrate(false)
        alert()
        // Gives any background vibration time to be recorded before checking that none happened.
        Thread.sleep(300)
        assertEquals(0L, vibrator.milliseconds)
    }
}
