/*
 * Builds a destination for an activity by taking the app component from it and passing that into a
 * new ChatListFragmentInjector builder.
 */
package app.navigation2

import android.app.Activity
import app.di11.Destination
import app.di11.DestinationFactory
import app.di11.getComponent

object ActivityDestinationResolver : DestinationFactory {

    override fun resolve(destination: Activity): Destination {
        val appComponent = destination.getComponent<app.di.AppComponent>()
        val builder = ChatListFragmentInjector
            .builder()
            .appComponent(appComponent)

        return builder.build()
    }
}
