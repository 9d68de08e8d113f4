/*
 * Dagger factory that fetches an OrderReviewTypesCache from its provider on each get and builds a
 * new OrderReviewTypesSaver from it via the static provide; each get yields a separate saver.
 */
package app.di.provider;

import javax.inject.Provider;
import dagger.internal.Factory;

public final class RouteSourceFactory implements Factory {
  private final Provider<OrderReviewTypesCache> provider;

  public RouteSourceFactory(Provider<OrderReviewTypesCache> provider) {
    this.provider = provider;
  }

  public static RouteSourceFactory create(Provider<OrderReviewTypesCache> provider) {
    return new RouteSourceFactory(provider);
  }

  public static OrderReviewTypesSaver provide(OrderReviewTypesCache orderReviewTypesCache) {
    return new OrderReviewTypesSaver(orderReviewTypesCache);
  }

  @Override
  public OrderReviewTypesSaver get() {
    return provide(provider.get());
  }
}
