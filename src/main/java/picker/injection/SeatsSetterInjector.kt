package picker.injection

import com.quararo.shared_intercity.form.SharedIntercityCreateOrderViewModel
import com.quararo.shared_intercity.form.pickers.SeatsSetterFragment

/**
 * Writes the form's view model factory into the picker, which shares the form's view model.
 */
internal abstract class SeatsSetterInjector {
    companion object {
        @JvmStatic
        fun inject(instance: SeatsSetterFragment, viewModelFactory: SharedIntercityCreateOrderViewModel.Factory) {
            instance.viewModelFactory = viewModelFactory
        }
    }
}
