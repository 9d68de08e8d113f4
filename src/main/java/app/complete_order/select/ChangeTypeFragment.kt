/*
 * A bottom sheet that shows change-type options as radio buttons and sends each new selection to
 * analytics. When the button is pressed, it passes the selected type string to a callback and
 * closes. Callers must call setData and setOnComplete before the view is created, because
 * onViewCreated and the click handler read those lateinit fields. A restored instance dismisses
 * itself, since that data is not saved. The sheet also closes whenever the activity-scoped view
 * model's closeLive emits.
 */
package app.complete_order.select

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.core.view.ViewCompat
import androidx.fragment.app.activityViewModels
import com.quararo.complete_order.OrderCompletionViewModel
import com.priravik.remote.dto.SimpleListItem
import com.priravik.screen.complete_order_impl.R
import com.priravik.screen.complete_order_impl.databinding.FragmentCompleteOrderSelectChangeBinding
import com.priravik.screen.complete_order_impl.databinding.ItemCompleteOrderSelectChangeBinding
import by.kirich1409.viewbindingdelegate.viewBinding
import app.TypefaceHelper
import javax.inject.Inject
import ui.BaseBottomSheetFragment

class ChangeTypeFragment : BaseBottomSheetFragment(R.layout.fragment_complete_order_select_change) {

    @Inject
    internal lateinit var analytics: SpareCashAnalytics

    /**
     * Set only by setData; reading it before that throws.
     */
    private lateinit var overprice: String

    private val viewModel by activityViewModels<OrderCompletionViewModel>()
    private lateinit var changeTypes: List<ChangeTypeInfo>
    private lateinit var onComplete: (String) -> Unit

    private val binding by viewBinding { FragmentCompleteOrderSelectChangeBinding.bind(requireView()) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // After recreation the lateinit fields are unset, so the sheet closes instead of showing.
        if (savedInstanceState != null) {
            dismissAllowingStateLoss()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A restored instance is being dismissed and has no data to show.
        if (savedInstanceState != null) return
        TypefaceHelper.applyRegularFontDefault(binding.titleText, binding.subtitleText)
        TypefaceHelper.applyBoldFontDefault(binding.overpriceText, binding.completeButton)
        binding.overpriceText.text = overprice
        val inflater = LayoutInflater.from(context)

        changeTypes.forEach { data ->
            val view = ItemCompleteOrderSelectChangeBinding.inflate(inflater, binding.changeTypeGroup, false).root
            TypefaceHelper.applyRegularFontDefault(view)
            // Each button gets the id generated in setData so the group can check and find it. Its
            // tag holds the type string that the callback receives.
            view.id = data.id
            view.text = data.title
            view.tag = data.type
            binding.changeTypeGroup.addView(view)
        }

        // Preselects the first option; an empty list passes -1, which clears the selection. This
        // runs before the listener is set, so the preselection is not tracked.
        binding.changeTypeGroup.check(changeTypes.getOrNull(0)?.id ?: -1)
        binding.changeTypeGroup.setOnCheckedChangeListener(::onChangeTypeChecked)
        // With no options the button stays disabled.
        binding.completeButton.isEnabled = changeTypes.isNotEmpty()
        binding.completeButton.setOnClickListener(::onCompleteClicked)
        viewModel.closeLive.observe(viewLifecycleOwner) {
            dismiss()
        }
    }

    private fun onChangeTypeChecked(group: RadioGroup, buttonId: Int) {
        val selected = group.findViewById<RadioButton>(buttonId)
        analytics.trackTransfer(selected.tag.toString())
    }

    /**
     * runCatching keeps any exception in the Result, and a failure in the callback skips dismiss.
     */
    private fun onCompleteClicked(view: View) = runCatching {
        val selected = binding.changeTypeGroup.findViewById<RadioButton>(binding.changeTypeGroup.checkedRadioButtonId)
        // Passes an empty string if no button is checked.
        onComplete.invoke(selected?.tag?.toString() ?: "")
        dismiss()
    }

    /**
     * id is the generated view id, title is the label, and type is the item id returned on
     * completion.
     */
    private data class ChangeTypeInfo(
        val id: Int,
        val title: String,
        val type: String,
    )

    fun setData(
        overprice: String,
        changeTypes: List<SimpleListItem>,
    ): ChangeTypeFragment {
        this.overprice = overprice
        /**
         * For example, an item with title "A" and id "x" becomes a button labelled "A" with tag
         * "x". The !! throws if either is null.
         */
        this.changeTypes = changeTypes.map {
            ChangeTypeInfo(ViewCompat.generateViewId(), it.title!!, it.id!!)
        }
        return this
    }

    /**
     * Returns this so it can be chained with setData.
     */
    fun setOnComplete(block: (String) -> Unit): ChangeTypeFragment {
        onComplete = block
        return this
    }
}
