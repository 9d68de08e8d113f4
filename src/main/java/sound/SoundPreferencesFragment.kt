/*
 * Base sound settings screen that links a stream-type list and a volume seek bar to two view
 * models built from injected providers. It also offers a helper that backs a switch with
 * SharedPreferences. Subclasses call the init methods once their preferences exist. Each init
 * method finds its preference by key and adds listeners that push user input into a view model. It
 * then observes LiveData that writes the view model's state back into the preference. Volume
 * warning events appear as dialogs through the host activity, which must be a
 * BasePreferencesActivity.
 */
package sound

import javax.inject.Provider
import analytics.MapProvider
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.SeekBarPreference
import androidx.preference.SwitchPreferenceCompat
import app.provider3.SoundStream
import app.contracts.ViewSource
import app.di11.HostNotifier
import app.analytics.orders.MessageDialog
import app.driver2.NumberFormatter
import javax.inject.Inject
import app.resources3.StringIds
import app.settings.ConfigSettings
import app.settings.RingtoneSettings
import theme.ColorIds

internal abstract class SoundPreferencesFragment : PreferenceFragmentCompat(), ViewSource {
    @Inject
    lateinit var settingsStore: MapProvider

    @Inject
    lateinit var featureConfig: RingtoneSettings

    @Inject
    lateinit var analytics: ConfigSettings

    @Inject
    lateinit var volumePreferenceViewModelProvider: Provider<SoundVolumeViewModel>

    @Inject
    lateinit var soundStreamPreferenceViewModelProvider: Provider<SoundStreamViewModel>

    /**
     * Opened on first access, which must come after attach, because requireContext throws before
     * that.
     */
    protected val preferences: SharedPreferences by lazy {
        requireContext().getSharedPreferences("Preferences", Context.MODE_PRIVATE)
    }

    /**
     * Resolved on first use; the cast throws if the host activity does not extend
     * BasePreferencesActivity.
     */
    protected val preferencesActivity by lazy { requireActivity() as BasePreferencesActivity }

    override fun getAnchorView(): View = requireView()

    override fun getTargetView(): View? = null

    override fun onAttach(context: Context) {
        // Runs before super.onAttach, so its work is done before the base fragment's attach
        // handling.
        HostNotifier.notifyFragment(this)
        super.onAttach(context)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // listView is the list PreferenceFragmentCompat builds in onCreateView, so it already
        // exists here.
        listView.setBackgroundColor(requireContext().getColor(ColorIds.background))
    }

    protected fun initAudioStreamPreference(inMainScreen: Boolean) {
        // configure stream type
        val pref = findPreference<ListPreference>(KEY_AUDIO_STREAM_TYPE) ?: return
        // The summary shows the text of the selected entry.
        pref.summaryProvider = ListPreference.SimpleSummaryProvider.getInstance()

        pref.setOnPreferenceClickListener { onStreamTapped(inMainScreen, it) }
        pref.setOnPreferenceChangeListener { preference, newValue ->
            onStreamTypeChanged(
                inMainScreen = inMainScreen,
                preference = preference,
                newValue = newValue
            )
        }

        // viewLifecycleOwner exists only while the view does, so this method must be called after
        // the view is created; the observer is removed when the view is destroyed.
        soundViewModel.soundStream.observe(viewLifecycleOwner) {
            val value = when (it) {
                SoundStream.Ringtone -> ""
                SoundStream.Alarm -> "alarm"
                SoundStream.Notification -> "notification"
                SoundStream.Music -> "multimedia"
                else -> throw NoWhenBranchMatchedException()
            }
            // Setting value from code does not call the change listener, so this write never calls
            // updateSoundStream again.
            pref.value = value

            // Ringtone has the empty value, so its entry is picked by index 0 instead.
            if (it == SoundStream.Ringtone) {
                pref.setValueIndex(0)
            }
        }
    }

    protected open fun initCheckBoxPreference(
        value: Boolean,
        preferenceObjectKey: String,
        preferencesKey: String? = null, // key in preferences if need to store value
        defaultValue: Boolean,
        visible: Boolean = true,
        onChange: (Boolean) -> Unit
    ): SwitchPreferenceCompat? {
        // Returns null and adds no listener when this screen lacks the key.
        val alarmPref = findPreference<SwitchPreferenceCompat>(preferenceObjectKey) ?: return null
        alarmPref.isChecked = value
        alarmPref.isVisible = visible
        alarmPref.setOnPreferenceChangeListener { preference, newValue ->
            val isChecked = (newValue as? Boolean) ?: false
            // Nothing is stored when preferencesKey is null or blank. Otherwise a value equal to
            // defaultValue is removed rather than stored, so only non-default choices stay on
            // disk. Example: with defaultValue true, turning the switch off stores false, and
            // turning it on again removes the key.
            preferences
                .takeIf { !preferencesKey.isNullOrBlank() }
                ?.edit()
                ?.apply {
                    if (isChecked == defaultValue) {
                        remove(preferencesKey)
                    } else {
                        putBoolean(preferencesKey, isChecked)
                    }
                    // apply updates memory at once and writes to disk in the background, so
                    // onChange runs without waiting for the write.
                    apply()
                }

            onChange.invoke(isChecked)
            // Returning true lets the switch take its new checked state.
            true
        }

        return alarmPref
    }

    protected fun initVolumePreference(inMainScreen: Boolean) {
        // configure volume
        val pref = findPreference<SeekBarPreference>(KEY_AUDIO_VOLUME) ?: return
        pref.setOnPreferenceClickListener { onVolumeTapped(inMainScreen, it) }
        pref.setOnPreferenceChangeListener { preference, newValue ->
            onVolumeChanged(
                inMainScreen = inMainScreen,
                preference = preference,
                newValue = newValue
            )
        }

        val formatter = NumberFormatter()
        volumeViewModel.soundVolume.observe(viewLifecycleOwner) {
            // The view model holds volume as a float, and the seek bar holds tenths as an int. So
            // 0.7 becomes 7, and 0.75 is cut to 7 by toInt. The summary formats 7 / 10f as a
            // percent.
            pref.value = (it * 10).toInt()
            pref.summary =
                if (pref.value > 0) formatter.formatPercent(pref.value / 10f) else requireActivity().getString(
                    StringIds.volumeOff
                )
        }

        // Each event builds a one-button warning dialog and shows it through the host activity,
        // which adds it to its tracked dialogs.
        volumeViewModel.volumeEvents.observe(viewLifecycleOwner) {
            val dialog = MessageDialog.Builder(requireContext())
                .setMessageRes(StringIds.volumeWarningMessage)
                .setPositiveTextRes(StringIds.positiveButton)
                .getDialog()

            preferencesActivity.showConfirmDialog(dialog, false)
        }
    }

    private fun onStreamTapped(inMainScreen: Boolean, preference: Preference): Boolean {
        // Only passes on which screen the tap came from; returning true marks the click as
        // handled.
        soundViewModel.setSoundEnabled(inMainScreen)

        return true
    }

    private fun onStreamTypeChanged(
        inMainScreen: Boolean,
        preference: Preference,
        newValue: Any?
    ): Boolean {
        // Inverse of the mapping in initAudioStreamPreference; the empty value and anything
        // unknown become Ringtone.
        val stream = when (newValue) {
            "alarm" -> SoundStream.Alarm
            "notification" -> SoundStream.Notification
            "multimedia" -> SoundStream.Music
            else -> SoundStream.Ringtone
        }
        // Example: choosing "alarm" sends SoundStream.Alarm, and the observer then sets the list
        // back to "alarm".
        soundViewModel.updateSoundStream(stream, inMainScreen)

        return true
    }

    private fun onVolumeTapped(inMainScreen: Boolean, preference: Preference): Boolean {
        volumeViewModel.setSoundEnabled(inMainScreen)
        return true
    }

    private fun onVolumeChanged(inMainScreen: Boolean, preference: Preference, newValue: Any?): Boolean {
        // A value that is not an Int falls back to 10, which becomes 1.0. A seek bar value of 5
        // becomes 0.5, the reverse of the multiply by 10 in initVolumePreference.
        val volume = (newValue as? Int) ?: 10
        volumeViewModel.setSoundVolume(volume / 10f, inMainScreen)

        return true
    }

    // View models built from the injected providers

    private class VolumeViewModelFactory(private val resolver: (CreationExtras) -> ViewModel) : ViewModelProvider.Factory {
        /**
         * Ignores modelClass and returns whatever the resolver builds; the unchecked cast to T is
         * not checked here.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
            @Suppress("UNCHECKED_CAST")
            return resolver(extras) as T
        }
    }

    private class SoundViewModelFactory(private val resolver: (CreationExtras) -> ViewModel) : ViewModelProvider.Factory {
        /**
         * Works the same way as VolumeViewModelFactory, but for the stream view model.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
            @Suppress("UNCHECKED_CAST")
            return resolver(extras) as T
        }
    }

    /**
     * viewModels scopes the instance to this fragment, so the provider is called only when no
     * stored instance exists, and not again after a configuration change.
     */
    private val volumeViewModel: SoundVolumeViewModel by viewModels {
        VolumeViewModelFactory { volumePreferenceViewModelProvider.get() }
    }

    private val soundViewModel: SoundStreamViewModel by viewModels {
        SoundViewModelFactory { soundStreamPreferenceViewModelProvider.get() }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A result for REQUEST_CODE_CLOSE finishes the host activity, whatever its resultCode;
        // other request codes go to the default handling.
        if (requestCode == REQUEST_CODE_CLOSE) {
            activity?.finish()
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    companion object {
        private const val KEY_AUDIO_STREAM_TYPE = "audio_stream_type"
        private const val KEY_AUDIO_VOLUME = "audio_volume"
        private const val REQUEST_CODE_CLOSE = -2
    }
}
