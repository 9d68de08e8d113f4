/*
 * Runs the screen where the user types the received code: taps, edits and the keyboard done action
 * become Event objects sent to EnterCodeViewModel, each emitted State is drawn by applyState, and
 * one-off effects from the view model's events are handled by handleMsg as dialogs, navigation, a
 * toast or closing the activity. SelectLoginVariantViewModel is scoped to the activity, so the
 * login variants go out through it and the chosen variant comes back through its messages.
 * onViewCreated must assign smsRetrieverObserver before it observes events, because the
 * StartSmsRetriever effect reads that field.
 */
package com.priravik.screen.login.login_by_phone.enter_code

import android.os.Bundle
import android.view.View
import androidx.core.text.HtmlCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.navigation.fragment.findNavController
import app.auth2.SmsRetrieverObserver
import app.auth2.shakeAndThen
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.priravik.screen.login.login_by_phone.enter_code.EnterCodeViewModel.Event
import com.priravik.screen.login.login_by_phone.enter_code.EnterCodeViewModel.FormError as FormErrorState
import com.priravik.screen.login.login_by_phone.enter_code.EnterCodeViewModel.Effect as Msg
import com.priravik.screen.login.login_by_phone.enter_code.EnterCodeViewModel.State
import com.priravik.screen.login.login_by_phone.select_login_variant.SelectLoginVariantViewModel
import com.priravik.screen.login_impl.R
import com.priravik.screen.login_impl.databinding.FragmentEnterCodeNewBinding
import app.config.AppConfig
import app.analytics.orders.MessageDialog
import app.ui.helpers.getErrorMessage
import app.ui.helpers.showToast
import insets.doOnApplyWindowInsets
import kotlinx.coroutines.launch
import logging.Logger
import app.ui.extensions.navigateIfDestinationExists
import app.nortalin.NortaLinFeature
import phone.PhoneNormalizer
import app.system_notifications.SystemNotificationsFeature
import tooling.installToolingLongClick
import ui.BaseViewFragment
import app.res.values.FontManager
import app.res.values.launchWhenStarted
import by.kirich1409.viewbindingdelegate.viewBinding
import app.ui.widgets.setOnDoneAction
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import javax.inject.Inject
import javax.inject.Provider
import resources.R as ResourcesR

class EnterCodeFragmentNew : BaseViewFragment(R.layout.fragment_enter_code_new) {
    init {
        FirebaseCrashlytics.getInstance().log("EnterCodeFragmentNew.init")
    }

    /**
     * The view model factories below read the injected fields lazily, so they must be injected
     * before viewModel or variantViewModel is first accessed.
     */
    @Inject
    lateinit var viewModelFactory: EnterCodeViewModel.ViewModelFactory

    @Inject
    lateinit var selectLoginVariantViewModelProvider: Provider<SelectLoginVariantViewModel>

    @Inject
    lateinit var configurationApk: AppConfig

    @Inject
    lateinit var nortaLinFeature: NortaLinFeature

    @Inject
    lateinit var systemNotificationsFeature: SystemNotificationsFeature

    // Created with a SavedStateHandle taken from the creation extras
    private val viewModel: EnterCodeViewModel by viewModels(
        factoryProducer = {
            object : ViewModelProvider.Factory {
                /**
                 * modelClass is ignored and the result is cast unchecked; this holds only because
                 * the delegate asks for nothing but EnterCodeViewModel.
                 */
                override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
                    @Suppress("UNCHECKED_CAST")
                    return viewModelFactory.create(extras.createSavedStateHandle()) as T
                }
            }
        }
    )

    // Shared with the activity so the login variant screen sees the same instance
    private val variantViewModel: SelectLoginVariantViewModel by activityViewModels(
        factoryProducer = {
            object : ViewModelProvider.Factory {
                /**
                 * Provider.get is called only when the activity's store has no instance yet; later
                 * fragments of the same activity reuse that one.
                 */
                override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
                    @Suppress("UNCHECKED_CAST")
                    return selectLoginVariantViewModelProvider.get() as T
                }
            }
        }
    )

    /**
     * Binds the existing view through requireView, so the binding may be used only between
     * onViewCreated and onDestroyView.
     */
    private val binding by viewBinding { _: EnterCodeFragmentNew ->
        FragmentEnterCodeNewBinding.bind(requireView())
    }
    /**
     * Created in each onViewCreated because it reaches into the binding, which needs the
     * current view.
     */
    private lateinit var smsRetrieverObserver: SmsRetrieverObserver
    /**
     * Formats the millisecond value as a UTC instant, so no offset is added and only minutes and
     * seconds show; 90000 ms gives "01:30".
     */
    private val timeFormat by lazy {
        SimpleDateFormat("mm:ss", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }
    }

    private fun initViews() {
        FontManager.applyToHierarchy(binding.layoutEnterCode.root)
        binding.layoutEnterCode.ivBack.setOnClickListener { viewModel.onEvent(Event.GoBackClicked) }
        // The keyboard done action sends RetryLoginClicked, the same event used to submit the
        // code.
        binding.layoutEnterCode.ietCode.setOnDoneAction(4) {
            viewModel.onEvent(Event.RetryLoginClicked)
        }
        // Sends the unformatted rawText on every change, so the view model always holds the
        // current code.
        binding.layoutEnterCode.ietCode.textChangedListener = {
            val rawText = binding.layoutEnterCode.ietCode.rawText
            viewModel.onEvent(Event.CodeChanged(rawText))
        }
        binding.layoutEnterCode.btnResend.setOnClickListener {
            viewModel.onEvent(Event.ResentCodeClicked)
        }
    }

    private fun applyState(state: State) {
        binding.ivSplash.isVisible = state.visibleImage
        binding.ivShadow.isVisible = state.visibleImage
        binding.vProgressbar.isVisible = state.visibleProgress

        // The write is skipped when the text already matches, so a state that echoes the typed
        // code back does not reset the field under the user.
        if (binding.layoutEnterCode.ietCode.rawText != state.codeField.value) {
            binding.layoutEnterCode.ietCode.rawText = state.codeField.value
        }
        // The shake runs on every state that still has animate set; CodeErrorShown is the event
        // sent once the shake finishes.
        if (state.codeField.animate) {
            binding.layoutEnterCode.ilCode.shakeAndThen {
                viewModel.onEvent(Event.CodeErrorShown)
            }
        }

        // A MessageError without a message falls back to the generic error string; a null
        // formError maps to an empty string and the next line hides the view.
        binding.layoutEnterCode.tvError.text = when (val error = state.formError) {
            is FormErrorState.MessageError -> error.message ?: getString(ResourcesR.string.error_unknown)
            is FormErrorState.ShortCodeIsEmpty -> getString(ResourcesR.string.error_code_empty)
            is FormErrorState.ShortCodeInvalid -> getString(ResourcesR.string.error_code_invalid)
            else -> ""
        }
        binding.layoutEnterCode.tvError.isVisible = state.formError != null

        // A non-blank description from the state is rendered as HTML; a blank one is replaced by a
        // local string built from the normalized phone number.
        if (state.codeSentDescription.isNotBlank()) {
            binding.layoutEnterCode.tvDescription.text =
                HtmlCompat.fromHtml(state.codeSentDescription, HtmlCompat.FROM_HTML_MODE_LEGACY)
        } else {
            binding.layoutEnterCode.tvDescription.text =
                getString(ResourcesR.string.code_sent_to_phone, PhoneNormalizer.normalize(state.phone))
        }
        // When the time is null the old timer text stays but the next line hides the view.
        if (state.nextSendCodeTime != null) {
            binding.layoutEnterCode.tvResendTimer.text = getString(
                ResourcesR.string.resend_code_timer,
                timeFormat.format(Date(state.nextSendCodeTime.toMillis()))
            )
        }
        binding.layoutEnterCode.tvResendTimer.isGone = state.nextSendCodeTime == null
        // The button's enabled flag comes only from isResendUnavailable, not from whether the
        // timer is shown.
        binding.layoutEnterCode.btnResend.isEnabled = !state.isResendUnavailable
    }

    private fun handleMsg(msg: Msg) {
        when (msg) {
            is Msg.ShowError -> {
                // A null error, or one for which getErrorMessage gives null, shows the generic
                // unknown-error text.
                val errorMessage = msg.error?.let { getErrorMessage(requireContext(), it) }
                    ?: getString(ResourcesR.string.error_unknown)
                MessageDialog.Builder(requireContext())
                    .setTitleRes(ResourcesR.string.error_title)
                    .setMessage(errorMessage)
                    .show()
            }

            Msg.StartSmsRetriever -> {
                // Works only after onViewCreated assigned the observer; the events observer is
                // registered after that assignment.
                smsRetrieverObserver.start()
            }

            is Msg.OpenLink -> {
                // The link is not opened; its value is only shown as a toast.
                requireActivity().showToast(msg.link.value)
            }

            is Msg.SelectLoginVariants -> {
                // The variants are handed to the shared view model before navigating, so the next
                // screen finds them there.
                variantViewModel.onEvent(SelectLoginVariantViewModel.Event.VariantsReceived(msg.variants))
                navigateIfDestinationExists(EnterCodeFragmentNewDirections.actionEnterCode())
            }

            Msg.OpenEnterPhoneScreen -> {
                // Leaves this screen by popping it, returning to the previous back stack entry.
                findNavController().popBackStack()
            }

            Msg.OpenPermissions -> {
                Logger.tag("login").info("EnterCodeFragmentNew.OpenPermissions")
                FirebaseCrashlytics.getInstance().log("EnterCodeFragmentNew.OpenPermissions")
                // The wizard receives the current activity's intent, and the activity is finished
                // right after.
                nortaLinFeature.openPermissionsWizard(
                    requireContext(),
                    requireActivity().intent,
                )
                requireActivity().finish()
            }

            Msg.OpenSystemProblems -> {
                Logger.tag("login").info("EnterCodeFragmentNew.OpenSystemProblems")
                FirebaseCrashlytics.getInstance().log("EnterCodeFragmentNew.OpenSystemProblems")
                systemNotificationsFeature.openSystemNotifications(requireContext(), false, false)
                requireActivity().finish()
            }
        }
    }

    /**
     * Call order matters: the binding is needed first, then views, then the SMS observer, and only
     * then the state and event observers.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Padding starts from initialPadding, not the current padding, so repeated inset
        // dispatches do not stack; top adds insets.k() and bottom adds insets.h(), while left and
        // right stay as they are.
        binding.root
            .doOnApplyWindowInsets { _, insets, initialPadding, _ ->
                binding.vFormContainer.setPadding(
                    binding.vFormContainer.paddingLeft,
                    initialPadding.top + insets.k(),
                    binding.vFormContainer.paddingRight,
                    initialPadding.bottom + insets.h(),
                )
            }
        // The tooling long click on the logo is installed only when tracking is disabled in the
        // config.
        if (!configurationApk.isTrackingEnabled) {
            binding.layoutEnterCode.ivLogo.installToolingLongClick()
        }

        initViews()
        // A new observer is made for each view because it holds this view's code field, and
        // registering it on the view lifecycle ties it to that view.
        smsRetrieverObserver =
            SmsRetrieverObserver(SmsRetrieverObserver.SmsRetrieverType.ForPhoneCode, binding.layoutEnterCode.ietCode)
        viewLifecycleOwner.lifecycle.addObserver(smsRetrieverObserver)
        // applyState runs for each state emitted while the view is started.
        viewLifecycleOwner.launchWhenStarted {
            launch {
                viewModel.state.collect { state ->
                    applyState(state)
                }
            }
        }
        viewModel.events.observe(viewLifecycleOwner) {
            handleMsg(it)
        }
        // Only VariantSelected messages are forwarded as LoginVariantSelected; all other messages
        // from the shared view model are ignored here.
        variantViewModel.messages.observe(viewLifecycleOwner) {
            if (it is SelectLoginVariantViewModel.Msg.VariantSelected) {
                viewModel.onEvent(
                    Event.LoginVariantSelected(
                        it.variant
                    )
                )
            }
        }
    }
}
