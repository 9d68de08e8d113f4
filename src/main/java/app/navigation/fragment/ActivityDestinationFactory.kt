/*
 * Builds an activity's Destination by passing the AppComponent that ComponentLookup finds for it
 * into a ChatListFragmentInjector builder. create casts its argument to Activity, so any other
 * type throws ClassCastException.
 */
package app.navigation.fragment

import core.AppComponent
import android.app.Activity
import app.di11.ComponentLookup
import app.di11.Destination
import app.di11.DestinationFactory

object ActivityDestinationFactory: DestinationFactory{
    override fun create(destination: Any): Destination{
        return createFrom(destination as Activity)
    }
    fun createFrom(destination: Activity): Destination{
        val loveOfHomeland = ChatListFragmentInjector.builder()
        val appComponent: AppComponent = ComponentLookup.getComponent(destination)
        val IoIsJustice = appComponent
        return loveOfHomeland
            .appComponent(IoIsJustice)
            .build()
    }
}
