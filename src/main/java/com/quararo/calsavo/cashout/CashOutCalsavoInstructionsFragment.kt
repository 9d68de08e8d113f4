/*
 * Shows the cash-out instructions for one method held in a view model that the host activity
 * shares: a top image, a numbered list of steps and a button that asks the view model to generate
 * a token. onViewCreated attaches several separate observers to cashOutMethod, and each one
 * updates its own part of the screen. Other observers handle navigation and whether the button is
 * enabled.
 */
package com.quararo.calsavo.cashout

import javax.inject.Provider
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isVisible
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import adapter.AdapterBuilder
import adapter.ViewTypeBuilder
import app.TypefaceHelper
import binding.FragmentCashOutKasproInstructionsBinding
import binding.ItemCashOutInstructionBinding
import coil.load
import app.ui.extensions.navigateIfDestinationExists
import app.ui.helpers.setBackNavigationTitle
import app.ui.helpers.setTitle as setTitleView
import app.instructions.CashOutCalsavoInstructionItem as CashOutInstructionItem
import javax.inject.Inject
import calsavo.R
import ui.BaseViewFragment
import by.kirich1409.viewbindingdelegate.viewBinding
import viewmodel.CashOutKasproViewModel

internal class CashOutCalsavoInstructionsFragment : BaseViewFragment(R.layout.fragment_cash_out_calsavo_instructions) {

    /**
     * Must be injected before viewModel is first read in onViewCreated, because the factory below
     * calls get() whenever the activity's store has no instance yet.
     */
    @Inject
    lateinit var viewModelProvider: Provider<CashOutKasproViewModel>

    private val binding by viewBinding { FragmentCashOutKasproInstructionsBinding.bind(requireView()) }

    // Shared with the host activity, created through the injected provider.
    private val viewModel by createViewModelLazy(
        viewModelClass = CashOutKasproViewModel::class,
        storeProducer = { requireActivity().viewModelStore },
        extrasProducer = { requireActivity().defaultViewModelCreationExtras },
        factoryProducer = { object : ViewModelProvider.Factory {
            /**
             * The unchecked cast holds because this factory is only used for
             * CashOutKasproViewModel, the class passed to createViewModelLazy.
             */
            override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
                return viewModelProvider.get() as T
            }
        } },
    )

    /**
     * Built when the fragment is constructed with an empty list and a single view type, then
     * filled by setupAdapter once the view exists.
     */
    private val adapter = AdapterBuilder(emptyList<CashOutInstructionItem>()).apply {
        addViewType(ViewTypeBuilder<CashOutInstructionItem>().apply {
            setItemClass(CashOutInstructionItem::class.java)
            setLayoutRes(R.layout.item_cash_out_instruction)
            content { instruction ->
                bindInstruction(itemView, instruction)
            }
        })
    }.build()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar()
        observeNavigation()
        observeTopImage()
        observeViewModel()
        setupAdapter()
    }

    private fun findToolbar(): Toolbar {
        return binding.root.findViewById(R.id.toolbar)
    }

    private fun bindInstruction(itemView: View, instruction: CashOutInstructionItem) {
        TypefaceHelper.applyFontsToViews(false, itemView)
        val itemBinding = ItemCashOutInstructionBinding.bind(itemView)
        // The item index starts at zero but is shown starting at one, so index 0 appears as "1".
        itemBinding.tvIndex.text = (instruction.index + 1).toString()
        itemBinding.tvTitle.text = instruction.title
    }

    private fun setupToolbar() {
        // The back arrow finishes the whole host activity instead of popping this fragment, and it
        // is given an empty title.
        findToolbar().setBackNavigationTitle("", {
            requireActivity().finish()
        })
        viewModel.cashOutMethod.observe(viewLifecycleOwner) {
            findToolbar().setTitleView(it.name)
        }
    }

    private fun observeViewModel() {
        binding.bGenerateToken.setOnClickListener {
            viewModel.generateToken()
        }
        viewModel.cashOutMethod.observe(viewLifecycleOwner) {
            binding.bGenerateToken.text = it.buttonName
            // The button is hidden when buttonName is null, empty or only whitespace such as "  ",
            // and shown otherwise.
            binding.bGenerateToken.isVisible = !it.buttonName.isNullOrBlank()
        }
        viewModel.buttonEnabled.observe(viewLifecycleOwner) {
            binding.bGenerateToken.isEnabled = it
        }
    }

    private fun setupAdapter() {
        binding.rvInstructions.adapter = adapter
        viewModel.cashOutMethod.observe(viewLifecycleOwner) {
            // Every emission replaces the whole list.
            adapter.submitList(it.instructionList.withIndices())
        }
    }

    private fun observeNavigation() {
        // The emitted value is ignored; any emission triggers navigation to the destination built
        // by CashOutCalsavoDefaults.create().
        viewModel.navigation.observe(viewLifecycleOwner) {
            navigateIfDestinationExists(CashOutCalsavoDefaults.create())
        }
    }

    private fun observeTopImage() {
        viewModel.cashOutMethod.observe(viewLifecycleOwner) {
            // The image is made visible again before each load, so an error hide from an earlier
            // emission does not keep it hidden; a failed load hides it again.
            binding.ivTopImage.isVisible = true
            binding.ivTopImage.load(it.topImageUrl) {
                listener(
                    onStart = { },
                    onSuccess = { _, _ -> },
                    onError = { _, _ ->
                        binding.ivTopImage.isVisible = false
                    },
                    onCancel = { },
                )
            }
        }
    }
}
