/*
 * Switches the app language from a settings screen and restarts the session around it, exposing
 * progress, the shown language name, failures and a restart signal as LiveData. changeLanguage
 * runs one coroutine in viewModelScope. That coroutine applies the chosen language, logs in again,
 * clears cached filters, tracks analytics, stops scheduled commands and offline maps, then emits
 * restartEvent. On failure it restores the previous language and emits the error together with the
 * requested name.
 */
package app.settings3

import air.FilterRepository
import analytics.MapProvider
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth.session.LoginRequest
import app.auth.session.SessionLogin as RestartSession
import app.di11.getValue
import app.livedata.PendingLiveData
import app.offlinemaps.OfflineMapsDelegate
import app.scheduler.CommandScheduler
import app.settings5.GetDefaultSettings
import com.priravik.current_language.LanguageLoader
import com.priravik.current_language.LanguageUpdater
import java.util.concurrent.CancellationException
import javax.inject.Provider
import kotlinx.coroutines.launch

class LanguageSwitchViewModel(
    private val commandInvoker: CommandScheduler,
    private val offlineMapsInteractor: OfflineMapsDelegate,
    private val getCurrentLanguage: LanguageLoader,
    private val selectLanguage: LanguageUpdater,
    private val getDefaultSettings: GetDefaultSettings,
    private val filtersRepository: FilterRepository,
    private val userInfoAnalytics: MapProvider,
    restartSessionProvider: Provider<RestartSession>,
) : ViewModel() {

    /**
     * Starts false and is true while changeLanguage's coroutine runs between loading the current
     * language and finishing its try or catch block.
     */
    private val loadingState = MutableLiveData(false)
    val loadingLive: LiveData<Boolean> = loadingState

    private val messageState = MutableLiveData<String>()
    val messageLive: LiveData<String> = messageState

    /**
     * Carries the caught failure paired with the language name that was requested, not the one
     * restored.
     */
    private val commandEvent = PendingLiveData<Pair<Exception, String>>()
    val commandEventLive: LiveData<Pair<Exception, String>> = commandEvent

    private val restartEvent = PendingLiveData<Unit>()
    val restartEventLive: LiveData<Unit> = restartEvent

    /**
     * Delegated through the imported getValue extension on Provider, so when the provider is
     * queried depends on that extension.
     */
    private val restartSession by restartSessionProvider

    /**
     * Stops all scheduled commands and turns off offline maps; it runs only after re-login, filter
     * clearing and tracking have all succeeded.
     */
    private fun resetSession() {
        commandInvoker.cancelAll()
        offlineMapsInteractor.setMapsEnabled(false)
    }

    fun changeLanguage(languageName: String) {
        viewModelScope.launch {
            // Read before anything changes so the catch block can restore it; if null, nothing is
            // reapplied on failure and the message becomes null.
            val currentLanguage = getCurrentLanguage.load()
            loadingState.value = true
            try {
                messageState.value = languageName
                // If settings are null or no available language has a name exactly equal to
                // languageName, no language is applied, yet the steps below still run.
                getDefaultSettings.invoke()
                    ?.availableLanguages
                    ?.find { it.name == languageName }
                    ?.let { selectLanguage.update(it) }
                restartSession.login(LoginRequest.Default)
                filtersRepository.clearCachedFilters()
                userInfoAnalytics.track()
                resetSession()
                restartEvent.value = Unit
            } catch (error: Exception) {
                // Rethrown so coroutine cancellation is not treated as a failed switch and no
                // rollback or error event happens.
                if (error is CancellationException) {
                    throw error
                }
                // Roll back to the language that was active before the switch
                messageState.value = currentLanguage?.name
                currentLanguage?.let { selectLanguage.update(it) }
                commandEvent.value = error to languageName
            }
            loadingState.value = false
        }
    }
}
