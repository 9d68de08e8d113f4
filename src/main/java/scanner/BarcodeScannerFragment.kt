/*
 * Shows the camera preview with a scanning overlay, feeds frames to a BarcodeFrameProcessor, and
 * closes the activity with the first QR code whose text passes isValidQrCode. configurationApk
 * must be injected before onViewCreated, because building the controller forces overlayConfig, and
 * with it frameProcessor, which reads the tracking flag. Layout passes of the camera and scanner
 * views push their sizes into the processor. The processor's listeners call back on the main
 * thread to draw tracked boxes or to handle a found code.
 */
package scanner

import android.content.pm.ActivityInfo
import android.graphics.Rect
import android.graphics.RectF
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.google.mlkit.vision.barcode.common.Barcode
import app.activity.enterImmersiveMode
import app.activity.finishWithOkData
import app.config.AppConfig
import app.res.values.FontManager
import by.kirich1409.viewbindingdelegate.viewBinding
import databinding.FragmentBarcodeScannerBinding
import io.fotoapparat.parameter.Resolution
import io.fotoapparat.parameter.ScaleType
import kotlin.math.absoluteValue
import ui.BaseViewFragment

class BarcodeScannerFragment : BaseViewFragment() {

	lateinit var configurationApk: AppConfig

	private var scannerController: jh.a_2? = null
	private var barcodeFound: Boolean = false

	private val binding: FragmentBarcodeScannerBinding by viewBinding {
		FragmentBarcodeScannerBinding.bind(requireView())
	}

	private val frameProcessor by lazy {
		BarcodeFrameProcessor(configurationApk.isTrackingEnabled)
	}

	private val overlayConfig by lazy {
		oh.a_2.k.a()
			.d(Nh.b_2.d(Nh.i_2.a()))
			.e(Nh.b_2.d(rectangleSelector))
			.b(Nh.j_2.d(Nh.e_2.b(), Nh.e_2.a(), Nh.e_2.c()))
			.f(Nh.k_2.a<Any>())
			.c(frameProcessor)
			.a()
	}

	// Picks the resolution whose area is closest to 1280x960
	private val rectangleSelector: Iterable<Resolution>.() -> Resolution?
		get() = {
			val targetArea = 1228800

			minByOrNull { rect ->
				(rect.b() - targetArea).absoluteValue
			}
		}

	/**
	 * All three substrings must appear somewhere in the text, in any order, and null fails;
	 * "fn=1;s=2;t=3" passes while "fn=1;s=2" does not.
	 */
	private fun isValidQrCode(data: String?): Boolean {

		val qrCode: String = data ?: return false

		return qrCode.contains("t=") &&
			qrCode.contains("s=") &&
			qrCode.contains("fn=")
	}

	/**
	 * Runs from a callback posted to the main thread, so the view may already be gone;
	 * barcodeFound lets only the first valid code stop the controller and finish the activity.
	 */
	private fun qrCodeFound(barcode: Barcode) {
		if (view == null) return
		if (barcodeFound) return

		val qrCode = barcode.rawValue

		when {
			// An invalid code only shows the error and scanning continues; the next valid code
			// hides the error before finishing.
			!isValidQrCode(qrCode) -> {
				binding.tvError.isVisible = true
				return
			}

			else -> {
				binding.tvError.isVisible = false
			}
		}

		barcodeFound = true
		scannerController?.let { controller ->
			controller.i()
		}
		activity?.finishWithOkData(
			"extra_qr_code_string" to qrCode
		)
	}

	private fun rectangleUpdate(rectangles: List<RectF>) {
		if (view == null) {
			return
		}

		binding.rectanglesView.drawRectangles(rectangles)
	}

	/**
	 * Called on every global layout pass of either view, so the stored rectangles follow size
	 * changes.
	 */
	private fun updateScannerConfiguration() {
		frameProcessor.updateConfiguration {
			// Returning here still stores the copy, with the scanner rectangle last set.
			if (view == null) {
				return@updateConfiguration
			}

			viewMeasuredRect = Rect(
				0,
				0,
				binding.cameraView.measuredWidth,
				binding.cameraView.measuredHeight
			)
			// The stored scanner rectangle is the scanner view's own, unscaled.
			scannerRect = binding.scannerView.scanningRectangle
		}
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		requireActivity().enterImmersiveMode()

		requireActivity().requestedOrientation =
			ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

	}

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View {
		return inflater.inflate(
			R.layout.fragment_barcode_scanner,
			container,
			false
		)
	}

	override fun onStart() {
		super.onStart()
		scannerController?.let { controller ->
			controller.h()
		}
	}

	/**
	 * Makes the same controller call that qrCodeFound makes before finishing, while onStart calls
	 * h() on the same controller when the fragment starts again.
	 */
	override fun onStop() {
		super.onStop()
		scannerController?.let { controller ->
			controller.i()
		}
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		FontManager.applyToHierarchy(view)
		scannerController = jh.a_2(
			context = requireContext(),
			view = binding.cameraView,
			scaleType = ScaleType.CenterCrop,
			cameraConfiguration = overlayConfig
		)
		// The listeners are set after the controller exists, and both callbacks ignore results
		// that arrive once the view is gone.
		frameProcessor.setRectangleListener(::rectangleUpdate)
		frameProcessor.setQrCodeListener(::qrCodeFound)

		binding.btnBack.setOnClickListener {
			activity?.onBackPressed()
		}

		binding.cameraView.viewTreeObserver.addOnGlobalLayoutListener {
			updateScannerConfiguration()
		}

		binding.scannerView.viewTreeObserver.addOnGlobalLayoutListener {
			updateScannerConfiguration()
		}

	}

	companion object

}
