/*
 * Wraps one fixed, non-null object as a Factory whose get() returns that same object on every
 * call; of(null) fails with a NullPointerException.
 */
package app.di.internal;

public final class InstanceFactory implements Factory {
  private static final InstanceFactory NULL_INSTANCE_FACTORY = new InstanceFactory(null);
  private final Object instance;
  private InstanceFactory(Object instance) { this.instance = instance;
  }
  public static Factory of(Object instance) {
    return new InstanceFactory(Preconditions.checkNotNull(instance, "instance cannot be null"));
  }
  @Override
  public Object get() {
    return instance;
  }
}
