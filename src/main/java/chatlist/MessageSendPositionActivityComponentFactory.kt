package chatlist

import android.app.Activity
import app.di.MessageSendPositionComponent
import app.di.MessageSendPositionDependencies
import app.di11.ComponentLookup
import app.di11.Destination
import app.di11.DestinationFactory

/** The screen registry's factory for MessageSendPositionActivity: its component reads the app component. */
object MessageSendPositionActivityComponentFactory : DestinationFactory {
    override fun create(destination: Any): Destination =
        MessageSendPositionComponent.builder()
            .messageSendPositionDependencies(
                ComponentLookup.getComponent<MessageSendPositionDependencies>(destination as Activity)
            )
            .build()
}
