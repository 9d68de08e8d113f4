/*
 * Backs the sound settings screen: two LiveData streams mirror the vibration and voice flags, and
 * four commands toggle those flags or start a ringtone change, logging each step to analytics.
 * Action dependencies are held as untyped providers and cast by private getters, so nothing is
 * fetched until a command runs. requestRingtoneChange chooses between a confirm event and a change
 * event, and confirmRingtoneChange sends the change event.
 */
package app.settings3

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import app.livedata.PendingLiveData
import app.provider4.FlagClearer
import app.provider4.FlagObserver
import app.provider4.FlagSetter
import app.settings.RingtoneSettings
import app.vibration.VibrationDisabler
import app.vibration.VibrationEnabler
import app.vibration.VibrationFlowProvider
import javax.inject.Provider
import kotlinx.coroutines.flow.filterNotNull
import sound.SoundUriResolver
import ui.CoroutineViewModel

internal class SoundSettingsViewModel(
   observeVibration: VibrationFlowProvider,
   observeVoice: FlagObserver,
   private val needConfirmChangeRingtonesProvider: Provider<*>,
   private val enableVibrationProvider: Provider<*>,
   private val disableVibrationProvider: Provider<*>,
   private val enableVoiceProvider: Provider<*>,
   private val disableVoiceProvider: Provider<*>,
   private val soundAnalyticsProvider: Provider<*>
) : CoroutineViewModel(){
   /**
    * Only this view model can write the event; observers read it through ringtoneConfirmLiveData.
    */
   private val ringtoneConfirmEvent = PendingLiveData<Unit>()
   val ringtoneConfirmLiveData: LiveData<Unit> = ringtoneConfirmEvent
   private val ringtoneChangeEvent = PendingLiveData<Unit>()
   val ringtoneChangeLiveData: LiveData<Unit> = ringtoneChangeEvent
   /**
    * Null emissions are dropped, so the LiveData holds no value until the source emits an actual
    * true or false.
    */
   val vibrationEnabledState: LiveData<Boolean> =
      observeVibration.flow().filterNotNull().asLiveData()
   val voiceEnabledState: LiveData<Boolean> =
      observeVoice.observeFlag().asLiveData()

   /**
    * Each of these getters calls its provider again on every access and casts the result; a
    * provider of another type fails with ClassCastException when the command runs.
    */
   private val enableVibration: VibrationEnabler
      get(){
         return enableVibrationProvider.get() as VibrationEnabler
      }

   private val disableVibration: VibrationDisabler
      get(){
         return disableVibrationProvider.get() as VibrationDisabler
      }

   private val enableVoice: FlagSetter
      get(){
         return enableVoiceProvider.get() as FlagSetter
      }

   private val disableVoice: FlagClearer
      get(){
         return disableVoiceProvider.get() as FlagClearer
      }

   private val soundAnalytics: RingtoneSettings
      get(){
         return soundAnalyticsProvider.get() as RingtoneSettings
      }

   private val needConfirmChangeRingtones: SoundUriResolver
      get(){
         return needConfirmChangeRingtonesProvider.get() as SoundUriResolver
      }

   fun confirmRingtoneChange(){
      launchSafely{
         soundAnalytics.openRingtoneOk()
         ringtoneChangeEvent.setValue(Unit)
      }
   }

   fun requestRingtoneChange(){
      launchSafely{
         // Analytics are logged before the check, so the open is recorded whichever event follows.
         // For example, areAllSoundsBundled() returning true sends only the confirm event, and
         // false sends only the change event.
         soundAnalytics.openRingtone()
         // Ask for confirmation first when required, otherwise go straight to the change
         if(needConfirmChangeRingtones.areAllSoundsBundled())
            ringtoneConfirmEvent.setValue(Unit)
         else
            ringtoneChangeEvent.setValue(Unit)
      }
   }

   fun setVibrationEnabled(enabled: Boolean){
      launchSafely{
         // The flag changes before analytics are logged, so if enable() or disable() throws,
         // setVibration is not reached.
         if(enabled) enableVibration.enable()
         else disableVibration.disable()
         soundAnalytics.setVibration(enabled)
      }
   }

   fun setVoiceEnabled(enabled: Boolean){
      launchSafely{
         if(enabled) enableVoice.setFlag()
         else disableVoice.clearFlag()
         soundAnalytics.setResponseWithVoice(enabled)
      }
   }
}
