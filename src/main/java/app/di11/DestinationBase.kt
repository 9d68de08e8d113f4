package app.di11

/**
 * The parent that the zones screens' dependencies extend; it asks nothing of the app component
 * beyond being one.
 */
interface DestinationBase
