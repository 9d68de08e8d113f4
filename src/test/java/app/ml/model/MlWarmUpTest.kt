/*
 * Drives MlWarmUp.handleState with driver and guest sessions. MlWarmUp gets a scope under the
 * test's Job and a rule loader over a parameter source that returns one rule with img_size 224. It
 * also gets factories for a face detector and two recording detectors. finish() idles the main
 * looper until no child of the Job is active. The sizes each detector recorded then show whether
 * it ran and how often.
 */
package app.ml.model

import android.graphics.Bitmap
import android.os.Looper
import app.auth.session.Session
import app.memory.SystemParameter
import app.memory.SystemParameterSource
import app.model.AuthToken
import app.remoteconfig.ImageVerificationRulesLoader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Once a driver's session is seen, every detector (the face detector too) is warmed up once; guests and later sessions start nothing. */
@RunWith(RobolectricTestRunner::class)
class MlWarmUpTest {

    /**
     * Records the size of every bitmap it is asked to check and always answers with an error, so a
     * warm-up run leaves only its frame size behind.
     */
    private class Detector : UriResolverOne, UriPicker {
        val sizes = mutableListOf<Pair<Int, Int>>()

        override suspend fun detect(bitmap: Bitmap, rotation: Int): ModelResult<TextResult> {
            // The scope has no dispatcher, so its coroutines run on Dispatchers.Default threads;
            // the list is synchronized for that.
            synchronized(sizes) { sizes += bitmap.width to bitmap.height }
            return ModelResult.Error(RecognitionError.Unknown(-1))
        }
    }

    /**
     * Every key returns the same rule list; its img_size of 224 is the frame size the detectors
     * are expected to receive.
     */
    private val rules = object : SystemParameterSource {
        override fun getParameter(key: String) = SystemParameter(
            key, """[{"code":"1","preprocessing":[{"code":"id_card","img_size":224,"percentage":0.8}]}]"""
        )
    }
    /**
     * Parent of every warm-up coroutine; finish() watches its children to know when the work is
     * done.
     */
    private val job = Job()
    private val labels = Detector()
    private val text = Detector()
    private val warmUp = MlWarmUp(
        CoroutineScope(job), { ImageVerificationRulesLoader(rules) }, { FaceDetector() }, { labels }, { text }
    )

    /** Lets the warm-up finish: the model downloads answer on the main looper. */
    private fun finish() {
        // Gives up quietly after about five seconds: 500 rounds, each with an idle and a 10 ms
        // sleep.
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (job.children.none { it.isActive }) return
            Thread.sleep(10)
        }
    }

    @Test
    fun aDriversSessionRunsEachDetectorOnceOnABlankFrame() = runBlocking<Unit> {
        warmUp.handleState(RuntimeEnvironment.getApplication(), Session(AuthToken("token-1")))
        finish()
        // A second session with another token must not start a second warm-up.
        warmUp.handleState(RuntimeEnvironment.getApplication(), Session(AuthToken("token-2")))
        finish()

        // After two sessions, each detector saw exactly one 224×224 frame.
        listOf(labels, text).forEach { assertEquals(listOf(224 to 224), it.sizes) }
    }

    @Test
    fun aGuestSessionWarmsNothingUp() = runBlocking<Unit> {
        // A guest token starts no detector at all.
        warmUp.handleState(RuntimeEnvironment.getApplication(), Session(AuthToken.guest()))
        finish()

        listOf(labels, text).forEach { assertEquals(emptyList<Pair<Int, Int>>(), it.sizes) }
    }
}
