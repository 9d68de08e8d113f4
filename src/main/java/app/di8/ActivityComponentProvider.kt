/*
 * Builds the dependency component for an activity destination by passing the app component looked
 * up for that activity into a ChatListFragmentInjector builder.
 */
package app.di8

import android.app.Activity
import app.core.AppComponent
import app.di11.ComponentLookup
import app.di11.Destination
import app.di11.DestinationFactory

object ActivityComponentProvider : DestinationFactory {
    override fun resolve(destination: Any): Destination {
        // The unchecked cast throws ClassCastException for any non-Activity argument.
        return buildComponent(destination as Activity)
    }

    fun buildComponent(destination: Activity): Destination {
        return ChatListFragmentInjector.builder()
            .appComponent(ComponentLookup.getComponent<AppComponent>(destination))
            .build()
    }
}
