package gh;

/** Minified name of dagger.internal's DoubleCheck. */
public final class c_2 {
  private c_2() {}

  /** DoubleCheck.lazy: the provider runs once, on the first get(). */
  public static <T> dagger.Lazy<T> a(javax.inject.Provider<T> provider) {
    if (provider instanceof dagger.Lazy) {
      @SuppressWarnings("unchecked")
      dagger.Lazy<T> lazy = (dagger.Lazy<T>) provider;
      return lazy;
    }
    return new Cached<T>(dagger.internal.Preconditions.checkNotNull(provider));
  }

  /** DoubleCheck.lazy for a dagger provider. */
  public static <T> dagger.Lazy<T> b(javax.inject.Provider<T> provider) {
    return a(provider);
  }

  /** DoubleCheck.provider: the scoped provider, an existing one is returned as it is. */
  public static <T> g_2<T> c(javax.inject.Provider<T> provider) {
    if (provider instanceof Cached) {
      return (Cached<T>) provider;
    }
    return new Cached<T>(dagger.internal.Preconditions.checkNotNull(provider));
  }

  private static final class Cached<T> implements g_2<T>, dagger.Lazy<T> {
    private static final Object UNINITIALIZED = new Object();
    private volatile javax.inject.Provider<T> provider;
    private volatile Object instance = UNINITIALIZED;

    Cached(javax.inject.Provider<T> provider) {
      this.provider = provider;
    }

    @SuppressWarnings("unchecked")
    @Override
    public T get() {
      Object result = instance;
      if (result == UNINITIALIZED) {
        synchronized (this) {
          result = instance;
          if (result == UNINITIALIZED) {
            result = provider.get();
            if (instance != UNINITIALIZED && instance != result) {
              throw new IllegalStateException("Scoped provider was invoked recursively returning "
                  + "different results: " + instance + " & " + result);
            }
            instance = result;
            provider = null;
          }
        }
      }
      return (T) result;
    }
  }
}
