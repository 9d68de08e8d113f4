/*
 * Builds TalmeDorViewModel instances for injection, resolving its three use cases from their
 * providers each time get() is called. create only wraps the providers, while createScreen takes
 * ready use case instances and calls the constructor directly.
 */
package app.talmedor

import com.priravik.screen.buy_shift_impl.TalmeDorViewModel
import dagger.internal.Factory
import javax.inject.Provider
import shift.TalmeDorUseCase
import shift.GetShiftGroupsUseCase
import shift.SubmitShiftUseCase

class TalmeDorProvider(
    private val getGroupShift: Provider<GetShiftGroupsUseCase>,
    private val talmeDor: Provider<TalmeDorUseCase>,
    private val activateShift: Provider<SubmitShiftUseCase>,
) : Factory<TalmeDorViewModel> {
    companion object {
        @JvmStatic
        fun create(
            getGroupShift: Provider<GetShiftGroupsUseCase>,
            talmeDor: Provider<TalmeDorUseCase>,
            activateShift: Provider<SubmitShiftUseCase>,
        ): TalmeDorProvider {
            return TalmeDorProvider(
                getGroupShift,
                talmeDor,
                activateShift
            )
        }

        fun createScreen(
            getGroupShift: GetShiftGroupsUseCase,
            talmeDor: TalmeDorUseCase,
            activateShift: SubmitShiftUseCase,
        ): TalmeDorViewModel {
            return TalmeDorViewModel(
                getGroupShift,
                talmeDor,
                activateShift
            )
        }
    }

    /**
     * Each call reads every provider anew and returns a new view model; whether the use cases are
     * shared depends on how the providers are scoped.
     */
    override fun get(): TalmeDorViewModel {
        return createScreen(getGroupShift.get(), talmeDor.get(), activateShift.get())
    }
}
