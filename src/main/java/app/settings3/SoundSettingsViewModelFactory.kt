/*
 * Builds SoundSettingsViewModel instances for the dependency-injection graph. get() resolves the
 * vibration and voice flag observers from their providers and passes them with the six untyped
 * action providers to createViewModel. createViewModel runs the constructor with the arguments in
 * the same order. The action providers are forwarded unresolved, and the view model resolves them
 * itself on each command.
 */
package app.settings3

import app.provider4.FlagObserver
import app.vibration.VibrationFlowProvider
import dagger.internal.Factory
import javax.inject.Provider

/**
 * Six of the eight providers share the type Provider<*>, so only position links each one to its
 * role in the view model; a swap still compiles and fails only at the cast when that command runs.
 */
internal class SoundSettingsViewModelFactory(
   private val observeVibration: Provider<VibrationFlowProvider>,
   private val observeVoice: Provider<FlagObserver>,
   private val needConfirmChangeRingtonesProvider: Provider<*>,
   private val enableVibrationProvider: Provider<*>,
   private val disableVibrationProvider: Provider<*>,
   private val enableVoiceProvider: Provider<*>,
   private val disableVoiceProvider: Provider<*>,
   private val soundAnalyticsProvider: Provider<*>
) : Factory<SoundSettingsViewModel>{
   /**
    * Returns a new view model on every call, and the two observers are fetched again from their
    * providers each time.
    */
   override fun get(): SoundSettingsViewModel{
      return createViewModel(
         observeVibration.get(),
         observeVoice.get(),
         needConfirmChangeRingtonesProvider,
         enableVibrationProvider,
         disableVibrationProvider,
         enableVoiceProvider,
         disableVoiceProvider,
         soundAnalyticsProvider
      )
   }

   companion object{
      @JvmStatic
      fun create(
         observeVibration: Provider<VibrationFlowProvider>,
         observeVoice: Provider<FlagObserver>,
         needConfirmChangeRingtonesProvider: Provider<*>,
         enableVibrationProvider: Provider<*>,
         disableVibrationProvider: Provider<*>,
         enableVoiceProvider: Provider<*>,
         disableVoiceProvider: Provider<*>,
         soundAnalyticsProvider: Provider<*>
      ): SoundSettingsViewModelFactory{
         return SoundSettingsViewModelFactory(
            observeVibration,
            observeVoice,
            needConfirmChangeRingtonesProvider,
            enableVibrationProvider,
            disableVibrationProvider,
            enableVoiceProvider,
            disableVoiceProvider,
            soundAnalyticsProvider
         )
      }

      fun createViewModel(
         observeVibration: VibrationFlowProvider,
         observeVoice: FlagObserver,
         needConfirmChangeRingtonesProvider: Provider<*>,
         enableVibrationProvider: Provider<*>,
         disableVibrationProvider: Provider<*>,
         enableVoiceProvider: Provider<*>,
         disableVoiceProvider: Provider<*>,
         soundAnalyticsProvider: Provider<*>
      ): SoundSettingsViewModel{
         return(SoundSettingsViewModel(
            observeVibration,
            observeVoice,
            needConfirmChangeRingtonesProvider,
            enableVibrationProvider,
            disableVibrationProvider,
            enableVoiceProvider,
            disableVoiceProvider,
            soundAnalyticsProvider
         ))
      }
   }
}
