package app.di

/**
 * What the chat fragment's component ([ChatListComponent]) reads from the component above it (its
 * activity's or the app's): the app component's members.
 */
interface ClientFragmentDependencies : AppComponent
