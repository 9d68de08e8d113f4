/*
 * Turns an activity into a destination by building OrganizationListActivityComponent with the
 * dependencies ComponentLookup finds for that activity; resolve throws ClassCastException for
 * anything that is not an Activity.
 */
package app.inject.organization

import android.app.Activity
import app.di11.ComponentLookup
import app.di.Destination
import app.di11.DestinationFactory

object ActivityRouteFactory : DestinationFactory {

    override fun resolve(destination: Any): Destination {
        return resolveActivity(destination as Activity)
    }

    fun resolveActivity(destination: Activity): Destination {
        val builder = OrganizationListActivityComponent.builder()
        val dependencies = ComponentLookup.getComponent(destination) as OrganizationListDependencies?
        return builder.setDependencies(dependencies).build()
    }
}
