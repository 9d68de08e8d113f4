/*
 * Runs the call-sign login screen: it turns the view model's state into form visibility and field
 * content, and turns user input back into view model events. The state flow is collected while the
 * view is started and rendered through one of three paths, chosen by the form visibility. Those
 * paths hide everything, render directly, or render inside an animated transition. One-off effects
 * arrive through a separate observable. They open dialogs, links, snackbars or navigation, or
 * finish the host activity. Dialogs report choices back as further events, so all decisions stay
 * in the view model.
 */
package com.priravik.screen.login.login_by_callsign

import android.os.Bundle
import android.text.InputFilter
import android.text.method.LinkMovementMethod
import android.text.method.PasswordTransformationMethod
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.lifecycle.createSavedStateHandle
import androidx.transition.Fade
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet
import app.auth2.FormField as FormField2
import com.priravik.screen.login.FormVisibility
import app.auth2.SmsRetrieverObserver
import app.auth2.TransitionCallbacks
import app.auth2.finishHostActivity
import app.auth2.makeClickableHtml
import app.auth2.shakeAndThen
import com.quararo.login.country.PickCountryActivity
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.priravik.screen.login.login_by_callsign.LoginByCallsignViewModel.LoginEvent
import com.priravik.screen.login.login_by_callsign.LoginByCallsignViewModel.LoginEffect as Msg
import com.priravik.screen.login.login_by_callsign.LoginByCallsignViewModel.State
import com.priravik.screen.login_impl.R
import com.priravik.screen.login_impl.databinding.DialogCallsignBinding
import com.priravik.screen.login_impl.databinding.DialogPhoneNumberBinding
import com.priravik.screen.login_impl.databinding.FragmentEnterCallsignBinding
import com.priravik.viewmodel.extensions.viewModelExtrasFactory
import app.config.AppConfig
import device.hideKeyboard
import device.showKeyboard
import app.ui.widgets.setOnDoneAction
import app.analytics.orders.MessageDialog
import login.CountryFlagLoader.loadCountryFlag
import app.ui.helpers.getErrorMessage
import app.ui.helpers.openUrl
import app.ui.helpers.showSnackbar
import insets.doOnApplyWindowInsets as setInsetsPaddingListener
import kotlinx.coroutines.launch
import logging.Log
import app.ui.extensions.navigateIfDestinationExists
import app.reminder.ReminderMethod as RemindPasswordMethod
import app.nortalin.NortaLinFeature
import app.resources3.StringIds
import app.system_notifications.SystemNotificationsFeature
import tooling.installToolingLongClick
import ui.BaseViewFragment
import app.res.values.FontManager
import app.res.values.launchWhenStarted
import by.kirich1409.viewbindingdelegate.viewBinding

class EnterCallsignFragment : BaseViewFragment(R.layout.fragment_enter_callsign) {

    /**
     * These are assigned from outside before use, and reading one first throws. The factory is
     * only read when the view model is first accessed, and the config is first read in
     * onViewCreated.
     */
    lateinit var viewModelFactory: LoginByCallsignViewModel.ViewModelFactory
    lateinit var configurationApk: AppConfig
    lateinit var nortaLinFeature: NortaLinFeature
    lateinit var systemNotificationsFeature: SystemNotificationsFeature

    /**
     * Leaves a crash-log breadcrumb every time an instance is constructed, which includes
     * recreation by the system.
     */
    init {
        FirebaseCrashlytics.getInstance().log("EnterCallsignFragment.init")
    }

    /**
     * Built lazily on first access. The factory receives a SavedStateHandle made from the creation
     * extras, so saved-state entries are restored when the fragment is recreated.
     */
    private val viewModel: LoginByCallsignViewModel by viewModelExtrasFactory {
        viewModelFactory.create(it.createSavedStateHandle())
    }

    /**
     * Binds to requireView(), so it is usable only between onViewCreated and the view's
     * destruction.
     */
    private val binding: FragmentEnterCallsignBinding by viewBinding { FragmentEnterCallsignBinding.bind(requireView()) }
    /**
     * Built on each access because the binding needs requireView() and each view needs its own
     * observer. It must not be touched before onViewCreated.
     */
    private val passwordFocusHelper get() = SmsRetrieverObserver(SmsRetrieverObserver.SmsRetrieverType.ForPassword, binding.form.ietPassword)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Form container padding follows the window insets
        binding.root.setInsetsPaddingListener { _, insets, initialPadding, _ ->
            binding.vFormContainer.setPadding(
                binding.vFormContainer.paddingLeft,
                initialPadding.top + insets.k(),
                binding.vFormContainer.paddingRight,
                initialPadding.bottom + insets.h()
            )
        }

        // The tooling long-click on the logo is installed only when crash reporting is turned off
        // in the config.
        if (!configurationApk.isCrashReportingEnabled) {
            binding.form.ivLogo.installToolingLongClick()
        }
        // Listeners are attached before collection starts, so the first rendered state already
        // finds every control wired.
        setupViews()

        // The observer is tied to the view lifecycle, not the fragment's, so it follows each new
        // view.
        viewLifecycleOwner.lifecycle.addObserver(passwordFocusHelper)
        // State is collected only while the view is at least started. Each emission is fully
        // re-applied, so applyState must stay idempotent.
        viewLifecycleOwner.launchWhenStarted {
            launch {
                viewModel.state.collect { state ->
                    applyState(state)
                }
            }
        }
        // Effects are observed with the view lifecycle owner, so a recreated view does not keep a
        // stale observer.
        viewModel.events.observe(viewLifecycleOwner, { event ->
            handleMsg(event)
        })
    }

    private fun setupViews() {
        FontManager.applyToHierarchy(binding.form.root)
        // The end icon forwards to the country text's click, so both open the country picker.
        binding.form.ilEnterCountry.setEndIconOnClickListener { binding.form.tvCountry.performClick() }
        binding.form.tvCountry.setOnClickListener {
            PickCountryActivity.start(requireActivity())
        }
        // The IME "next" action moves focus to the password and puts the cursor at the trimmed
        // text length. For "12 " the cursor lands at 2, before the trailing space.
        binding.form.ietLogin.setOnDoneAction(EditorInfo.IME_ACTION_NEXT) {
            binding.form.ietPassword.requestFocus()
            binding.form.ietPassword.text?.toString()?.trim()?.let {
                binding.form.ietPassword.setSelection(it.length)
            }
        }
        binding.form.ietLogin.textChangedListener = {
            viewModel.onEvent(LoginEvent.CallsignChanged(binding.form.ietLogin.rawText))
        }
        // Caps the password at 6 characters. Pasting 8 characters into an empty field keeps the
        // first 6.
        binding.form.ietPassword.filters = arrayOf(InputFilter.LengthFilter(6))
        // The "send" action reuses the login button's click handler, so both paths fire the same
        // LoginClicked event.
        binding.form.ietPassword.setOnDoneAction(EditorInfo.IME_ACTION_SEND) {
            binding.form.btnLogin.callOnClick()
        }
        binding.form.ietPassword.textChangedListener = {
            viewModel.onEvent(LoginEvent.PasswordChanged(binding.form.ietPassword.rawText))
        }
        binding.form.ietPassword.transformationMethod = PasswordTransformationMethod.getInstance()
        // Switching the transformation method can move the cursor, so the end of the selection is
        // captured before the switch and restored after it.
        binding.form.ilPassword.setEndIconOnClickListener {
            val selectionEnd = binding.form.ietPassword.selectionEnd
            binding.form.ietPassword.transformationMethod = if (binding.form.ietPassword.transformationMethod is PasswordTransformationMethod) {
                null
            } else {
                PasswordTransformationMethod.getInstance()
            }
            binding.form.ietPassword.setSelection(selectionEnd)
        }
        binding.form.btnLogin.setOnClickListener {
            viewModel.onEvent(LoginEvent.LoginClicked)
        }
        binding.form.btnRemindPassword.setOnClickListener {
            viewModel.onEvent(LoginEvent.RemindPasswordClicked)
        }
        binding.form.btnLoginByPhone.setOnClickListener {
            viewModel.onEvent(LoginEvent.LoginByPhoneClicked)
        }
        binding.form.btnRegistration.setOnClickListener {
            viewModel.onEvent(LoginEvent.RegistrationClicked)
        }
        binding.form.tvConfidentiality.text = requireContext().makeClickableHtml(StringIds.privacyPolicy) {
            viewModel.onEvent(LoginEvent.PolicyClicked)
        }
        binding.form.tvConfidentiality.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * Splash and progress are updated on every state. Disabled hides the form fields, Visible
     * renders through an animated transition, and Hidden renders immediately with the shadow tied
     * directly to the splash flag.
     */
    private fun applyState(state: State) {
        binding.ivSplash.visibility = if (state.visibleImage) View.VISIBLE else View.GONE
        binding.vProgressbar.visibility = if (state.visibleProgress) View.VISIBLE else View.GONE
        when (state.formVisibility) {
            FormVisibility.Disabled -> hideAllFields()
            FormVisibility.Visible -> applyStateWithTransition(state)
            FormVisibility.Hidden -> {
                binding.ivShadow.visibility = if (state.visibleImage) View.VISIBLE else View.GONE
                renderState(state)
            }
        }
    }

    private fun renderState(state: State) {
        // With no country selected, the flag loader gets null and the label falls back to the
        // "select country" string.
        binding.form.ilEnterCountry.startIconDrawable = loadCountryFlag(requireContext(), state.country)
        binding.form.tvCountry.text = state.country?.name ?: getString(StringIds.selectCountry)
        binding.form.ilEnterCountry.visibility = View.VISIBLE
        applyLoginField(state.callsignField)
        applyPasswordField(state.passwordField)
        binding.form.btnLogin.visibility = View.VISIBLE
        binding.form.btnRemindPassword.visibility = View.VISIBLE
        binding.form.btnLoginByPhone.visibility = if (state.canLoginByPhone) View.VISIBLE else View.GONE
        binding.form.btnRegistration.visibility = if (state.hasRegistrationLink) View.VISIBLE else View.GONE
        binding.form.tvConfidentiality.visibility = View.VISIBLE
    }

    private fun applyStateWithTransition(state: State) {
        // Posting defers the work until the container has been through its pending layout, so the
        // transition starts from real bounds.
        binding.vFormContainer.post { applyStateAnimated(state) }
    }

    private fun applyStateAnimated(state: State) {
        // The posted runnable can run after the view is destroyed. Without this check, the binding
        // access below would fail.
        if (view == null) return

        // The set's duration applies to each child, and sequential ordering runs the bounds change
        // and then the fade, about 400 ms in total. FormShown is sent each time the set finishes.
        val transitionSet = TransitionSet()
            .setDuration(200)
            .setOrdering(TransitionSet.ORDERING_SEQUENTIAL)
            .addTransition(androidx.transition.ChangeBounds())
            .addTransition(Fade(Fade.IN))
            .addListener(TransitionCallbacks(
                onStart = {},
                onEnd = {
                    viewModel.onEvent(LoginEvent.FormShown)
                }
            ))

        // Fade the shadow in once when the splash is shown
        if (state.visibleImage && binding.ivShadow.visibility != View.VISIBLE) {
            binding.ivShadow.visibility = View.VISIBLE
            binding.ivShadow.alpha = 0f
            binding.ivShadow.animate().alpha(1f).setDuration(200).start()
        }
        // This must come before renderState so the visibility and bounds changes made there are
        // captured and animated.
        TransitionManager.beginDelayedTransition(binding.vFormContainer, transitionSet)

        renderState(state)
    }

    private fun applyLoginField(field: FormField2) {
        binding.form.ilLogin.visibility = View.VISIBLE
        // The text is written only when it differs, so a state that echoes what the user just
        // typed does not rewrite the field.
        if (binding.form.ietLogin.rawText != field.value)
            binding.form.ietLogin.rawText = field.value
        // The animate flag is one-shot. After the shake, CallsignErrorShown is sent so the view
        // model can clear it. Otherwise every later state would shake the field again.
        if (field.animate) {
            binding.form.ilLogin.requestFocus()
            binding.form.ilLogin.shakeAndThen { viewModel.onEvent(LoginEvent.CallsignErrorShown) }
        }
        binding.form.tvErrorLogin.visibility = if (!field.isError) View.GONE else View.VISIBLE
    }

    private fun applyPasswordField(field: FormField2) {
        binding.form.ilPassword.visibility = View.VISIBLE
        // Same guard as for the login field: an unchanged value is not written back.
        if (binding.form.ietPassword.rawText != field.value) {
            binding.form.ietPassword.rawText = field.value
        }
        // Focuses and shakes the password field, then reports PasswordErrorShown so the flag is
        // not replayed by later states.
        if (field.animate) {
            binding.form.ilPassword.requestFocus()
            binding.form.ilPassword.shakeAndThen { viewModel.onEvent(LoginEvent.PasswordErrorShown) }
        }
        binding.form.tvErrorPassword.visibility = if (!field.isError) View.GONE else View.VISIBLE
    }

    /**
     * Each effect maps to exactly one UI action, and the when has no else branch. Adding an effect
     * type means adding a branch here.
     */
    private fun handleMsg(msg: Msg) {
        when (msg) {
            is Msg.ShowError -> {
                // A null error shows the generic default message. Otherwise the error is turned
                // into text through the context helper.
                val message = if (msg.error != null) {
                    requireContext().getErrorMessage(msg.error)
                } else {
                    getString(StringIds.errorDefaultMessage)
                }
                MessageDialog.Builder(requireContext())
                    .setTitleRes(StringIds.errorTitle)
                    .setMessage(message)
                    .show()
            }
            is Msg.OpenLink -> requireContext().openUrl(msg.link.value)
            is Msg.CloseScreen -> finishHostActivity()
            is Msg.ShowRemindPasswordMethods -> showCallsignDialog(msg.callsign)
            is Msg.EnterPhone -> showPhoneNumberDialog()
            is Msg.RemindPasswordRequested -> {
                // A null or blank message falls back to the default string. For example, "  "
                // shows the "remind password requested" text.
                showSnackbar(
                    msg.message.takeUnless { it.isNullOrBlank() } ?: getString(StringIds.remindPasswordRequested)
                )
            }
            is Msg.ShowRecoveryProfileMessage -> {
                showConfirmationDialog()
            }
            is Msg.OpenEnterPhone -> {
                // Navigates only when the destination exists in the current graph, so an effect
                // delivered in the wrong place does nothing.
                navigateIfDestinationExists(EnterCallsignDirections.actionEnterCallsign())
            }
            is Msg.OpenPermissions -> {
                Log.tag("login").info("EnterCallsignFragment.OpenPermissions")
                FirebaseCrashlytics.getInstance().log("EnterCallsignFragment.OpenPermissions")
                // Opens the permissions wizard and passes along the host activity's intent, then
                // finishes the host activity.
                nortaLinFeature.openPermissionsWizard(requireContext(), requireActivity().intent)
                requireActivity().finish()
            }
            is Msg.OpenSystemProblems -> {
                Log.tag("login").info("EnterCallsignFragment.OpenSystemProblems")
                FirebaseCrashlytics.getInstance().log("EnterCallsignFragment.OpenSystemProblems")
                // Opens the system-notifications screen, then finishes the host activity, the same
                // as the permissions branch.
                systemNotificationsFeature.openSystemNotifications(requireContext(), false, false)
                requireActivity().finish()
            }
            is Msg.HideKeyboard -> {
                binding.form.ietLogin.hideKeyboard(true)
            }
        }
    }

    /**
     * Each button sends its own event. Closing the dialog any other way sends nothing, so the view
     * model hears of no decision.
     */
    private fun showConfirmationDialog() {
        MessageDialog.Builder(requireContext())
            .setTitleRes(StringIds.recoveryProfileTitle)
            .setMessageRes(StringIds.recoveryProfileMessage)
            .setNeutralTextRes(StringIds.recoveryProfileDeny)
            .setNeutralCallback {
                viewModel.onEvent(LoginEvent.DeniedRecoveryProfileClicked)
            }
            .setPositiveTextRes(StringIds.recoveryProfileConfirm)
            .setPositiveCallback {
                viewModel.onEvent(LoginEvent.ConfirmRecoveryProfileClicked)
            }
            .show()
    }

    private fun showCallsignDialog(callsign: String) {
        // The custom layout is inflated with no parent because the dialog builder attaches it as
        // its custom view.
        val dialogBinding = DialogCallsignBinding.inflate(LayoutInflater.from(requireContext()), null, false)
        FontManager.applyToHierarchy(dialogBinding.root)
        // The positive button is hidden, so the dialog can only be closed through the custom
        // buttons, or by dismissing it, which sends no event.
        val dialog = MessageDialog.Builder(requireContext())
            .setTitle(getString(StringIds.remindPasswordTitle, callsign as Any))
            .setCustomView(dialogBinding.root)
            .setPositiveVisible(false)
            .show()
        // Each method button reports its choice and then dismisses the dialog itself.
        dialogBinding.btnSms.setOnClickListener {
            viewModel.onEvent(LoginEvent.RemindPasswordMethodSelected(RemindPasswordMethod.Sms))
            dialog.dismiss()
        }
        dialogBinding.btnEmail.setOnClickListener {
            viewModel.onEvent(LoginEvent.RemindPasswordMethodSelected(RemindPasswordMethod.Call))
            dialog.dismiss()
        }
        // Cancel only dismisses the dialog, with no event.
        dialogBinding.btnCancel.setOnClickListener { dialog.dismiss() }
    }

    private fun showPhoneNumberDialog() {
        // The custom view is inflated unparented and handed to the dialog below.
        val add = DialogPhoneNumberBinding.inflate(LayoutInflater.from(requireContext()), null, false)
        FontManager.applyToHierarchy(add.root)
        // The phone number is sent only through this done action. The positive button routes to it
        // as well.
        add.etPhoneNumber.setOnDoneAction(EditorInfo.IME_ACTION_SEND) {
            viewModel.onEvent(LoginEvent.PhoneNumberEntered(add.etPhoneNumber.rawText))
        }
        // The keyboard is requested for the phone field before the dialog is shown.
        add.etPhoneNumber.showKeyboard()
        MessageDialog.Builder(requireContext())
            .setTitleRes(StringIds.enterPhoneNumberTitle)
            .setCustomView(add.root)
            .setNeutralTextRes(StringIds.cancel)
            .setNeutralCallback {
                viewModel.onEvent(LoginEvent.DeclineEnterPhoneNumber)
            }
            .setPositiveTextRes(StringIds.phoneNumberConfirm)
            .setPositiveCallback {
                // Fires the "send" editor action on the phone field, so the button and the IME key
                // go through the same handler.
                add.etPhoneNumber.onEditorAction(EditorInfo.IME_ACTION_SEND)
            }
            .setDismissCallback {
                // On any dismissal, the keyboard is hidden through the login field, since the
                // dialog's field is gone by then.
                binding.form.ietLogin.hideKeyboard()
            }
            .show()
    }

    /**
     * Covers the same views that renderState shows, but leaves splash, progress and shadow to
     * applyState. A view added to renderState must also be added here, or it stays visible when
     * the form is disabled.
     */
    private fun hideAllFields() {
        binding.form.ilEnterCountry.visibility = View.GONE
        binding.form.ilLogin.visibility = View.GONE
        binding.form.tvErrorLogin.visibility = View.GONE
        binding.form.ilPassword.visibility = View.GONE
        binding.form.tvErrorPassword.visibility = View.GONE
        binding.form.btnLogin.visibility = View.GONE
        binding.form.btnRemindPassword.visibility = View.GONE
        binding.form.btnLoginByPhone.visibility = View.GONE
        binding.form.btnRegistration.visibility = View.GONE
        binding.form.tvConfidentiality.visibility = View.GONE
    }
}
