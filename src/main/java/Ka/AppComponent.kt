package Ka

// Minified name of app.core.AppComponent.
typealias AppComponent = app.core.AppComponent
