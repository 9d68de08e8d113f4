/*
 * Dagger factory that resolves a Context from its provider on each get and passes it to the static
 * provide, which builds a new MemoryRepository; no instance is cached here.
 */
package app.di.context;

import android.content.Context;
import javax.inject.Provider;
import dagger.internal.Factory;

public final class ContextBoundFactory implements Factory {
  private final Provider<Context> contextProvider;

  public ContextBoundFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static ContextBoundFactory create(Provider<Context> contextProvider) {
    return new ContextBoundFactory(contextProvider);
  }

  public static MemoryRepository provide(Context context) {
    return new MemoryRepository(context);
  }

  @Override
  public MemoryRepository get() {
    return provide(contextProvider.get());
  }
}
