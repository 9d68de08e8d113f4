/*
 * Shows the activation screen: a preview image, a title, a description and a button label from the
 * view model, with string resources used whenever a text is blank. onViewCreated connects each
 * LiveData of CalsavoOnboardingViewModel to its views, and all observers are tied to the view
 * lifecycle. Pressing the button asks the view model to load onboarding info. The result carries a
 * phone and an optional timeout, which become the arguments for navigating to the code step.
 * Errors are shown as snackbars, and the progress bar follows the view model's progress flag.
 */
package com.quararo.calsavo.activatebase

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isVisible
import app.TypefaceHelper
import app.orderdetail.DrawableIds
import app.orderdetail.IdIds
import app.resources3.StringIds
import app.ui.extensions.navigateIfDestinationExists
import app.ui.helpers.applyPlaceholderRes
import app.ui.helpers.getErrorMessage
import app.ui.helpers.setBackNavigationRes
import app.ui.helpers.showSnackbar
import coil.load
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.priravik.screen.calsavo_impl.R
import app.ui.binding2.FragmentActivateCalsavoBinding
import com.priravik.viewmodel.extensions.viewModelExtrasFactory
import javax.inject.Inject
import javax.inject.Provider
import calsavo.viewmodel.CalsavoOnboardingViewModel
import ui.BaseViewFragment
import by.kirich1409.viewbindingdelegate.viewBinding

class ActivateCalsavoFragment : BaseViewFragment(R.layout.fragment_activate_calsavo) {

    /**
     * Binds to the layout root that is already inflated, so the binding can only be used between
     * view creation and view destruction.
     */
    private val binding: FragmentActivateCalsavoBinding by viewBinding {
        FragmentActivateCalsavoBinding.bind(requireView())
    }

    @Inject
    lateinit var viewModelProvider: Provider<CalsavoOnboardingViewModel>

    /**
     * Both getters run findViewById again on every access instead of caching the view.
     */
    private val toolbar: Toolbar get() = binding.root.findViewById(IdIds.toolbar)
    private val progressIndicator: LinearProgressIndicator
        get() = binding.root.findViewById(IdIds.progressIndicator)

    override fun getTargetView(): View? {
        return binding.divider
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        TypefaceHelper.applyFontsToViews(false, binding.root)

        setupToolbarAndProgress()
        observeUiState()
        observeErrors()
        observeNavigation()
        observeButtonState()
    }

    private fun observeButtonState() {
        // Observing with viewLifecycleOwner removes these callbacks when the view is destroyed, so
        // a recreated view registers new ones.
        viewModel.buttonEnabled.observe(viewLifecycleOwner) {
            binding.button.isEnabled = it
        }
        binding.button.setOnClickListener {
            viewModel.loadOnboardingInfo()
        }
    }

    private fun observeUiState() {
        viewModel.contentVisible.observe(viewLifecycleOwner) { visible ->
            binding.gContent.isVisible = visible
        }
        viewModel.contentItem.observe(viewLifecycleOwner) { item ->
            binding.ivPreview.load(item.imageUrl) {
                applyPlaceholderRes(DrawableIds.imagePlaceholder)
            }
            // ifBlank turns empty or whitespace-only text into null, so the elvis operator picks
            // the resource; for example, a title of "  " shows activateCalsavoTitle.
            binding.info.title.text =
                item.title.ifBlank { null } ?: getString(StringIds.activateCalsavoTitle)
            binding.info.description.text = item.description.ifBlank { null } ?: getString(
                StringIds.activateCalsavoDescription
            )
            binding.button.text =
                item.button.ifBlank { null } ?: getString(StringIds.activateCalsavoButton)
        }
    }

    private fun observeErrors() {
        viewModel.errors.observe(viewLifecycleOwner) { error ->
            requireContext().getErrorMessage(error)?.let {
                showSnackbar(it)
            }
        }
    }

    private fun observeNavigation() {
        viewModel.result.observe(viewLifecycleOwner) {
            val direction = EnterCalsavoCodeFragmentDirections.actionStartToCode(
                phone = it.phone,
                timeout = it.timeout?.seconds ?: 0
            )
            navigateIfDestinationExists(direction)
        }
    }

    private fun setupToolbarAndProgress() {
        toolbar.setBackNavigationRes(StringIds.calsavoToolbarTitle, { requireActivity().onBackPressed() })
        viewModel.progressVisible.observe(viewLifecycleOwner) {
            progressIndicator.isVisible = it
        }
    }

    /**
     * The factory lambda reads the injected viewModelProvider, so injection must be finished
     * before the factory first calls it.
     */
    private val viewModel: CalsavoOnboardingViewModel by viewModelExtrasFactory {
        viewModelProvider.get()
    }
}
