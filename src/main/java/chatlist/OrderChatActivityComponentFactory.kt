package chatlist

import android.app.Activity
import app.core.AppComponent
import app.di.OrderChatComponent
import app.di11.ComponentLookup
import app.di11.Destination
import app.di11.DestinationFactory

/** The screen registry's factory for OrderChatActivity: its component reads the app component. */
object OrderChatActivityComponentFactory : DestinationFactory {
    override fun create(destination: Any): Destination =
        OrderChatComponent.builder()
            .appComponent(ComponentLookup.getComponent<AppComponent>(destination as Activity))
            .build()
}
