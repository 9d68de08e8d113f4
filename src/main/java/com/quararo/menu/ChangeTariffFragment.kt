/*
 * A bottom sheet lists commission tariffs as single-choice rows and passes choices to the view
 * model. Each list emitted by the view model's items is diffed into the adapter, and the sheet
 * expands once the list is applied. Checking a row's radio button or tapping the row calls
 * selectTariff. The confirm button calls refreshItems, and any emission on updates closes the
 * sheet by navigating up.
 */
package com.quararo.menu

import adapter.AdapterBuilder
import adapter.DiffBuilder
import adapter.ViewTypeBuilder
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import app.TypefaceHelper
import app.commission.Commission
import app.res.CommissionTariffViewModel
import app.res.LayoutRes
import app.resources3.StringIds
import app.ui.helpers.expandBottomSheet
import app.ui.widgets.dpToPx
import com.priravik.screen.menu_impl.databinding.FragmentChangeCommissionParamBinding
import com.priravik.screen.menu_impl.databinding.ItemCommissionParamBinding
import com.priravik.viewmodel.extensions.viewModelExtrasFactory
import divider.DividerDecorations
import javax.inject.Provider
import ui.BaseBottomSheetFragment
import by.kirich1409.viewbindingdelegate.viewBinding

class ChangeTariffFragment : BaseBottomSheetFragment(LayoutRes.fragmentChangeCommissionParam) {

    /**
     * This must be assigned before viewModel is first read, because the factory reads it then.
     * Reading it while unset throws.
     */
    lateinit var viewModelProvider: Provider<CommissionTariffViewModel>

    private val viewModel: CommissionTariffViewModel by viewModels {
        viewModelExtrasFactory { viewModelProvider.get() }
    }

    private val binding by viewBinding { FragmentChangeCommissionParamBinding.bind(requireView()) }

    /**
     * The adapter is built with the fragment, so it outlives each view. Rows count as the same
     * item when their ids match.
     */
    private val adapter = AdapterBuilder(emptyList<Commission.Tariff>()).run {

        setItemCallback(DiffBuilder<Commission.Tariff>().apply {
            areItemsTheSame { oldItem, newItem -> oldItem.id == newItem.id }
        }.build())

        addViewType(ViewTypeBuilder<Commission.Tariff>().apply {
            setItemClass(Commission.Tariff::class.java)
            setLayoutRes(LayoutRes.itemCommissionParam)
            content { item ->
                bindItem(itemView, item)
            }
        })

        build()
    }

    private fun bindItem(itemView: View, item: Commission.Tariff) {
        TypefaceHelper.applyFontsToViews(false, itemView)
        val itemBinding = ItemCommissionParamBinding.bind(itemView)

        itemBinding.rbSelected.apply {
            // The listener is removed before the check state is restored, so binding a recycled
            // row cannot call selectTariff. It is attached again afterward.
            setOnCheckedChangeListener(null)
            isChecked = item.selected
            setOnCheckedChangeListener { buttonView, isChecked ->
                if (isChecked) {
                    viewModel.selectTariff(item)
                }
            }
        }

        itemBinding.tvTitle.text = item.title

        // A tap anywhere on the row also selects it, even if the tariff is already selected.
        itemView.setOnClickListener { viewModel.selectTariff(item) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        TypefaceHelper.applyFontsToViews(false, view)

        binding.tvTitle.setText(StringIds.changeTariffTitle)
        binding.tvDescription.setText(StringIds.changeTariffDescription)

        binding.rvTariffs.run {
            adapter = this@ChangeTariffFragment.adapter
            itemAnimator = null
            // The divider takes two 16 dp values, and the predicate skips position 0. With three
            // rows, dividers are drawn only at positions 1 and 2.
            addItemDecoration(DividerDecorations.createDivider<Commission.Tariff>(requireContext(),
                    requireContext().dpToPx(16),
                    requireContext().dpToPx(16)
                ) { _, position ->
                position > 0
            })
        }

        binding.btnConfirm.apply {
            TypefaceHelper.applyBoldFontDefault(this)
            setOnClickListener { viewModel.refreshItems() }
        }

        viewModel.items.observe(viewLifecycleOwner, Observer {
            // A null emission throws here. The sheet expands only after the diff result has been
            // committed.
            adapter.submitList(it!!.items) { expandBottomSheet() }
        })

        viewModel.updates.observe(viewLifecycleOwner, Observer {
            // Any value on updates closes the sheet; its content is not read.
            findNavController().navigateUp()
        })

    }
}
