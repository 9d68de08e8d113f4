package app.timer2

/** Dagger's Factory under the name this package's providers use. */
typealias Factory<T> = dagger.internal.Factory<T>
