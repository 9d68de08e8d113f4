/*
 * Loads the support items once at creation and exposes them, with a progress flag, as LiveData
 * built from a single StateFlow. Item taps are tracked and then forwarded as one-off actions. The
 * init block first sets the flag, then waits for the use case, then clears the flag in the same
 * update that publishes the items. postError also clears the flag, so a failed load does not leave
 * progress showing.
 */
package com.priravik.screen.support_impl

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import app.livedata.PendingLiveData
import app.support2.GetSupportItemsUseCase
import support.IgnoreController
import tracking.Analytics
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import ui.CoroutineViewModel

public class SupportViewModel(
    private val getSupports: GetSupportItemsUseCase,
    private val analytics: Analytics
) : CoroutineViewModel() {

    public data class State(
        val visibleEmptyProgress: Boolean = false,
        val items: List<IgnoreController> = listOf()
    )

    /**
     * All state changes go through update on this flow, and state only reads it through LiveData.
     */
    private val mutableState = MutableStateFlow(State())
    private val stateLive = mutableState.asLiveData()
    public val state: LiveData<State>
        get() = stateLive

    private val actions = PendingLiveData<IgnoreController>()
    public val actionsLive: LiveData<IgnoreController>
        get() = actions

    public fun onItemSelected(item: IgnoreController) {
        launchSafely {

            // Tracking happens before the item is posted, inside the same launched block.
            analytics.trackItemSelected(item.id, item.title, item.option.type)

            actions.postValue(item)
        }
    }

    init {
        analytics.trackScreen()
        launchSafely {
            mutableState.update { state ->
                state.copy(
                    visibleEmptyProgress = true
                )
            }
            val items = getSupports.execute()
            mutableState.update { state ->
                state.copy(
                    visibleEmptyProgress = false,
                    items = items
                )
            }
        }
    }

    override fun postError(e: Exception) {
        super.postError(e)
        mutableState.update { state ->
            state.copy(
                visibleEmptyProgress = false
            )
        }
    }
}
