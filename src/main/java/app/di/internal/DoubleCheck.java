/*
 * Memoizes a provider: the first get() calls the delegate under a lock, and later calls return the
 * stored object from a volatile field without locking.
 */
package app.di.internal;

import javax.inject.Provider;

public final class DoubleCheck implements Provider {
  private static final Object UNINITIALIZED = new Object();
  private volatile Provider delegate;
  private volatile Object instance = UNINITIALIZED;
  private DoubleCheck(Provider delegate) { this.delegate = delegate;
  }
  public static Provider provider(Provider delegate) {
    Preconditions.checkNotNullNoMessage(delegate);
    if (delegate instanceof DoubleCheck) {
      return delegate;
    }
    return new DoubleCheck(delegate);
  }
  private static Object checkReentrancy(Object currentInstance, Object newInstance) {
    // Reached only when delegate.get() re-entered this get() on the same thread, since the lock is
    // reentrant, and stored a value; the same object passes, a different one throws.
    if (currentInstance != UNINITIALIZED && currentInstance != newInstance) {
      throw new IllegalStateException("Scoped provider was invoked recursively returning "
          + "different results: " + currentInstance + " & " + newInstance + ". This is likely "
          + "due to a circular dependency.");
    }
    return newInstance;
  }
  // Double-checked locking: the delegate is invoked at most once and then released.
  @Override
  public Object get() {
    Object result = instance;
    if (result == UNINITIALIZED) {
      synchronized (this) {
        // Read again under the lock because another thread may have finished initialization
        // between the first read and taking the lock.
        result = instance;
        if (result == UNINITIALIZED) {
          result = delegate.get();
          instance = checkReentrancy(instance, result);
          delegate = null;
        }
      }
    }
    return result;
  }
}
