/*
 * Lets a RouteViewModelFactory serve as DatePickerViewModel.Factory, and its companion gives the
 * dependency graph a Provider for that adapter.
 */
package com.quararo.edit_route

import dagger.internal.InstanceFactory
import javax.inject.Provider
import app.editroute.RouteViewModelFactory

/**
 * Adapts RouteViewModelFactory to DatePickerViewModel.Factory, passing isEditMode through
 * unchanged.
 */
class EditRouteFactory(private val delegateFactory: RouteViewModelFactory) : DatePickerViewModel.Factory {

    override fun create(isEditMode: Boolean): DatePickerViewModel {
        return delegateFactory.createViewModel(isEditMode)
    }

    companion object {
        /**
         * InstanceFactory wraps one adapter, so every get() on this Provider returns that same
         * instance.
         */
        @JvmStatic
        fun create(delegateFactory: RouteViewModelFactory): Provider<DatePickerViewModel.Factory> =
            InstanceFactory.create(EditRouteFactory(delegateFactory))
    }
}
