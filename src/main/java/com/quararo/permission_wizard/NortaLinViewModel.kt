/*
 * Runs a permission walkthrough that shows one permission at a time. On creation it reports the
 * permissions already granted to analytics, then builds the list the user still has to act on and
 * puts the first one in state. The screen sends NortaLinInput events to onEvent, which either
 * updates the StateFlow or posts an Effect on navigation for the UI to carry out.
 * requestNextPermission moves index forward past granted entries. When no entries are left,
 * handleEffect passes on the location result, initializes the session component and posts
 * OpenMain.
 */
package com.quararo.permission_wizard

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.startup.AppInitializer
import app.AppState
import app.livedata.PendingLiveData
import app.location.LocationAccess
import app.netinfo.DeviceApiCheck
import com.quararo.permission_wizard.NortaLinInput.*
import com.priravik.driver.feature.session.SessionInitializer
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import overlay.window.OverlayButtonController
import permission.flow.PermissionAnalytics
import permission.flow.PermissionPreferences

/**
 * ignoreShowPolicy holds the per-permission don't-show-again flags, which init reads and a skip
 * with the checkbox ticked resets.
 */
class NortaLinViewModel(
    private val context: Context,
    private val ignoreShowPolicy: PermissionPreferences,
    private val bubblesManager: OverlayButtonController,
    private val analytics: PermissionAnalytics,
    private val locationAccess: LocationAccess
) : ViewModel() {
    /**
     * permission is always permissions[index] whenever both are set, because both are assigned
     * together. visibleProgress starts true so progress shows until init has built the list.
     */
    data class State(
        val visibleProgress: Boolean = true,
        val permissions: List<Permission> = emptyList(),
        val permission: Permission? = null,
        val index: Int? = null,
        val isIgnored: Boolean = false
    )

    /**
     * One-shot commands for the screen. OpenSetting is posted for System permissions or restricted
     * requests, and RequestPermission for all others.
     */
    sealed interface Effect {
        data class RequestPermission(val permission: Permission) : Effect
        data class OpenSetting(val permission: Permission) : Effect
        data object OpenMain : Effect
        data object StopApp : Effect
    }

    private val mutableState = MutableStateFlow(State())
    val state = mutableState.asStateFlow()

    /**
     * Effects go out through postValue, so they can be posted from any thread.
     */
    private val privateNavigation = PendingLiveData<Effect>()
    val navigation: LiveData<Effect> = privateNavigation

    init {
        val scope = viewModelScope
        // Main.immediate runs the block at once when the caller is already on the main thread, so
        // work starts without waiting for a dispatch.
        scope.launch(
            CoroutineExceptionHandler { _, _ ->
                // errors are swallowed: the handler only starts an empty job
                scope.launch(Dispatchers.Main.immediate) { }
            } + Dispatchers.Main.immediate
        ) {
            // Runs first, so analytics gets the granted snapshot before the walkthrough list is
            // built. awaitFeatureEnabled may suspend here.
            loadPermissions()

            // singlePlace is true when pendingCount is 0 or 1, and fine location is created with
            // its negation. For example, pendingCount 3 gives createFineLocation(true).
            val singlePlace = AppState.pendingCount <= 1
            val permissions = buildList {
                add(Permission.createFineLocation(!singlePlace))
                if (bubblesManager.awaitFeatureEnabled()) {
                    add(Permission.bubblesOverlay)
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    add(Permission.postNotifications)
                }
            }

            val needPermissions = permissions.filter { permission ->
                val isIgnored = ignoreShowPolicy.isDontShowAgain(permission)
                val granted = permission.isGranted(context)
                // Any other permission is kept whenever it is not granted. The bubbles overlay is
                // kept only if it is not granted and isDontShowAgain returns true, so a denied
                // overlay with the flag false is dropped.
                !granted && (permission !is Permission.BubblesPermission || isIgnored)
            }

            // With nothing to show, state.permissions is still empty, so handleEffect skips the
            // location forwarding and goes straight to main.
            if (needPermissions.isEmpty()) {
                handleEffect(
                    effect = NortaLinOutput.AllPermissionsShown.INSTANCE
                )
            } else {
                // index 0 matches permission = first, which keeps the State invariant.
                mutableState.update { state ->
                    state.copy(
                        visibleProgress = false,
                        permissions = needPermissions,
                        permission = needPermissions.first(),
                        index = 0
                    )
                }
            }
        }
    }

    private fun handleEffect(effect: NortaLinOutput) {
        when (effect) {
            is NortaLinOutput.AllPermissionsShown -> {
                // pendingCount > 1 is the same argument init passed (the negated singlePlace), so
                // the lookup below can find the entry built there.
                val singlePlace = AppState.pendingCount > 1
                val permission = Permission.createFineLocation(singlePlace)

                // The match is by name only, so a fresh instance with the same name counts.
                if (mutableState.value.permissions.map { it.name }.contains(permission.name)) {

                    val granted = permission.isGranted(context)
                    val permissions = listOf(permission.name).toTypedArray()
                    // -1 is the value of PackageManager.PERMISSION_DENIED.
                    val grantResults = intArrayOf(if (granted) PackageManager.PERMISSION_GRANTED else -1)

                    locationAccess.onRequestPermissionsResult(permissions, grantResults)
                }

                // The session component is initialized only after the walkthrough ends, and before
                // OpenMain is posted.
                AppInitializer.getInstance(context)
                    .initializeComponent(SessionInitializer::class.java)

                privateNavigation.postValue(Effect.OpenMain)
            }
        }
    }

    /**
     * This list is wider than the walkthrough list. Only its granted entries are reported, and
     * only once, at creation.
     */
    private suspend fun loadPermissions() {
        val defaultPermissions = buildList {
            add(Permission.createCoarseLocation())
            add(Permission.createFineLocation())
            add(Permission.writeExternalStorage)
            add(Permission.readPhoneState)
            add(Permission.camera)
            add(Permission.recordAudio)
            if (bubblesManager.awaitFeatureEnabled()) {
                add(Permission.bubblesOverlay)
            }

            if (DeviceApiCheck.isMiui()) {
                add(Permission.miuiPopupWindow)
                add(Permission.miuiBackgroundStart)
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                add(Permission.postNotifications)
            }
        }

        val permissions = defaultPermissions.filter { permission ->
            permission.isGranted(context)
        }.map {
            // Drops the package prefix, so a name like android.permission.CAMERA becomes CAMERA.
            it.name.substringAfterLast(".")
        }

        analytics.reportUserPermissions(permissions)
    }

    private fun requestNextPermission() {
        val current = mutableState.value
        // A null index counts as 0, so the search starts at position 1.
        val startIndex = current.index ?: 0
        val size = current.permissions.size

        (startIndex + 1 until size).forEach { index ->
            val permission = current.permissions[index]
            // Entries already granted are skipped without any analytics call.
            val isGranted = permission.isGranted(context)

            if (!isGranted) {
                // Analytics is reported only for the permission about to be shown.
                analytics.reportWriteAccess(permission.name)
                mutableState.update {
                    it.copy(
                        visibleProgress = false,
                        permission = permission,
                        index = index,
                        isIgnored = false
                    )
                }
                // Returns from the whole function, not just the lambda, so AllPermissionsShown is
                // not reached.
                return@requestNextPermission
            }
        }

        // Reached when every later entry is granted or none remain. For example, index 2 of size 3
        // gives an empty range.
        handleEffect(NortaLinOutput.AllPermissionsShown.INSTANCE)
    }

    fun onEvent(event: NortaLinInput) {
        when (event) {
            is OnBackClicked -> {
                // Back is ignored while no permission is on screen.
                val permission = mutableState.value.permission ?: return

                // Going back from a required permission ends the app; any other permission is
                // skipped.
                if (permission.isRequired) {
                    privateNavigation.postValue(Effect.StopApp)
                } else {
                    requestNextPermission()
                }
            }

            is OnIgnoreChanged -> {
                mutableState.update {
                    it.copy(isIgnored = event.isChecked)
                }
            }

            is OnSkipClicked -> {
                val current = mutableState.value
                val permission = current.permission

                // The flag is touched only when the checkbox is ticked for a permission that is on
                // screen.
                if (current.isIgnored && permission != null) {
                    // save user choice
                    ignoreShowPolicy.resetDontShowAgain(permission)
                }

                requestNextPermission()
            }

            is OnContinueClicked -> {
                // Progress is shown before the null check, so with no current permission it stays
                // visible.
                mutableState.update {
                    it.copy(visibleProgress = true)
                }

                val permission = mutableState.value.permission ?: return

                if (permission is Permission.System || event.isRestricted) {
                    privateNavigation.postValue(Effect.OpenSetting(permission))
                } else {
                    privateNavigation.postValue(Effect.RequestPermission(permission))
                }
            }

            is OnPermissionDialogShown -> {
                val permission = mutableState.value.permission ?: return
                // isNewPermission true marks the dialog path; the settings path below passes
                // false.
                analytics.requestAccess(permission.name, isNewPermission = true)
            }
            is OnPermissionDialogNotShown -> {
                mutableState.update {
                    it.copy(visibleProgress = false)
                }
            }
            is OnRequestPermissionResultReceived -> {
                val permission = mutableState.value.permission ?: return

                // On a denial the same permission stays current, so the user can retry or skip it.
                if (event.isGranted) {
                    analytics.reportOkAccess(permission.name)
                    requestNextPermission()
                } else {
                    analytics.reportNoAccess(permission.name)
                }

                // Also runs after requestNextPermission, including when that posted OpenMain.
                mutableState.update {
                    it.copy(visibleProgress = false)
                }
            }

            is OnSettingsShown -> {
                val permission = mutableState.value.permission ?: return
                analytics.requestAccess(permission.name, isNewPermission = false)
            }
            is OnSettingsNotShown -> {
                // just hide progress
                mutableState.update {
                    it.copy(visibleProgress = false)
                }
            }
            is OnSettingsResultReceived -> {
                val permission = mutableState.value.permission ?: return

                // Granted-state check runs on the main dispatcher. If it throws, the handler
                // swallows the error and progress stays as it was.
                val scope = viewModelScope
                scope.launch(
                    CoroutineExceptionHandler { _, _ ->
                        // errors are swallowed: the handler only starts an empty job
                        scope.launch(Dispatchers.Main.immediate) { }
                    } + Dispatchers.Main.immediate
                ) {
                    val isGranted = permission.checkGranted(context)

                    // A denial from settings only hides progress; unlike the dialog path, it makes
                    // no reportNoAccess call.
                    if (isGranted) {
                        analytics.reportOkAccess(permission.name)
                        requestNextPermission()
                    } else {
                        mutableState.update {
                            it.copy(visibleProgress = false)
                        }
                    }
                }
            }
        }
    }
}
