/*
 * Builds a VisitedOrdersSaver for Dagger over a VisitedOrdersRepository. get() takes a repository
 * from memoryRepositoryProvider and passes it to newInstance, so each call yields a new saver. The
 * static create and newInstance let other factories wire this one without going through its
 * constructor.
 */
package app.visited;

import app.visited.data.VisitedOrdersRepository;
import app.visited.data.VisitedOrdersSaver;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger's factory for the repository that marks orders visited: a new VisitedOrdersSaver over the
 * visited orders' cache on every get().
 */
public final class VisitedOrdersRepository_Factory implements Factory<VisitedOrdersSaver> {
  private final Provider<VisitedOrdersRepository> memoryRepositoryProvider;

  public VisitedOrdersRepository_Factory(Provider<VisitedOrdersRepository> memoryRepositoryProvider) {
    this.memoryRepositoryProvider = memoryRepositoryProvider;
  }

  public static VisitedOrdersRepository_Factory create(Provider<VisitedOrdersRepository> memoryRepositoryProvider) {
    return new VisitedOrdersRepository_Factory(memoryRepositoryProvider);
  }

  public static VisitedOrdersSaver newInstance(VisitedOrdersRepository memoryRepository) {
    return new VisitedOrdersSaver(memoryRepository);
  }

  @Override
  public VisitedOrdersSaver get() {
    // Whether savers share one repository depends on the provider, since it is asked again on each
    // call.
    return newInstance(memoryRepositoryProvider.get());
  }
}
