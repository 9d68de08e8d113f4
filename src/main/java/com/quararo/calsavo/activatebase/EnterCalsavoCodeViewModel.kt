/*
 * Drives a code-entry screen. It stores the typed code, confirms it with the interactor for the
 * phone read from the saved arguments, and can request a new code. A countdown started from the
 * saved timeout or from a resend response posts TimeOut states to eventsLiveData. When no timeout
 * is given, it posts Empty instead. loadingState feeds both loadingLiveData and the button state,
 * so the button is enabled only while the code is valid and nothing is loading. postError clears
 * loading and closes an open analytics run as failed.
 */
package com.quararo.calsavo.activatebase

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import app.config.AppConfig
import app.di6.CalsavoCodeInteractor
import com.quararo.calsavo.activatebase.TimeOut
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import app.livedata.PendingLiveData
import app.livedata.zipWith
import calsavo.analytics.Analytics
import ui.CoroutineViewModel
import util.tickerFlow
import java.util.concurrent.TimeUnit

class EnterCalsavoCodeViewModel(stateHandle: SavedStateHandle,
                               private val configurationApk: AppConfig,
                               private val interactor: CalsavoCodeInteractor,
                               private val analytics: Analytics) : CoroutineViewModel() {
    /**
     * Null counts as false on both sides. For example, (true, null) gives true, (true, true) gives
     * false and (null, false) gives false.
     */
    private object ButtonStateCombiner : (Boolean?, Boolean?) -> Boolean? {

        override fun invoke(validateCode: Boolean?, loading: Boolean?): Boolean? {
            return validateCode == true && loading != true
        }
    }

    private val stateStore = EnterCalsavoCodeFragmentArgs.fromSavedStateHandle(stateHandle)

    /**
     * True only while confirmCode is running, so postError can tell whether to finish analytics
     * with false.
     */
    private var submitting = false

    private var code: String = ""

    private val loadingState = MutableLiveData(false)

    private val loading: LiveData<Boolean> = loadingState

    // Feedback deep link built from the first configured scheme; nothing is emitted without one
    private val timer: LiveData<String> = liveData {
        val scheme = configurationApk.deepLinkSchemes.firstOrNull() ?: return@liveData
        emit("$scheme://app?action=feedback")
    }

    private val loadingEvents = MutableLiveData<RequestCodeResult>()

    private val events: LiveData<RequestCodeResult> = loadingEvents

    private val enabledState = MutableLiveData<Boolean?>(false)

    private val buttonState = enabledState.zipWith(loading, ButtonStateCombiner)

    private val pendingEvents = PendingLiveData<Unit>()

    private val eventsFlow = pendingEvents

    init {
        // A timeout above zero starts a countdown of that many seconds. Zero or a negative value
        // posts Empty right away.
        stateStore.timeout
            .takeIf { it > 0 }
            ?.let { TimeOut(it.toLong()) }
            ?.let { startCountdown(it) }
            ?: loadingEvents.postValue(RequestCodeResult.Empty)
    }

    val buttonStateLiveData: LiveData<Boolean?>
        get() = buttonState

    val timerLiveData: LiveData<String>
        get() = timer

    val eventsFlowLiveData: LiveData<Unit>
        get() = eventsFlow

    val eventsLiveData: LiveData<RequestCodeResult>
        get() = events

    val loadingLiveData: LiveData<Boolean>
        get() = loading

    fun submit() {
        launchSafely {
            analytics.start()
            loadingState.value = true
            // Set after loading and before confirmCode, so an error thrown by the call is counted
            // as a failed submit.
            submitting = true
            interactor.confirmCode(stateStore.phone, code)
            submitting = false
            analytics.finish(true)
            // Emitted only after confirmCode returns, and after analytics has been finished with
            // true.
            pendingEvents.value = Unit
            loadingState.value = false
        }
    }

    fun updateCode(code: String, validCode: Boolean) {
        this.code = code
        // Posted rather than set, so the button state updates on the main thread even when this is
        // called from elsewhere.
        enabledState.postValue(validCode)
    }

    fun resend() {
        launchSafely {
            loadingState.value = true
            interactor.requestCodeForDriverPhone().run {
                // A timeout in the response starts a new countdown from its seconds. A null
                // timeout posts Empty.
                timeout?.let { startCountdown(TimeOut(it.seconds.toLong())) }
                    ?: loadingEvents.postValue(RequestCodeResult.Empty)
                loadingState.value = false
            }
        }
    }

    // Ticks once a second, posting the remaining time, and posts Empty once the countdown ends normally
    private fun startCountdown(timeOut: TimeOut) {
        // Passes 1000 ms and the timeout in milliseconds, for example 60 s becomes 60000. Each
        // posted value is the timeout minus the elapsed milliseconds in whole seconds, so 60 with
        // 15000 ms elapsed posts 45.
        tickerFlow(TimeUnit.SECONDS.toMillis(1L), TimeUnit.SECONDS.toMillis(timeOut.timeout))
            .onEach { elapsed ->
                loadingEvents.postValue(RequestCodeResult.TimeOut(TimeOut(timeOut.timeout - TimeUnit.MILLISECONDS.toSeconds(elapsed))))
            }
            .onCompletion { cause ->
                if (cause == null) {
                    loadingEvents.postValue(RequestCodeResult.Empty)
                }
            }
            .launchIn(viewModelScope)
    }

    override fun postError(e: Exception) {
        super.postError(e)
        // Only an error during submit reports a failed analytics run. Resetting the flag keeps
        // later errors from reporting it again.
        if (submitting) {
            submitting = false
            analytics.finish(false)
        }
        loadingState.value = false
    }


    /**
     * Takes the SavedStateHandle so the view model can read its navigation arguments when it is
     * built.
     */
    interface ViewModelFactory {
        fun create(handle: SavedStateHandle): EnterCalsavoCodeViewModel
    }
}
