/*
 * Checks that when the model cannot be downloaded, classifyBitmapWithRotation returns
 * ModelResult.Error with UnavailableError instead of a score. It also checks how
 * ModelDownloader.errorFromCode turns numeric codes into errors.
 */
package app.ml.model

import android.graphics.Bitmap
import android.os.Looper
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ClassifierImplTest {

    @OptIn(DelicateCoroutinesApi::class)
    @Test
    fun aModelThatCannotBeDownloadedGivesTheDownloadersErrorInsteadOfAScore() {
        val bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)
        // The download task reports on the main thread, so the call runs elsewhere while it idles.
        val result = GlobalScope.async(Dispatchers.IO) {
            ClassifierImpl().classifyBitmapWithRotation("document", 224, bitmap, 90)
        }
        // Busy-waits, running main-looper tasks until the async call completes. Without idling,
        // the download callback would never run and this loop would not end.
        while (!result.isCompleted) shadowOf(Looper.getMainLooper()).idle()

        assertEquals(ModelResult.Error(RecognitionError.UnavailableError), runBlocking { result.await() })
        // Code 17 maps to NetworkError; code 42 gives an error whose string form is the number
        // itself.
        assertEquals(RecognitionError.NetworkError, ModelDownloader.errorFromCode(17))
        assertEquals("42", ModelDownloader.errorFromCode(42).toString())
    }
}
