/*
 * Builds the driver app's settings screen by tying each item of a preference XML to view models,
 * the shared AppPreferences object and analytics trackers. Items that only need binding once per
 * view (switches, appearance, audio and the language view model's events) are bound in
 * onViewCreated, while onResume calls onCreatePreferencesSetup every time to rebind city,
 * language, navigators, maps, advanced and permission items from current state. Three
 * activity-result launchers feed results from the font-scale, city and map-source screens back
 * into restart marking, finishing the host with code 102, or refreshing map analytics.
 * Confirmations are MessageDialogs shown through the host's showConfirmDialog, and many changes
 * call preferencesActivity.setToRestart instead of applying at once.
 */
package app.settings3

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.SwitchPreferenceCompat
import com.quararo.preferences.audio.RingtonesActivity
import com.quararo.preferences.ixlezo.IxleZoActivity
import com.quararo.preferences.fontscale.FontScaleActivity
import com.quararo.preferences.permissions.SystemPermissionPreferencesActivity
import com.quararo.preferences.region.CitySelectActivity
import com.priravik.current_language.LanguageLoader
import com.priravik.driver.service.DriverService
import com.priravik.remote.dto.Navigator
import app.analytics.orders.MessageDialog
import app.chat.contact.ListOption
import app.driver2.DriverController
import app.model.ThemeMode
import app.netinfo.DeviceInfo
import app.push.NavigatorLookup
import app.settings.PreferenceXmls as PreferencesResources
import app.preferences.fontscale.toTitleRes
import app.resources3.StringIds
import app.settings.ChatSettings
import app.settings.CitySettings
import app.settings.DisplaySettings
import app.settings.LanguageSettings
import app.settings.NavigatorSettings
import app.settings.OfflineMapSettings
import app.settings5.GetDefaultSettings
import app.offlinemaps.OfflineMapSourceInteractor
import app.ui.helpers.fragmentViewModels
import app.ui.helpers.getErrorMessage
import app.ui.helpers.showSnackbar
import app.ui.helpers.booleanToInt as toInt
import app.intent.createIntent
import app.config.AppConfig
import app.PriravikApplication
import app.AppPreferences
import app.AppState
import app.util2.TimerHelper
import cache.CombinedTilesFlow
import sound.SoundPreferencesFragment
import javax.inject.Inject
import javax.inject.Provider
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/**
 * Every binder below looks items up by key, so it relies on onCreatePreferences having loaded the
 * XML hierarchy first.
 */
internal class SettingsFragment : SoundPreferencesFragment() {

    @Inject
    lateinit var preferenceViewModelProvider: Provider<@JvmSuppressWildcards StatusPanelViewModel>
    /**
     * The factory lambda calls the injected provider, so injection must be complete before this
     * view model is first read, or the lateinit provider throws.
     */
    private val preferenceViewModel: StatusPanelViewModel by fragmentViewModels {
        preferenceViewModelProvider.get()
    }

    @Inject
    lateinit var additionalPreferenceViewModelProvider: Provider<@JvmSuppressWildcards SettingsViewModel>
    private val additionalViewModel: SettingsViewModel by fragmentViewModels {
        additionalPreferenceViewModelProvider.get()
    }

    @Inject
    lateinit var changeLanguageViewModelProvider: Provider<@JvmSuppressWildcards LanguageSwitchViewModel>
    private val settingsViewModel: LanguageSwitchViewModel by fragmentViewModels {
        changeLanguageViewModelProvider.get()
    }

    @Inject
    lateinit var audioPreferenceViewModelProvider: Provider<@JvmSuppressWildcards SoundSettingsViewModel>
    private val audioViewModel: SoundSettingsViewModel by fragmentViewModels {
        audioPreferenceViewModelProvider.get()
    }

    @Inject
    lateinit var appearancePreferencesViewModelProvider: Provider<@JvmSuppressWildcards DisplayViewModel>
    private val appearanceViewModel: DisplayViewModel by fragmentViewModels {
        appearancePreferencesViewModelProvider.get()
    }

    @Inject
    lateinit var getDefaultSettings: GetDefaultSettings

    @Inject
    lateinit var getCurrentLanguage: LanguageLoader

    @Inject
    lateinit var navInteractor: NavigatorLookup

    @Inject
    lateinit var mapSourceInteractor: OfflineMapSourceInteractor

    @Inject
    lateinit var cityAnalytics: CitySettings
    @Inject
    lateinit var languageAnalytics: LanguageSettings
    @Inject
    lateinit var navigatorAnalytics: NavigatorSettings
    @Inject
    lateinit var mapAnalytics: OfflineMapSettings
    @Inject
    lateinit var displayAnalytics: DisplaySettings
    @Inject
    lateinit var advanceAnalytics: ChatSettings
    @Inject
    lateinit var applicationHolder: DriverController

    @Inject
    lateinit var observeOnlineTiles: CombinedTilesFlow

    /**
     * Both jobs are kept so that rebinding on each onResume can cancel the previous collector
     * before starting a new one; otherwise every resume would add another collector updating the
     * same item.
     */
    private var fontScaleJob: Job? = null
    private var onlineTilesJob: Job? = null

    /**
     * The launchers are registered at field initialisation because AndroidX only allows
     * registerForActivityResult before the fragment is started; the font-scale screen is launched
     * through this one.
     */
    private val onRestartLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        onRestartResult(it)
    }
    /**
     * Used by the city item; an OK result closes the whole settings screen through
     * finishWithResult.
     */
    private val citySelectLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        finishWithResult(it)
    }
    /**
     * Used by both map-source items; the map screen signals a change with result code 102, not
     * RESULT_OK.
     */
    private val ixleZoLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        onIxleZoResult(it)
    }

    /**
     * Only RESULT_OK passes the returned data intent on to the host's caller with code 102 and
     * finishes the host; a cancelled result leaves the settings screen open.
     */
    private fun finishWithResult(activityResult: ActivityResult) {
        if (activityResult.resultCode == Activity.RESULT_OK) {
            val host = requireActivity()
            host.setResult(102, activityResult.data)
            host.finish()
        }
    }

    /**
     * Analytics and changeLanguage run only from the positive button; cancelling does nothing, and
     * because bindLanguage's change listener returned false the list keeps its old value.
     */
    private fun confirmLanguageChange(langPref: ListPreference, language: String) {
        val dialog = MessageDialog.Builder(requireContext())
            .setMessageRes(StringIds.languageChangeMessage)
            .setPositiveTextRes(StringIds.languageChangeConfirm)
            .setPositiveCallback {
                languageAnalytics
                    .setLanguage(language)
                settingsViewModel
                    .changeLanguage(language)
            }
            .setNeutralTextRes(StringIds.cancel)
            .build()

        preferencesActivity.showConfirmDialog(dialog, true)
    }

    /**
     * On RESULT_OK the host is marked for restart and then recreated so the screens are rebuilt;
     * any other result changes nothing.
     */
    private fun onRestartResult(activityResult: ActivityResult) {
        if (activityResult.resultCode == Activity.RESULT_OK) {
            preferencesActivity.setToRestart()
            requireActivity().recreate()
        }
    }

    /**
     * Each switch follows one pattern: the change listener passes the new value to the view model
     * and returns true so the switch flips at once, and a LiveData observer writes the view
     * model's value back, keeping the view model as the source of truth. If keepscreen,
     * reversed_buttons_dialog, use_voip or address_in_chat is missing, the early return skips
     * every binding after it, including the VoIP event dialog.
     */
    private fun bindSwitchPreferences() {
        val preference = findPreference<SwitchPreferenceCompat>("show_app_launch_button")
        preference?.setOnPreferenceChangeListener { _, newValue ->
            val isEnabled = newValue as? Boolean ?: false
            additionalViewModel.setShowAppLaunchButton(isEnabled)
            true
        }
        // The observer is tied to the view lifecycle, so it stops with the view and is added once
        // per created view.
        additionalViewModel.showAppLaunchButton.observe(viewLifecycleOwner) { preference?.isChecked = it }

        val assignedOrderShimmer = findPreference<SwitchPreferenceCompat>("assigned_order_shimmer")
        assignedOrderShimmer?.setOnPreferenceChangeListener { _, newValue ->
            additionalViewModel.setAssignedOrderShimmer(newValue as? Boolean ?: false)
            true
        }
        additionalViewModel.assignedOrderShimmer.observe(viewLifecycleOwner) { assignedOrderShimmer?.isChecked = it }

        // The organization-name switch is made visible and bound only when the config enables
        // location; otherwise it keeps whatever visibility the XML gives it and has no listener.
        if (AppConfig.holder.config.isLocationEnabled) {
            val organizationName = findPreference<SwitchPreferenceCompat>("display_organization_name")
            organizationName?.isVisible = true
            organizationName?.setOnPreferenceChangeListener { _, newValue ->
                additionalViewModel.setOrganizationNameVisibility(newValue as? Boolean ?: false)
                true
            }
            additionalViewModel.organizationNameVisibility.observe(viewLifecycleOwner) { organizationName?.isChecked = it }
        }

        val keepscreen = findPreference<SwitchPreferenceCompat>("keepscreen") ?: return
        keepscreen.setOnPreferenceChangeListener { _, newValue ->
            additionalViewModel.setKeepScreenOn(newValue as? Boolean ?: true)
            true
        }
        additionalViewModel.keepScreenOn.observe(viewLifecycleOwner) { keepscreen.isChecked = it }

        val reverseButtonOption = findPreference<SwitchPreferenceCompat>("reversed_buttons_dialog") ?: return
        reverseButtonOption.setOnPreferenceChangeListener { _, newValue ->
            additionalViewModel.setReversedButtonsDialog(newValue as? Boolean ?: false)
            true
        }
        additionalViewModel.reversedButtonsDialog.observe(viewLifecycleOwner) { reverseButtonOption.isChecked = it }

        val useVoip = findPreference<SwitchPreferenceCompat>("use_voip") ?: return
        useVoip.setOnPreferenceChangeListener { _, newValue ->
            additionalViewModel.setUseVoip(newValue as? Boolean ?: true)
            true
        }

        // Every emission shows the same VoIP warning; the event's content is not read.
        additionalViewModel.events.observe(viewLifecycleOwner) {
            val dialog = MessageDialog.Builder(requireContext())
                .setTitleRes(StringIds.warningTitle)
                .setMessageRes(StringIds.voipChangedMessage)
                .setPositiveTextRes(StringIds.ok)
                .build()
            preferencesActivity.showConfirmDialog(dialog, false)
        }

        additionalViewModel.useVoip.observe(viewLifecycleOwner) { useVoip.isChecked = it }

        val chatOption = findPreference<ListPreference>("address_in_chat") ?: return
        // The summary shows the entry text of the selected value, or nothing when no value
        // matches.
        chatOption.summaryProvider = ListPreference.SimpleSummaryProvider.getInstance()
        // The pairs fix the order of the four choices, and that order is shared by the entries and
        // entry values built from this list.
        val values = listOf(
            ListOption.First to getString(StringIds.chatAddressFirst),
            ListOption.Second to getString(StringIds.chatAddressSecond),
            ListOption.Third to getString(StringIds.chatAddressThird),
            ListOption.Fourth to getString(StringIds.chatAddressFourth),
        )
        // Each option is stored under its class name
        chatOption.entryValues = values.map { it.first.javaClass.simpleName }.toTypedArray()
        // Entries are built from the same list in the same order, so entries[i] is the label for
        // entryValues[i].
        chatOption.entries = values.map { it.second }.toTypedArray()
        chatOption.setOnPreferenceClickListener {
            advanceAnalytics.openChatAddress()
            true
        }
        chatOption.setOnPreferenceChangeListener { _, newValue ->
            val selected = values.find { it.first.javaClass.simpleName == newValue as? String }?.first
                ?: return@setOnPreferenceChangeListener false
            additionalViewModel.setChatContactMethod(selected)
            true
        }
        // The view model's choice is written back in the same class-name form that entryValues
        // uses.
        additionalViewModel.chatContactMethod.observe(viewLifecycleOwner) { chatOption.value = it.javaClass.simpleName }
    }

    private fun bindAppearancePreferences() {
        val compact = findPreference<SwitchPreferenceCompat>("cards_compact")
        compact?.setOnPreferenceChangeListener { _, newValue ->
            appearanceViewModel.setCompactMode(newValue as? Boolean ?: false)
            true
        }
        appearanceViewModel.ordersCompactData.observe(viewLifecycleOwner) { compact?.isChecked = it }

        val preference = findPreference<SwitchPreferenceCompat>("theme")
        preference?.setOnPreferenceChangeListener { _, newValue ->
            val isDark = (newValue as? Boolean) ?: false
            // A checked switch means the dark mode and an unchecked one the light mode; the
            // observer reflects isDark, so the switch shows only dark or not dark.
            val theme = if (isDark) ThemeMode.DarkTheme.DARK else ThemeMode.LightTheme.LIGHT
            appearanceViewModel.setTheme(theme)
            true
        }
        appearanceViewModel.appThemeData.observe(viewLifecycleOwner) { preference?.isChecked = it.isDark }
    }

    /**
     * Enabling the alarm switch asks for confirmation first, while disabling saves false and marks
     * a restart at once. After binding, the checks run in order and each one returns: hidden when
     * orderRetryCount is zero or less, disabled with the unavailable summary when location is off,
     * otherwise enabled unless a status is active. Because this reruns on every onResume, the item
     * is set enabled again explicitly so a disabled state from an earlier pass does not stick.
     */
    private fun setupAlarmButton() {
        val preference = initCheckBoxPreference(
            AppPreferences.alarmButton,
            "alarm_button",
            null,
            false
        ) { isEnabled ->
            if (isEnabled) {
                showAlarmDialog()
            } else {
                advanceAnalytics.setAlarm(false)
                AppPreferences.setAlarmButton(preferences, false)
                preferencesActivity.setToRestart()
            }
        } ?: return
        if (AppState.orderRetryCount <= 0) {
            preference.isVisible = false
            return
        }
        if (!DeviceInfo.isLocationEnabled(requireContext())) {
            preference.isSelectable = false
            preference.isEnabled = false
            preference.setSummary(StringIds.alarmUnavailable)
            return
        }
        preference.isSelectable = true
        preference.isEnabled = true
        if (AppState.isStatusActive()) {
            preference.isSelectable = false
            preference.isEnabled = false
            preference.setSummary(StringIds.alarmBlocked)
        }
    }

    /**
     * A null preference is ignored. The click logs which map screen was opened and starts it with
     * the isOffline flag; its result comes back to onIxleZoResult.
     */
    private fun bindMapPreference(mapsPreference: Preference?, isOffline: Boolean) {
        mapsPreference?.setOnPreferenceClickListener {
            if (isOffline) mapAnalytics.openOfflineMapConfig()
            else mapAnalytics.openOnlineMapConfig()
            ixleZoLauncher.launch(IxleZoActivity.createIntent(requireContext(), isOffline))

            true
        }
    }

    /**
     * Changing the ringtone is a two-step flow: a click asks the view model,
     * ringtoneChangeLiveData triggers a confirmation dialog, its positive button confirms, and
     * ringtoneConfirmLiveData finally opens the ringtone screen.
     */
    private fun bindAudioPreferences() {
        initAudioStreamPreference(true)
        initVolumePreference(true)
        val alarmPreference = findPreference<Preference>("events")
        alarmPreference?.setOnPreferenceClickListener {
            audioViewModel.requestRingtoneChange()
            true
        }
        audioViewModel.ringtoneChangeLiveData.observe(viewLifecycleOwner) {
            val alertDialog = MessageDialog.Builder(requireContext())
                .setMessageRes(StringIds.ringtoneChangeMessage)
                .setPositiveTextRes(StringIds.proceed)
                .setPositiveCallback { audioViewModel.confirmRingtoneChange() }
                .setNeutralTextRes(StringIds.close)
                .build()
            preferencesActivity.showConfirmDialog(
                alertDialog,
                true
            )
        }
        audioViewModel.ringtoneConfirmLiveData.observe(viewLifecycleOwner) {
            val intent = createIntent().apply {
                setClass(requireContext(), RingtonesActivity::class.java)
            }
            // The ringtone screen is started without a result launcher, so nothing is read back
            // when it closes.
            requireContext().startActivity(intent)
        }

        val useVibration = findPreference<SwitchPreferenceCompat>("vibrate")
        useVibration?.setOnPreferenceChangeListener { _, newValue ->
            val isEnabled = newValue as? Boolean ?: false
            audioViewModel.setVibrationEnabled(isEnabled)
            true
        }
        audioViewModel.vibrationEnabledState.observe(viewLifecycleOwner) { useVibration?.isChecked = it }

        val useVoice = findPreference<SwitchPreferenceCompat>("voice_commands")
        useVoice?.setOnPreferenceChangeListener { _, newValue ->
            val isEnabled = newValue as? Boolean ?: false
            audioViewModel.setVoiceEnabled(isEnabled)
            true
        }
        audioViewModel.voiceEnabledState.observe(viewLifecycleOwner) { useVoice?.isChecked = it }
    }

    /**
     * The summary is read from the stored city name, or a not-selected text when none is stored,
     * and refreshes on every onResume. An OK result from the city screen finishes the whole
     * settings screen.
     */
    private fun bindCityPreference() {
        val preference = findPreference<Preference>("city") ?: return
        preference.summary = preferences.getString("cityname", null) ?: getString(StringIds.cityNotSelected)
        preference.setOnPreferenceClickListener {
            cityAnalytics.openCity()
            val intent = createIntent().apply {
                setClass(requireContext(), CitySelectActivity::class.java)
            }
            citySelectLauncher.launch(intent)
            true
        }
    }

    private fun bindSystemPermissions() {
        val permissionPreference = findPreference<Preference>("system_permissions")
        // Analytics is sent before opening the screen, so a click is counted even if opening
        // fails.
        permissionPreference?.setOnPreferenceClickListener {
            advanceAnalytics.openSystemPermissions()
            openSystemPermissions()
            true
        }
    }

    /**
     * The alarm, display, zoom and font-scale items are bound in this order on every onResume.
     */
    private fun bindAdvancedPreferences() {
        setupAlarmButton()
        bindDisplayOptions()
        bindZoomControls()
        bindFontScale()
    }

    /**
     * Because this runs on every onResume, existing observers on statusPanelVisibility for this
     * view are removed before one is added; without that, each resume would add another observer.
     */
    private fun bindConfirmOrderDriving() {
        initCheckBoxPreference(
            AppPreferences.confirmOrderDriving,
            "confirm_order_driving",
            "confirm_order_driving",
            true,
            false
        ) { isEnabled ->
            advanceAnalytics.setConfirmOrderDriving(isEnabled)
            AppPreferences.confirmOrderDriving = isEnabled
        }
        preferenceViewModel.statusPanelVisibility.removeObservers(viewLifecycleOwner)
        preferenceViewModel.statusPanelVisibility.observe(viewLifecycleOwner) { visible ->
            val preference = findPreference<SwitchPreferenceCompat>("confirm_order_driving") ?: return@observe
            // A null visibility value throws here.
            preference.isVisible = visible!!
        }
    }

    /**
     * The positive button saves true and marks a restart; the neutral button clears the
     * alarm_button switch, so cancelling leaves it off.
     */
    private fun showAlarmDialog() {
        val dialog = MessageDialog.Builder(requireContext())
            .setTitleRes(StringIds.warningTitle)
            .setMessageRes(StringIds.alarmButtonMessage)
            .setPositiveTextRes(StringIds.ok)
            .setPositiveCallback {
                advanceAnalytics.setAlarm(true)
                AppPreferences.setAlarmButton(preferences, true)
                preferencesActivity.setToRestart()
            }
            .setNeutralTextRes(StringIds.cancel)
            .setNeutralCallback {
                findPreference<SwitchPreferenceCompat>("alarm_button")?.isChecked = false
            }
            .build()
        preferencesActivity.showConfirmDialog(dialog, true)
    }

    /**
     * Shown when offline maps are switched on but none are available; the positive button clears
     * the switch.
     */
    private fun openOfflineMapConfig(mapSourcePreference: SwitchPreferenceCompat) {
        val dialog = MessageDialog.Builder(requireContext())
            .setMessageRes(StringIds.offlineMapMissing)
            .setPositiveCallback { mapSourcePreference.isChecked = false }
            .build()
        preferencesActivity.showConfirmDialog(dialog, false)
    }

    /**
     * The click opens the font-scale screen through onRestartLauncher, so an OK result recreates
     * the host. The summary follows the fontScale flow, mapped to a title string, and is collected
     * in the view lifecycle scope; the previous job is cancelled first because this reruns on each
     * resume.
     */
    private fun bindFontScale() {
        val preference = findPreference<Preference>("font_scale") ?: return
        preference.setOnPreferenceClickListener {
            displayAnalytics.openTextSize()
            val intent = createIntent().apply {
                setClass(requireContext(), FontScaleActivity::class.java)
            }
            onRestartLauncher.launch(intent)
            true
        }
        fontScaleJob?.cancel()
        fontScaleJob = preferenceViewModel.fontScale.onEach { summary ->
            preference.summary = getString(summary.toTitleRes())
        }.launchIn(viewLifecycleOwner.lifecycleScope)
    }

    private fun bindDisplayOptions() {
        // The day/night setting is stored as an int and counts as on when greater than zero. A
        // change marks a restart, then writes the converted int both to AppPreferences and under
        // day_night_button in the shared preferences.
        initCheckBoxPreference(AppPreferences.dayNightButton > 0, "day_night_button", null, false) { isEnabled ->
            displayAnalytics.setButtonDay(isEnabled)
            preferencesActivity.setToRestart()
            AppPreferences.dayNightButton = isEnabled.toInt()
            preferences.edit()
                .putInt("day_night_button", AppPreferences.dayNightButton)
                .apply()
        }
        initCheckBoxPreference(
            AppPreferences.autoUpdateTheme,
            "auto_update_theme",
            "auto_update_theme",
            false
        ) { isEnabled ->
            displayAnalytics.setAutoScreen(isEnabled)
            // Saved to AppPreferences without marking a restart, unlike the day/night and zoom
            // items.
            AppPreferences.autoUpdateTheme = isEnabled
        }
    }

    /**
     * Toggling zoom controls saves the value and marks a restart.
     */
    private fun bindZoomControls() {
        initCheckBoxPreference(
            AppPreferences.zoomControls,
            "zoom_controls",
            "zoom_controls",
            true
        ) { isEnabled ->
            mapAnalytics.setButtonScale(isEnabled)
            AppPreferences.zoomControls = isEnabled
            preferencesActivity.setToRestart()
        }
    }

    /**
     * Any Throwable from building or starting the intent is turned into a snackbar instead of
     * leaving the fragment.
     */
    private fun openSystemPermissions() {
        try {
            val intent = createIntent().apply {
                setClass(requireContext(), SystemPermissionPreferencesActivity::class.java)
            }
            requireContext().startActivity(intent)
        } catch (e: Throwable) {
            showSnackbar(getString(StringIds.systemPermissionsError))
        }
    }

    /**
     * Only result code 102 counts as a change; it refreshes map analytics and marks a restart,
     * while any other result is ignored.
     */
    private fun onIxleZoResult(activityResult: ActivityResult) {
        if (activityResult.resultCode == 102) {
            setupOfflineMapState()
            preferencesActivity.setToRestart()
        }
    }

    /**
     * With offline maps in use, the day source's name is sent to analytics, or nothing when there
     * is no day source. Otherwise the online tile list is collected and, on each emission, the
     * name of the first selected tile is sent; emissions with no selected tile are skipped.
     */
    private fun setupOfflineMapState() {
        if (mapSourceInteractor.isOfflineMapsUsed) {
            val dayMap = mapSourceInteractor.daySource ?: return
            mapAnalytics.setOfflineMapName(dayMap.name)
        } else {
            // Cancelled first so that repeated results do not leave several collectors running.
            onlineTilesJob?.cancel()
            onlineTilesJob = observeOnlineTiles.combinedTiles.onEach { tiles ->
                val selectedTile = tiles.firstOrNull { tile -> tile.selected } ?: return@onEach
                mapAnalytics.setNetMapName(selectedTile.name)
            }.launchIn(viewLifecycleOwner.lifecycleScope)
        }
    }

    /**
     * Rebinding on every resume makes the items reflect changes made on other screens, such as the
     * city or map source.
     */
    override fun onResume() {
        super.onResume()
        onCreatePreferencesSetup()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The open event is sent only on first creation, not when the view is rebuilt from saved
        // state.
        if (savedInstanceState == null) {
            analytics.openConfig()
        }
        // A null loading value throws here.
        settingsViewModel.loadingLive.observe(viewLifecycleOwner) { isPaused ->
            preferencesActivity.setProgressVisible(isPaused!!)
        }
        // A non-null value is written to the language list as its selected value, which is how an
        // accepted change reaches the list, since its change listener always returns false.
        settingsViewModel.messageLive.observe(viewLifecycleOwner) { language ->
            if (language == null) return@observe
            val languagePreference = findPreference<ListPreference>("language")
            languagePreference?.value = language
        }
        // The pair carries the error in first and the language in second; Retry calls
        // changeLanguage again with that same language.
        settingsViewModel.commandEventLive.observe(viewLifecycleOwner) { error ->
            val errorMessage = requireContext().getErrorMessage(error.first)
            val dialog = MessageDialog.Builder(requireContext())
                .setMessage(errorMessage)
                .setPositiveTextRes(StringIds.retry)
                .setPositiveCallback { settingsViewModel.changeLanguage(error.second) }
                .setNeutralTextRes(StringIds.close)
                .build()
            preferencesActivity.showConfirmDialog(dialog, true)
        }
        // On a restart event the driver service connection is unbound and cleared, the WebSocket
        // service is stopped, the timer is cancelled, and the cached menu entry is removed before
        // the host is marked for restart and finished.
        settingsViewModel.restartEventLive.observe(viewLifecycleOwner) {
            val context = requireContext()
            applicationHolder.serviceConnection.apply {
                DriverService.unbindConnection(context, this)
                clearConnection()
            }
            PriravikApplication.stopWebSocketService(context)
            TimerHelper.cancelTimer()
            preferences.edit()
                .remove("pref_cache_menu").apply()
            preferencesActivity.setToRestart()
            preferencesActivity.finish()
        }
        bindSwitchPreferences()
        bindAppearancePreferences()
        bindAudioPreferences()
    }

    /**
     * Loads the preference XML; every findPreference call in this class depends on it.
     */
    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(PreferencesResources.preferences, rootKey)
    }

    /**
     * Called from onResume, so each binder here must tolerate running more than once; the
     * font-scale and status-panel binders handle this by cancelling or removing their earlier
     * work.
     */
    private fun onCreatePreferencesSetup() {
        bindCityPreference()
        bindLanguage()
        bindNavigators()
        bindMaps()
        bindAdvancedPreferences()
        bindConfirmOrderDriving()
        bindSystemPermissions()
    }

    private fun bindLanguage() {
        val preference = findPreference<ListPreference>("language") ?: return
        preference.summaryProvider = ListPreference.SimpleSummaryProvider.getInstance()

        // The settings are loaded in a coroutine in the view lifecycle scope. If the settings or
        // their language list are null, the coroutine returns before any listener is installed, so
        // the list keeps only its XML setup.
        viewLifecycleOwner.lifecycleScope.launch {
            val settings = getDefaultSettings.invoke() ?: return@launch
            val languages = settings.availableLanguages ?: return@launch
            // Language names serve as both labels and stored values; an empty list disables the
            // item.
            val items = languages.map { language -> language.name }.toTypedArray()

            if (items.isEmpty()) {
                preference.isEnabled = false
            } else {
                preference.apply {
                    entries = items
                    entryValues = items
                    isEnabled = true
                }
            }
            val selectedLanguage = getCurrentLanguage.load()
            // The current language is read once per bind, and the change listener below compares
            // against this captured value.
            preference.value = selectedLanguage?.name
            preference.setOnPreferenceClickListener {
                languageAnalytics.openLanguage()
                return@setOnPreferenceClickListener true
            }
            // The new value is applied only after the user confirms the change
            preference.setOnPreferenceChangeListener { _, newValue ->
                val language = newValue.toString()
                // A blank value or the current language does nothing; for example, picking the
                // already-selected name shows no dialog.
                if (language.isNotBlank() && language != selectedLanguage?.name) {
                    confirmLanguageChange(preference, language)
                }
                // Always returning false keeps the list from saving the choice itself, so it
                // changes only after confirmation, when messageLive delivers the new value.
                return@setOnPreferenceChangeListener false
            }
        }
    }

    /**
     * The online item opens the map screen with isOffline false and the offline item with true.
     */
    private fun bindMaps() {
        bindOfflineMap()
        val firstPreference = findPreference<Preference>("online_maps")
        bindMapPreference(firstPreference, false)
        val secondPreference = findPreference<Preference>("offline_maps")
        bindMapPreference(secondPreference, true)
    }

    /**
     * The switch is set from the interactor on each resume. Turning it on succeeds only if an
     * offline map exists for the last status code; otherwise a dialog is shown and the change is
     * rejected. Turning it off switches back to online maps.
     */
    private fun bindOfflineMap() {
        val preference = findPreference<SwitchPreferenceCompat>("use_offline_map") ?: return
        preference.isChecked = mapSourceInteractor.isOfflineMapsUsed
        preference.setOnPreferenceClickListener {
            mapAnalytics.openOfflineMapUse()
            return@setOnPreferenceClickListener true
        }
        preference.setOnPreferenceChangeListener { _, newValue ->
            val isEnabled = newValue as? Boolean
            if (isEnabled == true) {
                val hasOfflineMap = mapSourceInteractor.hasOfflineMap(AppState.lastStatusCode)
                if (hasOfflineMap) {
                    mapAnalytics.setOfflineMapUse(true)
                    mapSourceInteractor.useOfflineMaps(AppState.lastStatusCode)
                } else {
                    mapAnalytics.setOfflineMapConfig(true)
                    openOfflineMapConfig(preference)
                    return@setOnPreferenceChangeListener false
                }
            } else {
                mapAnalytics.setOfflineMapUse(false)
                mapSourceInteractor.useOnlineMaps()
            }
            true
        }
    }

    private fun bindNavigators() {
        val preference = findPreference<ListPreference>("navigators") ?: return
        val navigators = navInteractor.getNavigators()
        // With no navigators found, the list is disabled and hidden and gets no listeners.
        if (navigators.isEmpty()) {
            preference.isEnabled = false
            preference.isVisible = false
            return
        }
        // Index 0 pairs the not-selected label with an empty package name. For example, navigators
        // A and B give entries [not selected, A, B] and values ["", A's package, B's package].
        val values = mutableListOf(getString(StringIds.navigatorNotSelected))
        var packageNames = mutableListOf("")
        for (navigator in navigators) {
            values.add(navigator.name)
            packageNames.add(navigator.packageName)
        }
        preference.entries = values.toTypedArray()
        preference.entryValues = packageNames.toTypedArray()
        // The saved default is resolved against the installed navigators, so a saved package that
        // is no longer found falls back to not selected.
        setNavigatorSelection(preference, navInteractor.findNavigatorByPackage(AppPreferences.defaultNavigator))
        preference.setOnPreferenceClickListener {
            navigatorAnalytics.openNavigator()
            true
        }
        // Returning false stops the list from saving the choice itself; setNavigatorSelection
        // stores it instead. Analytics gets the package name, or "0" when no navigator matches, as
        // with the empty not-selected value.
        preference.setOnPreferenceChangeListener { _, newValue ->
            val selected = navInteractor.findNavigatorByPackage(newValue.toString())
            navigatorAnalytics.setNavigator(selected?.let { newValue.toString() } ?: "0")
            setNavigatorSelection(preference, selected)
            false
        }
    }

    /**
     * A null navigator stores an empty package and shows the not-selected text; otherwise the
     * package is saved as the default and the navigator's name becomes the summary.
     */
    private fun setNavigatorSelection(pref: ListPreference, navigator: Navigator?) {
        if (navigator == null) {
            AppPreferences.setDefaultNavigator(context, "")
            pref.value = ""
            pref.summary = getString(StringIds.navigatorNotSelected)
        } else {
            AppPreferences.setDefaultNavigator(context, navigator.packageName)
            pref.value = navigator.packageName
            pref.summary = navigator.name
        }
    }

}
