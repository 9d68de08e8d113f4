/*
 * Dagger factory exposed as one shared INSTANCE; each get or createLastKnownLocation call builds a
 * new LastKnownLocation, so nothing is cached.
 */
package app.analytics4;

import dagger.internal.Factory;

public final class LastKnownLocationFactory implements Factory {
  public static final LastKnownLocationFactory INSTANCE = new LastKnownLocationFactory();

  private LastKnownLocationFactory() {
  }

  public static LastKnownLocationFactory getInstance() {
    return INSTANCE;
  }

  public static LastKnownLocation createLastKnownLocation() {
    return new LastKnownLocation();
  }

  @Override
  public LastKnownLocation get() {
    return createLastKnownLocation();
  }
}
