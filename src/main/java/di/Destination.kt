package di

/** The screen-component contract of app.di11 under the name that the filter screens' factories import. */
typealias Destination = app.di11.Destination
