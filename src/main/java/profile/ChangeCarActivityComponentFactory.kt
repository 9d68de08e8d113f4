package profile

import android.app.Activity
import app.di11.ActivityInjector
import app.di11.BaseScreenInjector
import app.di11.ComponentLookup
import app.di11.Destination
import app.di11.DestinationFactory
import com.priravik.screen.profile_impl.changecar.ChangeCarActivity
import dagger.internal.Factory

/** The screen registry's factory for [ChangeCarActivity]: BaseActivity's members and its own from [ChangeCarDependencies]. */
object ChangeCarActivityComponentFactory : DestinationFactory {
    override fun create(destination: Any): Destination {
        val dependencies = ComponentLookup.getComponent<ChangeCarDependencies>(destination as Activity)
        return object : ActivityInjector {
            override fun inject(activity: Activity) {
                val changeCar = activity as ChangeCarActivity
                BaseScreenInjector.inject(changeCar, dependencies)
                changeCar.viewModelProvider = Factory { dependencies.changeCarViewModel() }
                changeCar.webFeature = dependencies.webViewLauncher()
            }
        }
    }
}
