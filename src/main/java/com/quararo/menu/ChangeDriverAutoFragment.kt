/*
 * Shows a bottom sheet listing driver-auto commission options, where tapping a row or checking its
 * box selects that option through the view model. The view model is created lazily from
 * viewModelProvider, which must be set before the view is created. Each list emitted by the items
 * LiveData is diffed into the adapter, and the sheet expands once that list is committed; the
 * button asks the view model to refresh. Any emission on updates closes the sheet by navigating
 * up.
 */
package com.quararo.menu

import adapter.AdapterBuilder
import adapter.BuiltListAdapter
import adapter.DiffBuilder
import adapter.ViewTypeBuilder
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import app.TypefaceHelper
import app.commission.Commission
import app.res.CommissionDriverAutoViewModel
import app.res.LayoutRes
import app.resources3.StringIds
import app.ui.helpers.expandBottomSheet
import app.ui.widgets.dpToPx
import by.kirich1409.viewbindingdelegate.viewBinding
import com.priravik.screen.menu_impl.databinding.ChangeDriverAutoItemBinding
import com.priravik.screen.menu_impl.databinding.FragmentChangeCommissionParamBinding
import com.priravik.viewmodel.extensions.viewModelExtrasFactory
import divider.DividerDecorations
import javax.inject.Provider
import ui.BaseBottomSheetFragment

internal class ChangeDriverAutoFragment : BaseBottomSheetFragment(LayoutRes.fragmentChangeCommissionParam) {

    // The view model instance comes from the injected provider
    private val viewModel: CommissionDriverAutoViewModel by viewModels {
        viewModelExtrasFactory { viewModelProvider.get() }
    }

    private val binding: FragmentChangeCommissionParamBinding by viewBinding<ChangeDriverAutoFragment, FragmentChangeCommissionParamBinding> {
        // Binds to the inflated root through requireView, so it can be used only while the
        // fragment's view exists.
        FragmentChangeCommissionParamBinding.bind(requireView())
    }

    /**
     * This is first read when onViewCreated touches viewModel; if it is still unset then, the
     * lateinit access throws.
     */
    lateinit var viewModelProvider: Provider<CommissionDriverAutoViewModel>

    private val adapter: BuiltListAdapter<Commission.DriverAuto> = AdapterBuilder<Commission.DriverAuto>(emptyList())
            .apply {
                setItemCallback(
                        DiffBuilder<Commission.DriverAuto>().apply {
                            // Rows are matched by id, so an entry whose selection changes is still
                            // treated as the same row.
                            areItemsTheSame { it1, it2 -> it1.id == it2.id }
                        }.build()
                )

                addViewType(
                        ViewTypeBuilder<Commission.DriverAuto>().apply {
                            setItemClass(Commission.DriverAuto::class.java)

                            setLayoutRes(LayoutRes.changeDriverAutoItem)
                            content { item ->
                                bindItemView(itemView, item)
                            }
                        }
                )
            }.build()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        TypefaceHelper.applyFontsToViews(false, view)

        binding.title.setText(StringIds.changeDriverAutoTitle)
        binding.subtitle.setText(StringIds.changeDriverAutoSubtitle)

        binding.recycler.adapter = adapter
        binding.recycler.itemAnimator = null

        // Dividers are drawn before every item except the first one
        binding.recycler.addItemDecoration(DividerDecorations.create<Commission.DriverAuto>(requireContext(),
                dpToPx(requireContext(), 16),
                dpToPx(requireContext(), 16)
        ) { _, position -> position > 0 })

        TypefaceHelper.applyBoldFontDefault(binding.button)
        binding.button.setOnClickListener {
            viewModel.refreshItems()
        }

        viewModel.items.observe(viewLifecycleOwner) { driverAutos ->
            adapter.submitList(driverAutos!!.items) {
                expandBottomSheet()
            }
        }

        viewModel.updates.observe(viewLifecycleOwner) {
            findNavController().navigateUp()
        }
    }

    private fun bindItemView(itemView: View, item: Commission.DriverAuto) {
        TypefaceHelper.applyFontsToViews(false, itemView)

        with(ChangeDriverAutoItemBinding.bind(itemView)) {
            // Removing the listener first stops the assignment below from firing a listener left
            // over from the item this recycled view showed before.
            checkBox.setOnCheckedChangeListener(null)
            checkBox.isChecked = item.selected
            checkBox.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    viewModel.selectDriverAuto(item)
                }
            }
            title.text = item.title
            tvSubtitle.text = item.subtitle
            tvSubtitle.isVisible = true

            // Tapping anywhere on the row selects the item, just as checking the box does.
            itemView.setOnClickListener {
                viewModel.selectDriverAuto(item)
            }
        }
    }
}
