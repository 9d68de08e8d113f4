package fh

/** Minified name of Dagger's Lazy: a value computed on the first [get] and kept after that. */
fun interface a_2<T> : dagger.Lazy<T>
