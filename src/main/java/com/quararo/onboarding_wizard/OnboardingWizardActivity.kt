/*
 * Shows a wizard of onboarding pages run by OnboardingViewModel. The activity inflates its layout,
 * then copies the view model's LiveData into the views: page text, image, back button, step
 * indicator and close button. Button clicks and the system back key go back to the view model as
 * next, previous and skip. The page list travels in the intent and reaches the view model through
 * the SavedStateHandle made in the factory. Closing is also left to the view model: its finish
 * signal ends the activity with an OK result, while its complete signal ends it plainly.
 */
package com.quararo.onboarding_wizard

import app.activity.finishWithOkData
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager
import coil.load
import com.priravik.driver.ui.activities.BaseActivity
import com.priravik.screen.onboarding_wizard_impl.databinding.ActivityOnboardingWizardBinding
import app.res.values.FontManager
import app.intent.createIntent
import javax.inject.Inject
import app.ui.helpers.fitTextToSize
import app.ui.helpers.inflateBinding

class OnboardingWizardActivity : BaseActivity() {

    private lateinit var binding: ActivityOnboardingWizardBinding

    /**
     * The lazy viewModel calls this factory on first access, so injection must be done before
     * onCreate first reads viewModel.
     */
    @Inject
    lateinit var viewModelFactory: OnboardingViewModel.Factory
    private val viewModel: OnboardingViewModel by viewModels {
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
                // A handle made from the activity's creation extras holds the intent extras, so
                // the view model can read the page list stored under "onboardings_preview".
                return viewModelFactory.create(extras.createSavedStateHandle()) as T
            }
        }
    }

    /**
     * Back never finishes the activity directly; what happens on the first page is up to
     * previous().
     */
    override fun onBackPressed() {
        viewModel.previous()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If inflation gives null, onCreate returns before any observer or click listener is set.
        binding = inflateBinding(ActivityOnboardingWizardBinding::inflate) ?: return
        setupLayout()

        viewModel.finish.observe(this) {
            finishWithOkData()
        }
        viewModel.complete.observe(this) {
            finish()
        }
        viewModel.preview.observe(this) { data ->
            binding.vTitle.text = data.title
            binding.vDescription.text = data.description
            binding.bNext.text = data.nextButton
            // With no image URL, both the spinner and the image container are hidden, so the page
            // shows text only.
            if (data.imageUrl.isEmpty()) {
                binding.progressbar.isVisible = false
                binding.vImageContainer.isVisible = false
            } else {
                binding.progressbar.isVisible = true
                // The image stays hidden while the spinner shows; on success it fades in over 150
                // ms, and on error the whole container is hidden so no empty frame is left.
                binding.vImage.isGone = true
                binding.vImage.load(data.imageUrl) {
                    listener(
                        onStart = {

                        },
                        onSuccess = { _, _ ->
                            TransitionManager.beginDelayedTransition(
                                binding.vContainer,
                                AutoTransition().setDuration(150L)
                            )
                            binding.progressbar.isGone = true
                            binding.vImage.isVisible = true
                            binding.vImageContainer.isVisible = true
                        },
                        onCancel = {

                        },
                        onError = { _, _ ->
                            binding.progressbar.isGone = true
                            binding.vImageContainer.isGone = true
                        }
                    )
                }
            }
        }

        viewModel.hasPrevious.observe(this) { hasPrevious ->
            binding.bBack.isVisible = hasPrevious
        }
        viewModel.multiPage.observe(this) { visible ->
            binding.vStepIndicator.isVisible = visible
        }

        viewModel.pageCount.observe(this) { count ->
            binding.vStepIndicator.stepCount = count
        }
        viewModel.position.observe(this) { position ->
            binding.vStepIndicator.currentStepIndex = position
        }

        // The close button appears only on the last page, where it calls skip.
        viewModel.isLast.observe(this) { isLast ->
            binding.bClose.isVisible = isLast
        }


        binding.bNext.setOnClickListener {
            viewModel.next()
        }

        binding.bBack.setOnClickListener {
            viewModel.previous()
        }

        binding.bClose.setOnClickListener {
            viewModel.skip()
        }
    }

    private fun setupLayout() {
        FontManager.applyToHierarchy(binding.root)
        FontManager.applyBold(binding.vTitle)
        val textSize = resources.getDimensionPixelSize(R.dimen.textSize)
        binding.bNext.fitTextToSize(textSize)
        binding.bBack.fitTextToSize(textSize)
    }

    companion object {
        fun newIntent(context: Context, onboardingPreviews: List<OnboardingPreview>): Intent {
            // Stores the pages under the key the view model reads back, so OnboardingPreview must
            // be a type an intent extra can carry.
            return createIntent("onboardings_preview" to onboardingPreviews).apply {
                setClass(context, OnboardingWizardActivity::class.java)
            }
        }

        fun start(context: Context, onboardingPreviews: List<OnboardingPreview>) {
            context.startActivity(newIntent(context, onboardingPreviews))
        }
    }
}
