package qrscanner

import android.app.Activity
import app.di11.ActivityInjector
import app.di11.BaseScreenInjector
import app.di11.ComponentLookup
import app.di11.Destination
import app.di11.DestinationFactory
import com.quararo.order_options_edit.qr_scanner.BarcodeScannerActivity
import core.AppComponent

/** The screen registry's factory for [BarcodeScannerActivity]: it has only BaseActivity's members, which come from the app component. */
object BarcodeScannerActivityComponentFactory : DestinationFactory {
    override fun create(destination: Any): Destination {
        val app = ComponentLookup.getComponent<AppComponent>(destination as Activity)
        return object : ActivityInjector {
            override fun inject(activity: Activity) = BaseScreenInjector.inject(activity as BarcodeScannerActivity, app)
        }
    }
}
