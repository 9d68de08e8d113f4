/*
 * Builds a ChangeCarViewModel from five injected dependencies as a Dagger factory. get() pulls one
 * value from each provider on every call and passes them to createPresenter. The static create
 * wraps the five providers into a new factory. createPresenter takes ready instances, so the view
 * model can be built with no providers at all. The javax.inject Provider import is aliased to
 * DependencyProvider, and every parameter uses that alias.
 */
package app.changecar

import app.profile.analytics.ProfileCarAnalytics
import cars.GetCarsUseCase
import cars.RemoveCarUseCase
import cars.SelectCarUseCase
import com.priravik.screen.profile_impl.changecar.ChangeCarViewModel
import app.lanlanor.PushEvents
import dagger.internal.Factory
import javax.inject.Provider as DependencyProvider

class ChangeCarPresenterProvider(
    private val analytics: DependencyProvider<ProfileCarAnalytics>,
    private val appEvent: DependencyProvider<PushEvents>,
    private val getCarsInfo: DependencyProvider<GetCarsUseCase>,
    private val selectCar: DependencyProvider<SelectCarUseCase>,
    private val removeCar: DependencyProvider<RemoveCarUseCase>,
) : Factory<ChangeCarViewModel> {

    /**
     * Each call asks every provider for a value again, so it builds a new view model each time
     * rather than caching one.
     */
    override fun get(): ChangeCarViewModel = createPresenter(
        analytics.get(),
        appEvent.get(),
        getCarsInfo.get(),
        selectCar.get(),
        removeCar.get(),
    )

    companion object {
        // JvmStatic exposes create as a real static method, so Java code can call it without going
        // through Companion.
        @JvmStatic
        fun create(
            analytics: DependencyProvider<ProfileCarAnalytics>,
            appEvent: DependencyProvider<PushEvents>,
            getCarsInfo: DependencyProvider<GetCarsUseCase>,
            selectCar: DependencyProvider<SelectCarUseCase>,
            removeCar: DependencyProvider<RemoveCarUseCase>,
        ) = ChangeCarPresenterProvider(
            analytics,
            appEvent,
            getCarsInfo,
            selectCar,
            removeCar,
        )

        fun createPresenter(
            analytics: ProfileCarAnalytics,
            appEvent: PushEvents,
            getCarsInfo: GetCarsUseCase,
            selectCar: SelectCarUseCase,
            removeCar: RemoveCarUseCase,
        ): ChangeCarViewModel {
            // The arguments are positional, so their order must match the ChangeCarViewModel
            // constructor; the last three are all use cases and would not catch a swap.
            return ChangeCarViewModel(
                analytics,
                appEvent,
                getCarsInfo,
                selectCar,
                removeCar
            )
        }
    }
}
