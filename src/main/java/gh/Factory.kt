package gh

/** dagger.internal's Factory under its plain name; the same type as d_2. */
typealias Factory<T> = d_2<T>
