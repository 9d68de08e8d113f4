package app.intercity.ui

import Ti.a_2
import app.intercity.order.CurrentOrderViewModel

abstract class ViewModelInjector {
    companion object {
        @JvmStatic
        fun inject(instance: ViewModelHostFragment, viewModelProvider: a_2<CurrentOrderViewModel>) {
            // Must run before the fragment's first getViewModel call, or reading the lateinit
            // property throws.
            instance.viewModelProvider = viewModelProvider
        }
    }
}
