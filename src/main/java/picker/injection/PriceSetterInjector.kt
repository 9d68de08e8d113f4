package picker.injection

import com.quararo.shared_intercity.form.SharedIntercityCreateOrderViewModel
import com.quararo.shared_intercity.form.pickers.PriceSetterFragment

/**
 * Writes the form's view model factory into the picker, which shares the form's view model.
 */
internal abstract class PriceSetterInjector {
    companion object {
        @JvmStatic
        fun inject(instance: PriceSetterFragment, viewModelFactory: SharedIntercityCreateOrderViewModel.Factory) {
            instance.viewModelFactory = viewModelFactory
        }
    }
}
