/*
 * Holds one filter option under edit, seeded from the saved state entry "option", and writes its
 * value through the interactor. Each edit replaces the held option with a copy carrying the new
 * text. saveValue validates before writing and raises the error flag on failure. Save and reset
 * both emit one saveResultEvents signal once the interactor call returns.
 */
package com.quararo.auto_assign_filters.edit

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import com.priravik.driver.domain.model.FilterOption
import app.autoassign2.FilterViewModel as EditFilterInteractor
import app.livedata.PendingLiveData
import ui.CoroutineViewModel

class EditFilterViewModel(
  savedStateHandle: SavedStateHandle,
  private val editFilterInteractor: EditFilterInteractor,
) : CoroutineViewModel() {

  interface ViewModelFactory {
    fun create(savedStateHandle: SavedStateHandle): EditFilterViewModel
  }

  companion object {
  }

  private val optionState = MutableLiveData<FilterOption>()
  val option: LiveData<FilterOption> = optionState

  private val saveResults = PendingLiveData<Unit>()
  val saveResultEvents: LiveData<Unit> = saveResults

  private val errorEnabledState = MutableLiveData(false)
  private val errorEnabledEvents: LiveData<Boolean> = errorEnabledState
  val errorEnabled: LiveData<Boolean>
    get() = errorEnabledEvents

  init {
    val optionValue = savedStateHandle.get<FilterOption>("option")?.copy()
    optionState.value = optionValue
  }

  fun resetValue() {
    launchSafely {
      val state = optionState.value ?: return@launchSafely

      // Reset writes an empty string and skips validation, so it goes through even when saveValue
      // would reject the field.
      editFilterInteractor.updateFilterOption(state.code, "")

      saveResults.value = Unit
    }
  }

  fun saveValue() {
    launchSafely {
      val state = optionState.value ?: return@launchSafely
      // Passing emptyValid = false lets validateValue reject an empty value here.
      if (!state.validateValue(emptyValid = false)) {
        errorEnabledState.value = true
        return@launchSafely
      }
      errorEnabledState.value = false

      editFilterInteractor.updateFilterOption(state.code, state.value.orEmpty())
      saveResults.value = Unit
    }
  }

  fun updateOptionValue(value: String) {
    val state = optionState.value ?: return

    // Blank text never raises the error. It only clears the error once non-blank text arrives, so
    // the flag stays set until then.
    if (value.isNotBlank()) {
      errorEnabledState.value = false
    }
    optionState.value = state.copy(value = value)
  }

}
