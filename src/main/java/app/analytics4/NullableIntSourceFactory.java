/*
 * Dagger factory exposed as one shared INSTANCE; each get or createNullableIntSource call builds a
 * new NullableIntSource, so nothing is cached.
 */
package app.analytics4;

import dagger.internal.Factory;

public final class NullableIntSourceFactory implements Factory {
  public static final NullableIntSourceFactory INSTANCE = new NullableIntSourceFactory();

  private NullableIntSourceFactory() {
  }

  public static NullableIntSourceFactory getInstance() {
    return INSTANCE;
  }

  public static NullableIntSource createNullableIntSource() {
    return new NullableIntSource();
  }

  @Override
  public NullableIntSource get() {
    return createNullableIntSource();
  }
}
