package app.di11

/** Builds the component of one fragment class; values of ScreenRegistry.fragmentScreens. */
interface DestinationResolver {
    fun create(destination: Any): Destination
}
