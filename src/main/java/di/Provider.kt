package di

/**
 * A javax.inject Provider under the name the factories and screens use; Java code implements it
 * raw as well.
 */
interface Provider<T> : javax.inject.Provider<T>
