/*
 * Builds AutoAssignFilterEditViewModel instances by mixing runtime arguments with injected
 * dependencies. The caller supplies the index and flag at creation time. The FilterViewModel and
 * analytics come from Providers.
 */
package app.autofilter

import app.autoassign2.FilterViewModel
import com.quararo.auto_assign_filters.edit.AutoAssignFilterEditViewModel
import javax.inject.Provider

class AutoFilterEditProvider(
    private val interactor: Provider<FilterViewModel>,
    private val analytics: Provider<AutoFilterAnalytics>) {

    /**
     * Passes value as the view model's index and add as its edit flag, in that order. Both
     * providers are queried on every call, so each editor gets whatever instances the providers
     * return then.
     */
    fun createEditor(value: Int, add: Boolean): AutoAssignFilterEditViewModel {
        return Companion.createEditor(
            value,
            add,
            interactor.get(),
            analytics.get()
        )
    }

    companion object {
        @JvmStatic
        fun create(
            interactor: Provider<FilterViewModel>,
            analytics: Provider<AutoFilterAnalytics>) =
            AutoFilterEditProvider(
                interactor,
                analytics
            )

        fun createEditor(
            index: Int,
            edit: Boolean,
            interactor: FilterViewModel,
            analytics: AutoFilterAnalytics) =
            AutoAssignFilterEditViewModel(
                index,
                edit,
                interactor,
                analytics
            )
    }
}
