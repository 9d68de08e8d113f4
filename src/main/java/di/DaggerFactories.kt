package di

/** Hands out one existing instance as a provider, as Dagger's InstanceFactory.create does. */
object DaggerFactories {
    fun <T : Any> create(instance: T): Provider2<T> {
        dagger.internal.Preconditions.checkNotNull(instance, "instance cannot be null")
        return Provider2 { instance }
    }
}
