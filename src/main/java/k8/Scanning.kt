package k8

import com.google.android.gms.tasks.Task
import com.google.mlkit.vision.barcode.BarcodeScanner
import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.barcode.common.Barcode
import java.io.Closeable

/** Minified name of ML Kit's BarcodeScannerOptions; its builder a_2 takes the formats by b(). */
class b_2(val options: BarcodeScannerOptions) {
    class a_2 {
        private val builder = BarcodeScannerOptions.Builder()

        fun b(format: Int, vararg moreFormats: Int) = apply { builder.setBarcodeFormats(format, *moreFormats) }

        fun a() = b_2(builder.build())
    }
}

/** Minified name of ML Kit's BarcodeScanning: a() gives a scanner with the options. */
object c_2 {
    @JvmStatic
    fun a(options: b_2): a_2 = a_2(BarcodeScanning.getClient(options.options))
}

/** Minified name of ML Kit's BarcodeScanner: a() scans an image. */
class a_2(private val scanner: BarcodeScanner) : Closeable {
    fun a(image: o8.a_2): Scan = Scan(scanner.process(image.image))

    override fun close() = scanner.close()

    /** A scan under way: g() hears the barcodes found, c() its end, whatever the outcome. */
    class Scan internal constructor(private val task: Task<List<Barcode>>) {
        fun g(listener: (List<l8.a_2>) -> Unit) = apply {
            task.addOnSuccessListener { barcodes -> listener(barcodes.map { l8.a_2(it) }) }
        }

        fun c(listener: (Scan) -> Unit) = apply { task.addOnCompleteListener { listener(this) } }
    }
}
