package gh;

/** Minified name of dagger.internal's InstanceFactory: a factory that always returns one instance. */
public final class e_2<T> implements dagger.internal.Factory<T> {
  private final T instance;

  private e_2(T instance) {
    this.instance = instance;
  }

  /** Wraps a non-null instance (InstanceFactory.create). */
  public static <T> dagger.internal.Factory<T> a(T instance) {
    return new e_2<T>(dagger.internal.Preconditions.checkNotNull(instance, "instance cannot be null"));
  }

  @Override
  public T get() {
    return instance;
  }
}
