/*
 * Shows the available login variants as a list in a bottom sheet and closes the sheet once one is
 * chosen. The list comes from the view model's state flow and is handed to the adapter, which
 * binds each row through bindVariant. A row click sends VariantClicked to the view model, which
 * answers with a VariantSelected message that dismisses the sheet. The view model is shared with
 * the activity, so any code in that activity holding the same instance can supply the variants and
 * observe the selection.
 */
package com.priravik.screen.login.login_by_phone.select_login_variant

import adapter.AdapterBuilder
import adapter.ViewTypeBuilder
import android.os.Bundle
import android.view.View
import app.auth.session.LoginVariant
import app.res.values.FontManager
import app.res.values.launchWhenStarted
import app.ui.helpers.expandBottomSheet
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import by.kirich1409.viewbindingdelegate.viewBinding
import com.priravik.screen.login.login_by_phone.select_login_variant.SelectLoginVariantViewModel.Event
import com.priravik.screen.login.login_by_phone.select_login_variant.SelectLoginVariantViewModel.Msg
import com.priravik.screen.login.login_by_phone.select_login_variant.SelectLoginVariantViewModel.State
import com.priravik.screen.login_impl.R
import nf.FragmentSelectLoginVariantBinding
import nf.ItemLoginVariantBinding
import divider.DividerDecorations.create as dividerDecoration
import javax.inject.Inject
import javax.inject.Provider
import kotlinx.coroutines.launch
import ui.BaseBottomSheetFragment

class SelectLoginVariantFragment : BaseBottomSheetFragment(R.layout.fragment_select_login_variant) {

    /**
     * Must be injected before viewModel is first read, or the lateinit access throws; it is only
     * used through the factory below.
     */
    @Inject lateinit var viewModelProvider: Provider<SelectLoginVariantViewModel>

    // Scoped to the hosting activity's view model store
    private val viewModel: SelectLoginVariantViewModel by activityViewModels {
        object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
                // The factory ignores modelClass and extras and always returns this provider's
                // instance, so the unchecked cast holds only because this delegate asks for
                // SelectLoginVariantViewModel.
                return viewModelProvider.get() as T
            }
        }
    }

    private val binding: FragmentSelectLoginVariantBinding by viewBinding(FragmentSelectLoginVariantBinding::bind)

    /**
     * Built once per fragment instance with an empty list and a single view type, so every row
     * uses item_login_variant and is filled by bindVariant.
     */
    private val adapter = AdapterBuilder(emptyList<LoginVariant>()).run {
        val viewType = ViewTypeBuilder<LoginVariant>()
        viewType.itemClass(LoginVariant::class.java)
        viewType.layoutRes(R.layout.item_login_variant)
        viewType.content  { item ->
            bindVariant(itemView, item)
        }
        addViewType(viewType)
        build()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        FontManager.applyToHierarchy(binding.root)
        binding.rcvVariants.itemAnimator = null
        binding.rcvVariants.adapter = adapter
        // Divider for every item except the first one
        binding.rcvVariants.addItemDecoration(dividerDecoration(requireContext()) { _: LoginVariant, itemPosition: Int ->
            itemPosition > 0
        })

        // Each emitted State replaces the whole list; StateFlow hands the current value to a new
        // collector first, so the list is restored when the view is recreated.
        viewLifecycleOwner.launchWhenStarted {
            launch {
                viewModel.state.collect { applyState(it) }
            }
        }

        viewModel.messages.observe(viewLifecycleOwner) { handleMsg(it) }

    }

    private fun applyState(state: State)
    {
        // Expansion is requested from the submitList callback rather than right away, so it
        // follows the list update and the sheet can size itself to the new rows.
        adapter.submitList(state.variants) {
            expandBottomSheet()
        }
    }

    private fun handleMsg(msg: Msg) {
        when (msg) {
            is Msg.VariantSelected -> { dismiss() }
        }
    }

    private fun bindVariant(itemView: View, item: LoginVariant) {
        val bind = ItemLoginVariantBinding.bind(itemView)
        FontManager.applyToHierarchy(bind.root)
        bind.name.text = item.name
        // Both branches set visibility because rows are reused: a row that hid a blank description
        // must be shown again for an item that has one, e.g. "  " hides it but "SMS code" shows
        // it.
        if(item.description.isNullOrBlank()) {
            bind.tvDescription.visibility = View.GONE
        }
        else {
            bind.tvDescription.visibility = View.VISIBLE
            bind.tvDescription.text = item.description
        }
        // The listener captures this item, and rebinding a reused row replaces it, so a click
        // always reports the item currently shown.
        bind.root.setOnClickListener {
            viewModel.onEvent(Event.VariantClicked(item))
        }
    }
}
