/*
 * Edits the options of one order. startAction stores the order id and action name, then loads
 * options into both the exposed list and a private working copy. The change handlers edit only
 * that working copy. submit validates the copy, sends it, reports the save and posts a message and
 * close events. Every request uses orderId, which stays -1 until startAction's coroutine sets it.
 * A null from the current-order flow closes the screen.
 */
package com.quararo.order_options_edit.options

import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import javax.inject.Provider
import air.OrderInfoStore
import app.analytics.PlusAddTracker
import app.autoassign.options.OptionsDataSource
import app.autoassign.options.OptionsLoader
import app.autoassign.options.OptionsSelector
import app.autoassign.options.RemoteFetcher
import app.contracts.UiEvent
import app.delivery.OptionShortInfo.OptionCode
import app.di11.getValue
import app.livedata.PendingLiveData
import app.livedata.zipWith
import app.option.OptionFullInfo
import app.ui.helpers.booleanToInt
import app.lanlanor.PushEvents
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import talnenia.TalneNiaUseCase
import java.util.Locale
import ui.CoroutineViewModel

internal class OptionsEditViewModel(
    private val forceUpdateController: PushEvents,
    private val analytics: PlusAddTracker,
    currentOrderRepository: OrderInfoStore,
    private val getOptionsProvider: Provider<OptionsDataSource>,
    private val setOptionsProvider: Provider<RemoteFetcher>,
    private val addReceiptProvider: Provider<OptionsLoader>,
    private val talneNiaProvider: Provider<TalneNiaUseCase>,
    private val checkFormErrorProvider: Provider<OptionsSelector>
) : CoroutineViewModel() {

    private val getOptions by getOptionsProvider
    private val setOptions by setOptionsProvider
    private val addReceipt by addReceiptProvider
    private val talneNia by talneNiaProvider
    private val checkFormError by checkFormErrorProvider

    private val mLoading = MutableLiveData(false)
    val loading: LiveData<Boolean> = mLoading

    private val mOptions = MutableLiveData<List<OptionFullInfo>>(emptyList())
    val options: LiveData<List<OptionFullInfo>> = mOptions

    /**
     * Working copy that the change handlers edit in place. mOptions keeps the loaded list, so
     * edits never re-emit options to observers; submit sends this copy.
     */
    private val tempOptionList: MutableList<OptionFullInfo> = mutableListOf()

    private val mReceipt = PendingLiveData<String>()
    val receipt: LiveData<String> = mReceipt

    private val mClose = PendingLiveData<Unit>()
    val close: LiveData<Unit> = mClose

    /**
     * Only postError writes this flag. It becomes true when an error arrives while the working
     * list is empty, such as a failed first load, and it blocks saving until a later error finds a
     * non-empty list.
     */
    private val emptyListForError = MutableLiveData(false)
    // saving is possible only when there is no load error and nothing is loading
    private val canSaveSource: LiveData<Boolean> =
        emptyListForError.zipWith(loading) { isEmptyOnError: Boolean?, isLoading: Boolean? ->
            isEmptyOnError != true && isLoading != true
        }
    val canSave: LiveData<Boolean> = canSaveSource
    val canSaveData: LiveData<Boolean> = canSave

    /**
     * -1 until startAction runs; every load, receipt and save request sends this value.
     */
    private var orderId: Long = -1
    private var actionName: String = ""

    private val mAction = MutableLiveData<String>()
    val action: LiveData<String> = mAction

    init {
        analytics.reportPlusAddPrompt()

        // The collection runs in viewModelScope, so it ends when the view model is cleared. Any
        // non-null order info is ignored.
        currentOrderRepository.getOrderInfoFlow().onEach {
            if (it == null) mClose.value = Unit
        }.launchIn(viewModelScope)
    }

    fun loadTalneNia() {
        launchSafely {
            mLoading.value = true
            // A null message is shown as an empty string.
            mReceipt.value = talneNia.callPassenger(orderId).message.orEmpty()
            mLoading.value = false
        }
    }

    fun startAction(newOrderId: Long, action: String) {
        launchSafely {
            // These are set inside the coroutine before loadOptions, which reads both orderId and
            // actionName.
            orderId = newOrderId
            actionName = action
            mAction.value = action
            mLoading.value = true
            loadOptions()
            mLoading.value = false
        }
    }

    fun sendReceipt(receipt: String) {
        launchSafely {
            mLoading.value = true
            val result = addReceipt.loadOptions(orderId, receipt)
            // Reloading clears the working copy, so unsaved edits are replaced by the server's
            // list before the receipt result message is shown.
            loadOptions()
            mReceipt.value = result.message.orEmpty()
            mLoading.value = false
        }
    }

    fun submit() {
        launchSafely {
            // Only a RequiredField result stops the save and shows its message. Any other result,
            // including IncorrectInput or null, goes on to saving.
            val checkingResult = checkFormError.selectOption(tempOptionList)
            if (checkingResult is FormError.RequiredField) {
                mReceipt.value = checkingResult.message
                return@launchSafely
            }

            mLoading.value = true
            val updatingResult = setOptions.fetch(orderId, tempOptionList)
            analytics.reportSave()
            // On success the message and close go to the shared controller, and mClose also closes
            // this screen; mLoading is not reset on this path.
            forceUpdateController.postEffect(UiEvent.TextMessage(updatingResult.message.orEmpty()))
            forceUpdateController.postClose()
            mClose.value = Unit
        }
    }

    private suspend fun loadOptions() {
        val list = getOptions.loadOptions(orderId, actionName)
        mOptions.value = list
        tempOptionList.clear()
        tempOptionList.addAll(list)
    }

    /**
     * Only FieldInput options are handled. It returns the validation result for the edited option,
     * or null when the type differs or the id is not in the working list. The new value is copied
     * onto the passed option, not onto the list entry, and the analytics code is sent without
     * uppercasing.
     */
    fun updateTextOption(option: OptionFullInfo, value: String): FormError? {
        if (option.inputItem !is OptionFullInfo.InputItem.FieldInput) return null

        val index = tempOptionList.indexOfFirst { it.id == option.id }
        if (index != -1) {
            val newOption = option.copy(
                inputItem = option.inputItem.copy(value = value)
            )
            tempOptionList[index] = newOption
            analytics.reportChange(option.optionShortInfo.code.takeIf { it !is OptionCode.Unknown }?.toString().orEmpty(), value)

            return checkFormError.toOption(newOption)
        }
        return null
    }

    fun onTextOptionChanged(option: OptionFullInfo, value: String) {
        // Despite its name, this handles only SpinnerInput options. Unknown codes are reported as
        // an empty code.
        if (option.inputItem !is OptionFullInfo.InputItem.SpinnerInput) return
        val index = tempOptionList.indexOfFirst { it.id == option.id }
        if (index != -1) {
            tempOptionList[index] = option.copy(
                inputItem = option.inputItem.copy(value = value)
            )
            analytics.reportChange(
                option.optionShortInfo.code
                    .takeIf { it !is OptionCode.Unknown }?.toString().orEmpty()
                    .uppercase(Locale.getDefault()), value
            )
        }
    }

    /**
     * For ToggleInput options, the analytics value is booleanToInt of the flag rendered as a
     * string.
     */
    fun onBooleanOptionChanged(option: OptionFullInfo, value: Boolean) {
        if (option.inputItem !is OptionFullInfo.InputItem.ToggleInput) return
        val index = tempOptionList.indexOfFirst { it.id == option.id }
        if (index != -1) {
            tempOptionList[index] = option.copy(
                inputItem = option.inputItem.copy(value = value)
            )
            analytics.reportChange(
                option.optionShortInfo.code
                    .takeIf { it !is OptionCode.Unknown }?.toString().orEmpty()
                    .uppercase(Locale.getDefault()), value.booleanToInt().toString()
            )
        }
    }

    /**
     * Results of checkFormError: RequiredField carries a user message, and IncorrectInput carries
     * the offending option.
     */
    sealed interface FormError {
        data class RequiredField(val message: String) : FormError
        data class IncorrectInput(val field: OptionFullInfo) : FormError
    }


    /**
     * Besides the base handling, this clears the loading flag so the screen is not left busy, and
     * it records whether no options are available.
     */
    override fun postError(e: Exception) {
        super.postError(e)
        mLoading.value = false
        emptyListForError.value = tempOptionList.isEmpty()
    }
}
