/*
 * Drives the screen where a phone login code is typed, turning UI events into login calls, a
 * resend countdown and one-off navigation effects. The fragment sends Event values to onEvent and
 * watches both the state StateFlow and the events LiveData. Four code characters start sendCode,
 * which runs startSessionByPhone.load and passes the LoginResult to handleAction, and that updates
 * State or emits an Effect. Resending goes through requestShortCode and restarts the
 * CountDownTimer that fills State.nextSendCodeTime. Each launched job carries its own
 * CoroutineExceptionHandler, which hides the progress flag again on failure.
 */
package com.priravik.screen.login.login_by_phone.enter_code

import android.os.CountDownTimer
import android.os.SystemClock
import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.PriravikApplication as AppState
import app.cache.baseid.BaseId
import app.config.AppConfig
import app.livedata.PendingLiveData
import app.model.Link
import app.model.MessageException
import app.model.Time
import app.settings4.SetSystemNotificationsUseCase as SetSystemProblems
import app.callsign.CallsignSetter as SetCallsign
import app.driver2.SessionController as LogoutHolder
import app.logincode.LoginCodeUpdater as SetLoginCode
import app.memory.InvalidateSystemParameters
import app.phone.PhoneUpdater as SetPhone
import app.attribution.ResolveLinkUseCase as GetRegistrationLink
import api.remote.DriverProfileApi as ProfileApi
import featureflags.SystemNotificationCenterFlag as SystemNotificationFeatureFlag
import app.auth2.FormField
import app.auth2.AuthAnalytics as LoginAnalytics
import com.priravik.screen.login.login_by_phone.enter_phone.short_code.RequestShortCode
import com.priravik.screen.login.login_by_phone.enter_phone.short_code.ShortCodeResult
import servertime.OrderStatusHolder as GetTimeRelativeServerTime
import servertime.LoginServerTimeWriter as SetLoginServerTime
import app.auth.session.LoginResult
import app.auth.session.LoginVariant
import app.auth.session.SaveSessionUseCase as SaveSession
import app.auth.session.Processor as SetSessionData
import app.auth.session.DocumentLoader as StartSessionByPhone
import delegates.getValue
import dagger.Lazy as LazyProvider
import java.util.concurrent.TimeUnit
import javax.inject.Provider
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class EnterCodeViewModel internal constructor(
    savedStateHandle: SavedStateHandle,
    private val configurationApk: AppConfig,
    private val profileApiProvider: Provider<ProfileApi>,
    private val logoutHolderProvider: Provider<LogoutHolder>,
    private val systemNotificationFeatureFlagProvider: Provider<SystemNotificationFeatureFlag>,
    private val getTimeRelativeServerTimeProvider: Provider<GetTimeRelativeServerTime>,
    private val requestShortCodeProvider: Provider<RequestShortCode>,
    private val setLoginServerTimeProvider: Provider<SetLoginServerTime>,
    private val startSessionByPhoneProvider: Provider<StartSessionByPhone>,
    private val saveSessionProvider: Provider<SaveSession>,
    private val setSessionDataProvider: Provider<SetSessionData>,
    private val setCallsignProvider: Provider<SetCallsign>,
    private val setPhoneProvider: Provider<SetPhone>,
    private val setLoginCodeProvider: Provider<SetLoginCode>,
    private val setSystemProblemsProvider: Provider<SetSystemProblems>,
    private val getRegistrationLinkProvider: Provider<GetRegistrationLink>,
    private val invalidateSystemParametersProvider: Provider<InvalidateSystemParameters>,
    private val loginAnalyticsProvider: LazyProvider<LoginAnalytics>,
) : ViewModel() {

    /**
     * Navigation arguments read from the SavedStateHandle; the code uses phone,
     * codeSentDescription and nextResentCodeTimeMs.
     */
    private val args = EnterCodeFragmentNewArgs.fromSavedStateHandle(savedStateHandle)

    /**
     * Validation or server error shown under the code field; a null message in MessageError means
     * no server text was available.
     */
    sealed interface FormError {
        data class MessageError(val message: String? = null) : FormError
        data object ShortCodeInvalid : FormError
        data object ShortCodeIsEmpty : FormError
    }

    /**
     * One-off actions for the fragment, sent through eventChannel rather than kept in State, so
     * they are not stored as screen state.
     */
    sealed interface Effect {
        data object OpenEnterPhoneScreen : Effect
        data object OpenPermissions : Effect
        data object OpenSystemProblems : Effect
        data object StartSmsRetriever : Effect
        data class SelectLoginVariants(val variants: List<LoginVariant>) : Effect
        data class ShowError(val error: Throwable?) : Effect
        data class OpenLink(val link: Link) : Effect
    }

    /**
     * Input from the fragment, all handled by the single when in onEvent.
     */
    sealed interface Event {
        data object GoBackClicked : Event
        @JvmInline
        value class CodeChanged(val code: String) : Event
        data object CodeErrorShown : Event
        data object ResentCodeClicked : Event
        data object RetryLoginClicked : Event
        @JvmInline
        value class LoginVariantSelected(val variant: LoginVariant) : Event

        /**
         * Open subclasses: onEvent matches any ShortCodeEvent or ScreenEvent subtype by its
         * parent, so a new subtype gets that branch with no change to onEvent.
         */
        sealed class ShortCodeEvent : Event
        sealed class ScreenEvent : Event
    }

    /**
     * Factory that builds the view model from the SavedStateHandle of the navigation entry; its
     * implementation supplies the other constructor arguments.
     */
    interface ViewModelFactory {
        fun create(savedStateHandle: SavedStateHandle): EnterCodeViewModel
    }

    /**
     * Immutable screen snapshot; every change goes through mutableState.update with copy, so
     * concurrent updates never lose fields.
     */
    data class State(
        val visibleImage: Boolean = false,
        val visibleProgress: Boolean = false,
        val phone: String = "",
        val codeField: FormField = FormField(),
        val formError: FormError? = null,
        val codeSentDescription: String = "",
        val nextSendCodeTime: Time? = null
    ) {
        /**
         * True while a countdown value is present and its toSeconds() is non-zero; the timer sets
         * the value to null once under a second remains, which makes this false.
         */
        val isResendUnavailable: Boolean
            get() = nextSendCodeTime != null && nextSendCodeTime.toSeconds() != 0L
    }

    /**
     * Effects are emitted here and exposed read-only as events.
     */
    private val eventChannel = PendingLiveData<Effect>()
    val events: LiveData<Effect> = eventChannel

    /**
     * Each dependency is resolved from its Provider or Lazy through the imported getValue
     * delegate.
     */
    private val profileApi by profileApiProvider
    private val logoutHolder by logoutHolderProvider
    private val systemNotificationFeatureFlag by systemNotificationFeatureFlagProvider
    private val getTimeRelativeServerTime by getTimeRelativeServerTimeProvider
    private val requestShortCode by requestShortCodeProvider
    private val setLoginServerTime by setLoginServerTimeProvider
    private val startSessionByPhone by startSessionByPhoneProvider
    private val saveSession by saveSessionProvider
    private val setSessionData by setSessionDataProvider
    private val setCallsign by setCallsignProvider
    private val setPhone by setPhoneProvider
    private val setLoginCode by setLoginCodeProvider
    private val setSystemProblems by setSystemProblemsProvider
    private val getRegistrationLink by getRegistrationLinkProvider
    private val invalidateSystemParameters by invalidateSystemParametersProvider
    private val loginAnalytics by loginAnalyticsProvider

    /**
     * Single source of screen state; state exposes it read-only so only this class can change it.
     */
    private val mutableState = MutableStateFlow(State())
    private val stateFlow = mutableState.asStateFlow()

    val state: StateFlow<State>
        get() {
            return stateFlow
        }

    /**
     * Dispatches one UI event; branches that start network work first set visibleProgress and
     * launch on Main.immediate with a handler that clears it again on failure.
     */
    fun onEvent(event: Event) {
        when (event) {
            is Event.GoBackClicked -> eventChannel.emit(Effect.OpenEnterPhoneScreen)
            is Event.CodeChanged -> {
                // Ignores a value equal to the current one, so an echo of the same text from the
                // view neither repeats analytics nor sends the code again.
                if (state.value.codeField.value != event.code) {
                    // Tracks the first typed character only once per screen: the flag is set true
                    // in init and cleared here.
                    if (firstCodeInput && event.code.length == 1) {
                        firstCodeInput = false
                        loginAnalytics.trackAuthCodeInput()
                    }

                    mutableState.update {
                        it.copy(codeField = it.codeField.copy(value = event.code))
                    }
                    // Exactly four characters submits at once; for example "123" only updates the
                    // field, while "1234" calls sendCode with args.phone.
                    if (event.code.length == 4) {
                        sendCode(
                            phone = args.phone,
                            code = event.code,
                        )
                    }
                }
            }
            is Event.CodeErrorShown -> mutableState.update {
                // Called after the shake has played, so the field does not animate again on the
                // next state emission.
                it.copy(codeField = it.codeField.copy(animate = false))
            }
            is Event.RetryLoginClicked -> {
                // Manual submit: checks the current field value before sending, giving an empty
                // error for "" or "  " and an invalid error for lengths such as 3 or 5.
                val code = state.value.codeField.value
                when {
                    code.isBlank() -> mutableState.update {
                        it.copy(
                            codeField = it.codeField.copy(animate = true),
                            formError = FormError.ShortCodeIsEmpty
                        )
                    }
                    code.length != 4 -> mutableState.update {
                        it.copy(
                            codeField = it.codeField.copy(animate = true),
                            formError = FormError.ShortCodeInvalid
                        )
                    }
                    else -> sendCode(
                        phone = args.phone,
                        code = code,
                    )
                }
            }
            is Event.ResentCodeClicked -> {
                loginAnalytics.trackAuthCodeAgain()
                mutableState.update { it.copy(visibleProgress = true) }
                // Resend requests a new code via ConfirmCodeCoroutine; failures reach
                // ResendCodeExceptionHandler, which shows a message error with no text.
                viewModelScope.launch(
                    ResendCodeExceptionHandler(
                        scope = viewModelScope,
                        dispatcher = Dispatchers.Main.immediate
                    ) + Dispatchers.Main.immediate
                ) {
                    ConfirmCodeCoroutine().run()
                }
            }
            is Event.ShortCodeEvent -> {
                mutableState.update { it.copy(visibleProgress = true) }
                // Loads the profile and opens permissions via RetryLoginCoroutine; a failure is
                // reported by ConfirmCodeExceptionHandler as a ShowError effect.
                viewModelScope.launch(
                    ConfirmCodeExceptionHandler(
                        scope = viewModelScope,
                        dispatcher = Dispatchers.Main.immediate
                    ) + Dispatchers.Main.immediate
                ) {
                    RetryLoginCoroutine().run()
                }
            }
            is Event.ScreenEvent -> {
                // Shows progress and closes the session through logoutHolder, asking it not to
                // launch the start screen.
                mutableState.update { it.copy(visibleProgress = true) }
                logoutHolder.exit(LogoutHolder.ExitReason.CloseSession(launchStartScreen = false))
            }
            is Event.LoginVariantSelected -> {
                // A chosen login variant is sent without a typed code, carrying the variant's
                // loginCode and baseId instead.
                sendCode(
                    phone = args.phone,
                    code = null,
                    loginCode = event.variant.loginCode,
                    baseId = event.variant.baseId,
                )
            }
        }
    }

    /**
     * At most one countdown is kept so it can be cancelled on restart and in onCleared; it is
     * declared before init, so init's startResendTimer writes it after its null initializer has
     * run.
     */
    private var resendTimer: ResendCountdownTimer? = null

    /**
     * Counts down to nextResentCodeTime, measured on the server clock: the device's elapsed
     * realtime is converted through getTimeRelativeServerTime before subtracting.
     */
    private fun startResendTimer(nextResentCodeTime: Time) {
        val countDownInterval = TimeUnit.SECONDS.toMillis(1)
        val nowElapsedRealTime = Time(SystemClock.elapsedRealtime())
        val serverNow = getTimeRelativeServerTime.convert(nowElapsedRealTime)
        // For example a target 60_000 ms past server now gives a 60 s countdown ticking every
        // 1_000 ms; a zero or negative result makes CountDownTimer.start call onFinish at once,
        // clearing nextSendCodeTime.
        val millis = nextResentCodeTime.toMillis() - serverNow.toMillis()
        val timer = ResendCountdownTimer(
            millis = millis,
            countDownInterval = countDownInterval
        )
        // The previous timer is cancelled before the new one is stored, so two timers never write
        // nextSendCodeTime at the same time.
        resendTimer?.cancel()
        resendTimer = timer
        timer.start()
    }

    /**
     * A CountDownTimer is not tied to viewModelScope, so it must be cancelled here or it would
     * keep updating state after the view model is gone.
     */
    override fun onCleared() {
        resendTimer?.cancel()
        resendTimer = null
        super.onCleared()
    }


    /**
     * Inner class so its callbacks can write mutableState; it converts remaining milliseconds into
     * State.nextSendCodeTime.
     */
    private inner class ResendCountdownTimer(
        millis: Long, countDownInterval: Long
    ) : CountDownTimer(millis, countDownInterval) {
        /**
         * Below FinishMilliseconds the value is cleared early: a tick at 1_500 stores Time(1_500),
         * while a tick at 800 stores null so resend becomes available.
         */
        override fun onTick(millisUntilFinished: Long) {
            if (millisUntilFinished >= FinishMilliseconds) {
                mutableState.update { it.copy(nextSendCodeTime = Time(millisUntilFinished)) }
            } else {
                mutableState.update { it.copy(nextSendCodeTime = null) }
            }
        }

        /**
         * Clears the countdown on normal completion too, for timers whose last tick came at or
         * above the threshold.
         */
        override fun onFinish() {
            mutableState.update { it.copy(nextSendCodeTime = null) }
        }
    }

    // Starts a session either with the entered code or with the selected login variant.
    private fun sendCode(phone: String, code: String?, loginCode: String? = null, baseId: BaseId? = null) {
        // Progress is shown before launching; handleAction clears it for most results, while
        // Success and the critical system problems branch leave it on while navigating away.
        mutableState.update { it.copy(visibleProgress = true) }
        viewModelScope.launch(
            context = SendCodeExceptionHandler(
                scope = viewModelScope,
                dispatcher = Dispatchers.Main.immediate
            ) + Dispatchers.Main.immediate,
        ) { SendCodeCoroutine(phone, code, loginCode, baseId).run() }
    }

    /**
     * Wraps one login attempt; phone is passed on to handleAction so a successful login can store
     * it.
     */
    private inner class SendCodeCoroutine(
        private val phone: String,
        private val code: String?,
        private val loginCode: String?,
        private val baseId: BaseId?,
    ) {
        suspend fun run() {
            handleAction(phone, startSessionByPhone.load(phone, code, loginCode, baseId))
        }
    }

    /**
     * Any exception from a login attempt becomes a MessageError with no text and hides progress;
     * the update is launched on the given scope and dispatcher rather than run inline in the
     * handler.
     */
    private inner class SendCodeExceptionHandler(
        scope: CoroutineScope,
        dispatcher: CoroutineDispatcher
    ) : AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            scope.launch(dispatcher) {
                mutableState.update {
                    it.copy(
                        visibleProgress = false,
                        formError = FormError.MessageError()
                    )
                }
            }
        }

        private val scope = scope
        private val dispatcher = dispatcher
    }

    private inner class ConfirmCodeExceptionHandler(
        scope: CoroutineScope,
        dispatcher: CoroutineDispatcher
    ) : AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {
        /**
         * Reports the failure to analytics, hides progress and hands the exception to the fragment
         * as a ShowError effect.
         */
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            scope.launch(dispatcher) {
                loginAnalytics.trackSystemNotification("3")
                mutableState.update { it.copy(visibleProgress = false) }
                eventChannel.emit(Effect.ShowError(exception))
            }
        }

        private val scope = scope
        private val dispatcher = dispatcher
    }

    /**
     * Handles failures of the code resend request the same way as login failures: progress off and
     * a MessageError with no text.
     */
    private inner class ResendCodeExceptionHandler(
        scope: CoroutineScope,
        dispatcher: CoroutineDispatcher
    ) : AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            scope.launch(dispatcher) {
                mutableState.update {
                    it.copy(
                        visibleProgress = false,
                        formError = FormError.MessageError()
                    )
                }
            }
        }

        private val scope = scope
        private val dispatcher = dispatcher
    }

    /**
     * Maps each LoginResult to state and effects and sets AppState.isNavigating, true only when
     * the critical system problems screen opens.
     */
    private suspend fun handleAction(phone: String, action: LoginResult) {
        when (action) {
            is LoginResult.HasSystemProblems -> {
                setSystemProblems.setNotifications(action.problems)
                // The problems screen opens only when the feature flag is enabled and at least one
                // problem is critical; otherwise the result's message is shown as an error.
                val hasDarkProblems = systemNotificationFeatureFlag.isSystemNotificationCenterEnabled() &&
                    action.problems.any { it.criticality.isCritical() }
                if (hasDarkProblems) {
                    AppState.isNavigating = true
                    eventChannel.emit(Effect.OpenSystemProblems)
                } else {
                    AppState.isNavigating = false
                    mutableState.update { it.copy(visibleProgress = false) }
                    eventChannel.emit(Effect.ShowError(MessageException(action.message)))
                }
            }
            is LoginResult.Success -> {
                AppState.isNavigating = false
                loginAnalytics.trackLoginReady()
                loginAnalytics.trackAuthCodeOk(true)
                // Session data is saved before OpenPermissions is emitted, so the next screen runs
                // after the session, phone, login code and callsign are stored.
                saveSession.execute(action.session)
                setSessionData.process(action.sessionData)
                setPhone.savePhone(phone)
                setLoginCode.save(action.loginCode)
                setCallsign.setCallsign(action.callsign)
                setSystemProblems.setNotifications(action.problems)
                invalidateSystemParameters.refresh()
                eventChannel.emit(Effect.OpenPermissions)
            }
            is LoginResult.NeedToSelectVariant -> {
                // Several accounts match; the fragment shows the variants and the choice comes
                // back as LoginVariantSelected.
                AppState.isNavigating = false
                mutableState.update { it.copy(visibleProgress = false) }
                eventChannel.emit(Effect.SelectLoginVariants(variants = action.variants))
            }
            is LoginResult.NeedToOpenLink -> {
                AppState.isNavigating = false
                mutableState.update { it.copy(visibleProgress = false) }
                // Returns to phone entry first and then, if one was resolved, emits the link; a
                // registration link goes through getRegistrationLink, and a null result emits only
                // the navigation.
                eventChannel.emit(Effect.OpenEnterPhoneScreen)

                val link =
                    if (action.forRegistration) getRegistrationLink.resolveLink(action.link) else action.link

                if (link != null) {
                    eventChannel.emit(Effect.OpenLink(link))
                }
            }
            is LoginResult.ShortCodeInvalid -> {
                // Server rejected the code: the field shakes and shows the invalid-code error, the
                // same as a local length check.
                AppState.isNavigating = false
                mutableState.update {
                    it.copy(
                        visibleProgress = false,
                        codeField = it.codeField.copy(animate = true),
                        formError = FormError.ShortCodeInvalid
                    )
                }
            }
            else -> {
                // Covers MessageError and every other result; only MessageError supplies text, all
                // others yield a MessageError with a null message.
                AppState.isNavigating = false
                loginAnalytics.trackLoginFailed()
                mutableState.update {
                    it.copy(
                        visibleProgress = false,
                        formError = FormError.MessageError(
                            (action as? LoginResult.MessageError)?.message,
                        ),
                    )
                }
            }
        }
    }

    /**
     * Requests a new code for args.phone and restarts the countdown; only Success and Error
     * results change state.
     */
    private inner class ConfirmCodeCoroutine {
        suspend fun run() {
            val result = requestShortCode.request(args.phone)
            if (result is ShortCodeResult.Success) {
                // The server time is saved before the timer starts, then the error is cleared and
                // the new sent-code description shown.
                setLoginServerTime.saveLoginServerTime(result.serverTime)
                startResendTimer(result.time)
                mutableState.update {
                    it.copy(
                        visibleProgress = false,
                        formError = null,
                        codeSentDescription = result.description
                    )
                }
            } else if (result is ShortCodeResult.Error) {
                mutableState.update {
                    it.copy(visibleProgress = false, formError = FormError.MessageError(result.message))
                }
            }
        }
    }

    /**
     * Loads the profile and then opens permissions; an exception from loadProfile skips the effect
     * and goes to the launch's exception handler.
     */
    private inner class RetryLoginCoroutine {
        suspend fun run() {
            profileApi.loadProfile()
            eventChannel.emit(Effect.OpenPermissions)
        }
    }

    /**
     * Cleared after the first single-character input so trackAuthCodeInput fires once; declared
     * before init, so init's true is not overwritten.
     */
    private var firstCodeInput = false

    /**
     * Runs after all property initializers above, so eventChannel, mutableState and resendTimer
     * already exist when the timer and effect are started.
     */
    init {
        loginAnalytics.trackLoginScreenOpened(false)
        mutableState.update {
            it.copy(
                visibleImage = configurationApk.isLoginImageVisible(),
                codeSentDescription = args.codeSentDescription,
            )
        }
        // Starts the countdown from the navigation argument, which is compared with server time
        // like a resend response.
        startResendTimer(Time(args.nextResentCodeTimeMs))
        // Asks the fragment to start SMS retrieval as soon as the screen opens.
        eventChannel.emit(Effect.StartSmsRetriever)
        firstCodeInput = true
    }

    companion object {
        /**
         * Remaining time below this threshold, in milliseconds, is shown as no countdown at all.
         */
        private const val FinishMilliseconds = 1_000L
    }
}
