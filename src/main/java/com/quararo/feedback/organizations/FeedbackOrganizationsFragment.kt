/*
 * Shows a list of feedback organizations from a CreateFeedbackViewModel and turns that model's
 * LiveData streams into view state and navigation. onViewCreated wires the toolbar, the retry
 * button and error panel, the list, error snackbars, navigation events and loaded-state
 * visibility. Each observer uses viewLifecycleOwner, so it is removed when the view is destroyed.
 * Tapping a row passes the organization to the view model, a selectedOrganizations emission opens
 * the types screen, and submitEvents open the create screen with both ids.
 */
package com.quararo.feedback.organizations

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import app.feedback.create.CreateFeedbackViewModel
import app.orderdetail.IdIds
import app.prompt.FeedbackOrganization
import app.resources3.StringIds
import app.ui.extensions.navigateIfDestinationExists
import app.ui.helpers.showSnackbar
import app.ui.helpers.getErrorMessage
import app.ui.helpers.setBackNavigationRes
import app.TypefaceHelper
import app.ui.widgets.dpToPx
import com.quararo.feedback.CreateFeedbackFlow
import com.google.android.material.progressindicator.LinearProgressIndicator
import databinding.FeedbackOrganizationItemBinding
import databinding.FragmentFeedbackOrganizationsBinding
import javax.inject.Provider
import divider.DividerDecorations
import adapter.AdapterBuilder
import adapter.DiffBuilder
import adapter.ViewTypeBuilder
import feedback.R
import javax.inject.Inject
import ui.BaseViewFragment
import by.kirich1409.viewbindingdelegate.viewBinding

class FeedbackOrganizationsFragment : BaseViewFragment(R.layout.fragment_feedback_organizations) {
    private val binding by viewBinding { FragmentFeedbackOrganizationsBinding.bind(requireView()) }

    /**
     * Field injection must fill this before viewModel is first read, which happens in
     * onViewCreated.
     */
    @Inject lateinit var viewModelProvider: Provider<CreateFeedbackViewModel>

    // The view model instance always comes from the injected provider
    private val viewModel: CreateFeedbackViewModel by viewModels {
        object : ViewModelProvider.Factory {
            /**
             * The factory ignores modelClass and casts whatever the provider returns, so the
             * provider must yield a CreateFeedbackViewModel.
             */
            override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
                @Suppress("UNCHECKED_CAST")
                return viewModelProvider.get() as T
            }
        }
    }

    /**
     * Built when the fragment is constructed, before any view exists; rows count as the same item
     * when their ids match, even if the name changed.
     */
    private val adapter = AdapterBuilder<FeedbackOrganization>(emptyList()).apply {
        setItemCallback(DiffBuilder<FeedbackOrganization>().apply {
            areItemsTheSame { item1, item2 ->
                item1.id == item2.id
            }
        }.build())
        addViewType(ViewTypeBuilder<FeedbackOrganization>().apply {
            itemClass = FeedbackOrganization::class.java
            layoutRes = R.layout.item_feedback_organization
            content { organization ->
                bindOrganization(itemView, organization)
            }
        })
    }.build()

    /**
     * Looked up with findViewById on the root on every access, not cached, so it is only valid
     * while the view exists.
     */
    private val progressIndicator: LinearProgressIndicator
        get() = binding.root.findViewById(IdIds.progressIndicator)

    private val toolbar: Toolbar
        get() = binding.root.findViewById(IdIds.toolbar)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        TypefaceHelper.applyFontsToViews(false, binding.root)
        setupToolbar()
        setupClicks()
        setupList()
        observeErrors()
        observeSubmit()
        observeLoaded()
    }

    /**
     * Runs on every bind, so the click listener is replaced and always reports the organization
     * currently shown in this row.
     */
    private fun bindOrganization(itemview: View, organization: FeedbackOrganization) {
        val binding = FeedbackOrganizationItemBinding.bind(itemview)
        TypefaceHelper.applyFontsToViews(false, binding.root)
        binding.tvName.text = organization.name
        binding.root.setOnClickListener {
            viewModel.organizationObserver(organization)
        }
    }

    private fun setupToolbar() {
        // Toolbar back calls retry instead of popping; the only onBackPressed call here is in the
        // retryEvents observer.
        toolbar.setBackNavigationRes(StringIds.organizationsTitle, {
            viewModel.retry()
        })
        viewModel.sending.observe(viewLifecycleOwner) { sending ->
            progressIndicator.isVisible = sending
        }
    }

    private fun setupClicks() {
        binding.errorLayout.btnRetry.setOnClickListener {
            viewModel.reload()
        }
        viewModel.errorVisible.observe(viewLifecycleOwner) { visible ->
            binding.errorLayout.root.isVisible = visible
        }
        viewModel.lastError.observe(viewLifecycleOwner) {
            // Falls back to the default text in two cases: a null error, or an error for which
            // getErrorMessage returns null.
            binding.errorLayout.tvErrorMessage.text = it?.let { error -> requireContext().getErrorMessage(error) ?: getString(StringIds.defaultError) } ?: getString(StringIds.defaultError)
        }
    }

    private fun setupList() {
        // Removing the animator makes list updates from setItems appear without change animations.
        binding.rvOrganizations.itemAnimator = null
        binding.rvOrganizations.adapter = adapter
        // The predicate skips position 0, so three rows get dividers only at positions 1 and 2;
        // the 16 dp start inset is converted to pixels.
        binding.rvOrganizations.addItemDecoration(DividerDecorations.createDivider<FeedbackOrganization>(requireContext(), startInset = requireContext().dpToPx(16)) { _, pos ->
            pos > 0
        })

        viewModel.types.observe(viewLifecycleOwner) { organizations ->
            adapter.setItems(organizations)
        }
    }

    private fun observeSubmit() {
        viewModel.retryEvents.observe(viewLifecycleOwner) {
            requireActivity().onBackPressed()
        }
        viewModel.selectedOrganizations.observe(viewLifecycleOwner) { organizationId ->
            navigateIfDestinationExists(OrganizationActions.createOrganizationsToTypes(CreateFeedbackFlow.Default, organizationId))
        }
        // Each submit event (from a deep link) is destructured into the organization and the type.
        viewModel.submitEvents.observe(viewLifecycleOwner) { (organizationId, typeId) ->
            navigateIfDestinationExists(OrganizationActions.createOrganizationsToCreate(CreateFeedbackFlow.Default, organizationId, typeId))
        }
    }

    private fun observeErrors() {
        viewModel.errorEvents.observe(viewLifecycleOwner) {
            // One-off errors become a snackbar, separate from the persistent error panel driven by
            // errorVisible and lastError.
            showSnackbar(requireContext().getErrorMessage(it))
        }
    }

    private fun observeLoaded() {
        // The icon, description and list share one flag, so they appear and disappear together.
        viewModel.loaded.observe(viewLifecycleOwner) { loaded ->
            binding.ivDescriptionIcon.isVisible = loaded
            binding.tvChangeOrganizationDescription.isVisible = loaded
            binding.rvOrganizations.isVisible = loaded
        }
    }
}
