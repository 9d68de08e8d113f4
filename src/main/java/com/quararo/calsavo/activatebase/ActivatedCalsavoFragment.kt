package com.quararo.calsavo.activatebase

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import app.TypefaceHelper
import app.navigation7.Layouts
import app.navigation7.Placeholders
import app.orderdetail.IdIds
import app.resources3.StringIds
import app.ui.binding2.FragmentActivatedCalsavoBinding
import app.ui.helpers.applyPlaceholderRes
import app.ui.helpers.getErrorMessage
import app.ui.helpers.setBackNavigationRes
import app.ui.helpers.showSnackbar
import coil.imageLoader
import coil.request.ImageRequest
import com.quararo.menu.MenuActionHandler
import com.google.android.material.progressindicator.LinearProgressIndicator
import javax.inject.Provider
import calsavo.viewmodel.CalsavoMenuViewModel
import ui.BaseViewFragment
import by.kirich1409.viewbindingdelegate.viewBinding

/**
 * Screen shown for an activated Calsavo account: preview image, texts and an action button.
 */
class ActivatedCalsavoFragment : BaseViewFragment(Layouts.fragmentActivatedCalsavo) {

    /**
     * Bound from requireView(), so the binding is only usable between onViewCreated and view
     * destruction.
     */
    private val binding by viewBinding { FragmentActivatedCalsavoBinding.bind(requireView()) }

    @javax.inject.Inject
    lateinit var viewModelProvider: Provider<CalsavoMenuViewModel>

    @javax.inject.Inject
    lateinit var menuFeature: com.quararo.menu.MenuActionHandler

    // The view model instance comes from the injected provider, ignoring the creation extras.
    private val viewModel: CalsavoMenuViewModel by viewModels(
        factoryProducer = {
            object : ViewModelProvider.Factory {
                /**
                 * Every request returns the provider's instance whatever modelClass is asked for,
                 * so the unchecked cast holds only while this fragment requests
                 * CalsavoMenuViewModel alone.
                 */
                override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
                    @Suppress("UNCHECKED_CAST")
                    return viewModelProvider.get() as T
                }
            }
        }
    )

    private val toolbar: Toolbar
        get() = binding.root.findViewById(IdIds.toolbar)
    private val progressIndicator: LinearProgressIndicator
        get() = binding.root.findViewById(IdIds.progressIndicator)

    /**
     * @param view The view returned by onCreateView.
     * @param savedInstanceState Saved instance state.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        TypefaceHelper.applyFontsToViews(false, binding.root)

        setupViews()
        observeDetails()
        observeErrors()
        observeNavigation()
        observeButtonState()
    }

    override fun getTargetView(): View {
        return binding.divider
    }

    /**
     * Set up the toolbar and observe the progress indicator visibility.
     */
    private fun setupViews() {
        toolbar.setBackNavigationRes(StringIds.toolbarTitle, { requireActivity().onBackPressed() })

        // Observing with viewLifecycleOwner removes the observer with the view, so a recreated
        // view does not collect duplicate observers.
        viewModel.progressVisible.observe(viewLifecycleOwner) {
            progressIndicator.isVisible = it
        }
    }

    /**
     * Observe the details section (content visibility, image, title, description, button).
     */
    private fun observeDetails() {
        viewModel.contentVisible.observe(viewLifecycleOwner) {
            binding.gContent.isVisible = it
        }

        viewModel.details.observe(viewLifecycleOwner) { details ->
            val imageView = binding.ivPreview
            // The placeholder is shown until the image loads, and Coil cancels the request if the
            // view is detached.
            val request = ImageRequest.Builder(imageView.context)
                .data(details.imageUrl)
                .target(imageView)
                .apply {
                    applyPlaceholderRes(Placeholders.imagePlaceholder)
                }.build()
            imageView.context.imageLoader.enqueue(request)

            // ifBlank also falls back for empty or whitespace-only texts, so the screen never
            // shows an empty title, description or button label.
            binding.info.title.text = details.title.ifBlank {
                getString(StringIds.defaultTitle)
            }
            binding.info.description.text = details.description.ifBlank {
                getString(StringIds.defaultDescription)
            }
            binding.button.text = details.button.ifBlank {
                getString(StringIds.defaultButtonText)
            }
        }
    }

    /**
     * Observes errors from the view model and shows their message via [showSnackbar].
     */
    private fun observeErrors() {
        viewModel.errors.observe(viewLifecycleOwner) { error ->
            getErrorMessage(requireContext(), error)?.also {
                showSnackbar(it)
            }
        }
    }

    /**
     * Observe the button enabled state and wire the click listener.
     */
    private fun observeButtonState() {
        viewModel.buttonEnabled.observe(viewLifecycleOwner) {
            binding.button.isEnabled = it
        }
        // The listener is always set, but a disabled button delivers no clicks, so loadMenu runs
        // only while buttonEnabled is true.
        binding.button.setOnClickListener {
            viewModel.loadMenu()
        }
    }

    /**
     * Observe navigation events (closing the screen and opening a selected item's link).
     */
    private fun observeNavigation() {
        // Any emission finishes the whole host activity, not just this fragment, and the emitted
        // value itself is ignored.
        viewModel.menuResult.observe(viewLifecycleOwner) {
            requireActivity().finish()
        }
        // Both value and title are asserted non-null, so an item missing either throws
        // NullPointerException instead of opening a link.
        viewModel.moneyItem.observe(viewLifecycleOwner) { item ->
            menuFeature.openLink(
                requireActivity(),
                item.value!!,
                item.title!!,
            )
        }
    }
}
