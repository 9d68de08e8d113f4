package com.quararo.order_options_edit.options

import android.content.pm.PackageManager
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import com.quararo.order_options_edit.qr_scanner.BarcodeScannerActivity
import databinding.ItemOptionTextBinding
import device.DeviceUtils
import device.KeyboardUtils
import app.option.OptionFullInfo
import resources.DrawableIds
import app.ui.widgets.getInflater

class TextOptionViewHolder(
    private val onChanged: (OptionFullInfo, String) -> CharSequence?,
    private val binding: ItemOptionTextBinding
) : OptionViewHolder(binding.root) {

    /** The watcher added by the last bind, removed on the next one. */
    private var textWatcher: TextWatcher? = null

    override fun bind(option: OptionFullInfo) {
        bindIcon(option, binding.c)

        binding.b.run {
            text = option.optionShortInfo.description
            // Hidden when the description is null or blank.
            visibility = if (option.optionShortInfo.description.isNullOrBlank()) View.GONE else View.VISIBLE
        }

        binding.d.run {
            hint = option.optionShortInfo.name
        }

        (option.inputItem as? OptionFullInfo.InputItem.FieldInput)?.let { field ->
            // The field-specific hint replaces the generic one once the input gains focus
            if (field.hint.isNullOrBlank().not()) {
                // The focus listener is attached only when the field has a non-blank hint of its
                // own; otherwise one left by an earlier bind is removed.
                binding.e.setOnFocusChangeListener { v, hasFocus ->
                    onFocusChanged(this, field, v, hasFocus)
                }
            } else {
                binding.e.onFocusChangeListener = null
            }

            binding.e.run {
                // The previous bind's watcher and length limit are removed and the text is set
                // before this bind's watcher is added, so filling in the stored value does not call
                // onChanged and is not cut.
                removeTextChangedListener(textWatcher)
                filters = emptyArray()
                setText(field.value)
                // Keeps the keyboard from switching to full-screen extract mode, for example in
                // landscape.
                imeOptions = EditorInfo.IME_FLAG_NO_FULLSCREEN
                inputType = when (field.type) {
                    is OptionFullInfo.OptionInputType.IntegerType -> InputType.TYPE_CLASS_NUMBER
                    is OptionFullInfo.OptionInputType.DecimalType -> InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
                    else -> InputType.TYPE_CLASS_TEXT
                }
                // Numeric values are limited to 9 characters
                if (field.type is OptionFullInfo.OptionInputType.IntegerType || field.type is OptionFullInfo.OptionInputType.DecimalType) {
                    // The decimal point counts too, so "12345.678" uses all 9 characters.
                    filters = arrayOf(InputFilter.LengthFilter(9))
                }
                // Read-only fields are disabled rather than hidden.
                isEnabled = field.readOnly.not()

                addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                    }

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    }

                    override fun afterTextChanged(s: Editable?) {
                        // Whatever onChanged returns is shown as the error on d, and null clears
                        // it. Null text is passed as "".
                        binding.d.error = onChanged.invoke(option, s?.toString().orEmpty())
                    }
                }.also { textWatcher = it })
            }

            // Barcode scanning is offered only when the field allows it and the device has a camera
            if (field.canFillReceipts == true && DeviceUtils.hasSystemFeature(binding.root.context, PackageManager.FEATURE_CAMERA_ANY)) {
                binding.d.run {
                    setEndIconDrawable(DrawableIds.SCAN)
                    // Inside run, this refers to d, so the holder is named explicitly.
                    setEndIconOnClickListener { onScanClick(this@TextOptionViewHolder, it) }
                }
            } else {
                // Clears any scan icon left on d by an earlier bind.
                binding.d.setEndIconDrawable(0)
            }
        }
    }

    companion object {
        /**
         * attachToRoot is false because RecyclerView attaches the item view itself.
         */
        fun create(
            onChanged: (OptionFullInfo, String) -> CharSequence?,
            parent: ViewGroup
        ) = TextOptionViewHolder(onChanged, ItemOptionTextBinding.inflate(parent.getInflater(), parent, false))

        private fun onFocusChanged(holder: TextOptionViewHolder, field: OptionFullInfo.InputItem.FieldInput, view: View, focused: Boolean) {
            // Losing focus leaves the field hint in place.
            if (focused.not()) {
                return
            }

            holder.binding.d.run {
                hint = field.hint
                // The keyboard is hidden as soon as the field gains focus.
                KeyboardUtils.hideKeyboard(holder.binding.e)
            }
        }

        private fun onScanClick(holder: TextOptionViewHolder, view: View) {
            // The scanner is started from the item's own context.
            BarcodeScannerActivity.factory.start(holder.binding.root.context)
        }
    }
}
