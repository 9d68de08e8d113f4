/*
 * Runs the phone-number login screen. On creation it tries a silent login with the stored phone
 * and login code, and shows the form only when that is not possible or fails. The UI sends Event
 * values to onEvent. The view model keeps one MutableStateFlow of State, exposed read-only as
 * stateFlow, and posts one-off Effect values such as navigation, links and errors through effects.
 * Each network step runs in viewModelScope on Dispatchers.Main.immediate with a
 * CoroutineExceptionHandler that resets progress or form visibility and emits ShowError. Both the
 * startup attempt and a chosen login variant end in handleLoginResult, which persists the session
 * on success and otherwise picks the form visibility from the LoginMode.
 */
package com.priravik.screen.login.login_by_phone.enter_phone

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import api.remote.DriverProfileApi as ProfileApi
import com.priravik.screen.login.SystemProblemsState
import app.cache.baseid.BaseId
import app.callsign.CallsignGetter as GetCallsign
import app.callsign.CallsignSetter as SetCallsign
import app.config.AppConfig as ConfigurationApk
import app.settings5.GetDefaultSettings
import delegates.getValue
import featureflags.SystemNotificationCenterFlag as SystemNotificationFeatureFlag
import javax.inject.Provider as Dependency
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import dagger.Lazy as LazyDependency
import app.livedata.PendingLiveData as SingleLiveEvent
import country2.CountryFlowSource as ObserveCurrentCountry
import com.priravik.screen.login.FormVisibility
import app.auth2.AuthAnalytics as LoginAnalytics
import app.auth2.FormField as PhoneField
import app.logincode.LoginCodeProvider as GetLoginCode
import app.logincode.LoginCodeUpdater as SetLoginCode
import app.model.Country
import app.model.Link
import app.model.Time as ResendTime
import app.model.MessageException as ServerException
import app.memory.InvalidateSystemParameters
import phonehint.PhoneNumberHintFeatureFlag
import app.phone.PhoneRepository as GetPhone
import app.phone.PhoneUpdater as SetPhone
import app.driver2.SessionController as LogoutHolder
import app.attribution.ResolveLinkUseCase as GetRegistrationLink
import servertime.LoginServerTimeWriter as SetLoginServerTime
import app.auth.session.LoginVariant as LoginChoice
import app.auth.session.LoginResult
import app.auth.session.SaveSessionUseCase as SaveSession
import app.auth.session.Processor as SetSessionData
import app.auth.session.DocumentLoader as StartSessionByPhone
import com.priravik.screen.login.login_by_phone.enter_phone.short_code.RequestShortCode
import com.priravik.screen.login.login_by_phone.enter_phone.short_code.ShortCodeResult
import app.settings4.SetSystemNotificationsUseCase as SetSystemProblems

/**
 * Every collaborator arrives as a javax Provider, except analytics, which arrives as a dagger
 * Lazy. Each one is read through a property delegated by the imported getValue extension, so
 * nothing below calls get() directly.
 */
class EnterPhoneViewModel internal constructor(
    private val configurationApk: ConfigurationApk,
    profileApiProvider: Dependency<ProfileApi>,
    logoutHolderProvider: Dependency<LogoutHolder>,
    systemNotificationFeatureFlagProvider: Dependency<SystemNotificationFeatureFlag>,
    getDefaultSettingsProvider: Dependency<GetDefaultSettings>,
    observeCurrentCountryProvider: Dependency<ObserveCurrentCountry>,
    getCallsignProvider: Dependency<GetCallsign>,
    getPhoneProvider: Dependency<GetPhone>,
    getLoginCodeProvider: Dependency<GetLoginCode>,
    requestShortCodeProvider: Dependency<RequestShortCode>,
    setLoginServerTimeProvider: Dependency<SetLoginServerTime>,
    startSessionByPhoneProvider: Dependency<StartSessionByPhone>,
    saveSessionProvider: Dependency<SaveSession>,
    setSessionDataProvider: Dependency<SetSessionData>,
    setCallsignProvider: Dependency<SetCallsign>,
    setPhoneProvider: Dependency<SetPhone>,
    setLoginCodeProvider: Dependency<SetLoginCode>,
    setSystemProblemsProvider: Dependency<SetSystemProblems>,
    getRegistrationLinkProvider: Dependency<GetRegistrationLink>,
    invalidateSystemParametersProvider: Dependency<InvalidateSystemParameters>,
    phoneNumberHintFeatureFlagProvider: Dependency<PhoneNumberHintFeatureFlag>,
    loginAnalyticsProvider: LazyDependency<LoginAnalytics>,
) : ViewModel() {

    private val profileApi by profileApiProvider
    private val logoutHolder by logoutHolderProvider
    private val systemNotificationFeatureFlag by systemNotificationFeatureFlagProvider
    private val getDefaultSettings by getDefaultSettingsProvider
    private val observeCurrentCountry by observeCurrentCountryProvider
    private val getCallsign by getCallsignProvider
    private val getPhone by getPhoneProvider
    private val getLoginCode by getLoginCodeProvider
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
    private val phoneNumberHintFeatureFlag by phoneNumberHintFeatureFlagProvider
    private val loginAnalytics by loginAnalyticsProvider

    /**
     * This is the single source of screen state. Every change goes through update with copy, so
     * concurrent updates never overwrite each other's fields.
     */
    private val state = MutableStateFlow(State())
    val stateFlow: StateFlow<State> = state.asStateFlow()
    /**
     * Effects are posted with value =, which is LiveData.setValue. That is why every emission
     * below runs on the main dispatcher.
     */
    private val effectsSource = SingleLiveEvent<Effect>()
    val effects: LiveData<Effect> = effectsSource
    /**
     * This flag makes trackAuthCode fire at most once per view model. It fires on the first
     * PhoneChanged whose text is exactly one character long.
     */
    private var firstInput = true
    /**
     * This is a snapshot read at call time. Code that reads it and then calls update may act on a
     * value that has changed in between.
     */
    private val currentState: State
        get() = state.value

    init {
        loginAnalytics.trackLoginScreenOpened(false)
        val scope = viewModelScope
        val dispatcher = Dispatchers.Main.immediate
        // Startup login. If it throws, the handler relaunches on the main dispatcher to make the
        // form Visible so the user can type a phone, and to emit ShowError. Without that the
        // screen would stay in its initial Disabled state.
        scope.launch(
            CoroutineExceptionHandler { _, error ->
                scope.launch(dispatcher) {
                    state.update { it.copy(formVisibility = FormVisibility.Visible) }
                    effectsSource.value = Effect.ShowError(error)
                }
            } + Dispatchers.Main.immediate
        ) {
            // The stored phone is passed in. It may be blank, which loginWithSavedData treats as
            // having no saved data.
            loginWithSavedData(getPhone())
        }

        // Keeps the selected country in sync with the list from the default settings
        observeCurrentCountry.countryFlow()
            .onEach { country ->
                val settings = getDefaultSettings() ?: return@onEach
                if (country == null) {
                    state.update { it.copy(country = settings.selectedCountry) }
                    return@onEach
                }
                state.update { current ->
                    current.copy(country = settings.countries.firstOrNull { it.code == country.code })
                }
            }
            .launchIn(viewModelScope)
    }

    fun onEvent(event: Event) {
        when (event) {
            is Event.FormShown -> {
                state.update {
                    it.copy(
                        formVisibility = FormVisibility.Hidden
                    )
                }
            }

            is Event.PhoneChanged -> {
                // Input is ignored while the form is Disabled, the initial value, which stays
                // until startup sets Visible or FormShown sets Hidden. For example, text typed
                // during the silent login attempt is dropped.
                if (currentState.formVisibility != FormVisibility.Disabled) {
                    if (firstInput && event.phone.length == 1) {
                        firstInput = false
                        loginAnalytics.trackAuthCode()
                    }
                    val currentPhone = currentState.phoneField.value
                    // When the text is unchanged, nothing is emitted. In that case
                    // continueButtonEnabled also keeps its old value even if isTypingCompleted
                    // differs.
                    if (currentPhone != event.phone) {
                        val phoneField = currentState.phoneField.copy(event.phone, false)
                        state.update {
                            it.copy(
                                phoneField = phoneField,
                                continueButtonEnabled = event.isTypingCompleted
                            )
                        }
                    }
                }
            }

            is Event.PhoneErrorShown -> {
                // Once the UI reports the phone error as shown, the field's animate flag is
                // cleared.
                val phoneField = currentState.phoneField.copy(animate = false)
                state.update {
                    it.copy(phoneField = phoneField)
                }
            }

            is Event.ContinueClicked -> {
                loginAnalytics.trackAuthCodeGet()
                // Progress is shown and any earlier field error and error text are cleared before
                // the short-code request starts.
                state.update {
                    it.copy(
                        visibleProgress = true,
                        phoneField = it.phoneField.copy(isError = false),
                        errorText = null
                    )
                }
                // On failure, including the ServerException thrown below, the handler hides
                // progress and emits ShowError. The form visibility is left as it is.
                val scope = viewModelScope
                val dispatcher = Dispatchers.Main.immediate
                scope.launch(
                    CoroutineExceptionHandler { _, error ->
                        scope.launch(dispatcher) {
                            state.update { it.copy(visibleProgress = false) }
                            effectsSource.value = Effect.ShowError(error)
                        }
                    } + Dispatchers.Main.immediate
                ) {
                    // The phone is read once here. The same value goes to the request and to the
                    // next screen, even if the field changes while the request runs.
                    val phone = currentState.phoneField.value
                    val shortCode = requestShortCode.request(phone)
                    // A null server message becomes an empty ServerException message. The throw
                    // hands control to the exception handler above.
                    if (shortCode is ShortCodeResult.Error) throw ServerException(shortCode.message.orEmpty())
                    // The cast assumes Success is the only other result. Any other subtype would
                    // throw ClassCastException, which the same handler turns into ShowError.
                    shortCode as ShortCodeResult.Success
                    state.update { it.copy(visibleProgress = false) }
                    effectsSource.value = Effect.OpenEnterCodeScreen(
                        phone,
                        shortCode.description,
                        shortCode.time
                    )
                }
            }

            is Event.LoginVariantSelected -> {
                // The variant's own login code and base id replace the stored code for this
                // attempt. The phone still comes from the current field.
                val phone = currentState.phoneField.value
                val loginCode = event.variant.loginCode
                val baseId = event.variant.baseId
                startLoginCheck(phone, LoginMode.LoginVariant(baseId, loginCode))
            }

            is Event.ConfirmRecoveryProfileClicked -> {
                state.update {
                    it.copy(visibleProgress = true)
                }
                // The profile is restored before permissions open. A failure hides progress and
                // shows the error, so the user stays on the recovery choice.
                val scope = viewModelScope
                val dispatcher = Dispatchers.Main.immediate
                scope.launch(
                    CoroutineExceptionHandler { _, error ->
                        scope.launch(dispatcher) {
                            state.update { it.copy(visibleProgress = false) }
                            effectsSource.value = Effect.ShowError(error)
                        }
                    } + Dispatchers.Main.immediate
                ) {
                    profileApi.restoreProfile()
                    state.update { it.copy(visibleProgress = false) }
                    effectsSource.value = Effect.OpenPermissions
                }
            }

            is Event.RegistrationClicked -> {
                loginAnalytics.trackRegistration()
                // With no registration link, the click is only tracked and nothing opens. The UI
                // can hide the action through State.canRegister.
                val link = currentState.registrationLink
                if (link != null) {
                    effectsSource.value = Effect.OpenLink(link)
                }
            }

            is Event.LoginByCallsignClicked -> {
                effectsSource.value = Effect.OpenEnterCallsignScreen
            }

            is Event.DeniedRecoveryProfileClicked -> {
                // Progress is turned on and never turned off here. The screen waits for the
                // session exit to take it away.
                state.update {
                    it.copy(visibleProgress = true)
                }
                logoutHolder.exit(LogoutHolder.ExitReason.CloseSession())
            }

            is Event.PolicyClicked -> {
                loginAnalytics.trackPhoneNumberPolicy()
                // As with registration, a missing policy link means the click only produces
                // analytics.
                val link = currentState.policyLink
                if (link != null) {
                    effectsSource.value = Effect.OpenLink(link)
                }
            }
        }
    }

    /**
     * Missing default settings end the screen at once. Otherwise the form is filled with the
     * stored phone and the settings links. A blank phone or a blank login code stops the flow with
     * a Visible form, plus a phone-number hint request when its flag is on. Only when both are
     * present does a session attempt start, and its result is handled as LoginMode.Initial.
     */
    private suspend fun loginWithSavedData(phone: String) {
        val settings = getDefaultSettings()
        if (settings == null) {
            // The argument is passed as given and is the same one used by the failure branch of
            // handleLoginResult.
            loginAnalytics.trackSystemNotification("3")
            effectsSource.value = Effect.CloseScreen
            return
        }
        state.update {
            it.copy(
                visibleImage = configurationApk.isLoginImageVisible(),
                phoneField = it.phoneField.copy(phone, false),
                registrationLink = settings.registrationLink,
                policyLink = settings.policyLink
            )
        }
        val loginCode = getLoginCode.load()
        if (phone.isBlank() || loginCode.isBlank()) {
            state.update { it.copy(formVisibility = FormVisibility.Visible) }
            if (phoneNumberHintFeatureFlag.isEnabled()) {
                effectsSource.value = Effect.RequestPhoneNumberHint
            }
            return
        }
        // The second argument is always null in this class. Here no base id is given, unlike the
        // variant path in startLoginCheck.
        val result = startSessionByPhone.load(phone, null, loginCode)
        handleLoginResult(LoginMode.Initial, phone, result)
    }

    /**
     * Every branch except a critical system problem sets SystemProblemsState.isOpened to false.
     * Failed branches hide progress and choose the form visibility from mode: Initial gives
     * Visible, and LoginVariant gives Hidden. For example, a wrong code from a chosen variant
     * hides the form and shows the error. On success the session is saved first, then session
     * data, callsign, phone, login code and problems are stored, and system parameters are
     * refreshed. Only then is navigation emitted.
     */
    private suspend fun handleLoginResult(mode: LoginMode, phone: String, result: LoginResult) {
        when (result) {
            is LoginResult.Success -> {
                SystemProblemsState.isOpened = false
                loginAnalytics.trackLoginReady()
                // The argument is true for a variant login and false for the startup login.
                loginAnalytics.trackAuthCodeOk(!mode.isInitial())
                saveSession.execute(result.session)
                setSessionData.process(result.sessionData)
                setCallsign.setCallsign(result.callsign)
                setPhone.savePhone(phone)
                setLoginCode.save(result.loginCode)
                setSystemProblems.setNotifications(result.problems)
                invalidateSystemParameters.refresh()
                // When a profile deletion was requested, navigation waits for the user to answer
                // the recovery message through ConfirmRecoveryProfileClicked or
                // DeniedRecoveryProfileClicked. In the other case progress stays on while
                // permissions open.
                if (result.sessionData.flags.profileDeletionRequested) {
                    state.update { it.copy(visibleProgress = false) }
                    effectsSource.value = Effect.ShowRecoveryProfileMessage
                } else {
                    effectsSource.value = Effect.OpenPermissions
                }
            }

            is LoginResult.NeedToSelectVariant -> {
                SystemProblemsState.isOpened = false
                val formVisibility = if (mode.isInitial()) FormVisibility.Visible else FormVisibility.Hidden
                state.update { it.copy(visibleProgress = false, formVisibility = formVisibility) }
                effectsSource.value = Effect.SelectLoginVariants(result.variants)
            }

            is LoginResult.NeedToOpenLink -> {
                SystemProblemsState.isOpened = false
                val formVisibility = if (mode.isInitial()) FormVisibility.Visible else FormVisibility.Hidden
                state.update { it.copy(visibleProgress = false, formVisibility = formVisibility) }
                // A registration link goes through the resolver, which may return null. In that
                // case no link is opened, but the form is still restored.
                val link = if (result.forRegistration) {
                    getRegistrationLink.resolveLink(result.link)
                } else {
                    result.link
                }
                if (link != null) {
                    effectsSource.value = Effect.OpenLink(link)
                }
            }

            is LoginResult.HasSystemProblems -> {
                // Problems are stored before any decision, so they are kept even when the branch
                // only shows an error.
                setSystemProblems.setNotifications(result.problems)
                if (systemNotificationFeatureFlag.isSystemNotificationCenterEnabled()) {
                    // With the notification center enabled and at least one critical problem, the
                    // problems screen opens. The early return leaves progress and form visibility
                    // unchanged.
                    if (result.problems.any { it.criticality.isCritical() }) {
                        SystemProblemsState.isOpened = true
                        effectsSource.value = Effect.OpenSystemProblems
                        return
                    }
                }
                SystemProblemsState.isOpened = false
                val formVisibility = if (mode.isInitial()) FormVisibility.Visible else FormVisibility.Hidden
                state.update { it.copy(visibleProgress = false, formVisibility = formVisibility) }
                // Non-critical problems, or any problems while the flag is off, show the result
                // message as an ordinary server error.
                effectsSource.value = Effect.ShowError(ServerException(result.message))
            }

            else -> {
                SystemProblemsState.isOpened = false
                loginAnalytics.trackSystemNotification("3")
                loginAnalytics.trackLoginFailed()
                val formVisibility = if (mode.isInitial()) FormVisibility.Visible else FormVisibility.Hidden
                state.update { it.copy(visibleProgress = false, formVisibility = formVisibility) }
                // Blank server messages are reported as an error without text
                val message = (result as? LoginResult.MessageError)?.message?.takeUnless { it.isBlank() }
                // A blank or missing message yields ShowError(null), meaning an error with no
                // text.
                effectsSource.value = Effect.ShowError(message?.let { ServerException(it) })
            }
        }
    }

    /**
     * A login attempt runs off the event call. Its failure handler applies the same mode-based
     * visibility as handleLoginResult, so a thrown error and a failed result leave the screen
     * alike.
     */
    private fun startLoginCheck(phone: String, mode: LoginMode) {
        val scope = viewModelScope
        val dispatcher = Dispatchers.Main.immediate
        scope.launch(
            CoroutineExceptionHandler { _, error ->
                scope.launch(dispatcher) {
                    val formVisibility = if (mode.isInitial()) FormVisibility.Visible else FormVisibility.Hidden
                    state.update { it.copy(visibleProgress = false, formVisibility = formVisibility) }
                    effectsSource.value = Effect.ShowError(error)
                }
            } + Dispatchers.Main.immediate
        ) {
            val result = when (mode) {
                is LoginMode.LoginVariant -> startSessionByPhone.load(phone, null, mode.loginCode, mode.baseId)
                // Initial mode reloads the stored login code here. In this class only LoginVariant
                // reaches this method, from LoginVariantSelected.
                LoginMode.Initial -> startSessionByPhone.load(phone, null, getLoginCode.load())
            }
            handleLoginResult(mode, phone, result)
        }
    }

    /**
     * These are the inputs the UI sends to onEvent. Each one is handled synchronously, and network
     * work is launched from it.
     */
    sealed interface Event {
        data object ConfirmRecoveryProfileClicked : Event
        data object ContinueClicked : Event
        data object DeniedRecoveryProfileClicked : Event
        data object FormShown : Event
        data object LoginByCallsignClicked : Event

        /**
         * The wrapper adds no allocation around the chosen variant. It holds only the LoginChoice
         * carrying the base id and login code.
         */
        @JvmInline
        value class LoginVariantSelected(val variant: LoginChoice) : Event

        /**
         * isTypingCompleted becomes continueButtonEnabled, but only when the phone text actually
         * changed.
         */
        data class PhoneChanged(val phone: String, val isTypingCompleted: Boolean) : Event
        data object PhoneErrorShown : Event
        data object PolicyClicked : Event
        data object RegistrationClicked : Event
    }

    /**
     * This tells the startup attempt apart from a variant attempt. isInitial drives the form
     * visibility after a failure and the analytics flag on success.
     */
    private sealed interface LoginMode {
        fun isInitial(): Boolean = this is Initial

        data object Initial : LoginMode

        data class LoginVariant(
            val baseId: BaseId,
            val loginCode: String,
        ) : LoginMode
    }

    /**
     * These are one-off outputs posted through effects for navigation, dialogs and errors, as
     * opposed to the persistent State.
     */
    sealed interface Effect {
        data class OpenEnterCodeScreen(
            val phone: String,
            val codeSentDescription: String,
            val nextResentCodeTime: ResendTime
        ) : Effect
        data class OpenLink(val link: Link) : Effect
        /**
         * A null error means an error is shown without a message.
         */
        data class ShowError(val error: Throwable?) : Effect
        data object RequestPhoneNumberHint : Effect
        data object OpenSystemProblems : Effect
        data object OpenPermissions : Effect
        data object ShowRecoveryProfileMessage : Effect
        data object CloseScreen : Effect
        data object OpenEnterCallsignScreen : Effect
        /**
         * The list comes from LoginResult.NeedToSelectVariant. The UI answers with
         * Event.LoginVariantSelected.
         */
        data class SelectLoginVariants(val variants: List<LoginChoice>) : Effect
    }

    /**
     * Defaults describe the screen before startup finishes: the form is Disabled and has no links,
     * country or progress.
     */
    data class State(
        val visibleImage: Boolean = false,
        val visibleProgress: Boolean = false,
        val formVisibility: FormVisibility = FormVisibility.Disabled,
        val country: Country? = null,
        val phoneField: PhoneField = PhoneField(),
        val errorText: String? = null,
        val continueButtonEnabled: Boolean = false,
        val registrationLink: Link? = null,
        val policyLink: Link? = null,
    ) {
        /**
         * This is derived, not stored, so it always follows registrationLink.
         */
        val canRegister: Boolean
            get() = registrationLink != null
    }
}
