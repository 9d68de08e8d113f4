package scanner

import android.app.Activity
import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.barcode.common.internal.BarcodeSource
import com.google.mlkit.vision.common.InputImage
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.config.DriverAppConfig
import app.di11.FragmentInjector
import app.di11.HostListener
import app.di11.IgnoreController
import qrscanner.BarcodeScannerDependencies
import qrscanner.BarcodeScannerFragmentComponentFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import com.priravik.driver.ManifestProvidersRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf

/**
 * The order options' QR scanner: of the codes in a camera frame, the largest one inside the scanning
 * frame is read; a receipt's code (t=, s=, fn=) closes the screen with it, anything else shows the
 * error and scanning goes on. No camera here, so the frames' results are handed to the scanner's
 * frame processor as ML Kit hands them.
 */
@RunWith(ManifestProvidersRunner::class)
@Config(application = BarcodeScannerFragmentTest.HostApp::class)
class BarcodeScannerFragmentTest {

    /** The app as far as the scanner asks it: its configuration, and the registry's injection of the fragment. */
    class HostApp : android.app.Application(), HostListener, IgnoreController {
        override fun component(): Any = object : BarcodeScannerDependencies {
            override fun appConfig() = DriverAppConfig(this@HostApp)
        }

        override fun onActivity(activity: Activity) = Unit

        override fun onFragment(fragment: Fragment) {
            (BarcodeScannerFragmentComponentFactory.create(fragment) as FragmentInjector).inject(fragment)
        }
    }

    private val receipt = "t=20240101T1200&s=350.00&fn=9287440300077011&i=1&fp=1"

    private class Code(private val box: Rect, private val value: String) : BarcodeSource {
        override fun getFormat() = Barcode.FORMAT_QR_CODE
        override fun getValueType() = Barcode.TYPE_TEXT
        override fun getBoundingBox() = box
        override fun getRawValue() = value
        override fun getDisplayValue() = value
        override fun getRawBytes() = value.toByteArray()
        override fun getCornerPoints() = null
        override fun getCalendarEvent() = null
        override fun getContactInfo() = null
        override fun getDriverLicense() = null
        override fun getEmail() = null
        override fun getGeoPoint() = null
        override fun getPhone() = null
        override fun getSms() = null
        override fun getUrl() = null
        override fun getWifi() = null
    }

    /** Hands one frame's codes to the scanner; the frame is as large as the preview, so its codes sit where they show. */
    private fun deliver(activity: Activity, vararg codes: Pair<Rect, String>) {
        val fragment = (activity as FragmentActivity).supportFragmentManager.findFragmentByTag("barcode_scanner")!!
        val processor = fragment.javaClass.getDeclaredField("frameProcessor\$delegate")
            .apply { isAccessible = true }.get(fragment).let { (it as Lazy<*>).value as BarcodeFrameProcessor }
        val preview = activity.findViewById<View>(R.id.cameraView)
        val image = InputImage.fromByteArray(ByteArray(preview.width * preview.height * 3 / 2), preview.width, preview.height, 0, 17)
        BarcodeFrameProcessor::class.java.getDeclaredMethod("dispatchResults", InputImage::class.java, List::class.java)
            .apply { isAccessible = true }
            .invoke(processor, image, codes.map { (box, value) -> Barcode(Code(box, value)) })
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The options screen's scanner activity hosts the fragment under this tag. */
    private fun scanner(): FragmentActivity {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java)
            .also { it.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar) }.setup().get()
        activity.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, BarcodeScannerFragment(), "barcode_scanner").commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    @Test
    fun aReceiptsCodeInsideTheFrameClosesTheScreenWithIt() {
        val activity = scanner()
        val frame = activity.findViewById<ScannerView>(R.id.scannerView).scanningRectangle
        val inside = Rect(frame.left.toInt() + 10, frame.top.toInt() + 10, frame.left.toInt() + 60, frame.top.toInt() + 60)

        deliver(activity, inside to receipt)

        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals(receipt, shadowOf(activity).resultIntent.getStringExtra("extra_qr_code_string"))
    }

    @Test
    fun aCodeThatIsNoReceiptShowsTheErrorAndScanningGoesOn() {
        val activity = scanner()
        val frame = activity.findViewById<ScannerView>(R.id.scannerView).scanningRectangle
        val inside = Rect(frame.left.toInt() + 10, frame.top.toInt() + 10, frame.left.toInt() + 60, frame.top.toInt() + 60)
        val error = activity.findViewById<TextView>(R.id.tvError)

        deliver(activity, inside to "https://example.org/?t=1&s=2")
        assertEquals(View.VISIBLE, error.visibility)
        assertFalse(activity.isFinishing)

        deliver(activity, inside to receipt)
        assertEquals(View.GONE, error.visibility)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun ofTheCodesInAFrameTheLargestInsideTheScanningFrameIsRead() {
        val activity = scanner()
        val frame = activity.findViewById<ScannerView>(R.id.scannerView).scanningRectangle
        val left = frame.left.toInt()
        val top = frame.top.toInt()
        // Above the frame and the largest of all: not read.
        val outside = Rect(0, 0, activity.findViewById<View>(R.id.cameraView).width, top - 1)
        val small = Rect(left + 5, top + 5, left + 25, top + 25)
        val large = Rect(left + 30, top + 30, left + 130, top + 130)

        deliver(activity, outside to "t=1&s=999.00&fn=1", small to "not a receipt", large to receipt)

        assertEquals(View.GONE, activity.findViewById<View>(R.id.tvError).visibility)
        assertEquals(receipt, shadowOf(activity).resultIntent.getStringExtra("extra_qr_code_string"))
    }
}
