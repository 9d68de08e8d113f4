/*
 * Runs ML Kit QR detection on camera frames at most about once a second and reports the results to
 * listeners on the main thread. Each accepted frame becomes an NV21 InputImage that a fresh
 * scanner client processes. On success, dispatchResults maps the boxes into view coordinates
 * through computeScaleOffset and scaleRect, picks the largest barcode that lies inside the
 * scanning rectangle, and posts both results. Until updateConfiguration has run, no barcode passes
 * the scanning-rectangle check and every tracked box collapses to zero size.
 */
package scanner

import android.graphics.ImageFormat
import android.graphics.Rect
import android.graphics.RectF
import android.os.Handler
import android.os.Looper
import com.google.mlkit.vision.barcode.BarcodeScanner
import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.common.InputImage
import java.util.concurrent.TimeUnit
import kotlin.math.max

internal class BarcodeFrameProcessor(
    private val trackingEnabled: Boolean
) : Gh.b_2 {

	internal data class Configuration(
		var viewMeasuredRect: Rect = Rect(),
		var scannerRect: RectF = RectF()
	)

	private val mainHandler = Handler(Looper.getMainLooper())

	/**
	 * Starts at construction time, so frames arriving during the first second are skipped.
	 */
	private var lastProcessedMillis: Long = System.currentTimeMillis()

	// 256 is the QR code barcode format
	private var scannerOptions: BarcodeScannerOptions = BarcodeScannerOptions.Builder()
		.setBarcodeFormats(256)
		.build()

	private var configuration: Configuration? = null
	private var rectangleListener: ((List<RectF>) -> Unit)? = null
	private var qrCodeListener: ((Barcode) -> Unit)? = null

	override fun a(frame: Gh.a_2) {
		val currentTimeMillis = System.currentTimeMillis()

		// The check is strictly greater than, so a frame exactly 1000 ms after the last processed
		// one is also dropped; dropped frames are not queued.
		if (currentTimeMillis - lastProcessedMillis > minIntervalMillis) {
			lastProcessedMillis = currentTimeMillis

			// Any exception from building the image or starting the task is discarded, and the
			// timestamp has already advanced, so the next attempt waits a full interval.
			runCatching {
				val image: InputImage = InputImage.fromByteArray(
					frame.a(),
					frame.b().c,
					frame.b().d,
					0,
					ImageFormat.NV21
				)

				// A new client is created for every processed frame and closed once its task completes
				val barcodeScanner: BarcodeScanner = BarcodeScanning.getClient(scannerOptions)
				barcodeScanner
					.process(image)
					.addOnSuccessListener { barcodes -> dispatchResults(image, barcodes) }
					.addOnCompleteListener { barcodeScanner.close() }
			}
		}
	}

	private fun dispatchResults(image: InputImage, barcodes: List<Barcode>) {
		val resultRectangles: List<RectF> = when {
			trackingEnabled -> {
				buildList {
					for (barcode in barcodes) {
						val rawRect = barcode.boundingBox ?: continue
						val (scaleFactor, translationX, translationY) = computeScaleOffset(image)
						val boundingRect = scaleRect(rawRect, scaleFactor).apply {
							offset(translationX, translationY)
						}
						add(boundingRect)
					}
				}
			}

			else -> emptyList()
		}

		// The filter has already removed barcodes without a bounding box, so the 0 fallback is not
		// reached; on a tie, the first barcode in detection order wins.
		val bestBarcode = barcodes
			.filter { isInsideScanningRect(it, image) }
			.maxByOrNull { barcode ->
				barcode.boundingBox?.let { it.width() * it.height() } ?: 0
			}

		// Listeners are read on the main thread when the results are delivered
		mainHandler.post {
			rectangleListener?.invoke(resultRectangles)
			if (bestBarcode != null) qrCodeListener?.invoke(bestBarcode)
		}
	}

	private fun isInsideScanningRect(barcode: Barcode, image: InputImage): Boolean {
		val rawRect = barcode.boundingBox ?: return false
		val currentConfig = configuration ?: return false
		val scannerRect = currentConfig.scannerRect ?: return false

		val (scaleFactor, translationX, translationY) = computeScaleOffset(image)
		val barcodeScreenRect = scaleRect(rawRect, scaleFactor).apply {
			offset(translationX, translationY)
		}

		return scannerRect.contains(barcodeScreenRect)
	}

	/**
	 * Synchronized so that concurrent updates cannot lose each other's edits; the configurator
	 * works on a shallow copy, and the stored reference changes only after it returns.
	 */
	@Synchronized
	fun updateConfiguration(configurator: Configuration.() -> Unit) {
		val current = (configuration ?: Configuration()).copy()
		// A configurator that leaves scannerRect alone keeps the stored rectangle as it was.
		configurator(current)
		configuration = current
	}

	@Synchronized
	fun setRectangleListener(listener: ((List<RectF>) -> Unit)?) {
		rectangleListener = listener
	}

	@Synchronized fun setQrCodeListener(listener: ((Barcode) -> Unit)?) {
		qrCodeListener = listener
	}

	// Scale and offset that map image coordinates onto the measured view (center-crop fit)
	private fun computeScaleOffset(image: InputImage): Triple<Float, Float, Float> {
		val currentConfig = configuration ?: return Triple(0f, 0f, 0f)
		val rect = currentConfig.viewMeasuredRect ?: return Triple(0f, 0f, 0f)

		val viewWidth = rect.width().toFloat()
		val viewHeight = rect.height().toFloat()
		val imageWidth = image.width.toFloat()
		val imageHeight = image.height.toFloat()

		// The larger ratio makes the image cover the view, and the overflowing axis gets a
		// negative offset. For a 1080x1920 view and a 1280x960 image the ratios are 0.84375 and 2,
		// so fitScale is 2, offsetX is (1080 - 2560) / 2 = -740 and offsetY is 0.
		val fitScale = max(viewWidth / imageWidth, viewHeight / imageHeight)
		val offsetX = (viewWidth - imageWidth * fitScale) / 2f
		val offsetY = (viewHeight - imageHeight * fitScale) / 2f

		return Triple(fitScale, offsetX, offsetY)
	}

	/**
	 * Scales each edge about the origin; the caller adds the offset afterwards. Rect(100, 50, 300,
	 * 250) at scale 2 becomes (200, 100, 600, 500), and then (-540, 100, -140, 500) after the -740
	 * x offset.
	 */
	private fun scaleRect(rect: Rect, scale: Float): RectF {
		return RectF().apply {
			left = rect.left * scale
			top = rect.top * scale
			right = rect.right * scale
			bottom = rect.bottom * scale
		}
	}

	companion object {
		private val minIntervalMillis: Long =
			TimeUnit.SECONDS.toMillis(1)
	}

}
