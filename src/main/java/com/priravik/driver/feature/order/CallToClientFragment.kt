/*
 * Bottom sheet that lists the ways of calling a client and passes the chosen one to
 * OrderCallViewModel. The view model is built through the injected factory with a SavedStateHandle
 * taken from the fragment arguments, so the clientId set by show can be read there. The view model
 * pushes callState, which fills the title and the list. It also sends one-off events, which the
 * sheet turns into a snackbar, a dialer launch or a dismissal. Row taps go back to the view model
 * through selectCallMethod.
 */
package com.priravik.driver.feature.order

import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.CreationExtras
import by.kirich1409.viewbindingdelegate.viewBinding
import adapter.AdapterBuilder
import adapter.BuiltListAdapter
import adapter.DiffBuilder
import adapter.ViewTypeBuilder
import app.TypefaceHelper
import app.content.CallMethod
import app.content.CallMethod.CallMethodType
import app.ui.helpers.dialPhone
import app.ui.helpers.expandBottomSheet
import app.ui.helpers.showSnackbar
import com.priravik.R
import com.priravik.databinding.CallToClientItemBinding
import com.priravik.databinding.FragmentCallToClientBinding
import divider.DividerDecorations
import ui.BaseBottomSheetFragment

/** Fragment for handling client call event */
class CallToClientFragment : BaseBottomSheetFragment(R.layout.fragment_call_to_client) {

    /**
     * Must be set through CallToClientFragmentInjector before viewModel is first read in
     * onViewCreated, otherwise access throws UninitializedPropertyAccessException.
     */
    lateinit var viewModelFactory: OrderCallViewModel.ViewModelFactory

    private val binding: FragmentCallToClientBinding by viewBinding { FragmentCallToClientBinding.bind(requireView()) }

    /**
     * The factory lambda runs only on first access. createSavedStateHandle uses the fragment
     * arguments as default values.
     */
    @Suppress("UNCHECKED_CAST")
    private val viewModel: OrderCallViewModel by viewModels {
        object : ViewModelProvider.Factory {
            override fun <T: ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
                return viewModelFactory.create(extras.createSavedStateHandle()) as T
            }
        }
    }
    private val adapter: BuiltListAdapter<CallMethod> = AdapterBuilder<CallMethod>(emptyList()).apply {
        setItemCallback(
            DiffBuilder<CallMethod>().apply {
                // Rows are matched by call method type only, so two methods that share a type
                // count as the same row when the list is diffed.
                setAreItemsTheSame { method1, method2 -> method1.type == method2.type }
            }.build()
        )
        addViewType(
            ViewTypeBuilder<CallMethod>().apply {
                itemClass = CallMethod::class.java
                layoutRes = R.layout.call_to_client_item

                // This runs on every bind, so fonts are reapplied and the click listener is
                // replaced each time a row is updated.
                onUpdateContent { item ->
                    val itemBinding = CallToClientItemBinding.bind(itemView)
                    TypefaceHelper.applyFontsToViews(false, itemView)
                    // The when is an expression with no else branch, so each new CallMethodType
                    // subtype needs its own icon branch here before the code compiles.
                    itemBinding.phoneMethodIcon.setImageResource(
                        when(item.type) {
                            is CallMethodType.DtmfType -> R.drawable.ic_call_thru_service
                            is CallMethodType.DirectCallType -> R.drawable.ic_call_thru_device
                            is CallMethodType.SipCallType -> R.drawable.ic_call_thru_ip
                        }
                    )
                    itemBinding.phoneMethodName.text = item.name
                    itemBinding.phoneMethodDescription.text = item.description

                    itemBinding.root.setOnClickListener { viewModel.selectCallMethod(item) }
                }
            }
        )
    }.build()

    companion object {
        fun show(fragmentManager: FragmentManager, clientId: String?) {
            // Showing the sheet after state is saved would throw IllegalStateException, so in that
            // case the sheet is silently skipped.
            if (fragmentManager.isStateSaved) return
            CallToClientFragment().apply {
                arguments = CallToClientFragmentArgs(clientId).toBundle()
            }.show(fragmentManager, "call_to_client")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()

        viewModel.events.observe(viewLifecycleOwner) { event ->
            when(event) {
                is OrderCallViewModel.Event.ShowActivitySnack -> requireActivity().showSnackbar(event.message)
                is OrderCallViewModel.Event.OpenDialScreen -> requireContext().dialPhone(event.phone)
                // The sheet is shown in the activity's fragment manager (show), outside any
                // navigation graph, where findNavController throws: it closes itself.
                is OrderCallViewModel.Event.Dismiss -> dismiss()
            }
        }
    }

    private fun setupViews() {
        TypefaceHelper.applyBoldFontDefault(binding.sheetTitle)
        // Draws a divider before every row except the first one, at position 0.
        binding.phoneMethods.addItemDecoration(
            DividerDecorations.create(requireActivity()) { _: CallMethod, position: Int ->
                position > 0
            }
        )
        binding.phoneMethods.adapter = adapter
        binding.phoneMethods.itemAnimator = null

        viewModel.callState.observe(viewLifecycleOwner) { callSection ->
            if (callSection == null) return@observe
            binding.sheetTitle.text = callSection.title
            // The sheet expands only after the diff is committed, so it grows to fit the new rows.
            adapter.submitList(callSection.methods) {
                this@CallToClientFragment.expandBottomSheet()
            }
        }
    }
}
