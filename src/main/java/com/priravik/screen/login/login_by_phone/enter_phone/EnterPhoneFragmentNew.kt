/*
 * Runs the phone-number login screen. It renders EnterPhoneViewModel state into the form, sends
 * user input to that view model as events, and carries out the one-shot effects the view model
 * emits, such as dialogs, navigation, the Google phone-number hint picker and leaving the
 * activity. State arrives from a collected flow and effects from observed LiveData; onViewCreated
 * binds both after setupForm has wired the listeners. A view model shared with the activity hands
 * login variants to another destination and brings the chosen variant back as an event. A Visible
 * form is rendered on a posted, animated path whose end reports FormShown.
 */
package com.priravik.screen.login.login_by_phone.enter_phone

import android.app.Activity
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.View
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.transition.Fade
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet
import ui.BaseViewFragment as BaseFragment
import branding.applyBrandLogo
import com.quararo.login.country.PickCountryActivity
import com.google.android.gms.auth.api.identity.GetPhoneNumberHintIntentRequest
import com.google.android.gms.auth.api.identity.Identity
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.priravik.screen.login.FormVisibility
import com.priravik.screen.login.login_by_phone.select_login_variant.SelectLoginVariantViewModel
import com.priravik.screen.login_impl.R
import com.priravik.screen.login_impl.databinding.FragmentEnterPhoneNewBinding
import app.config.AppConfig
import app.analytics.orders.MessageDialog as AppDialog
import login.CountryFlagLoader.loadCountryFlag as countryFlag
import app.auth2.TransitionCallbacks as SimpleTransitionListener
import app.auth2.finishHostActivity
import app.auth2.makeClickableHtml
import app.auth2.shakeAndThen
import app.ui.helpers.getErrorMessage as errorMessage
import app.ui.helpers.openUrl
import app.ui.widgets.setOnDoneAction
import insets.doOnApplyWindowInsets
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Provider
import kotlinx.coroutines.launch
import logging.Logger
import app.ui.extensions.navigateIfDestinationExists
import app.nortalin.NortaLinFeature
import app.location2.isAvailable as isGmsAvailable
import resources.R as CoreR
import app.system_notifications.SystemNotificationsFeature
import app.res.values.FontManager
import app.res.values.launchWhenStarted
import by.kirich1409.viewbindingdelegate.viewBinding

/**
 * The injected providers must be set before viewModel or selectLoginVariantViewModel is first
 * read, because both factories below call them lazily at that moment.
 */
class EnterPhoneFragmentNew : BaseFragment(R.layout.fragment_enter_phone_new) {

    @Inject
    lateinit var viewModelProvider: Provider<EnterPhoneViewModel>

    @Inject
    lateinit var selectLoginVariantViewModelProvider: Provider<SelectLoginVariantViewModel>

    @Inject
    lateinit var configurationApk: AppConfig

    @Inject
    lateinit var nortaLinFeature: NortaLinFeature

    @Inject
    lateinit var systemNotificationsFeature: SystemNotificationsFeature

    init {
        // Leaves a Crashlytics breadcrumb on every construction, including framework re-creation,
        // before injection or any view exists.
        FirebaseCrashlytics.getInstance().log("EnterPhoneFragmentNew.init")
    }

    /**
     * The factory ignores modelClass and extras and returns whatever the injected provider yields.
     * ViewModelProvider calls it only when the fragment's store has no instance yet, so the
     * provider is used once per store rather than on every access.
     */
    private val viewModel by viewModels<EnterPhoneViewModel> {
        object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
                return viewModelProvider.get() as T
            }
        }
    }

    /**
     * Scoped to the host activity, so every fragment there that asks for
     * SelectLoginVariantViewModel gets this same instance. Variants reach another destination
     * through it, and the choice comes back through its messages.
     */
    private val selectLoginVariantViewModel by activityViewModels<SelectLoginVariantViewModel> {
        object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
                return selectLoginVariantViewModelProvider.get() as T
            }
        }
    }

    /**
     * Binds to the layout already inflated from the constructor argument, so it can only be read
     * while the view exists; requireView throws otherwise.
     */
    private val binding by viewBinding { FragmentEnterPhoneNewBinding.bind(requireView()) }

    /**
     * Registered as a property initializer because activity-result launchers must be registered
     * before the fragment is started. On RESULT_OK the chosen number is read from the result
     * intent and written as raw text into the phone field. Any other result code leaves the field
     * untouched.
     */
    private val phoneHintLauncher = registerForActivityResult(
        ActivityResultContracts.StartIntentSenderForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            val phoneNumber = Identity.getSignInClient(requireActivity()).getPhoneNumberFromIntent(result.data)
            with(binding.loginForm.ietPhone) {
                rawText = phoneNumber
            }
        }
    }

    /**
     * Maps each one-shot effect to a single UI action; effects not listed fall to the else branch
     * and are dropped.
     */
    private fun handleMsg(msg: EnterPhoneViewModel.Effect) {
        when (msg) {
            is EnterPhoneViewModel.Effect.ShowError -> {
                val context = requireContext()
                val error = msg.error
                // A null error still produces a dialog, using the generic unknown-error text
                // instead of a mapped message.
                val message = if (error != null) {
                    errorMessage(context, error)
                } else {
                    getString(CoreR.string.unknown_error)
                }
                AppDialog.Builder(context).setTitleRes(CoreR.string.error).setMessage(message).show()
            }

            is EnterPhoneViewModel.Effect.OpenLink -> {
                val context = requireContext()
                context.openUrl(msg.link.value)
            }

            is EnterPhoneViewModel.Effect.CloseScreen -> {
                finishHostActivity()
            }

            is EnterPhoneViewModel.Effect.RequestPhoneNumberHint -> {
                showPhoneNumberHint()
            }

            is EnterPhoneViewModel.Effect.OpenEnterCodeScreen -> {
                // The resend time is converted with toMillis before it goes into the navigation
                // action.
                val arg = EnterPhoneActions.createEnterCodeAction(
                    msg.phone,
                    msg.codeSentDescription,
                    msg.nextResentCodeTime.toMillis()
                )
                navigateIfDestinationExists(arg)
            }

            is EnterPhoneViewModel.Effect.SelectLoginVariants -> {
                // Variants are pushed into the activity-scoped view model before navigating, so it
                // already holds them when the next destination is shown. The user's choice returns
                // through the observer set up in onViewCreated.
                selectLoginVariantViewModel.onEvent(
                    SelectLoginVariantViewModel.Event.VariantsReceived(msg.variants)
                )
                navigateIfDestinationExists(EnterPhoneActions.createEmptyAction())
            }

            is EnterPhoneViewModel.Effect.OpenEnterCallsignScreen -> {
                val arg = EnterPhoneActions.createEnterCallsignAction(loginByPhoneEnabled = true, isFirstScreen = false)
                navigateIfDestinationExists(arg)
            }

            is EnterPhoneViewModel.Effect.ShowRecoveryProfileMessage -> {
                showRecoveryProfileDialog()
            }

            is EnterPhoneViewModel.Effect.OpenPermissions -> {
                Logger.tag("login")
                    .log("EnterPhoneFragmentNew.OpenPermissions")
                FirebaseCrashlytics.getInstance()
                    .log("EnterPhoneFragmentNew.OpenPermissions")
                // The permissions wizard receives the current activity's intent, and the activity
                // is then finished, so this login screen is gone once the wizard opens.
                nortaLinFeature.openPermissionsWizard(requireContext(), requireActivity().intent)
                requireActivity().finish()
            }

            is EnterPhoneViewModel.Effect.OpenSystemProblems -> {
                Logger.tag("login")
                    .log("EnterPhoneFragmentNew.OpenSystemProblems")
                FirebaseCrashlytics.getInstance()
                    .log("EnterPhoneFragmentNew.OpenSystemProblems")
                // Both boolean arguments are false, and, as in the permissions branch, the
                // activity is finished straight after opening the other flow.
                systemNotificationsFeature.openSystemNotifications(requireContext(), false, false)
                requireActivity().finish()
            }

            else -> {
                // do nothing
            }
        }
    }

    /**
     * Used for FormVisibility.Disabled and hides only the form group and the registration button.
     * applyState has already set splash and progress visibility before this runs.
     */
    private fun hideLoginForm() {
        binding.loginForm.groupLoginForm.visibility = View.GONE
        binding.loginForm.btnRegistration.visibility = View.GONE
    }

    /**
     * Each guard returns silently: no Google Play services, no attached activity, or an activity
     * that is finishing or destroyed. The task has only a success listener, so a failed request
     * shows nothing, and runCatching swallows any exception thrown while launching the picker.
     */
    private fun showPhoneNumberHint() {
        if (!requireContext().isGmsAvailable()) {
            return
        }
        val activity = activity ?: return
        if (activity.isDestroyed || activity.isFinishing) {
            return
        }
        val request = GetPhoneNumberHintIntentRequest.builder().build()
        Identity.getSignInClient(requireActivity())
            .getPhoneNumberHintIntent(request)
            .addOnSuccessListener { pendingIntent ->
                runCatching {
                    val intentSender = pendingIntent.intentSender
                    val intentSenderRequest = IntentSenderRequest.Builder(intentSender).build()
                    phoneHintLauncher.launch(intentSenderRequest)
                }
            }
    }

    /**
     * Both answers go to the view model as events; the dialog itself decides nothing.
     */
    private fun showRecoveryProfileDialog() {
        val context = requireContext()
        AppDialog.Builder(context)
            .setTitleRes(CoreR.string.recovery_profile_title)
            .setMessageRes(CoreR.string.recovery_profile_message)
            .setNegativeTextRes(CoreR.string.no)
            .setNegativeCallback { viewModel.onEvent(EnterPhoneViewModel.Event.DeniedRecoveryProfileClicked) }
            .setPositiveTextRes(CoreR.string.yes)
            .setPositiveCallback { viewModel.onEvent(EnterPhoneViewModel.Event.ConfirmRecoveryProfileClicked) }
            .show()
    }

    /**
     * Pushes every form field from one state and relies on the view existing. The animated path
     * checks this in applyStateAnimated before calling here.
     */
    private fun renderState(state: EnterPhoneViewModel.State) {
        val context = requireContext()

        // country
        binding.loginForm.ilCountry.startIconDrawable = countryFlag(context, state.country)
        binding.loginForm.tvCountry.text = state.country?.name ?: getString(CoreR.string.select_country)

        // phone input
        if (binding.loginForm.ietPhone.rawText != state.phoneField.value &&
            (state.phoneField.value.isNotEmpty() || binding.loginForm.ietPhone.rawText.length <= 1)
        ) {
            // The field is overwritten only when it differs from the state and either the state
            // holds text or the field has at most one character. For example, an empty state with
            // field 5 clears the field, but an empty state with field 55 keeps the typed 55.
            binding.loginForm.ietPhone.rawText = state.phoneField.value
        }
        // The phone layout is focused and shaken. PhoneErrorShown is sent only once the shake
        // completes, so the view model learns the animation has played.
        if (state.phoneField.animate) {
            with(binding.loginForm.ilPhone) {
                requestFocus()
                shakeAndThen {
                    viewModel.onEvent(EnterPhoneViewModel.Event.PhoneErrorShown)
                }
            }
        }
        if (state.phoneField.isError) {
            // Whenever isError is set and errorText is null, the unknown-error string is shown
            // instead.
            binding.loginForm.tvPhoneError.text = state.errorText ?: getString(CoreR.string.unknown_error)
            binding.loginForm.tvPhoneError.visibility = View.VISIBLE
        } else {
            binding.loginForm.tvPhoneError.visibility = View.GONE
        }

        // continue button
        binding.loginForm.btnContinue.isEnabled = state.continueButtonEnabled

        // login form
        binding.loginForm.groupLoginForm.visibility = View.VISIBLE

        // registration
        binding.loginForm.btnRegistration.visibility = if (state.canRegister) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    /**
     * Posting moves the animated render to a later run of the container's message queue instead of
     * running it inline.
     */
    private fun applyStateWithTransition(state: EnterPhoneViewModel.State) {
        with(binding.vFormContainer) {
            post {
                applyStateAnimated(state)
            }
        }
    }

    private fun applyStateAnimated(state: EnterPhoneViewModel.State) {
        // A posted action can run after the fragment's view is destroyed, so it stops here before
        // binding is touched.
        if (view == null) {
            return
        }
        // Bounds change first, then fade-in, each lasting 200 ms. When the whole set ends,
        // FormShown goes to the view model; the start callback does nothing.
        val transition = TransitionSet()
            .setDuration(TimeUnit.MILLISECONDS.toMillis(200))
            .setOrdering(TransitionSet.ORDERING_SEQUENTIAL)
            .addTransition(androidx.transition.ChangeBounds())
            .addTransition(Fade(Fade.IN))
            .addListener(
                SimpleTransitionListener(
                    {
                        // do nothing
                    },
                    {
                        viewModel.onEvent(EnterPhoneViewModel.Event.FormShown)
                    }
                )
            )
        // The shadow fades in only if it is not already visible, so repeated Visible states do not
        // restart the fade.
        if (state.visibleImage && binding.ivShadow.visibility != View.VISIBLE) {
            binding.ivShadow.visibility = View.VISIBLE
            binding.ivShadow.alpha = 0f
            binding.ivShadow.animate().alpha(1f).setDuration(200).start()
        }
        // beginDelayedTransition has to come before renderState so that the changes made there are
        // the ones animated.
        TransitionManager.beginDelayedTransition(binding.vFormContainer, transition)
        renderState(state)
    }

    /**
     * Splash and progress are set directly for every state. The form then follows formVisibility,
     * and only Visible takes the posted, animated path.
     */
    private fun applyState(state: EnterPhoneViewModel.State) {
        binding.ivSplash.visibility = if (state.visibleImage) View.VISIBLE else View.GONE
        binding.vProgressbar.visibility = if (state.visibleProgress) View.VISIBLE else View.GONE

        when (state.formVisibility) {
            FormVisibility.Disabled -> hideLoginForm()
            FormVisibility.Visible -> applyStateWithTransition(state)
            FormVisibility.Hidden -> {
                // Hidden sets the shadow without animation and renders the form at once.
                binding.ivShadow.visibility = if (state.visibleImage) View.VISIBLE else View.GONE
                renderState(state)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Top and bottom padding are rebuilt from the initial padding plus inset values on each
        // dispatch, so repeated dispatches do not add up. Left and right keep their current
        // values.
        binding.root.doOnApplyWindowInsets { _, windowInsets, initialPadding, _ ->
            binding.vFormContainer.setPadding(
                binding.vFormContainer.paddingLeft,
                initialPadding.top + windowInsets.k(),
                binding.vFormContainer.paddingRight,
                initialPadding.bottom + windowInsets.h()
            )
        }

        // The brand logo replaces the default one only when the configuration is not the default
        // brand.
        if (!configurationApk.isDefaultBrand()) {
            applyBrandLogo(binding.loginForm.ivLogo)
        }

        // setupForm runs before state collection starts, so the first render finds the listeners
        // already in place.
        setupForm()

        with(viewLifecycleOwner) {
            // State is collected in a coroutine started through launchWhenStarted on the view's
            // lifecycle owner, and each emitted state goes through applyState.
            launchWhenStarted {
                launch {
                    viewModel.stateFlow.collect {
                        applyState(it)
                    }
                }
            }
        }
        // The LiveData observer is bound to the view lifecycle, so effects are delivered only
        // while the view is at least started, and the observer is removed when the view is
        // destroyed.
        viewModel.effects.observe(viewLifecycleOwner) { msg ->
            handleMsg(msg)
        }

        selectLoginVariantViewModel.messages.observe(viewLifecycleOwner) { msg ->
            if (msg is SelectLoginVariantViewModel.Msg.VariantSelected) {
                // Only VariantSelected is forwarded; other messages from the shared view model are
                // ignored here.
                viewModel.onEvent(EnterPhoneViewModel.Event.LoginVariantSelected(msg.variant))
            }
        }
    }

    private fun setupForm() {
        // Fonts are applied to the whole form hierarchy before any listener is attached.
        FontManager.applyToHierarchy(binding.loginForm.root)
        with(binding.loginForm) {

            // The end icon reuses the country text's click, so both open the country picker
            // activity.
            ilCountry.setEndIconOnClickListener { tvCountry.performClick() }
            tvCountry.setOnClickListener { PickCountryActivity.start(requireActivity()) }

            // IME action 4 submits the phone like the continue button
            ietPhone.setOnDoneAction(4) {
                binding.loginForm.btnContinue.callOnClick()
            }
            // Every text change sends the raw text together with the field's own isValid result,
            // so validity is judged by the input widget.
            ietPhone.textChangedListener = {
                val rawPhone = binding.loginForm.ietPhone.rawText
                val isValid = binding.loginForm.ietPhone.isValid()
                viewModel.onEvent(
                    EnterPhoneViewModel.Event.PhoneChanged(rawPhone, isValid)
                )
            }

            btnContinue.setOnClickListener {
                viewModel.onEvent(EnterPhoneViewModel.Event.ContinueClicked)
            }

            btnRegistration.setOnClickListener {
                viewModel.onEvent(EnterPhoneViewModel.Event.RegistrationClicked)
            }

            btnLoginByCallsign.setOnClickListener {
                viewModel.onEvent(EnterPhoneViewModel.Event.LoginByCallsignClicked)
            }

            with(tvPolicy) {
                val context = requireContext()
                // The policy link opens nothing itself; it raises PolicyClicked, and a page is
                // opened here only when an OpenLink effect arrives in handleMsg.
                val action = {
                    viewModel.onEvent(EnterPhoneViewModel.Event.PolicyClicked)
                }
                text = context.makeClickableHtml(CoreR.string.privacy_policy_agreement) {
                    action()
                }
                // LinkMovementMethod is required for the clickable spans in the HTML text to
                // receive taps.
                movementMethod = LinkMovementMethod.getInstance()
            }
        }

    }
}
