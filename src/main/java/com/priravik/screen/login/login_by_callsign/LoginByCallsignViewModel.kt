/*
 * Drives a login screen where the user signs in with a callsign and password. Form state is kept
 * in a StateFlow, and one-off commands go out through a pending LiveData. On creation it loads
 * default settings and any stored credentials; if both credentials are present it signs in at
 * once, otherwise it reveals the form. The screen reports user actions through onEvent, which
 * edits and validates the fields and then starts signIn, the password-reminder flow or the
 * profile-recovery flow. signIn authorizes the credentials and on success persists the session and
 * credentials before choosing the next screen; failures turn progress off, set form visibility and
 * post an error.
 */
package com.priravik.screen.login.login_by_callsign

import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.settings4.SetSystemNotificationsUseCase as SetSystemProblems
import app.callsign.CallsignGetter as GetCallsign
import app.callsign.CallsignSetter as SetCallsign
import country2.CountryFlowSource as ObserveCurrentCountry
import app.settings5.GetDefaultSettings
import app.driver2.SessionController as LogoutHolder
import app.memory.InvalidateSystemParameters
import app.password.SessionFetcher as GetPassword
import app.password.SessionWriter as SetPassword
import api.remote.DriverProfileApi as ProfileApi
import featureflags.SystemNotificationCenterFlag as SystemNotificationFeatureFlag
import app.auth2.FormField
import com.priravik.screen.login.FormVisibility
import app.auth2.AuthAnalytics as LoginAnalytics
import com.priravik.screen.login.login_by_callsign.remind_password.RemindPassword
import app.reminder.ReminderMethod as RemindPasswordMethod
import app.auth.session.SaveSessionUseCase as SaveSession
import app.auth.session.SessionResult
import app.auth.session.Processor as SetSessionData
import app.auth.session.SessionAuthorizer as StartSessionByCallsign
import app.config.AppConfig
import dagger.Lazy
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import delegates.getValue
import javax.inject.Provider
import kotlin.properties.Delegates
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.livedata.PendingLiveData
import app.model.Country
import app.model.Link
import app.model.MessageException
import com.priravik.screen.login.SystemProblemsState

/**
 * Dependencies arrive as Provider or Lazy and are read through the delegated properties below. The
 * SavedStateHandle is supplied at creation through ViewModelFactory.
 */
class LoginByCallsignViewModel @AssistedInject constructor(
    @Assisted savedStateHandle: SavedStateHandle,
    private val configurationApk: AppConfig,
    profileApiProvider: Provider<ProfileApi>,
    logoutHolderProvider: Provider<LogoutHolder>,
    systemNotificationFeatureFlagProvider: Provider<SystemNotificationFeatureFlag>,
    getDefaultSettingsProvider: Provider<GetDefaultSettings>,
    observeCurrentCountryProvider: Provider<ObserveCurrentCountry>,
    getCallsignProvider: Provider<GetCallsign>,
    getPasswordProvider: Provider<GetPassword>,
    remindPasswordProvider: Provider<RemindPassword>,
    startSessionByCallsignProvider: Provider<StartSessionByCallsign>,
    saveSessionProvider: Provider<SaveSession>,
    setSessionDataProvider: Provider<SetSessionData>,
    setCallsignProvider: Provider<SetCallsign>,
    setPasswordProvider: Provider<SetPassword>,
    setSystemProblemsProvider: Provider<SetSystemProblems>,
    invalidateSystemParametersProvider: Provider<InvalidateSystemParameters>,
    loginAnalyticsProvider: Lazy<LoginAnalytics>
) : ViewModel() {

    private val profileApi by profileApiProvider
    private val logoutHolder by logoutHolderProvider
    private val systemNotificationFeatureFlag by systemNotificationFeatureFlagProvider
    private val getDefaultSettings by getDefaultSettingsProvider
    private val observeCurrentCountry by observeCurrentCountryProvider
    private val getCallsign by getCallsignProvider
    private val getPassword by getPasswordProvider
    private val remindPassword by remindPasswordProvider
    private val startSessionByCallsign by startSessionByCallsignProvider
    private val saveSession by saveSessionProvider
    private val setSessionData by setSessionDataProvider
    private val setCallsign by setCallsignProvider
    private val setPassword by setPasswordProvider
    private val setSystemProblems by setSystemProblemsProvider
    private val invalidateSystemParameters by invalidateSystemParametersProvider
    /**
     * The only dependency passed as a dagger Lazy: it is created on first access and reused after
     * that, and the first call in init triggers that creation.
     */
    private val loginAnalytics by loginAnalyticsProvider

    /**
     * isFirstScreen decides whether a failed sign-in reveals the form and whether login by phone
     * opens a new screen or closes this one; loginByPhoneEnabled is copied into canLoginByPhone.
     */
    private val args = EnterCallsignFragmentArgs.fromSavedStateHandle(savedStateHandle)
    private val _state = MutableStateFlow(State())
    val state: StateFlow<State> = _state.asStateFlow()
    /**
     * Carries one-time commands for the screen; every effect is sent with postValue.
     */
    private val _events = PendingLiveData<LoginEffect>()
    val events: LiveData<LoginEffect> = _events

    /**
     * Set only by RemindPasswordMethodSelected and read when a phone number arrives. Reading it
     * before it is set throws IllegalStateException inside the reminder coroutine, where that
     * coroutine's handler reports it as an error.
     */
    private var remindMethod: RemindPasswordMethod by Delegates.notNull()

    /**
     * These flags make the first-character analytics fire at most once per ViewModel. Only a value
     * of exactly one character counts, so if the first input is a pasted longer value, the event
     * never fires.
     */
    private var firstCallsignInput: Boolean = true
    private var firstPasswordInput: Boolean = true

    init {
        loginAnalytics.trackLoginScreenOpened(true)

        // Covers failures while loading settings or stored credentials: the form becomes Visible
        // on the first screen and Hidden elsewhere, and the exception is posted. The work is
        // relaunched on Main.immediate so these updates run on the main dispatcher whatever thread
        // failed.
        val handler = CoroutineExceptionHandler { _, exception ->
            viewModelScope.launch(Dispatchers.Main.immediate) {
                loginAnalytics.trackSystemNotification("3")
                val formVisibility = if (args.isFirstScreen) FormVisibility.Visible else FormVisibility.Hidden
                _state.update { it.copy(formVisibility = formVisibility) }
                _events.postValue(LoginEffect.ShowError(exception))
            }
        }

        viewModelScope.launch(handler + Dispatchers.Main.immediate) {
            // With no settings the coroutine ends quietly and formVisibility keeps its Disabled
            // default, so onEvent ignores typed callsign and password changes.
            val settings = getDefaultSettings() ?: return@launch
            val callsign = getCallsign.get()
            if (callsign.isNotBlank()) {
                // The stored callsign becomes the Crashlytics user id, but only when it is
                // non-blank.
                FirebaseCrashlytics.getInstance().setUserId(callsign)
            }
            // A missing password becomes an empty string, so the blank check below treats absent
            // and empty the same.
            val password = getPassword.fetch().orEmpty()
            _state.update {
                it.copy(
                    visibleImage = configurationApk.isLoginImageVisible(),
                    callsignField = it.callsignField.copy(value = callsign),
                    passwordField = it.passwordField.copy(value = password),
                    canLoginByPhone = args.loginByPhoneEnabled,
                    registrationLink = settings.registrationLink,
                    policyLink = settings.policyLink
                )
            }
            // Automatic sign-in with both stored values passes sipRequested = true. The form stays
            // Disabled until signIn finishes, and no progress indicator is turned on here.
            if (callsign.isNotBlank() && password.isNotBlank()) {
                signIn(callsign, password, true)
            } else {
                val formVisibility = if (args.isFirstScreen) FormVisibility.Visible else FormVisibility.Hidden
                _state.update { it.copy(formVisibility = formVisibility) }
            }
        }

        // Every country emission re-reads the default settings. A null country falls back to
        // settings.selectedCountry. Otherwise the settings entry with the same code is used, so a
        // code missing from settings.countries sets country to null.
        observeCurrentCountry.countryFlow().onEach { country ->
            val settings = getDefaultSettings() ?: return@onEach
            if (country == null) {
                _state.update { it.copy(country = settings.selectedCountry) }
                return@onEach
            }
            // Take the matching country from the settings' list
            _state.update { state ->
                state.copy(country = settings.countries.firstOrNull { it.code == country.code })
            }
        }.launchIn(viewModelScope)
    }

    /**
     * Each branch reads _state.value and then writes a modified copy, so field edits are based on
     * the state at the moment the event arrives.
     */
    fun onEvent(event: LoginEvent) {
        when (event) {
            // The screen sends this after it has shown the form, so Visible works as a one-time
            // show signal. Hidden still accepts input, because only Disabled blocks typing.
            LoginEvent.FormShown -> {
                _state.update { it.copy(formVisibility = FormVisibility.Hidden) }
            }

            is LoginEvent.CallsignChanged -> {
                // Input is ignored while Disabled, which covers the time before loading finishes
                // and an automatic sign-in still in progress.
                if (_state.value.formVisibility != FormVisibility.Disabled) {
                    if (firstCallsignInput && event.callsign.length == 1) {
                        firstCallsignInput = false
                        loginAnalytics.trackAuthCode()
                    }
                    // An unchanged value is skipped, so an error flag is cleared only when the
                    // text actually changes.
                    if (_state.value.callsignField.value != event.callsign) {
                        val callsignField = _state.value.callsignField.copy(
                            value = event.callsign,
                            isError = false
                        )
                        _state.update { it.copy(callsignField = callsignField) }
                    }
                }
            }

            LoginEvent.CallsignErrorShown -> {
                // Turning animate off means the error animation requested by a click plays once,
                // while isError stays set until the text changes.
                val callsignField = _state.value.callsignField.copy(animate = false)
                _state.update { it.copy(callsignField = callsignField) }
            }

            is LoginEvent.PasswordChanged -> {
                if (_state.value.formVisibility != FormVisibility.Disabled) {
                    // A repeated identical value returns early, before the analytics and
                    // auto-submit checks, so the same password cannot start signIn twice in a row.
                    if (_state.value.passwordField.value == event.password) return
                    if (firstPasswordInput && event.password.length == 1) {
                        firstPasswordInput = false
                        loginAnalytics.trackPass()
                    }
                    val passwordField = _state.value.passwordField.copy(
                        value = event.password,
                        isError = false
                    )
                    _state.update { it.copy(passwordField = passwordField) }
                    val callsign = _state.value.callsignField.value
                    // The form submits itself when the password reaches exactly six characters and
                    // a callsign is present. For example, typing "12345" then "123456" signs in; a
                    // seven-character value does not; deleting back to six characters triggers it
                    // again.
                    if (callsign.isNotBlank() && 6 == event.password.length) {
                        _events.postValue(LoginEffect.HideKeyboard)
                        _state.update { it.copy(visibleProgress = true) }
                        signIn(callsign, event.password, false)
                    }
                }
            }

            LoginEvent.PasswordErrorShown -> {
                val passwordField = _state.value.passwordField.copy(animate = false)
                _state.update { it.copy(passwordField = passwordField) }
            }

            // Validation is checked in order. Both blank flags both fields but animates only the
            // callsign; a blank callsign alone sends "1"; a blank password alone sends "2". Only
            // when both fields are filled does it hide the keyboard, show progress and sign in
            // with sipRequested false.
            LoginEvent.LoginClicked -> {
                loginAnalytics.trackOneLogin()
                val callsign = _state.value.callsignField.value
                val password = _state.value.passwordField.value
                if (callsign.isBlank() && password.isBlank()) {
                    loginAnalytics.trackSystemNotification("1")
                    val callsignField = _state.value.callsignField.copy(
                        isError = true,
                        animate = true
                    )
                    val passwordField = _state.value.passwordField.copy(
                        isError = true,
                        animate = false
                    )
                    _state.update { it.copy(callsignField = callsignField, passwordField = passwordField) }
                } else if (callsign.isBlank()) {
                    loginAnalytics.trackSystemNotification("1")
                    val callsignField = _state.value.callsignField.copy(
                        isError = true,
                        animate = true
                    )
                    _state.update { it.copy(callsignField = callsignField) }
                } else if (password.isBlank()) {
                    loginAnalytics.trackSystemNotification("2")
                    val passwordField = _state.value.passwordField.copy(
                        isError = true,
                        animate = true
                    )
                    _state.update { it.copy(passwordField = passwordField) }
                } else {
                    _events.postValue(LoginEffect.HideKeyboard)
                    _state.update { it.copy(visibleProgress = true) }
                    signIn(callsign = callsign, password = password, sipRequested = false)
                }
            }

            // A reminder needs a callsign. When it is blank, the callsign is flagged and animated
            // and any password error is cleared, so only one field shows an error.
            LoginEvent.RemindPasswordClicked -> {
                val callsign = _state.value.callsignField.value
                if (callsign.isNotBlank()) {
                    loginAnalytics.trackReminderPass(false)
                    _events.postValue(LoginEffect.ShowRemindPasswordMethods(callsign = callsign))
                } else {
                    loginAnalytics.trackSystemNotification("1")
                    loginAnalytics.trackReminderPass(true)
                    val callsignField = _state.value.callsignField.copy(
                        isError = true,
                        animate = true
                    )
                    val passwordField = _state.value.passwordField.copy(isError = false)
                    _state.update { it.copy(callsignField = callsignField, passwordField = passwordField) }
                }
            }

            is LoginEvent.RemindPasswordMethodSelected -> {
                // The chosen method is stored for the later PhoneNumberEntered event; EnterPhone
                // asks the screen to collect the number.
                remindMethod = event.method
                loginAnalytics.trackReminder(event.method)
                _events.postValue(LoginEffect.EnterPhone)
            }

            is LoginEvent.PhoneNumberEntered -> {
                // Progress is turned on before the request; both the success path and the handler
                // turn it off again.
                _state.update { it.copy(visibleProgress = true) }

                val handler = CoroutineExceptionHandler { _, exception ->
                    viewModelScope.launch(Dispatchers.Main.immediate) {
                        loginAnalytics.trackSystemNotification("3")
                        _state.update { it.copy(visibleProgress = false) }
                        _events.postValue(LoginEffect.ShowError(exception))
                    }
                }

                viewModelScope.launch(handler + Dispatchers.Main.immediate) {
                    // The request uses the callsign field as it is when the coroutine runs; the
                    // returned message may be null, which RemindPasswordRequested allows.
                    val message = remindPassword.remind(remindMethod, _state.value.callsignField.value, event.phone)
                    _state.update { it.copy(visibleProgress = false) }
                    _events.postValue(LoginEffect.RemindPasswordRequested(message))
                }
            }

            LoginEvent.ConfirmRecoveryProfileClicked -> {
                _state.update { it.copy(visibleProgress = true) }

                val handler = CoroutineExceptionHandler { _, exception ->
                    viewModelScope.launch(Dispatchers.Main.immediate) {
                        loginAnalytics.trackSystemNotification("3")
                        _state.update { it.copy(visibleProgress = false) }
                        _events.postValue(LoginEffect.ShowError(exception))
                    }
                }

                viewModelScope.launch(handler + Dispatchers.Main.immediate) {
                    // On success progress stays on while the screen moves to permissions; only a
                    // failure turns it off through the handler.
                    profileApi.recoverProfile()
                    _events.postValue(LoginEffect.OpenPermissions)
                }
            }

            LoginEvent.DeniedRecoveryProfileClicked -> {
                _state.update { it.copy(visibleProgress = true) }
                // Closes the session with a CloseSession reason; progress stays on and no other
                // state is reset here.
                logoutHolder.exit(LogoutHolder.ExitReason.CloseSession())
            }

            // Declining the phone step returns to the method choice for the current callsign.
            LoginEvent.DeclineEnterPhoneNumber -> {
                val callsign = _state.value.callsignField.value
                _events.postValue(LoginEffect.ShowRemindPasswordMethods(callsign = callsign))
            }

            LoginEvent.RegistrationClicked -> {
                loginAnalytics.trackRegistration()
                // The analytics event is sent even when no link is configured, in which case no
                // effect is posted.
                _state.value.registrationLink?.let { url ->
                    _events.postValue(LoginEffect.OpenLink(url))
                }
            }

            LoginEvent.PolicyClicked -> {
                loginAnalytics.trackLoginNumberPolicy()
                _state.value.policyLink?.let { url ->
                    _events.postValue(LoginEffect.OpenLink(url))
                }
            }

            LoginEvent.LoginByPhoneClicked -> {
                // On the first screen this opens phone entry; otherwise it closes this screen.
                if (args.isFirstScreen) {
                    _events.postValue(LoginEffect.OpenEnterPhone)
                } else {
                    _events.postValue(LoginEffect.CloseScreen)
                }
            }
        }
    }

    /**
     * sipRequested is true only for the automatic sign-in from stored credentials. It is the only
     * case where a failure on the first screen makes the form Visible; manual attempts leave it
     * Hidden, which still accepts input.
     */
    private fun signIn(callsign: String, password: String, sipRequested: Boolean) {
        val handler = CoroutineExceptionHandler { _, exception ->
            viewModelScope.launch(Dispatchers.Main.immediate) {
                loginAnalytics.trackSystemNotification("3")
                val formVisibility =
                    if (args.isFirstScreen && sipRequested) FormVisibility.Visible else FormVisibility.Hidden
                _state.update { it.copy(visibleProgress = false, formVisibility = formVisibility) }
                _events.postValue(LoginEffect.ShowError(exception))
            }
        }

        viewModelScope.launch(handler + Dispatchers.Main.immediate) {
            when (val sessionModel = startSessionByCallsign.authorize(callsign, password)) {
                is SessionResult.Success -> {
                    // The shared SystemProblemsState flag is cleared, then session, session data,
                    // callsign, password and problems are stored before system parameters are
                    // refreshed. Because the credentials are saved here, a later launch finds both
                    // in init and signs in automatically.
                    SystemProblemsState.isOpened = false
                    loginAnalytics.trackLoginReady()
                    saveSession.execute(sessionModel.session)
                    setSessionData.process(sessionModel.sessionData)
                    setCallsign.setCallsign(callsign)
                    setPassword.write(password)
                    setSystemProblems.setNotifications(sessionModel.problems)
                    invalidateSystemParameters.refresh()
                    // When the profile is marked for deletion, progress stops and the user is
                    // asked about recovery, which continues through ConfirmRecoveryProfileClicked
                    // or DeniedRecoveryProfileClicked. Otherwise progress stays on while
                    // permissions open.
                    if (sessionModel.sessionData.flags.profileDeletionRequested) {
                        _state.update { it.copy(visibleProgress = false) }
                        _events.postValue(LoginEffect.ShowRecoveryProfileMessage)
                    } else {
                        _events.postValue(LoginEffect.OpenPermissions)
                    }
                }

                is SessionResult.HasSystemProblems -> {
                    // Problems are stored in both branches. The problems screen opens only when
                    // the feature flag is on and at least one problem is critical; in that case
                    // progress is left on. Otherwise the result message is shown as an error.
                    setSystemProblems.setNotifications(sessionModel.problems)
                    if (systemNotificationFeatureFlag.isSystemNotificationCenterEnabled() &&
                        sessionModel.problems.any { it.criticality.isCritical() }
                    ) {
                        SystemProblemsState.isOpened = true
                        _events.postValue(LoginEffect.OpenSystemProblems)
                    } else {
                        SystemProblemsState.isOpened = false
                        val formVisibility =
                            if (args.isFirstScreen && sipRequested) FormVisibility.Visible else FormVisibility.Hidden
                        _state.update { it.copy(visibleProgress = false, formVisibility = formVisibility) }
                        _events.postValue(LoginEffect.ShowError(MessageException(sessionModel.message)))
                    }
                }

                else -> {
                    SystemProblemsState.isOpened = false
                    loginAnalytics.trackSystemNotification("3")
                    loginAnalytics.trackLoginFailed()
                    val formVisibility =
                        if (args.isFirstScreen && sipRequested) FormVisibility.Visible else FormVisibility.Hidden
                    _state.update { it.copy(visibleProgress = false, formVisibility = formVisibility) }
                    // Only a MessageError with a non-blank message becomes a MessageException;
                    // every other result posts ShowError with null.
                    val error = (sessionModel as? SessionResult.MessageError)
                        ?.message
                        ?.takeUnless { it.isBlank() }
                        ?.let { MessageException(it) }
                    _events.postValue(LoginEffect.ShowError(error))
                }
            }
        }
    }

    /**
     * Assisted factory, so callers supply the SavedStateHandle while Dagger supplies every other
     * dependency.
     */
    @AssistedFactory
    interface ViewModelFactory {
        fun create(savedStateHandle: SavedStateHandle): LoginByCallsignViewModel
    }

    /**
     * One-time commands for the screen, delivered through events rather than kept in State.
     */
    sealed interface LoginEffect {
        data class ShowError(val error: Throwable?) : LoginEffect

        data class ShowRemindPasswordMethods(val callsign: String) : LoginEffect

        data object OpenEnterPhone : LoginEffect

        data object OpenSystemProblems : LoginEffect

        data object ShowRecoveryProfileMessage : LoginEffect

        data object HideKeyboard : LoginEffect

        data object OpenPermissions : LoginEffect

        data object CloseScreen : LoginEffect

        data class OpenLink(val link: Link) : LoginEffect

        data class RemindPasswordRequested(val message: String?) : LoginEffect

        data object EnterPhone : LoginEffect

    }

    /**
     * Every user action the screen reports to onEvent.
     */
    sealed interface LoginEvent {

        data object DeclineEnterPhoneNumber : LoginEvent

        data object ConfirmRecoveryProfileClicked : LoginEvent

        data object DeniedRecoveryProfileClicked : LoginEvent

        data object FormShown : LoginEvent

        @JvmInline
        value class CallsignChanged(val callsign: String) : LoginEvent

        data object CallsignErrorShown : LoginEvent

        @JvmInline
        value class PasswordChanged(val password: String) : LoginEvent

        data object PasswordErrorShown : LoginEvent

        data object LoginClicked : LoginEvent

        data object RemindPasswordClicked : LoginEvent

        data class RemindPasswordMethodSelected(val method: RemindPasswordMethod) : LoginEvent

        data class PhoneNumberEntered(val phone: String) : LoginEvent

        data object RegistrationClicked : LoginEvent

        data object PolicyClicked : LoginEvent

        data object LoginByPhoneClicked : LoginEvent

    }

    /**
     * Defaults describe the screen before loading finishes: form Disabled, no progress, empty
     * fields and no links.
     */
    data class State(
        val visibleImage: Boolean = false,
        val visibleProgress: Boolean = false,
        val formVisibility: FormVisibility = FormVisibility.Disabled,
        val country: Country? = null,
        val callsignField: FormField = FormField(),
        val passwordField: FormField = FormField(),
        val canLoginByPhone: Boolean = false,
        val registrationLink: Link? = null,
        val policyLink: Link? = null
    ) {
        /**
         * Computed on each read from registrationLink, so it cannot get out of step with it.
         */
        val hasRegistrationLink: Boolean
            get() = registrationLink != null
    }

}
