/*
 * A forwarding provider whose target is installed after construction through setDelegate; get()
 * fails until then and afterwards forwards every call.
 */
package app.di.internal;

import javax.inject.Provider;

public final class DelegateFactory implements Factory {
  private Provider delegate;
  // The delegate may be set only once.
  public static void setDelegate(Provider delegateFactory,
      Provider delegate) {
    Preconditions.checkNotNullNoMessage(delegate);
    // A provider that is not a DelegateFactory fails here with ClassCastException.
    DelegateFactory asDelegateFactory = (DelegateFactory) delegateFactory;
    if (asDelegateFactory.delegate != null) {
      throw new IllegalStateException();
    }
    asDelegateFactory.delegate = delegate;
  }

  @Override
  public Object get() {
    if (delegate == null) {
      throw new IllegalStateException();
    }
    return delegate.get();
  }
}
