package app.flow

/** kotlinx.coroutines' Flow under the name the project's imports use. */
typealias Flow2<T> = kotlinx.coroutines.flow.Flow<T>
