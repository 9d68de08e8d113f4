/*
 * Loads a panic alarm through PanicApi and publishes it as a State flow plus one-off PanicEffect
 * events. The flow built in init fetches the alarm, shows progress, and then either copies its
 * position and text into state or emits OpenMain. Fetch errors hide progress and emit ShowError.
 * repeatEvery repeats the work, and launchIn ties it to viewModelScope.
 */
package app.provider

import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import api.remote.PanicApi
import app.flow.repeatEvery
import app.livedata.PendingLiveData
import app.model.Position
import dagger.Lazy
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.update
import map.MapDependencies as ScreenDependencies
import map.MapViewModel

class PanicViewModel(
    stateHandle: SavedStateHandle,
    depsProvider: Lazy<ScreenDependencies>,
    private val api: PanicApi
) : MapViewModel(
    depsProvider
) {

    /**
     * Starts with progress visible and no position or text until the first successful fetch fills
     * them in.
     */
    data class State(
        val visibleProgress: Boolean = true,
        val position: Position? = null,
        val text: String? = null
    )

    /**
     * These are one-off events that are kept apart from State.
     */
    sealed interface PanicEffect {
        data class OpenMain(val message: String?) : PanicEffect
        data class ShowError(val error: Throwable) : PanicEffect
    }

    private val _state = MutableStateFlow(State())
    val state: StateFlow<State> = _state.asStateFlow()

    private val _effect = PendingLiveData<PanicEffect>()
    val effects: LiveData<PanicEffect> = _effect

    init {
        flow {
            // If the saved state has no "panic-id" entry, the fetch falls back to "-1".
            emit(api.getAlarm(stateHandle["panic-id"] ?: "-1"))
        }.catch { e ->
            _state.update {
                it.copy(visibleProgress = false)
            }
            // The catch sits upstream of onEach, so it handles only failures from getAlarm, not
            // exceptions thrown while handling the result.
            _effect.emit(PanicEffect.ShowError(e))
        }.onStart {
            _state.update {
                it.copy(visibleProgress = true)
            }
        }.onEach {
            // When s is "0", the only action is emitting OpenMain, and position, text and progress
            // in state are left unchanged.
            if (it.s == "0") {
                _effect.emit(PanicEffect.OpenMain(it.text))
            } else {
                _state.update { state ->
                    state.copy(
                        visibleProgress = false,
                        position = Position(it.lat, it.lon),
                        text = it.text
                    )
                }
            }
        }.repeatEvery(TimeUnit.SECONDS.toMillis(15))
            .launchIn(viewModelScope)
    }

    /**
     * Creation takes only the SavedStateHandle, so the remaining dependencies must come from the
     * implementing class.
     */
    interface PanicViewModelFactory {
        fun create(stateHandle: SavedStateHandle): PanicViewModel
    }
}
