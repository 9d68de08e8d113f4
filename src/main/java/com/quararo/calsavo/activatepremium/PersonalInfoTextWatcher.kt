package com.quararo.calsavo.activatepremium

import app.netinfo.SimpleTextWatcher

internal class PersonalInfoTextWatcher(
  private val viewModel: ActivatePremiumViewModel,
  private val itemId: CalsavoPersonalItem.PersonalItemId
) : SimpleTextWatcher() {
  override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {
    // A null sequence is sent as an empty string, so the view model always gets a non-null value
    // for itemId.
    val textValue = sequence?.toString() ?: ""
    viewModel.updateItemValue(itemId, textValue)
  }
}
