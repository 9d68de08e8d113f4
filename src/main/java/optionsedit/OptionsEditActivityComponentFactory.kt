package optionsedit

import android.app.Activity
import app.di11.ActivityInjector
import app.di11.BaseScreenInjector
import app.di11.ComponentLookup
import app.di11.Destination
import app.di11.DestinationFactory
import com.quararo.order_options_edit.options.OptionsEditActivity
import dagger.internal.Factory

/** The screen registry's factory for [OptionsEditActivity]: BaseActivity's members and its own from [OptionsEditDependencies]. */
object OptionsEditActivityComponentFactory : DestinationFactory {
    override fun create(destination: Any): Destination {
        val dependencies = ComponentLookup.getComponent<OptionsEditDependencies>(destination as Activity)
        return object : ActivityInjector {
            override fun inject(activity: Activity) {
                val editor = activity as OptionsEditActivity
                BaseScreenInjector.inject(editor, dependencies)
                editor.analyticsTracker = dependencies.plusAddTracker()
                editor.viewModelProvider = Factory { dependencies.optionsEditViewModel() }
            }
        }
    }
}
