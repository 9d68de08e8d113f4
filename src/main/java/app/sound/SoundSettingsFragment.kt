/*
 * Shows the sound preferences screen and lets the user pick a sound for each event. The view model
 * emits a URI for each StrategyCatalog entry. Each matching preference then shows a title derived
 * from that URI, and clicking it tells the view model which sound is being edited. An emission
 * from tryPlayEventsLiveData opens the system ringtone picker, and the picked URI goes back
 * through selectUri. viewModelProvider must be injected before the view model is first read.
 */
package app.sound

import android.content.Intent
import android.media.RingtoneManager
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.preference.Preference
import app.media.StrategyCatalog
import app.orderdetail.XmlIds
import app.resources3.StringIds
import javax.inject.Inject
import javax.inject.Provider
import sound.SoundPreferencesFragment
import sound.getSoundEventName
import sound.isAndroidResource

internal class SoundSettingsFragment : SoundPreferencesFragment() {
    /**
     * SoundSettingsInjector.inject assigns this; reading it before assignment throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var viewModelProvider: Provider<SoundSelectionViewModel>

    // The view model is always taken from the injected provider
    private val viewModel: SoundSelectionViewModel by viewModels(
        factoryProducer = {
            object : ViewModelProvider.Factory {
                /**
                 * The cast is unchecked because the factory ignores modelClass and always returns
                 * the provider's instance.
                 */
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T =
                    viewModelProvider.get() as T
            }
        }
    )

    /**
     * Registered while the fragment is being constructed, because the Activity Result API requires
     * registration before the fragment is started.
     */
    private val ringtoneLauncher = registerForActivityResult(StartActivityForResult()) { onRingtonePicked(it) }

    /**
     * A URI that points to a bundled Android resource gets a fixed title for each catalog entry,
     * and DefaultStrategy and ThrottledStrategy share one. Any other URI, null included, is looked
     * up through RingtoneManager, and any exception during that lookup gives the not_set string.
     */
    private fun resolveSoundTitle(sound: StrategyCatalog, uri: Uri?) = if (uri?.isAndroidResource() == true) {
        when (sound) {
            StrategyCatalog.BatchStrategy -> "new_message"
            StrategyCatalog.DefaultStrategy -> "order_not_accepted"
            StrategyCatalog.LazyStrategy -> "status_changed"
            StrategyCatalog.BufferedStrategy -> "order_offered"
            StrategyCatalog.FallbackStrategy -> "order_assigned"
            StrategyCatalog.ThrottledStrategy -> "order_not_accepted"
            StrategyCatalog.CachedStrategy -> "driver_late"
            StrategyCatalog.RetryStrategy -> "client_late"
            StrategyCatalog.StreamStrategy -> "new_order"
        }
    } else {
        runCatching {
            val ringtone = RingtoneManager.getRingtone(requireContext(), uri)
            ringtone.getTitle(requireContext())
        }.getOrDefault(requireContext().getString(StringIds.not_set))
    }

    private fun onRingtonePicked(activityResult: ActivityResult) {
        // If the result has no data intent or no picked URI extra, selectUri is not called and the
        // selection stays as it was.
        activityResult.data?.getParcelableExtra<Uri>(RingtoneManager.EXTRA_RINGTONE_PICKED_URI)?.let { uri ->
            if ("$uri".contains("content://settings/system/ringtone")) {
                val ringtone: Uri = RingtoneManager.getActualDefaultRingtoneUri(
                    requireContext(),
                    RingtoneManager.TYPE_RINGTONE
                )
                viewModel.selectUri(ringtone)
            } else {
                viewModel.selectUri(uri)
            }
        }
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        // Its preference keys are looked up with getSoundEventName in onViewCreated.
        setPreferencesFromResource(XmlIds.sound_settings, rootKey)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initAudioStreamPreference(inMainScreen = false)
        initVolumePreference(inMainScreen = false)

        viewModel.run {
            selectedRingtoneLiveDataFlow.observe(viewLifecycleOwner) {
                // Each emission rebinds the summary and click listener for every sound.
                // return@observe leaves the whole lambda, so if one sound has no preference, the
                // entries after it in that emission are skipped. A null emission throws at the !!.
                it!!.uris.forEach { (sound, uri) ->
                    val preference = findPreference<Preference>(sound.getSoundEventName()) ?: return@observe
                    preference.summary = resolveSoundTitle(sound, uri)
                    preference.setOnPreferenceClickListener {
                        // A click only records which sound is being edited; the picker is launched
                        // from the tryPlayEventsLiveData observer below.
                        viewModel.selectSound(sound)
                        true
                    }
                }
            }

            tryPlayEventsLiveData.observe(viewLifecycleOwner) {
                // runCatching swallows a failed launch, for example an ActivityNotFoundException
                // when no app handles the picker action.
                runCatching {
                    ringtoneLauncher.launch(
                        Intent(RingtoneManager.ACTION_RINGTONE_PICKER).apply {
                            // The picker offers a silent option but no default entry, lists
                            // notification and alarm sounds, and starts with nothing selected.
                            putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_DEFAULT, false)
                            putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_SILENT, true)
                            putExtra(
                                RingtoneManager.EXTRA_RINGTONE_TYPE,
                                RingtoneManager.TYPE_NOTIFICATION or RingtoneManager.TYPE_ALARM
                            )
                            // The null is cast to Uri? so that the Parcelable overload of putExtra
                            // is chosen.
                            putExtra(RingtoneManager.EXTRA_RINGTONE_DEFAULT_URI, null as Uri?)
                            putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, null as Uri?)
                        }
                    )
                }
            }
        }
    }
}
