package chatlist

import app.di.ActivityDestinationOne
import app.di11.DestinationFactory

/** The screen registry's factory for MessageSendPositionActivity: [ActivityDestinationOne] under the name the registry gives it. */
object MessageSendPositionActivityComponentFactory : DestinationFactory by ActivityDestinationOne
