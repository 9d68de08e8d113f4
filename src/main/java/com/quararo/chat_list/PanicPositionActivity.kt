/*
 * Shows the live position of a panic alarm on a map, with a bottom panel for status text. State
 * from the view model moves the marker and the camera, shows progress and sets the text, while its
 * effects show errors or send the user back to the main screen. The saved alarm id is cleared when
 * the activity finishes for good or when main is opened. Back presses and taps switch the panel
 * between pinned and slid below the screen.
 */
package com.quararo.chat_list

import android.content.Context
import android.os.Bundle
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.transition.TransitionManager
import app.AppState
import app.contracts.UiEvent
import app.deeplink2.DeeplinkRouter
import app.intent.addNewTaskFlag
import app.intent.createIntent
import app.orderdetail.IdIds
import app.res.ids.LayoutIds
import app.res.ids.ViewIds
import app.res.values.launchWhenStarted
import app.resources3.StringIds
import app.ui.helpers.getErrorMessage
import app.ui.helpers.setBackNavigationTitle
import app.ui.helpers.showSnackbar
import app.provider.PanicViewModel as PanicPositionViewModel
import com.google.android.material.progressindicator.LinearProgressIndicator
import javax.inject.Inject
import kotlin.properties.Delegates
import map.BaseMapActivity
import map.MapRoutes.runOnMap
import map.MapViewModel as MapCommand
import map.addLayers
import app.driver.PanicMarkerOverlay as PanicMarker

class PanicPositionActivity : BaseMapActivity(LayoutIds.panic_v2_activity) {
    @Inject
    lateinit var viewModelFactory: PanicPositionViewModel.PanicViewModelFactory

    /**
     * The injected factory receives a SavedStateHandle built from the creation extras, so values
     * in the launching intent can reach the view model.
     */
    private val viewModel: PanicPositionViewModel by viewModels {
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T =
                viewModelFactory.create(extras.createSavedStateHandle()) as T
        }
    }
    private lateinit var content: ConstraintLayout
    private lateinit var bottomPanel: ViewGroup
    /**
     * The map base class takes its configuration from this same view model, so camera positions
     * posted to it drive the map.
     */
    override fun getMapConfig(): PanicPositionViewModel = viewModel
    private var positionMarker: PanicMarker by Delegates.notNull()
    /**
     * Only the first position gets a fixed zoom; this flag stays true until a position has reached
     * a ready map.
     */
    private var needsInitialZoom: Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Logged only on a fresh start, so restoring after a configuration change is not counted
        // again.
        if (savedInstanceState == null) {
            analyticsProvider.get().logEventWithParam("pMap", "type", "Panic")
        }
        findViewById<Toolbar>(IdIds.toolbar).setBackNavigationTitle(getString(StringIds.history), { onBackPressed() })
        content = findViewById(ViewIds.contentContainer)
        bottomPanel = findViewById(ViewIds.panel_header)
        bottomPanel.setOnClickListener { collapseBottomPanel() }
        // Back leaves the screen only while the panel is shown; when it is collapsed, the first
        // back press brings it back instead.
        onBackPressedDispatcher.addCallback(object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (isBottomPanelExpanded()) finish()
                else expandBottomPanel()
            }
        })
        // The marker observes the lifecycle so it can follow the activity's start and stop.
        positionMarker = PanicMarker(this).also { lifecycle.addObserver(it) }
        // The marker's and the driver's layers are added to the style before the marker attaches,
        // so its drawing has layers to target.
        runOnMap(mapBinding.vMap) { map, style ->
            style.addLayers(positionMarker.layers + driverMarker.getLayers())
            positionMarker.attachToMap(map)
        }
        // State is collected only while the activity is started.
        launchWhenStarted { viewModel.state.collect { applyState(it) } }
        viewModel.effects.observe(this, ::handleMsg)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Skipped on configuration changes, so the alarm id is kept while the screen is only
        // rebuilt.
        if (isFinishing) {
            AppState.saveAlarmId(preferences, null)
        }
    }

    private fun applyState(state: PanicPositionViewModel.State) {
        findViewById<LinearProgressIndicator>(IdIds.loading_view).isVisible = state.visibleProgress
        state.position?.let { position ->
            positionMarker.updateLocation(position)
            runOnMap(mapBinding.vMap) { map, _ ->
                // Fixed zoom only for the first position, afterwards the current zoom is kept
                val zoom = if (needsInitialZoom) 12.0 else map.cameraPosition.zoom
                // Cleared inside the map callback, so a position that arrives before the map is
                // ready does not use up the initial zoom.
                needsInitialZoom = false
                viewModel.postPosition(MapCommand.MapPosition(position.latitude, position.longitude, zoom))
            }
        }
        // A null text clears the label instead of leaving old text.
        findViewById<TextView>(ViewIds.texts).text = state.text ?: ""
    }

    private fun handleMsg(msg: PanicPositionViewModel.PanicEffect) {
        when (msg) {
            is PanicPositionViewModel.PanicEffect.ShowError -> getErrorMessage(msg.error)?.also { showSnackbar(it) }
            is PanicPositionViewModel.PanicEffect.OpenMain -> {
                val text = msg.message ?: getString(StringIds.please_try_later)
                appEventProvider.get().postEffect(UiEvent.TextMessage(text))
                // Clears the stored alarm id before leaving, as onDestroy does when finishing.
                AppState.saveAlarmId(preferences, null)
                DeeplinkRouter.startMainActivity(this)
            }
        }
    }

    private fun collapseBottomPanel() {
        if (!isBottomPanelExpanded()) return
        ConstraintSet().apply {
            clone(content)
            // The bottom pin is removed and the panel's top is tied to the parent's bottom, which
            // moves it just below the visible area.
            clear(bottomPanel.id, ConstraintSet.BOTTOM)
            connect(bottomPanel.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
        }.also { TransitionManager.beginDelayedTransition(content); it.applyTo(content) }
    }

    private fun expandBottomPanel() {
        if (isBottomPanelExpanded()) return
        ConstraintSet().apply {
            clone(content)
            clear(bottomPanel.id, ConstraintSet.TOP)
            // The reverse of collapsing: the top link is dropped and the bottom is pinned again,
            // and isBottomPanelExpanded checks for this bottom pin.
            connect(bottomPanel.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
        }.also { TransitionManager.beginDelayedTransition(content); it.applyTo(content) }
    }

    // The panel counts as expanded while its bottom is pinned to the parent's bottom
    private fun isBottomPanelExpanded() = (bottomPanel.layoutParams as? ConstraintLayout.LayoutParams)?.let { it.bottomToBottom != ConstraintLayout.LayoutParams.UNSET } ?: false

    companion object {
        fun start(context: Context, panicId: String, newTask: Boolean) {
            val intent = createIntent("panic-id" to panicId).apply {
                setClass(context, PanicPositionActivity::class.java)
                // Needed when starting from a context that is not an activity, which has no task
                // to add the activity to.
                if (newTask) addNewTaskFlag()
            }
            context.startActivity(intent)
        }
    }
}
