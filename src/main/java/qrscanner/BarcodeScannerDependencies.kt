package qrscanner

import app.config.AppConfig

/** What the barcode scanner asks of the app component. */
interface BarcodeScannerDependencies {
    fun appConfig(): AppConfig
}
