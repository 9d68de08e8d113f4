/*
 * A stateless Factory singleton whose get() and createBuilder() each return a new
 * PasswordPreferences.PasswordProperty, so callers never receive a shared instance.
 */
package app.password;

import dagger.internal.Factory;

public final class SessionProvider implements Factory {
  public static final SessionProvider INSTANCE = new SessionProvider();

  private SessionProvider() {}

  public static final SessionProvider getInstance() {
    return INSTANCE;
  }

  public static final PasswordPreferences.PasswordProperty createBuilder() {
    return new PasswordPreferences.PasswordProperty();
  }

  @Override
  public PasswordPreferences.PasswordProperty get() {
    return createBuilder();
  }
}
