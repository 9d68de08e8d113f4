package Ka

// Minified name of core.AppComponent, the app component that DaggerMenuComponent's builder takes.
typealias AppComponent = core.AppComponent
