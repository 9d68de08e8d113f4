package app.navigation.factory

import android.app.Activity
import app.di11.Destination
import app.di11.DestinationFactory
import app.di11.ComponentLookup
import core.AppComponent

object ActivityComponentFactory : DestinationFactory {
    override fun create(host: Any): Destination = buildComponent(host as Activity)
}

private fun buildComponent(destination: Activity): Destination {
    val component = FeedbackFlowActivityComponent.newBuilder()

    // Activities always take the application component directly; the cast below throws if it is
    // not an AppComponent.
    val parentComponent = ComponentLookup.getComponent(destination)

    return component
        .dependencies(parentComponent as AppComponent)
        .build()
}
