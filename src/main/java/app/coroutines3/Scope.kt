package app.coroutines3

/** The name some callers give NamedScope. */
typealias Scope = NamedScope
