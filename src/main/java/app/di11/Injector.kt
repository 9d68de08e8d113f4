package app.di11

/** An activity's screen component under the name that some components import. */
interface Injector : ActivityInjector
