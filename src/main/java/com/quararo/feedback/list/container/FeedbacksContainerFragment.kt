/*
 * Binds its layout, links a ViewPager2 of tab pages to a TabLayout, and wires buttons to the view
 * model. It reads the view model only through LiveData observers tied to the view lifecycle. Each
 * state stream toggles one view's visibility or text, and each navigation stream maps an emitted
 * value to a destination.
 */
package com.quararo.feedback.list.container

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.TypefaceHelper
import app.feedback.presentation.FeedbackViewModel
import app.feedback.presentation.applyTabAlpha
import app.feedback.presentation.isFirstTab
import app.feedback.presentation.tabs
import app.orderdetail.IdIds
import app.ui.helpers.getErrorMessage
import app.ui.helpers.setBackNavigationRes
import app.ui.helpers.showSnackbar
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.quararo.feedback.CreateFeedbackFlow
import com.quararo.web.WebViewLauncher
import com.priravik.driver.R
import databinding.FragmentFeedbacksContainerBinding
import feedback.FeedbackAction
import feedbackres.FeedbackLayouts
import javax.inject.Provider
import ui.BaseViewFragment
import by.kirich1409.viewbindingdelegate.viewBinding

/**
 * The feedback screen: the driver's open and closed feedbacks in two tabs, and the actions the
 * server offers (write to support, ask for help by a link). Its view model polls the feedbacks
 * and hands on the deep link; this fragment turns its events into navigation.
 */
class FeedbacksContainerFragment : BaseViewFragment(FeedbackLayouts.feedbacksContainer) {

    /** Gives a new [FeedbackViewModel] on each get(); the fragment keeps the first. */
    lateinit var viewModelProvider: Provider<*>

    /**
     * Opens each link from the selected stream in a web view titled with the feedback_message
     * string.
     */
    lateinit var webFeature: WebViewLauncher

    /**
     * The factory ignores modelClass and returns whatever the provider gives through an unchecked
     * cast; viewModels keeps the result in this fragment's store, so get() runs once per store.
     */
    private val viewModel: FeedbackViewModel by viewModels {
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = viewModelProvider.get() as T
        }
    }

    /**
     * Binds the existing view through requireView, so it works only while the fragment has a view.
     */
    private val binding by viewBinding { FragmentFeedbacksContainerBinding.bind(requireView()) }

    /**
     * Looked up by id under binding.root on every access, not cached.
     */
    private val progressIndicator: LinearProgressIndicator
        get() = binding.root.findViewById(IdIds.progressIndicator)

    private val toolbar: Toolbar
        get() = binding.root.findViewById(IdIds.toolbar)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The view model exists before the tabs ask for the same instance.
        viewModel
        super.onViewCreated(view, savedInstanceState)
        TypefaceHelper.applyFontsToViews(false, binding.root)
        toolbar.setBackNavigationRes(R.string.feedback_title, { requireActivity().onBackPressed() })
        // Every observer registered from here uses viewLifecycleOwner, so it goes away with the
        // view and is added again on the next onViewCreated.
        setupTabs()
        setupActions()
        observeState()
        observeNavigation()
    }

    override fun onResume() {
        super.onResume()
        // Polling resumes before the open event is sent; onPause reports the close before
        // super.onPause runs.
        viewModel.resumePolling()
        viewModel.onFeedbackOpened()
    }

    override fun onPause() {
        viewModel.onFeedbackClosed()
        super.onPause()
    }

    private fun setupTabs() {
        // Built on this fragment, so the pages are child fragments; there is one page for each
        // entry in tabs.
        binding.viewPager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int = tabs.size
            override fun createFragment(position: Int): Fragment = tabs[position].createFragment()
        }
        // The mediator must attach after the adapter is set, or TabLayoutMediator throws
        // IllegalStateException.
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            tab.setText(tabs[position].titleRes)
        }.attach()
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            // Only the selected tab's badge gets the selected alpha.
            override fun onTabSelected(tab: TabLayout.Tab) = applyTabAlpha(tab.badge, true)
            override fun onTabUnselected(tab: TabLayout.Tab) = applyTabAlpha(tab.badge, false)
            override fun onTabReselected(tab: TabLayout.Tab) = Unit
        })
        // The count of new messages shows on the open feedbacks' tab.
        viewModel.count.observe(viewLifecycleOwner) { count ->
            val tab = binding.tabLayout.getTabAt(0) ?: return@observe
            // A count of 3 shows badge 3 on tab 0, at selected alpha only if that tab is selected
            // and is the first; a count of 0 or less removes the badge.
            if (count > 0) {
                tab.orCreateBadge.number = count
                applyTabAlpha(tab.badge, tab.isSelected && tab.isFirstTab())
            } else {
                tab.removeBadge()
            }
        }
    }

    private fun setupActions() {
        binding.errorLayout.btnRetry.setOnClickListener { viewModel.pollNow() }
        binding.bCreateFeedback.setOnClickListener { viewModel.handleAction(FeedbackAction.Support) }
        // Only the first Message action is used. The click listener is reset on each emission, so
        // it holds the latest message, and it does nothing when there is none.
        viewModel.options.observe(viewLifecycleOwner) { options ->
            val message = options.filterIsInstance<FeedbackAction.Message>().firstOrNull()
            binding.bCreateFeedback.visibility = if (FeedbackAction.Support in options) View.VISIBLE else View.GONE
            binding.bMessage.visibility = if (message != null) View.VISIBLE else View.GONE
            binding.bMessage.setOnClickListener { message?.let(viewModel::handleAction) }
        }
        // Both buttons are enabled or disabled together, whatever their visibility.
        viewModel.formEnabled.observe(viewLifecycleOwner) { enabled ->
            binding.bCreateFeedback.isEnabled = enabled
            binding.bMessage.isEnabled = enabled
        }
    }

    private fun observeState() {
        viewModel.progress.observe(viewLifecycleOwner) { progressIndicator.visibility = if (it) View.VISIBLE else View.GONE }
        viewModel.loading.observe(viewLifecycleOwner) { binding.emptyProgress.visibility = if (it) View.VISIBLE else View.GONE }
        // INVISIBLE rather than GONE keeps the pager's space in the layout while it is hidden.
        viewModel.completed.observe(viewLifecycleOwner) { binding.viewPager.visibility = if (it) View.VISIBLE else View.INVISIBLE }
        // Before the first load an error replaces the screen; later ones only show a message.
        viewModel.sending.observe(viewLifecycleOwner) { binding.errorLayout.root.visibility = if (it) View.VISIBLE else View.GONE }
        // A null exception falls back to the generic base_error_oops text.
        viewModel.exception.observe(viewLifecycleOwner) { error ->
            binding.errorLayout.tvError.text = error?.let { requireContext().getErrorMessage(it) } ?: getString(R.string.base_error_oops)
        }
        viewModel.error.observe(viewLifecycleOwner) { showSnackbar(requireContext().getErrorMessage(it)) }
    }

    private fun observeNavigation() {
        // Taken once and captured by every navigation observer below.
        val navController = findNavController()
        // timer carries a feedback id that opens its chat, duration an organization id for the
        // feedback types in the default flow, and submitted opens the start screen.
        viewModel.timer.observe(viewLifecycleOwner) { feedbackId ->
            navController.navigate(FeedbackDirections.actionFeedbacksToChat(feedbackId))
        }
        viewModel.duration.observe(viewLifecycleOwner) { organizationId ->
            navController.navigate(FeedbackDirections.actionFeedbacksToTypes(CreateFeedbackFlow.Default, organizationId))
        }
        viewModel.submitted.observe(viewLifecycleOwner) {
            navController.navigate(FeedbackDirections.actionFeedbacksToStart())
        }
        viewModel.selected.observe(viewLifecycleOwner) { link ->
            webFeature.open(requireContext(), link, getString(R.string.feedback_message), false, true)
        }
    }
}
