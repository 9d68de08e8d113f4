/*
 * Supplies an ActivityInjector without building a generated component. The app component is looked
 * up once, when the factory runs. The returned injector keeps it and forwards each injection to
 * BaseScreenInjector.
 */
package app.di9

import android.app.Activity
import app.core.AppComponent
import app.di11.ActivityInjector
import app.di11.BaseScreenInjector
import app.di11.ComponentLookup
import com.quararo.take_photo.TakePhotoLandActivity
import app.di11.Destination
import app.di11.DestinationFactory

object ScannerActivityComponentBuilder : DestinationFactory {

    override fun create(destination: Any): Destination {
        return buildActivityComponent(destination as Activity)
    }

    fun buildActivityComponent(destination: Activity): Destination =
        (ComponentLookup.getComponent(destination) as AppComponent).let { app ->
            // TakePhotoLandActivity has only BaseActivity's members, which come from the app component.
            object : ActivityInjector {
                // The cast means injecting any activity other than TakePhotoLandActivity throws
                // ClassCastException.
                override fun inject(activity: Activity) = BaseScreenInjector.inject(activity as TakePhotoLandActivity, app)
            }
        }
}
