package gh;

/** Minified name of dagger.internal's InstanceFactory: a factory that always returns one instance. */
public final class e_2<T> implements d_2<T> {
  private final T instance;

  private e_2(T instance) {
    this.instance = instance;
  }

  /** Wraps a non-null instance (InstanceFactory.create). */
  public static <T> d_2<T> a(T instance) {
    return new e_2<T>(dagger.internal.Preconditions.checkNotNull(instance, "instance cannot be null"));
  }

  @Override
  public T get() {
    return instance;
  }
}
