/*
 * Turns the stream of system notifications into a badge state exposed as LiveData. Fragments
 * obtain the view model through create, which scopes it to the host activity.
 */
package app.toolbar

import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewmodel.CreationExtras
import app.content.Amount
import app.settings4.LocalFlowSource
import javax.inject.Provider
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import ui.CoroutineViewModel

class NotificationIconViewModel(
    getSystemNotificationsFlow: LocalFlowSource
) : CoroutineViewModel() {
    data class NotificationIconState(val badgeCount: Amount, val visible: Boolean)

    private val stateFlow: LiveData<NotificationIconState>

    init {
        /**
         * The badge counts the whole list, while visibility depends only on flagged entries: three
         * notifications with none flagged give a badge of 3 on a hidden icon.
         */
        val states = getSystemNotificationsFlow.observe().map { notificationList ->
            val filteredList = notificationList.filterFlagged()
            NotificationIconState(
                Amount(Amount.CountType.AnyType, notificationList.count().toLong()),
                filteredList.isNotEmpty()
            )
        }

        /**
         * catch with an empty body swallows upstream errors, so the LiveData simply stops
         * emitting. asLiveData collects only while the LiveData has active observers.
         */
        stateFlow = states.catch { }.asLiveData()
    }

    val state: LiveData<NotificationIconState>
        get() = stateFlow

    companion object {
        @JvmStatic
        fun create(fragment: Fragment, viewModelProvider: Provider<NotificationIconViewModel>): Lazy<NotificationIconViewModel> =
            fragment.createViewModelLazy(
                NotificationIconViewModel::class,
                { fragment.requireActivity().viewModelStore },
                { fragment.requireActivity().defaultViewModelCreationExtras },
                {
                    object : ViewModelProvider.Factory {
                        override fun <T : ViewModel> create(
                            modelClass: Class<T>,
                            extras: CreationExtras
                        ): T {
                            // The factory ignores modelClass and returns whatever the provider
                            // builds, cast unchecked to T.
                            return viewModelProvider.get() as T
                        }
                    }
                }
            )
    }
}
