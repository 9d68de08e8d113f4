/*
 * Walks the user through a list of permissions one step at a time: the screen draws whatever state
 * the view model publishes, and it forwards back presses, checkbox changes, button clicks and
 * system results to the view model as input events. The state flow feeds applyState, which redraws
 * the current step. One-off effects on the navigation LiveData go to handleNews, which opens the
 * permission dialog or the settings screen, opens the main screen, or stops the app. Callers enter
 * through start, which stores a login intent that is passed on when the main screen opens.
 */
package com.quararo.permission_wizard

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import app.PriravikApplication as DriverApplication
import app.di11.HostNotifier
import app.graphics.DrawableIds
import app.intent.intentOf
import app.lifecycle.ApplicationHolder
import app.res.values.FontManager as RootViewDecorator
import app.res.values.launchWhenStarted
import app.resources3.StringIds
import app.ui.helpers.ThemeAttributes
import app.ui.binding.ActivityPermissionsWizardBinding
import app.ui.helpers.resolveThemeValue
import app.ui.helpers.showSnackbarResource
import com.priravik.driver.ui.activities.MainActivity
import javax.inject.Inject
import kotlin.properties.Delegates
import kotlinx.coroutines.launch
import permission.flow.PermissionAnalytics
import permission.flow.PermissionRequester
import javax.inject.Provider

class PermissionsWizardActivity : AppCompatActivity() {

    @Inject
    lateinit var viewModelProvider: Provider<NortaLinViewModel>

    @Inject
    lateinit var analytics: PermissionAnalytics

    @Inject
    lateinit var applicationHolderProvider: Provider<ApplicationHolder>

    /**
     * The factory ignores modelClass and returns a fresh instance from the injected provider, so
     * injection must happen before viewModel is first read; create runs only when no stored
     * instance exists for this activity.
     */
    private val viewModel: NortaLinViewModel by viewModels(
        factoryProducer = {
            object : ViewModelProvider.Factory {
                override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
                    @Suppress("UNCHECKED_CAST")
                    return viewModelProvider.get() as T
                }
            }
        },
    )

    /**
     * The notNull delegate throws if binding is read before onCreate assigns it.
     */
    private var binding: ActivityPermissionsWizardBinding by Delegates.notNull()

    /**
     * Both launchers are registered as fields because registerForActivityResult must be called
     * before the activity is started; the granted flag from the dialog goes to the view model
     * unchanged.
     */
    private val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) {
        viewModel.onEvent(NortaLinInput.OnRequestPermissionResultReceived(it))
    }

    /**
     * The result code and data are discarded, so the view model only learns that the settings
     * screen has returned.
     */
    private val settingsLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        viewModel.onEvent(NortaLinInput.OnSettingsResultReceived.INSTANCE)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        HostNotifier.notifyActivity(this)
        DriverApplication.isDebugMode = true
        super.onCreate(savedInstanceState)
        binding = ActivityPermissionsWizardBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Runs after setContentView so the decorator sees the inflated view hierarchy.
        RootViewDecorator.applyToHierarchy(binding.root)

        // This callback is enabled from the start, so back never finishes the activity directly;
        // the view model decides what back means.
        onBackPressedDispatcher.addCallback(
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    viewModel.onEvent(NortaLinInput.OnBackClicked.INSTANCE)
                }
            },
        )

        // applyState sets isChecked in code, and the listener also fires when that changes the
        // value, so such updates come back to the view model as OnIgnoreChanged.
        binding.cbDontShowAgain.setOnCheckedChangeListener { _, isChecked ->
            viewModel.onEvent(NortaLinInput.OnIgnoreChanged(isChecked))
        }
        binding.bSkip.setOnClickListener {
            viewModel.onEvent(NortaLinInput.OnSkipClicked.INSTANCE)
        }

        // State is collected by the launchWhenStarted helper, while navigation effects arrive
        // through a LiveData observer bound to this activity's lifecycle.
        launchWhenStarted {
            launch { viewModel.state.collect { applyState(it) } }
        }
        viewModel.navigation.observe(this) { handleNews(it) }
    }

    private fun applyState(state: NortaLinViewModel.State) {
        when {
            state.visibleProgress -> binding.progressBar.show()
            else -> binding.progressBar.hide()
        }

        val permission = state.permission
        // With no current permission, every step control is hidden, but the progress bar above has
        // already been updated.
        if (permission == null) {
            binding.vStepIndicator.isGone = true
            binding.cbDontShowAgain.isGone = true
            binding.bSkip.isGone = true
            binding.bContinue.isGone = true
            return
        }

        val preview = permission.buildPreview()
        binding.stepContent.icon.setImageResource(preview.iconId)
        binding.stepContent.icon.alpha = resolveThemeValue(ThemeAttributes.iconAlpha).float
        binding.stepContent.title.text = preview.title
        binding.stepContent.description.text = preview.description
        // Example: three permissions with index 1 show three steps with the second one active, and
        // a single permission hides the indicator; a null index falls back to step 0.
        binding.vStepIndicator.stepCount = state.permissions.size
        binding.vStepIndicator.isVisible = state.permissions.size > 1
        binding.vStepIndicator.currentStepIndex = state.index ?: 0
        binding.cbDontShowAgain.isChecked = state.isIgnored
        binding.cbDontShowAgain.isVisible = preview.ignorable
        binding.bSkip.isVisible = !permission.isRequired
        binding.bContinue.isVisible = true

        // Only an already granted non-System permission sends OnContinueClicked(true). System
        // permissions always send false without checking whether they are granted.
        if (permission is Permission.System) {
            binding.bContinue.setText(StringIds.actionContinue)
            binding.bContinue.setOnClickListener {
                viewModel.onEvent(NortaLinInput.OnContinueClicked(false))
            }
        } else if (PermissionRequester(this, analytics, 0, permission.name).isPermissionGranted()) {
            binding.bContinue.setText(StringIds.actionContinue)
            binding.bContinue.setOnClickListener {
                viewModel.onEvent(NortaLinInput.OnContinueClicked(true))
            }
        } else {
            // This branch sends false like the System branch; the notification check only picks
            // the button label, either grant notifications or allow.
            val runtimePermission = permission as? Permission.Runtime
            binding.bContinue.setText(
                if (runtimePermission?.needsNotificationPermission() == true) StringIds.actionGrantNotifications
                else StringIds.actionAllow,
            )
            binding.bContinue.setOnClickListener {
                viewModel.onEvent(NortaLinInput.OnContinueClicked(false))
            }
        }
    }

    /**
     * Bubbles is matched by type before any name is compared, fine location gets its own text, and
     * every other permission gets generic text; only the bubbles branch sets ignorable explicitly.
     */
    private fun Permission.buildPreview(): PermissionPreview {
        return when {
            this is Permission.BubblesPermission -> PermissionPreview(
                permission = this,
                iconId = DrawableIds.bubblesIcon,
                title = getString(StringIds.bubblesPermissionTitle, getString(StringIds.appName)),
                description = getString(StringIds.bubblesPermissionDescription),
                ignorable = true,
            )

            name == android.Manifest.permission.ACCESS_FINE_LOCATION -> PermissionPreview(
                permission = this,
                iconId = DrawableIds.locationIcon,
                title = getString(StringIds.locationPermissionTitle, getString(StringIds.appName)),
                description = getString(StringIds.locationPermissionDescription),
            )

            else -> PermissionPreview(
                permission = this,
                iconId = DrawableIds.defaultIcon,
                title = getString(StringIds.permissionTitle),
                description = getString(StringIds.permissionDescription),
            )
        }
    }

    private fun handleNews(news: NortaLinViewModel.Effect) {
        when (news) {
            is NortaLinViewModel.Effect.RequestPermission -> {
                // If launch throws, runCatching turns that into a failure, which is reported as
                // not shown and explained with a snackbar instead of crashing the screen.
                val result = runCatching {
                    permissionLauncher.launch(news.permission.name)
                }
                if (result.exceptionOrNull() != null) {
                    viewModel.onEvent(NortaLinInput.OnPermissionDialogNotShown.INSTANCE)
                    showSnackbarResource(StringIds.errorActionUnavailable)
                }
                if (result.isSuccess) {
                    // The permission is marked as checked only after the dialog was actually
                    // launched.
                    PermissionRequester(this, analytics, 0, news.permission.name).markChecked()
                    viewModel.onEvent(NortaLinInput.OnPermissionDialogShown.INSTANCE)
                }
            }

            is NortaLinViewModel.Effect.OpenSetting -> {
                val result = runCatching {
                    // The !! makes a null intent from createIntent throw inside runCatching, so it
                    // takes the same not-shown path as a failed launch.
                    settingsLauncher.launch(news.permission.createIntent(this)!!)
                }
                if (result.exceptionOrNull() != null) {
                    viewModel.onEvent(NortaLinInput.OnSettingsNotShown.INSTANCE)
                    showSnackbarResource(StringIds.errorActionUnavailable)
                }
                if (result.isSuccess) {
                    viewModel.onEvent(NortaLinInput.OnSettingsShown.INSTANCE)
                }
            }

            is NortaLinViewModel.Effect.OpenMain -> {
                // If the extra is missing, getParcelableExtra returns null and that null is passed
                // on; this activity is not finished here.
                startActivity(MainActivity.createNotificationIntent(this, intent.getParcelableExtra<Intent>(EXTRA_LOGIN_INTENT)))
            }

            is NortaLinViewModel.Effect.StopApp -> {
                // Finishes this activity before the application holder shuts down and kills the
                // app.
                finish()
                applicationHolderProvider.get().shutdownAndKill(this)
            }
        }
    }

    companion object {
        private const val EXTRA_LOGIN_INTENT = "login_intent"

        /**
         * intentOf stores the login intent as an extra, and setClass makes the intent explicit so
         * it targets this activity.
         */
        fun start(context: Context, loginIntent: Intent) {
            val intent = intentOf(EXTRA_LOGIN_INTENT to loginIntent)
            intent.setClass(context, PermissionsWizardActivity::class.java)
            context.startActivity(intent)
        }
    }
}
