/*
 * Shows the top-up instructions screen: a toolbar with back navigation, a banner image, an account
 * card that copies the account id, and a list of numbered instruction items with a footer. Every
 * section is filled from the `state` LiveData of an `OrganizationState` shared across the
 * activity. Each setup method registers its own observer on `viewLifecycleOwner`, so the observers
 * are dropped when the view is destroyed. `onViewCreated` runs them once the view exists, which
 * the binding requires.
 */
package com.quararo.calsavo.topup

import adapter.AdapterBuilder
import adapter.ViewTypeBuilder
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RectShape
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.navigation.fragment.findNavController
import by.kirich1409.viewbindingdelegate.viewBinding
import device.copyToClipboard
import coil.imageLoader
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult
import app.orderdetail.IdIds
import databinding.FragmentTopUpKasproInstructionsBinding
import app.ui.binding2.ImageTextBinding
import app.ui.binding2.TextOnlyBinding
import extensions.selectableBackground
import app.TypefaceHelper.applyFontsToViews as applyFonts
import app.drawable.tint
import app.instructions.TopUpCalsavoInstructionFooterItem as InstructionFooterItem
import app.instructions.TopUpCalsavoInstructionItem as TopUpInstructionItem
import javax.inject.Inject
import javax.inject.Provider
import calsavo.R
import app.resources3.StringIds
import app.ui.helpers.setBackNavigationTitle
import app.ui.helpers.setToolbarTitle as updateTitle
import ui.BaseViewFragment
import viewmodel.OrganizationState

class TopUpCalsavoInstructionsFragment : BaseViewFragment(R.layout.fragment_top_up_calsavo_instructions) {

    /**
     * Injected provider whose `get()` is only called by the factory below when the activity has no
     * `OrganizationState` yet, so injection must finish before `viewModel` is first read.
     */
    @Inject
    lateinit var viewModelProvider: Provider<OrganizationState>

    /**
     * Scoped to the activity, so other fragments of the same activity see the same instance and
     * state.
     */
    private val viewModel: OrganizationState by activityViewModels {
        object: ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : androidx.lifecycle.ViewModel> create(
                modelClass: Class<T>,
                extras: CreationExtras
            ): T = viewModelProvider.get() as T
        }
    }

    /**
     * Binds through `requireView()`, so it is usable only while the fragment's view exists.
     */
    private val binding: FragmentTopUpKasproInstructionsBinding by viewBinding {
        FragmentTopUpKasproInstructionsBinding.bind(requireView())
    }

    /**
     * Created with the fragment, not the view, and typed `Any` so one list can mix both item
     * classes. Each item is routed to a layout by its class: instructions to
     * `item_top_up_instruction`, footers to `item_top_up_footer`.
     */
    private val adapter = AdapterBuilder<Any>(emptyList()).apply {
        addViewType(ViewTypeBuilder<TopUpInstructionItem>().apply {
            itemClass(TopUpInstructionItem::class.java)
            layoutRes(R.layout.item_top_up_instruction)
            content { instruction ->
                bindInstruction(itemView, instruction)
            }
        })
        addViewType(ViewTypeBuilder<InstructionFooterItem>().apply {
            itemClass(InstructionFooterItem::class.java)
            layoutRes(R.layout.item_top_up_footer)
            content { footer ->
                bindFooter(itemView, footer)
            }
        })
    }.build()

    private fun findToolbar(): Toolbar {
        return binding.root.findViewById<Toolbar>(IdIds.toolbar)
    }

    private fun setupToolbar() {
        // Back pops the navigation stack, and if there is nothing to pop, the hosting activity is
        // finished instead.
        findToolbar().setBackNavigationTitle("", {
            if (!findNavController().popBackStack()) {
                requireActivity().finish()
            }
        })
        // The title follows `name` on every state emission, replacing the empty title set above.
        viewModel.state.observe(viewLifecycleOwner) {
            findToolbar().updateTitle(it.name)
        }
    }

    private fun setupAccountCard() {
        // The tinted rectangle is the lower layer and the selectable background sits on top. The
        // rectangle is added only if `tint` returns non-null, so the array may hold a single
        // layer.
        val background = LayerDrawable(ArrayList<Drawable?>().apply {
            ShapeDrawable(RectShape()).tint(ColorStateList.valueOf(requireContext().getColor(
                R.color.top_up_account_card)))?.also(this::add)
            selectableBackground(requireContext()).also(this::add)
        }.toTypedArray())

        binding.accountCard.background = background

        viewModel.state.observe(viewLifecycleOwner) {
            val account = it.accountInfo

            // A null `accountInfo` blanks both texts and hides the account group.
            binding.tvAccountDescription.text = account?.description ?: ""
            binding.tvAccountId.text = account?.id ?: ""

            binding.accountGroup.isVisible = it.accountInfo != null

            // The listener is replaced on each emission. It copies the shown id with spaces
            // stripped, so "1234 5678" is copied as "12345678".
            binding.accountCard.setOnClickListener {
                requireContext().copyToClipboard(
                    "ACCOUNT_ID",
                    binding.tvAccountId.text.toString().replace(" ", ""),
                    getString(StringIds.copiedToClipboard)
                )
            }
        }
    }

    private fun loadBanner() {
        viewModel.state.observe(viewLifecycleOwner) {
            with (binding.ivBanner) {
                // The banner is shown on each emission before loading starts, and is hidden again
                // only if the request for `label` fails.
                isVisible = true

                context.imageLoader.enqueue(ImageRequest.Builder(context).apply {
                    data(it.label)
                    target(this@with)
                    listener(object : ImageRequest.Listener {
                        override fun onCancel(request: ImageRequest) { }
                        override fun onStart(request: ImageRequest) { }

                        override fun onError(request: ImageRequest, result: ErrorResult) {
                            binding.ivBanner.isVisible = false
                        }

                        override fun onSuccess(request: ImageRequest, result: SuccessResult) { }
                    })
                }.build())
            }
        }
    }

    private fun setupList() {
        binding.rvInstructions.adapter = adapter

        // Each emission replaces the whole list with the converted instructions.
        viewModel.state.observe(viewLifecycleOwner) { data ->
            adapter.submitList(data.instructions.toItems())
        }
    }

    private fun bindInstruction(view: View, instruction: TopUpInstructionItem) {
        applyFonts(false, view)
        ImageTextBinding.bind(view).apply {
            // The index is zero-based, so the item at index 0 is shown as "1".
            secondaryText.text = "${instruction.index.plus(1)}"
            primaryText.text = instruction.title
        }
    }

    private fun bindFooter(view: View, model: InstructionFooterItem) {
        applyFonts(false, view)
        TextOnlyBinding.bind(view).apply {
            textView.text = model.title
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar()
        loadBanner()
        setupAccountCard()
        setupList()
    }
}
