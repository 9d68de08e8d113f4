package chatlist

import app.di.ActivityDestinationThree
import app.di11.DestinationFactory

/** The screen registry's factory for PanicPositionActivity: [ActivityDestinationThree] under the name the registry gives it. */
object PanicPositionActivityComponentFactory : DestinationFactory by ActivityDestinationThree
