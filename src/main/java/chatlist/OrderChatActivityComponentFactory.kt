package chatlist

import app.di.ActivityDestinationTwo
import app.di11.DestinationFactory

/** The screen registry's factory for OrderChatActivity: [ActivityDestinationTwo] under the name the registry gives it. */
object OrderChatActivityComponentFactory : DestinationFactory by ActivityDestinationTwo
