/*
 * Builds ActivatePhotoViewModel instances by pairing a SavedStateHandle that the caller supplies
 * with dependencies taken from three providers. create only wraps the providers. createViewModel
 * resolves each provider at call time and passes the results, along with the handle, to
 * newInstance, which calls the constructor directly.
 */
package app.calsavo.navargs

import android.content.Context
import calsavo.analytics.Analytics
import androidx.lifecycle.SavedStateHandle
import app.di6.PhotoRequirementsFetcher
import com.quararo.calsavo.activatepremium.ActivatePhotoViewModel
import javax.inject.Provider

public class ActivatePremiumViewModelFactory(
  private val appContext: Provider<Context>,
  private val analytics: Provider<Analytics>,
  private val photoRequirementsRepository: Provider<PhotoRequirementsFetcher>
) {
  /**
   * Every call pulls current values from all three providers with get() and then constructs a
   * separate view model, so each handle gets its own instance.
   */
  public fun createViewModel(stateHandle: SavedStateHandle): ActivatePhotoViewModel =
      newInstance(stateHandle, appContext.`get`(), analytics.`get`(),
      photoRequirementsRepository.`get`())

  public companion object {
    @JvmStatic
    public fun create(
      appContext: Provider<Context>,
      analytics: Provider<Analytics>,
      photoRequirementsRepository: Provider<PhotoRequirementsFetcher>,
    ): ActivatePremiumViewModelFactory {
      return ActivatePremiumViewModelFactory(appContext, analytics, photoRequirementsRepository);
    }

    public fun newInstance(
      stateHandle: SavedStateHandle,
      appContext: Context,
      analytics: Analytics,
      photoRequirementsRepository: PhotoRequirementsFetcher,
    ): ActivatePhotoViewModel {
      return ActivatePhotoViewModel(stateHandle, appContext, analytics,
          photoRequirementsRepository);
    }
  }
}
