package gh;

/** Minified name of dagger.internal's DoubleCheck; only its provider() is still called here (c). */
public final class c_2 {
  private c_2() {}

  /** DoubleCheck.provider: the scoped provider, an existing one is returned as it is. */
  public static <T> dagger.internal.Provider<T> c(javax.inject.Provider<T> provider) {
    if (provider instanceof Cached) {
      return (Cached<T>) provider;
    }
    return new Cached<T>(dagger.internal.Preconditions.checkNotNull(provider));
  }

  private static final class Cached<T> implements dagger.internal.Provider<T>, dagger.Lazy<T> {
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
