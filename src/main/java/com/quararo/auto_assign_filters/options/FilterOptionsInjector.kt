package com.quararo.auto_assign_filters.options

/** Sets the view-model factory of [SelectOptionItemsActivity] that its component hands in. */
object FilterOptionsInjector {
    @JvmStatic
    fun inject(instance: SelectOptionItemsActivity, viewModelFactory: FilterOptionsViewModel.Factory) {
        instance.viewModelFactory = viewModelFactory
    }
}
