/*
 * Keeps the font-scale screen's state: it loads the stored scale on creation and tracks the user's
 * choice in memory. On request it saves that choice, reports it and emits a one-shot effect that
 * the activity uses to close.
 */
package com.quararo.preferences.fontscale

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import app.fontscale.FontScale
import app.fontscale.ItemLoader
import app.fontscale.ItemSaver
import app.livedata.PendingLiveData
import app.settings.DisplaySettings
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import ui.CoroutineViewModel

internal class FontScaleViewModel(
    private val getFontScale: ItemLoader,
    private val setFontScaleLazy: dagger.Lazy<ItemSaver>,
    private val analytics: DisplaySettings,
) : CoroutineViewModel() {

    private val mutableState = MutableStateFlow(State())
    val state = mutableState.asLiveData()

    private val events = PendingLiveData<Unit>()
    val effects: LiveData<Unit> = events


    init {
        launchSafely {
            analytics.openPrimaryTextSize()

            // The progress flag is on only while loadItem runs; the loaded scale and the cleared
            // flag are then set in a single update.
            mutableState.update { state -> state.copy(visibleEmptyProgress = true) }
            val fontScale = getFontScale.loadItem()
            mutableState.update { state ->
                state.copy(visibleEmptyProgress = false, fontScale = fontScale)
            }
        }
    }

    /**
     * Changes only the in-memory state; nothing is saved until resetFontScale.
     */
    fun setFontScale(fontScale: FontScale) {
        launchSafely {
            mutableState.update { state -> state.copy(fontScale = fontScale) }
        }
    }

    fun resetFontScale() {
        launchSafely {
            // Saves the scale currently held in state, which is either the last slider choice or
            // the loaded value.
            val resetFontScale = mutableState.value.fontScale

            // The saver is obtained through dagger.Lazy only here, so it is created at the first
            // save.
            setFontScaleLazy.get().saveItem(resetFontScale)

            analytics.setTextSize(resetFontScale)

            events.value = Unit
        }
    }


    data class State(
        val visibleEmptyProgress: Boolean = false,
        val fontScale: FontScale = FontScale.regular(),
    )
}
