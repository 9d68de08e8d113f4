/*
 * Shows one onboarding step whose title, description, button text and optional image come from
 * OnboardingViewModel LiveData. The view model is built by the injected factory from the string
 * type extra. Any empty value falls back to the local onboardingItems entry whose type matches
 * that extra. Screen views and button clicks are sent to analytics for the three known types. The
 * button and the back key both call viewModel.onButtonClicked(), and the screen closes only when
 * buttonUrl emits.
 */
package com.quararo.shared_intercity.onboarding

import com.quararo.onboarding_wizard.OnboardingAnalytics
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager
import app.TypefaceHelper
import app.intent.createIntent
import app.resources3.StringIds
import app.ui.helpers.inflateBinding
import app.ui.helpers.showSnackbar
import app.ui.widgets.setHtmlText
import coil.Coil
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult
import com.priravik.driver.ui.activities.BaseActivity
import com.priravik.remote.dto.OnboardingData
import com.priravik.screen.shared_intercity_impl.databinding.ActivityOnboardingBinding
import javax.inject.Inject
import kotlin.properties.Delegates

class OnboardingActivity : BaseActivity() {
    /**
     * Assigned in onCreate; Delegates.notNull throws if it is read before that assignment.
     */
    private var binding: ActivityOnboardingBinding by Delegates.notNull()

    @Inject
    lateinit var viewModelFactory: OnboardingViewModel.Factory

    @Inject
    lateinit var onboardingAnalytics: OnboardingAnalytics

    /**
     * Read once, on first use; if the extra is missing this is null, no onboardingItems entry
     * matches, and every text fallback below resolves to null.
     */
    private val typeExtra: String? by lazy {
        intent?.getStringExtra(TYPE_EXTRA)
    }

    /**
     * Local defaults keyed by the same type strings as the extra; the strings are resolved only on
     * first access.
     */
    private val onboardingItems: List<OnboardingData> by lazy {
        listOf(
            OnboardingData(
                type = "SHARED_FIRST",
                title = getString(StringIds.shared_onboarding1Header_68b),
                description = getString(StringIds.shared_onboarding1Description_68b),
                button = getString(StringIds.shared_onboarding1Button_68b)
            ),
            OnboardingData(
                type = "SHARED_CREATE",
                title = getString(StringIds.shared_onboarding2Header_68b),
                description = getString(StringIds.shared_onboarding2Description_68b),
                button = getString(StringIds.shared_onboarding2Button_68b)
            ),
            OnboardingData(
                type = "SHARED_DETAILS",
                title = getString(StringIds.shared_onboarding3Header_68b),
                description = getString(StringIds.shared_onboarding3Description_68b),
                button = getString(StringIds.shared_onboarding3Button_68b)
            )
        )
    }

    private val viewModel: OnboardingViewModel by viewModels {
        object : ViewModelProvider.Factory {
            /**
             * Ignores modelClass and extras and returns whatever
             * viewModelFactory.create(typeExtra) builds, cast unchecked to T.
             */
            override fun <T : ViewModel> create(
                modelClass: Class<T>,
                extras: CreationExtras
            ): T {
                return viewModelFactory.create(typeExtra) as T
            }
        }
    }

    /**
     * Does not call super, so back never closes the screen directly; it takes the same view-model
     * path as the button but skips the click analytics.
     */
    override fun onBackPressed() {
        viewModel.onButtonClicked()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // If inflation yields null, onCreate returns here and no observers are registered.
        binding = inflateBinding(ActivityOnboardingBinding::inflate, false) ?: return

        // Tracking only when there is no saved state keeps a recreated activity from logging the
        // screen twice; an unknown type logs nothing.
        if (savedInstanceState == null) {
            when (intent?.getStringExtra(TYPE_EXTRA)) {
                "SHARED_FIRST" -> onboardingAnalytics.trackScreen(OnboardingAnalytics.Step.SHARED_FIRST)
                "SHARED_CREATE" -> onboardingAnalytics.trackScreen(OnboardingAnalytics.Step.SHARED_CREATE)
                "SHARED_DETAILS" -> onboardingAnalytics.trackScreen(OnboardingAnalytics.Step.SHARED_DETAILS)
            }
        }

        TypefaceHelper.applyBoldFontDefault(binding.tvTitle)

        // For a non-empty URL the loader is shown and Coil loads into ivPicture; the picture
        // container appears only on success, and on error or an empty URL both views are hidden.
        viewModel.imageUrl.observe(this) { imageUrl ->
            if (!imageUrl.isNullOrEmpty()) {
                binding.pbImageLoader.visibility = View.VISIBLE

                val request = ImageRequest.Builder(binding.ivPicture.context)
                    .data(imageUrl)
                    .target(binding.ivPicture)

                request.listener(object : ImageRequest.Listener {
                    override fun onStart(request: ImageRequest) {
                        // No-op
                    }

                    override fun onCancel(request: ImageRequest) {
                        // No-op
                    }

                    override fun onError(request: ImageRequest, result: ErrorResult) {
                        binding.pbImageLoader.visibility = View.GONE
                        binding.flPictureContainer.visibility = View.GONE
                    }

                    override fun onSuccess(request: ImageRequest, result: SuccessResult) {
                        // A 150 ms AutoTransition animates the layout change as the loader
                        // disappears and the picture container appears.
                        val transition = AutoTransition()
                        transition.duration = 150

                        TransitionManager.beginDelayedTransition(
                            binding.contentLayout,
                            transition
                        )
                        binding.pbImageLoader.visibility = View.GONE
                        binding.flPictureContainer.visibility = View.VISIBLE
                    }
                })

                val imageLoader = Coil.imageLoader(binding.ivPicture.context)

                imageLoader.enqueue(request.build())
            } else {
                binding.pbImageLoader.visibility = View.GONE
                binding.flPictureContainer.visibility = View.GONE
            }
        }

        viewModel.title.observe(this) { title ->
            val defaultTitle = if (title.isNullOrEmpty()) {
                // For example, type "SHARED_CREATE" with an empty title from the view model shows
                // shared_onboarding2Header_68b; an unmatched type gives an empty string.
                onboardingItems.firstOrNull { it.type == typeExtra }?.title
            } else {
                title
            }

            binding.tvTitle.setHtmlText(defaultTitle ?: "")
        }

        viewModel.description.observe(this) { description ->
            val defaultDescription = if (description.isNullOrEmpty()) {
                onboardingItems.firstOrNull { it.type == typeExtra }?.description
            } else {
                description
            }

            binding.tvDescription.setHtmlText(defaultDescription ?: "")
        }

        viewModel.button.observe(this) { button ->
            val defaultButton = if (button.isNullOrEmpty()) {
                onboardingItems.firstOrNull { it.type == typeExtra }?.button
            } else {
                button
            }

            // The generic next text is used only when neither the view model nor the matching
            // local item supplies a label.
            binding.button.text = defaultButton ?: getString(StringIds.main_next_28g)
            // Each emission replaces the previous click listener, so one click leads to one
            // view-model call.
            binding.button.setOnClickListener {
                // Re-reads the extra from the intent instead of using typeExtra; both return the
                // same value.
                when(intent?.getStringExtra(TYPE_EXTRA)) {
                    "SHARED_FIRST" -> onboardingAnalytics.trackButtonClick(OnboardingAnalytics.Step.SHARED_FIRST)
                    "SHARED_CREATE" -> onboardingAnalytics.trackButtonClick(OnboardingAnalytics.Step.SHARED_CREATE)
                    "SHARED_DETAILS" -> onboardingAnalytics.trackButtonClick(OnboardingAnalytics.Step.SHARED_DETAILS)
                }

                viewModel.onButtonClicked()
            }
        }

        // Any emission closes the screen. A non-empty URL is opened first; if nothing can open
        // it, it is shown as snackbar text.
        viewModel.buttonUrl.observe(this) { url ->
            if (!url.isNullOrEmpty()) {
                // An unresolvable URL throws ActivityNotFoundException and is caught, so finish
                // below still runs.
                try {
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                } catch (e: ActivityNotFoundException) {
                    showSnackbar(url)
                }
            }

            finish()
        }
    }

    companion object {
        private const val TYPE_EXTRA = "TYPE_EXTRA"

        /**
         * A null context makes this a no-op; the type travels under TYPE_EXTRA and later selects
         * the view model and the local defaults.
         */
        fun start(context: Context?, type: String?) {
            context?.let {
                val intent = createIntent(
                    TYPE_EXTRA to type
                ).apply {
                    setClass(context, OnboardingActivity::class.java)
                }
                it.startActivity(intent)
            }
        }
    }
}
