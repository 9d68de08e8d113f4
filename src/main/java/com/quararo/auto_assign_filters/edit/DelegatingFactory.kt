/*
 * Adapts an AutoFilterEditProvider to the view model's assisted Factory by forwarding each create
 * call to createEditor.
 */
package com.quararo.auto_assign_filters.edit

import app.autofilter.AutoFilterEditProvider
import dagger.internal.InstanceFactory
import dagger.internal.Provider

class DelegatingFactory(private val delegateFactory: AutoFilterEditProvider) :
    AutoAssignFilterEditViewModel.Factory {
    override fun create(
        filterIndex: Int,
        enabled: Boolean,
    ): AutoAssignFilterEditViewModel = delegateFactory.createEditor(filterIndex, enabled)

    companion object {
        @JvmStatic
        fun createFactory(delegateFactory: AutoFilterEditProvider): Provider<AutoAssignFilterEditViewModel.Factory> =
            InstanceFactory.create(DelegatingFactory(delegateFactory))
    }
}
