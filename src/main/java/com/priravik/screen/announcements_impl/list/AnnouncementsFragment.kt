/*
 * Shows a list of announcements and feeds the view model's item, progress, error and navigation
 * streams into the views, each observed on the view lifecycle. The toolbar gets its title from the
 * navigation arguments, plus icons driven by two more injected view models. Rows are drawn by a
 * delegate adapter whose binder styles new items and sends taps back to the view model, which then
 * emits the announcement to open. When the screen was opened from a banner deeplink, the title
 * falls back to the generic string and back presses finish the activity.
 */
package com.priravik.screen.announcements_impl.list

import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RectShape
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import ui.BaseFragment
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.priravik.screen.announcements_impl.R
import com.priravik.screen.announcements_impl.databinding.FragmentAnnouncementListBinding
import com.priravik.screen.announcements_impl.databinding.ItemAnnouncementBinding
import com.priravik.viewmodel.extensions.viewModelExtrasFactory
import decorations.dividerDecoration
import adapter.AdapterBuilder
import delegates.DelegateAdapter
import delegates.ItemDelegateBuilder
import drawables.getDrawableByAttr
import drawables.tinted
import autoassign.AutoAssignFiltersFeature
import app.toolbar.AutoAssignViewModel as AutoIconViewModel
import app.toolbar.NotificationIconViewModel as SystemNotificationIconViewModel
import app.toolbar.bindFragmentToolbar as setupAutoIcon
import app.toolbar.bindToFragment as setupSystemNotificationIcon
import javax.inject.Inject
import javax.inject.Provider
import app.announcements.AnnouncementItem
import app.system_notifications.SystemNotificationsFeature
import app.ui.helpers.getErrorMessage
import app.ui.helpers.setBackNavigationTitle as setup
import app.ui.helpers.showSnackbar as showMessage
import by.kirich1409.viewbindingdelegate.viewBinding
import textviews.setBoldStyle as setBold
import textviews.setNormalStyle as setRegular
import common.R as CommonR
import strings.R as StringsR
import theme.R as ThemeR
import uikit.R as UiKitR

class AnnouncementsFragment : BaseFragment(R.layout.fragment_announcement_list) {

    @Inject
    lateinit var viewModelFactory: AnnouncementsViewModel.ViewModelFactory

    @Inject
    lateinit var autoIconViewModelProvider: Provider<AutoIconViewModel>

    @Inject
    lateinit var systemNotificationIconViewModelProvider: Provider<SystemNotificationIconViewModel>

    @Inject
    lateinit var systemNotificationsFeature: SystemNotificationsFeature

    @Inject
    lateinit var autoAssignFiltersFeature: AutoAssignFiltersFeature

    private val args by navArgs<AnnouncementsFragmentArgs>()

    /**
     * The factory builds a SavedStateHandle from the creation extras, so the injected
     * viewModelFactory must already be set the first time viewModel is read.
     */
    private val viewModel: AnnouncementsViewModel by viewModels(factoryProducer = {
        viewModelExtrasFactory { viewModelFactory.create(it.createSavedStateHandle()) }
    })

    /**
     * The provider is only asked for an instance when this fragment's view model store has none,
     * so one instance survives configuration changes.
     */
    private val autoIconViewModel: AutoIconViewModel by viewModels(factoryProducer = {
        viewModelExtrasFactory { autoIconViewModelProvider.get() }
    })

    private val systemNotificationIconViewModel: SystemNotificationIconViewModel by viewModels(factoryProducer = {
        viewModelExtrasFactory { systemNotificationIconViewModelProvider.get() }
    })

    // Only intercepts back presses when the screen was opened from a banner deeplink
    private val backPressedCallback by lazy {
        // The enabled flag is read once, when the lazy is first used; when it is false the
        // dispatcher skips this callback and normal back handling applies.
        object : OnBackPressedCallback(isBannerByDeeplinkOpened) {
            override fun handleOnBackPressed() {
                // Closes the hosting activity instead of popping this fragment from the back
                // stack.
                requireActivity().finish()
            }
        }
    }

    private val binding by viewBinding { FragmentAnnouncementListBinding.bind(requireView()) }

    /**
     * The adapter lives as long as the fragment rather than its view, which is why onDestroyView
     * detaches it from the RecyclerView.
     */
    private val adapter: DelegateAdapter = AdapterBuilder<Any>(emptyList()).apply {
        add(ItemDelegateBuilder<AnnouncementItem>().apply {
            itemClass(AnnouncementItem::class.java)
            layout(R.layout.item_announcement)
            content { item -> bindAnnouncement(itemView, item) }
        })
    }.build()

    /**
     * Looked up from the binding root on every access, so it is only usable while the view exists.
     */
    private val progressIndicator: LinearProgressIndicator
        get() = binding.root.findViewById(CommonR.id.progress)

    private val toolbar: Toolbar
        get() = binding.root.findViewById(CommonR.id.toolbar)

    private val isBannerByDeeplinkOpened: Boolean
        get() = args.bannerByDeeplinkOpened

    /**
     * For example, a title of "News" with no deeplink shows "News", while an empty title or any
     * deeplink opening shows the announcements string.
     */
    private val title: String
        get() = args.title.takeIf { it.isNotEmpty() && !isBannerByDeeplinkOpened }
            ?: getString(StringsR.string.announcements)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar()
        observeErrors()
        observeNavigation()
        setupList()

        // onScreenShown waits until the view lifecycle reaches RESUMED, and runs once for each
        // created view.
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            viewModel.onScreenShown()
        }

        // Tied to viewLifecycleOwner, so the callback is removed with the view and added again for
        // each new one.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backPressedCallback)
    }

    override fun onDestroyView() {
        // Clearing the adapter keeps the destroyed view's RecyclerView from staying reachable
        // through the fragment-owned adapter.
        binding.rvAnnouncements.adapter = null
        super.onDestroyView()
    }

    private fun observeErrors() {
        viewModel.errors.observe(viewLifecycleOwner) { error ->
            val message = requireContext().getErrorMessage(error)
            // Errors that have no user-facing message are dropped without any feedback.
            if (message != null) {
                showMessage(message)
            }
        }
    }

    /**
     * Rows are recycled, so both branches set the text style and indicator visibility, and the
     * background is rebuilt on every bind; otherwise a reused row could keep the previous item's
     * new-item look.
     */
    private fun bindAnnouncement(itemView: View, item: AnnouncementItem) {
        val itemBinding = ItemAnnouncementBinding.bind(itemView)
        itemBinding.tvTitle.setText(item.title)
        // Layer order matters: the tinted fill for new items goes first so the selectable-item
        // feedback is drawn on top of it.
        val layers = ArrayList<Drawable>()
        if (item.isNew) {
            val color = requireContext().getColor(UiKitR.color.new_item_background)
            val background = ShapeDrawable(RectShape()).tinted(ColorStateList.valueOf(color))
            // tinted can return null, in which case a new item simply gets no coloured background
            // layer.
            if (background != null) {
                layers.add(background)
            }
            itemBinding.tvTitle.setBold()
            itemBinding.vNewAnnouncementIndicator.isVisible = true
        } else {
            itemBinding.tvTitle.setRegular()
            itemBinding.vNewAnnouncementIndicator.isVisible = false
        }
        layers.add(requireContext().getDrawableByAttr(ThemeR.attr.selectableItemBackground))
        itemView.background = LayerDrawable(layers.toTypedArray())
        itemBinding.root.setOnClickListener { viewModel.onAnnouncementClick(item) }
    }

    private fun setupList() {
        binding.rvAnnouncements.adapter = adapter
        binding.rvAnnouncements.itemAnimator = null
        binding.rvAnnouncements.addItemDecoration(
            dividerDecoration(requireContext()) { _: AnnouncementItem, position: Int -> position > 0 }
        )

        viewModel.items.observe(viewLifecycleOwner) { list ->
            adapter.setItems(list)
        }
    }

    private fun observeNavigation() {
        viewModel.openAnnouncement.observe(viewLifecycleOwner) { item ->
            val navController = findNavController()
            // Navigation happens only while this fragment is the current destination, so an event
            // that arrives after the screen has already been left is ignored instead of resolving
            // the action from the wrong destination.
            if (navController.currentDestination?.id == R.id.announcementsFragment) {
                navController.navigate(
                    ActionAnnouncementsToAnnouncementDirections.actionToAnnouncement(
                        args.source,
                        item.id,
                        item.title
                    )
                )
            }
        }
    }

    private fun setupToolbar() {
        // The navigation icon goes through the activity's back handling, so the deeplink callback
        // also applies when the toolbar button is pressed.
        toolbar.setup(title, { requireActivity().onBackPressed() }, R.menu.menu_announcements)

        setupSystemNotificationIcon(systemNotificationIconViewModel, toolbar, systemNotificationsFeature)
        setupAutoIcon(autoIconViewModel, toolbar, autoAssignFiltersFeature)

        // Each loading-flag emission shows or hides the shared progress indicator.
        viewModel.progress.observe(viewLifecycleOwner) { isLoading ->
            if (isLoading) {
                progressIndicator.show()
            } else {
                progressIndicator.hide()
            }
        }
    }
}
