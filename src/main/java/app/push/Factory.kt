package app.push

/** The name this package gives dagger.internal's Factory (its minified form gh.d_2, which the components' fields take). */
typealias Factory<T> = gh.d_2<T>
