/*
 * Lists BankAccountEntity rows from the activity-scoped OrganizationState view model, titles the
 * toolbar from the same state, and navigates whenever the view model emits a next-screen event.
 * The view model lives in the activity's ViewModelStore, so sibling fragments share it, and its
 * factory returns whatever the injected provider yields. onViewCreated registers the navigation,
 * toolbar and list observers in turn; a tapped row is passed to onTypeSelected.
 */
package com.quararo.calsavo.topup

import javax.inject.Provider
import app.orderdetail.IdIds
import app.ui.binding2.FragmentTopUpCalsavoTypesBinding
import app.ui.binding2.TitleBinding
import app.ui.extensions.navigateIfDestinationExists
import app.ui.helpers.setToolbarTitle as applyTitle
import app.ui.helpers.setBackNavigationTitle
import adapter.AdapterBuilder
import adapter.ViewTypeBuilder
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import app.TypefaceHelper
import by.kirich1409.viewbindingdelegate.viewBinding
import viewmodel.OrganizationState
import calsavo.entity.BankAccountEntity
import ui.BaseViewFragment

class TopUpCalsavoTypesFragment : BaseViewFragment(R.layout.fragment_top_up_calsavo_types) {

    private val binding by viewBinding { FragmentTopUpCalsavoTypesBinding.bind(requireView()) }

    /**
     * Must be assigned before viewModel is first read in onViewCreated, because the factory calls
     * get() and an unset lateinit throws.
     */
    lateinit var viewModelProvider: Provider<OrganizationState>

    private val viewModel: OrganizationState by createViewModelLazy(
        OrganizationState::class,
        {
            requireActivity().viewModelStore
        }, {
            requireActivity().defaultViewModelCreationExtras
        },
        {
            // Hands the injected instance to the activity-scoped store
            object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T =
                    viewModelProvider.get() as T
            }
        }
    )

    /**
     * Looked up by id under the binding root on every read, not cached.
     */
    private val toolbar: Toolbar get() = binding.root.findViewById<Toolbar>(IdIds.toolbar)
    /**
     * Built once with an empty list; rows arrive later through setItems, and each is drawn with
     * item_title.
     */
    private val adapter = AdapterBuilder<BankAccountEntity>(emptyList()).apply {
        addViewType(ViewTypeBuilder<BankAccountEntity>().apply {
            itemClass(BankAccountEntity::class.java)
            setLayoutRes(R.layout.item_title)
            content { type ->
                bindTypeItem(itemView, type)
            }
        })
    }.build()


    private fun observeNavigation() {
        // Each emission triggers a navigation attempt with the next-screen action.
        viewModel.nextScreenEvent.observe(viewLifecycleOwner) {
            navigateIfDestinationExists(TopUpSubScreens.createScreenArgs())
        }
    }

    private fun setupToolbar() {
        // The title starts empty until state arrives, and back finishes the whole activity.
        toolbar.setBackNavigationTitle("", {
            requireActivity().finish()
        })
        // A second observer on the same state as observeTypes, so one emission updates both title
        // and list.
        viewModel.state.observe(viewLifecycleOwner) {
            toolbar.applyTitle(it.name)
        }
    }

    private fun bindTypeItem(itemView: View, type: BankAccountEntity) {
        TypefaceHelper.applyFontsToViews(false, itemView)
        TitleBinding.bind(itemView).apply {
            titleView.text = type.name
            root.setOnClickListener {
                viewModel.onTypeSelected(type)
            }
        }
    }

    private fun observeTypes() {
        binding.typesRV.adapter = adapter
        viewModel.state.observe(viewLifecycleOwner) {
            adapter.setItems(it.types)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeNavigation()
        setupToolbar()
        observeTypes()
    }

}
