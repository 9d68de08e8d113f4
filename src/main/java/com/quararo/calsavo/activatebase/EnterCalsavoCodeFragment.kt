/*
 * Screen where the user types a code for the phone number passed in the navigation arguments, can
 * ask for the code again, and submits it. onViewCreated wires each view to a LiveData of
 * EnterCalsavoCodeViewModel, and the view only forwards input: code changes, resend and submit
 * calls go to the view model. The results come back as loading, error, timer, button-state and
 * event streams. Any navigation event moves on to the next step, carrying the same phone.
 */
package com.quararo.calsavo.activatebase

import android.os.Bundle
import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.navigation.fragment.navArgs
import app.TypefaceHelper
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.priravik.driver.ui.controls.formatDuration
import app.orderdetail.IdIds
import databinding.FragmentEnterKasproCodeBinding
import device.KeyboardUtils
import app.ui.helpers.getErrorMessage
import app.ui.helpers.setBackNavigation
import app.ui.helpers.showSnackbar
import calsavo.LayoutIds
import app.ui.extensions.navigateIfDestinationExists
import phone.PhoneNormalizer
import app.resources3.StringIds
import ui.BaseViewFragment
import by.kirich1409.viewbindingdelegate.viewBinding

class EnterCalsavoCodeFragment : BaseViewFragment(LayoutIds.ENTER_CALSAVO_CODE) {

    /**
     * Must be assigned before the view model is first read, which happens in onViewCreated; if it
     * is still unset, that first read throws.
     */
    lateinit var viewModelFactory: EnterCalsavoCodeViewModel.ViewModelFactory

    private val args by navArgs<EnterCalsavoCodeFragmentArgs>()

    /**
     * The view model is created lazily through viewModelFactory, so it gets a SavedStateHandle
     * built from the creation extras.
     */
    private val viewModel: EnterCalsavoCodeViewModel by viewModels {
        object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
                // The factory's return value is cast to the requested type T without a check.
                @Suppress("UNCHECKED_CAST")
                return viewModelFactory.create(extras.createSavedStateHandle()) as T
            }
        }
    }

    /**
     * Binds to the existing root view, so it is only usable between onViewCreated and the view's
     * destruction.
     */
    private val binding by viewBinding { FragmentEnterKasproCodeBinding.bind(requireView()) }

    override fun getTargetView(): View = binding.bActivate

    /**
     * super runs first. After it, each init and observe helper registers its listeners against
     * viewLifecycleOwner, so they stop with the view.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        TypefaceHelper.applyFontsToViews(false, binding.root)
        initBackNavigation()
        observeErrors()
        observeNavigation()
        observePhone()
        initCodeInput()
        observeTimer()
        initClicks()
    }

    private fun initBackNavigation() {
        binding.root.findViewById<Toolbar>(IdIds.toolbar)
            .setBackNavigation(StringIds.toolbarTitle, {
                requireActivity().onBackPressed()
            })
        // The progress bar simply mirrors the loading flag.
        viewModel.loadingLiveData.observe(viewLifecycleOwner) { loading ->
            binding.root.findViewById<LinearProgressIndicator>(IdIds.progress).isVisible =
                loading
        }
    }

    private fun observeErrors() {
        viewModel.error.observe(viewLifecycleOwner) { throwable ->
            val errorMessage = requireContext().getErrorMessage(throwable)
            // Throwables for which getErrorMessage gives null show nothing.
            errorMessage?.let { showSnackbar(it) }
        }
    }

    private fun observeNavigation() {
        // The emitted value is ignored: every emission tries to navigate, and it only goes ahead
        // if the action's destination exists.
        viewModel.eventsFlowLiveData.observe(viewLifecycleOwner, {
            navigateIfDestinationExists(
                EnterCalsavoCodeFragmentDirections.actionToNextStep(args.phone)
            )
        })
    }

    private fun observePhone() {
        binding.tvPhone.text = getString(
            StringIds.phoneText,
            PhoneNormalizer.normalize("+${args.phone}")
        )
        viewModel.timerLiveData.observe(viewLifecycleOwner) { codeHint ->
            with(binding.tvChangePhoneFeedback) {
                val text = getString(StringIds.changePhoneFeedback, codeHint)
                // The movement method makes links in the HTML text clickable.
                movementMethod = LinkMovementMethod.getInstance()
                this.text =
                    Html.fromHtml(text, Html.FROM_HTML_MODE_COMPACT)
                // The feedback line stays in its layout state until the first timer value arrives.
                isVisible = true
            }
        }
    }

    private fun initCodeInput() {
        KeyboardUtils.hideKeyboard(binding.codeInputCode)
        binding.codeInputCode.setOnClickListener {
            KeyboardUtils.hideKeyboard(it)
        }
        // The digit list is joined without separators, so ['1','2','3'] with isComplete false is
        // sent as "123", false.
        binding.codeInputCode.numberCodeChange = { code, isComplete ->
            viewModel.updateCode(code.joinToString(""), isComplete)
        }
    }

    private fun observeTimer() {
        binding.bResentCode.setOnClickListener {
            viewModel.resend()
        }
        viewModel.eventsLiveData.observe(viewLifecycleOwner, ::onEvent)
    }

    // Shows either the resend button or the countdown until a new code can be requested
    private fun onEvent(result: RequestCodeResult) {
        when (result) {
            is RequestCodeResult.Empty -> {
                binding.tvCodeTimer.isGone = true
                binding.bResentCode.isGone = false
            }

            is RequestCodeResult.TimeOut -> {
                binding.tvCodeTimer.apply {
                    isGone = false
                    text = getString(
                        StringIds.codeTimer,
                        formatDuration(result.timeout.timeout)
                    )
                }
                binding.bResentCode.isGone = true
            }

            else -> {
                // Any other result hides both the timer and the resend button.
                binding.tvCodeTimer.isGone = true
                binding.bResentCode.isGone = true
            }
        }
    }

    private fun initClicks() {
        binding.bActivate.setOnClickListener {
            viewModel.submit()
        }
        viewModel.buttonStateLiveData.observe(viewLifecycleOwner) {
            // A null state counts as false, so the button stays disabled until the view model
            // emits true.
            binding.bActivate.isEnabled = it == true
        }
    }

}
