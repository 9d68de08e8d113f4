package app.navigation.factory

import android.app.Activity
import app.di11.Destination
import app.di11.DestinationFactory
import app.di11.ComponentLookup
import core.AppComponent

object ActivityComponentFactory : DestinationFactory {
    // Named with its package: a plain call would reach DestinationFactory's own buildComponent(Any),
    // which leads back to create and never ends.
    override fun create(host: Any): Destination = app.navigation.factory.buildComponent(host as Activity)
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
