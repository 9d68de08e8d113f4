/*
 * Builds a FeedbackViewModel for Dagger from seven untyped providers. get() resolves each
 * provider, casts the value to the type its constructor slot expects, and passes the results to
 * createPresenter, which calls the view model constructor in the same order. create() only stores
 * the providers, so every get() call makes a new view model.
 */
package app.feedback.presentation

import app.data.wrapper.RepositoryHolder
import app.notifications.LocalQueryUseCase
import app.support.FeedbackRequests
import air.DriverStatusRepository
import feedback.FeedbackInteractor
import feedback.FeedbackTypeLookup
import feedback.OrganizationLookup
import javax.inject.Provider
import dagger.internal.Factory

class FeedbackPresenterFactory(
  private val feedbacksInteractor: Provider<*>,
  private val organizationsInteractor: Provider<*>,
  private val typesInteractor: Provider<*>,
  private val orderInteractor: Provider<*>,
  private val getCounterObserver: Provider<*>,
  private val analytics: Provider<*>,
  private val driverStatusRepository: Provider<*>
) : Factory<FeedbackViewModel> {
  override fun get(): FeedbackViewModel {
    // Each cast is tied to a position, so providers handed to create in a different order than the
    // constructor parameters can throw ClassCastException here at runtime rather than failing at
    // compile time.
    return createPresenter(
        feedbacksInteractor.get() as FeedbackInteractor,
        organizationsInteractor.get() as OrganizationLookup,
        typesInteractor.get() as FeedbackTypeLookup,
        orderInteractor.get() as RepositoryHolder,
        getCounterObserver.get() as LocalQueryUseCase,
        analytics.get() as FeedbackRequests,
        driverStatusRepository.get() as DriverStatusRepository
    )
  }

  companion object Companion {

    @JvmStatic
    fun create(
      feedbacksInteractor: Provider<*>,
      organizationsInteractor: Provider<*>,
      typesInteractor: Provider<*>,
      orderInteractor: Provider<*>,
      getCounterObserver: Provider<*>,
      analytics: Provider<*>,
      driverStatusRepository: Provider<*>
    ): FeedbackPresenterFactory {
      return FeedbackPresenterFactory(feedbacksInteractor, organizationsInteractor, typesInteractor,
          orderInteractor, getCounterObserver, analytics, driverStatusRepository)
    }

    /**
     * Takes dependencies that are already resolved and skips the providers entirely, which makes
     * it usable where instances are at hand.
     */
    fun createPresenter(
      feedbacksInteractor: FeedbackInteractor,
      organizationsInteractor: OrganizationLookup,
      typesInteractor: FeedbackTypeLookup,
      orderInteractor: RepositoryHolder,
      getCounterObserver: LocalQueryUseCase,
      analytics: FeedbackRequests,
      driverStatusRepository: DriverStatusRepository
    ): FeedbackViewModel {
      return FeedbackViewModel(feedbacksInteractor, organizationsInteractor, typesInteractor,
          orderInteractor, getCounterObserver, analytics, driverStatusRepository)
    }
  }
}
