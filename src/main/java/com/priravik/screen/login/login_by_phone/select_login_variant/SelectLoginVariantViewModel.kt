/*
 * Holds the list of login variants as a state flow and turns a clicked variant into a one-off
 * VariantSelected message. Callers push both kinds of input through onEvent; the fragment collects
 * state for the list and observes messages to react to the choice.
 */
package com.priravik.screen.login.login_by_phone.select_login_variant

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import app.auth.session.LoginVariant
import app.livedata.PendingLiveData
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class SelectLoginVariantViewModel: ViewModel() {

    sealed interface Event {
        data class VariantsReceived(val variants: List<LoginVariant>): Event
        data class VariantClicked(val variant: LoginVariant): Event
    }

    sealed interface Msg {
        data class VariantSelected(val variant: LoginVariant): Msg
    }

    data class State(val variants: List<LoginVariant> = emptyList())

    private val mutableState = MutableStateFlow(State())
    val state = mutableState.asStateFlow()

    private val pending = PendingLiveData<Msg>()
    val messages: LiveData<Msg> = pending

    /**
     * VariantsReceived replaces the list wholesale through update; VariantClicked leaves state
     * alone and only posts a message, which postValue delivers on the main thread, so it can be
     * called from any thread.
     */
    fun onEvent(event: Event) {
        when(event) {
            is Event.VariantsReceived -> mutableState.update { it.copy(variants = event.variants) }
            is Event.VariantClicked -> pending.postValue(Msg.VariantSelected(event.variant))
        }
    }
}
