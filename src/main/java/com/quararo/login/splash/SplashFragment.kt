/*
 * Shows the splash image and turns each one-shot effect from the splash view model into an action:
 * navigating to phone or callsign login, handing off to the permissions wizard for the main
 * screen, recreating the activity, or showing a dialog. The view model comes from a factory that
 * returns whatever the injected provider yields, so viewModelProvider must be injected before
 * viewModel is first read. Errors are mapped to a message by exception type. Every error dialog's
 * button asks the view model to retry initialization, and a redirect error also opens its URL in a
 * browser.
 */
package com.quararo.login.splash

import retrofit2.HttpException
import Gl.Log
import Nc.navigateIfDestinationExists
import javax.inject.Provider
import Uc.applySystemWindowInsets
import Va.openUrlInBrowser
import Va.showSnackbar
import by.kirich1409.viewbindingdelegate.viewBinding
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import com.quararo.login.splash.ISplashViewModel.SplashEffect as Event
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.quararo.permission_wizard.PermissionsWizardActivity
import ui.BaseViewFragment
import app.analytics.orders.MessageDialog
import app.connection.RedirectException
import mf.LayoutIds
import nf.LayoutSplashFragmentBinding
import app.resources3.StringIds
import java.io.IOException
import javax.inject.Inject

/**
 * Стартовый фрагмент
 */
class SplashFragment : BaseViewFragment(LayoutIds.layout_splash_fragment) {

    /**
     * Crashlytics breadcrumb, so crash reports show that the fragment was constructed.
     */
    init {
        FirebaseCrashlytics.getInstance().log("SplashFragment.init")
    }

    /**
     * Reading viewModel before this is injected throws UninitializedPropertyAccessException, since
     * the factory below dereferences it.
     */
    @Inject
    lateinit var viewModelProvider: Provider<ISplashViewModel>
    /**
     * The factory ignores modelClass and extras. ViewModelProvider calls it only when its store
     * has no entry yet, so later reads and configuration changes reuse the stored model and do not
     * ask the provider again.
     */
    private val viewModel: ISplashViewModel by viewModels<SplashViewModel>(
        factoryProducer = {
            // Фабрика берёт модель из провайдера
            object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T =
                    viewModelProvider.get() as T
            }
        },
    )

    /**
     * Binds to the view already inflated from the layout given to BaseViewFragment, so it is only
     * usable while requireView() succeeds.
     */
    private val binding by viewBinding { _: SplashFragment ->
        LayoutSplashFragmentBinding.bind(requireView())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        /** Учёт системных отступов для контейнера формы */
        binding.root.applySystemWindowInsets { _, insets, padding, _ ->
            val container = binding.vFormContainer
            // Horizontal padding is kept and the insets are added to the callback's padding rather
            // than the current one. For example, padding.top 16 plus a 24 px status bar gives 40.
            container.setPadding(
                /* left = */ container.paddingLeft,
                /* top = */ padding.top + insets.systemWindowInsetTop,
                /* right = */ container.paddingRight,
                /* bottom = */ padding.bottom + insets.systemWindowInsetBottom
            )
        }

        // Bound to the view lifecycle, so updates stop when the view is destroyed and resume for a
        // recreated view.
        viewModel.state.observe(viewLifecycleOwner) { binding.ivSplash.isVisible = it.visibleSplash }
        viewModel.events.observe(viewLifecycleOwner) {
            Log.tag("TAG").d("SplashFragment: msg.observe = $it")
            when (it) {
                is Event.ShowDeviceIsNotSupportedMessage -> showExitDialog()
                is Event.ShowError -> showError(it.error)
                is Event.RecreateScreen -> requireActivity().recreate()
                is Event.OpenMainScreen -> openMainScreen()
                is Event.OpenLoginByPhoneScreen -> openLoginByPhoneScreen()
                is Event.OpenLoginByCallsignScreen -> openLoginByCallsignScreen(it.phoneLoginEnabled)
            }
        }
    }

    private fun openLoginByCallsignScreen(loginByPhoneEnabled: Boolean) {
        FirebaseCrashlytics.getInstance().log("SplashFragment.openLoginByCallsignScreen")
        // isFirstScreen is always true here because the callsign screen is entered directly from
        // splash.
        navigateIfDestinationExists(
            SplashNavigation.createCallsignLoginAction(loginByPhoneEnabled, true)
        )
    }

    private fun openLoginByPhoneScreen() {
        FirebaseCrashlytics.getInstance().log("SplashFragment.openLoginByPhoneScreen")
        navigateIfDestinationExists(
            SplashNavigation.createPhoneLoginAction()
        )
    }

    private fun openMainScreen() {
        FirebaseCrashlytics.getInstance().log("SplashFragment.openMainScreen")
        // As after a login: the permissions wizard opens the main screen, handing on the
        // activity's own intent so MainActivity can act on what launched the app.
        PermissionsWizardActivity.start(requireContext(), requireActivity().intent)
        // Finishing after the start call keeps splash out of the back stack.
        requireActivity().finish()
    }

    private fun showExitDialog() {
        // The only button closes the activity, so an unsupported device gets no retry path.
        MessageDialog.Builder(requireContext())
            .setMessageRes(StringIds.login_error_device_not_support)
            .setPositiveTextRes(StringIds.login_error_close_btn)
            .setPositiveCallback { requireActivity().finish() }
            .show()
    }

    /**
     * RedirectException is tested first, so it gets the forbidden message even if it would also
     * match a later branch.
     */
    private fun showError(error: Throwable) {
        var needRedirectToUrl = false
        val messageRes = when (error) {
            is RedirectException -> {
                needRedirectToUrl = true
                StringIds.login_error_forbidden
            }

            is HttpException -> StringIds.common_error_http_exception
            is IOException -> StringIds.common_error_no_connection_retry
            else -> StringIds.common_error_something_went_wrong_please_try_later
        }
        // Every error kind shows the same retry dialog; only the message differs.
        MessageDialog.Builder(requireContext())
            .setTitleRes(StringIds.common_error_title)
            .setMessageRes(messageRes)
            .setPositiveTextRes(StringIds.common_btn_repeat)
            .setPositiveCallback { viewModel.retryInitialization() }
            .show()
        if (needRedirectToUrl) {
            // Cast is sound because the flag is set only in the RedirectException branch.
            error as RedirectException
            val url = error.url
            // A blank URL skips the browser but leaves the dialog shown. If the URL cannot be
            // opened, the callback shows a snackbar instead.
            if (url.isNotBlank()) {
                openUrlInBrowser(requireContext(), url) { showSnackbar(getString(StringIds.common_error_cannot_open_url)) }
            }
        }
    }
}
