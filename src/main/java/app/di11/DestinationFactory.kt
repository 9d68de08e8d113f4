package app.di11

/** Builds the component of one activity class; values of ScreenRegistry.activityScreens. */
interface DestinationFactory {
    fun create(destination: Any): Destination
}
