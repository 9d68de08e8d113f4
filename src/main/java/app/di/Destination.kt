package app.di

/** The screen-component contract of app.di11 under the name that some factories import. */
typealias Destination = app.di11.Destination
