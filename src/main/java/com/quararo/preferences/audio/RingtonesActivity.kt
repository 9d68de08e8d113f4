/*
 * Shows the sound settings screen and runs a two-step reset of custom sounds. The toolbar's save
 * item asks the view model for a default reset. The view model answers through defaultResetEvents,
 * which opens a confirmation dialog. Confirming calls resetCustomSounds, and customResetEvents
 * then posts a "sounds reset" message and closes the screen. Both observers are bound to this
 * activity's lifecycle.
 */
package com.quararo.preferences.audio

import android.os.Bundle
import android.view.MenuItem
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import app.analytics.orders.MessageDialog
import app.contracts.UiEvent
import app.orderdetail.IdIds
import app.lanlanor.PushEvents
import app.res.LayoutIds
import app.res.MenuIds
import app.res.ResIds
import app.resources3.StringIds
import app.sound.ResetSoundsViewModel
import app.sound.SoundSettingsFragment
import app.ui.helpers.setBackNavigationRes
import com.priravik.viewmodel.extensions.viewModelExtrasFactory
import javax.inject.Inject
import javax.inject.Provider
import sound.BasePreferencesActivity

internal class RingtonesActivity : BasePreferencesActivity() {
    @Inject
    lateinit var toolbarViewModelProvider: Provider<ResetSoundsViewModel>

    /**
     * The factory, and so the injected provider, is used only when this activity's ViewModelStore
     * holds no instance yet, so the view model survives configuration changes.
     */
    private val viewModel: ResetSoundsViewModel by viewModels {
        viewModelExtrasFactory {
            toolbarViewModelProvider.get()
        }
    }

    private val notifier: PushEvents
        get() = appEventProvider.get()

    /**
     * Looks the view up again on every access, so it must be read only after the content layout is
     * set.
     */
    private val toolbar: Toolbar
        get() = findViewById(IdIds.toolbar)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When the layout cannot be set, setup stops here: no fragment, toolbar or observers are
        // added.
        if (!setContentLayout(LayoutIds.ringtonesLayout)) {
            return
        }
        // After recreation the fragment manager restores the fragment itself; replacing it again
        // would build a second copy.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(ResIds.fragmentContainer, SoundSettingsFragment())
                .commit()
        }
        setupToolbar()

        viewModel.defaultResetEvents.observe(this) {
            MessageDialog.Builder(this)
                .setTitleRes(StringIds.resetSoundsTitle)
                .setMessageRes(StringIds.resetSoundsMessage)
                .setPositiveTextRes(StringIds.resetSoundsConfirm)
                .setPositiveCallback {
                    // The reset runs only on the positive button; the neutral button just closes
                    // the dialog.
                    viewModel.resetCustomSounds()
                }
                .setNeutralTextRes(StringIds.cancel)
                .showTracked(weakDialogs())
        }

        viewModel.customResetEvents.observe(this) {
            notifier.postEffect(UiEvent.TextMessage(getString(StringIds.soundsResetDone)))
            // Finishing right after posting the message means the screen closes once the reset is
            // done.
            finish()
        }
    }

    private fun setupToolbar() {
        toolbar.setBackNavigationRes(
            StringIds.ringtonesTitle,
            { onBackPressed() },
            MenuIds.ringtonesMenu
        )
        toolbar.setOnMenuItemClickListener {
            handleMenuItem(it)
        }
    }

    private fun handleMenuItem(menuItem: MenuItem): Boolean {
        // This returns true only for the save item, which marks the click as handled; any other
        // item falls through as unhandled.
        return if (menuItem.itemId == ResIds.save) {
            viewModel.resetDefaultSounds()
            true
        } else {
            false
        }
    }
}
