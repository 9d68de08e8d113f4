package app.di11

/**
 * What a screen's component factory returns: a screen component that the registry hands to
 * [ActivityInjector]/[FragmentInjector], or a dependency holder for nested components.
 */
interface Destination
