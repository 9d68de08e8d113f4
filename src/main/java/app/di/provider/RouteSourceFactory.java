package app.di.provider;

/**
 * Each get() creates a new OrderReviewTypesSaver around the supplied cache; no instance is shared.
 */
public final class RouteSourceFactory implements gh.d_2 {
  private final Ti.a_2<OrderReviewTypesCache> provider;

  public RouteSourceFactory(Ti.a_2<OrderReviewTypesCache> provider) {
    this.provider = provider;
  }

  public static RouteSourceFactory create(Ti.a_2<OrderReviewTypesCache> provider) {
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
