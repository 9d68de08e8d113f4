/*
 * Builds a CommissionsComponent for an activity inside a lambda handed to
 * ViewModelLookup.viewModelOf, taking its dependencies from the activity's AppComponent.
 */
package app.di.menu

import android.app.Activity
import app.di11.ComponentLookup
import app.di11.Destination
import app.di11.DestinationFactory
import app.di11.ViewModelLookup
import app.core.AppComponent
import androidx.activity.ComponentActivity

object ActivityLazyComponentResolver : DestinationFactory {
    override fun create(variant: Any): Destination = resolveActivityComponent(variant as Activity)

    /**
     * destination must be a ComponentActivity, and its looked-up component must be an
     * AppComponent, or the casts throw ClassCastException.
     */
    fun resolveActivityComponent(destination: Activity): Destination =
        ViewModelLookup.viewModelOf(destination as ComponentActivity) {
            CommissionsComponent.builder()
                .dependencies(ComponentLookup.getComponent(destination) as AppComponent)
                .build()
        }
}
