/*
 * Shows a titled list of surveys in a RecyclerView, fed by the survey view model's LiveData, with
 * toolbar icons for system notifications and auto-assign filters. All three view models come from
 * injected providers through custom factories, and every observer is tied to the view lifecycle.
 * Tapping a row opens the survey's URL through the web view launcher's intent. Both the return
 * from that activity and onStop ask the survey view model to reload if needed. New surveys are
 * shown with a bold title, a visible indicator and a highlighted background.
 */
package com.priravik.screen.surveys_impl

import adapter.AdapterBuilder
import adapter.DiffBuilder as DiffCallbackBuilder
import adapter.ViewTypeBuilder as ViewType
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import autoassign.AutoAssignFiltersFeature
import ui.BaseViewFragment
import by.kirich1409.viewbindingdelegate.viewBinding
import com.quararo.web.WebViewLauncher
import com.priravik.screen.surveys_impl.databinding.FragmentSurveyListBinding
import com.priravik.screen.surveys_impl.databinding.SurveyItemBinding
import decorations.dividerDecoration
import app.surveys.SurveyBase as Survey
import app.ui.helpers.getErrorMessage as errorMessage
import extensions.highlightedBackground
import app.ui.helpers.setBackNavigationTitle as initToolbar
import extensions.selectableBackground
import extensions.showToast
import javax.inject.Inject
import javax.inject.Provider
import app.system_notifications.SystemNotificationsFeature
import app.surveys.SurveysViewModel as SurveyListViewModel
import textviews.setBoldStyle
import textviews.setNormalStyle
import app.toolbar.AutoAssignViewModel as AutoIconViewModel
import app.toolbar.NotificationIconViewModel as SystemNotificationIconViewModel
import app.toolbar.bindFragmentToolbar as setupAutoIcon
import app.toolbar.bindToFragment as setupSystemNotificationIcon
import com.priravik.driver.R
import designsystem.R as DesignR
import uicomponents.R as UiR

class SurveyListFragment : BaseViewFragment(R.layout.fragment_survey_list) {

    companion object {
        /**
         * The title travels in the arguments bundle under the key "title", which the lazy title
         * property reads back.
         */
        fun newInstance(title: String): SurveyListFragment =
            SurveyListFragment().apply {
                arguments = bundleOf(
                    "title" to title
                )
            }
    }

    /**
     * NONE mode adds no synchronization, so this must be read from one thread only. A missing key
     * yields an empty title, but a fragment with no arguments bundle at all makes requireArguments
     * throw.
     */
    private val title by lazy(LazyThreadSafetyMode.NONE) {
        requireArguments().getString("title", "")
    }
    /**
     * Binds against requireView(), so it is usable only while the fragment has a view, that is,
     * from onViewCreated onward.
     */
    private val binding: FragmentSurveyListBinding by viewBinding { _: SurveyListFragment ->
        FragmentSurveyListBinding.bind(requireView())
    }

    @Inject
    lateinit var viewModelProvider: Provider<SurveyListViewModel>
    @Inject
    lateinit var webFeature: WebViewLauncher

    // The factories ignore the requested class and take the instance from the injected provider.
    private val surveysViewModel: SurveyListViewModel by viewModels(
        factoryProducer = {
            object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T =
                    viewModelProvider.get() as T
            }
        }
    )

    /**
     * The same factory pattern as the survey view model applies here. ViewModelProvider calls the
     * factory only when the fragment's store has no instance yet, so the provider is asked once
     * per store.
     */
    @Inject lateinit var autoIconViewModelProvider: Provider<AutoIconViewModel>
    private val autoIconViewModel: AutoIconViewModel by viewModels(
        factoryProducer = {
            object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T =
                    autoIconViewModelProvider.get() as T
            }
        }
    )
    @Inject lateinit var systemNotificationIconViewModelProvider: Provider<SystemNotificationIconViewModel>
    private val systemNotificationIconViewModel: SystemNotificationIconViewModel by viewModels(
        factoryProducer = {
            object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T =
                    systemNotificationIconViewModelProvider.get() as T
            }
        }
    )

    /**
     * Built when the fragment is constructed, before any view exists. The adapter starts empty and
     * is filled by updateItems from the LiveData observer. Items count as the same when their ids
     * match.
     */
    private val surveysAdapter =
        AdapterBuilder<Survey>(emptyList()).apply {
            setItemCallback(
                DiffCallbackBuilder<Survey>().apply {
                    areItemsTheSame { item1, item2 -> item1.id == item2.id }
                }.build()
            )
            addViewType(
                ViewType<Survey>()
                    .apply {
                        setItemClass(Survey::class.java)
                        setLayoutRes(R.layout.survey_item)
                        // Each row is bound through bindSurveyItem with the row's root view and
                        // its survey.
                        content { survey ->
                            bindSurveyItem(
                                itemView,
                                survey
                            )
                        }
                    }
            )
        }.build()

    /**
     * Resolved on first row bind, which needs the fragment to be attached to a context.
     */
    private val accentColor by lazy {
        requireContext().getColor(DesignR.color.accent)
    }

    /**
     * Registered as a field initializer, so registration happens during construction, as the
     * Activity Result API requires. The result is ignored: any return from the launched activity
     * triggers reloadIfNeeded.
     */
    private val activityResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            surveysViewModel.reloadIfNeeded()
        }

    @Inject
    lateinit var systemNotificationsFeature: SystemNotificationsFeature
    @Inject
    lateinit var autoAssignFiltersFeature: AutoAssignFiltersFeature

    override fun onStop() {
        super.onStop()
        // Leaving the screen also asks for a reload, not only returning from a survey.
        surveysViewModel.reloadIfNeeded()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupViews()
        setupList()

        // errorMessage can return null for an error, and in that case no toast is shown.
        surveysViewModel.error.observe(viewLifecycleOwner) { e ->
            val toastText = errorMessage(requireContext(), e)
            if (toastText != null) {
                showToast(this, toastText)
            }
        }
    }

    private fun setupList() {
        // Each new view has its own RecyclerView, so adding the decoration here does not stack
        // duplicates.
        binding.recyclerView.addItemDecoration(dividerDecoration(requireContext()))
        binding.recyclerView.adapter = surveysAdapter
        surveysViewModel.surveysLiveData.observe(
            viewLifecycleOwner
        ) {
            surveysAdapter.updateItems(it)
        }
    }

    private fun setupViews() {
        // Both icon bindings below receive the same toolbar after it has been given the title, the
        // back action and the surveys menu.
        findToolbar().initToolbar(
            title,
            { requireActivity().onBackPressed() },
            R.menu.surveys
        )

        setupSystemNotificationIcon(
            systemNotificationIconViewModel,
            findToolbar(),
            systemNotificationsFeature,
        )

        setupAutoIcon(
            autoIconViewModel,
            findToolbar(),
            autoAssignFiltersFeature,
        )

        surveysViewModel.loadingLiveData.observe(viewLifecycleOwner) {
            // GONE rather than INVISIBLE, so a hidden progress view takes no space. For example,
            // true shows it and false removes it from the layout.
            findProgressView().visibility = if (it) View.VISIBLE else View.GONE
        }
    }

    private fun bindSurveyItem(
        view: View,
        item: Survey
    ) {
        // Row views are recycled, so both branches set the title style, the indicator and the
        // background. Otherwise a row that once held a new survey would keep its highlight.
        val binding: SurveyItemBinding = SurveyItemBinding.bind(view)

        binding.title.text = item.title

        if (item.isNew) {
            binding.title.setBoldStyle()
            binding.indicator.setVisibility(View.VISIBLE)
            binding.root.background = highlightedBackground(requireContext(), accentColor)
        } else {
            binding.title.setNormalStyle()
            binding.indicator.setVisibility(View.GONE)
            binding.root.background = selectableBackground(requireContext())
        }

        // The listener is replaced on every bind, so it always captures the survey currently shown
        // in the row.
        binding.root.setOnClickListener {
            onSurveyClick(this, item, it)
        }
    }

    private fun onSurveyClick(fragment: SurveyListFragment, item: Survey, view: View) {
        // Launching through activityResultLauncher, rather than starting the activity directly, is
        // what triggers the reload on return. The intent carries the survey's URL and title.
        fragment
            .activityResultLauncher
            .launch(
                fragment
                    .webFeature
                    .buildIntent(
                        fragment.requireContext(),
                        item.url,
                        item.title
                    )
            )
    }

    private  fun findToolbar(): Toolbar {
        // The toolbar sits inside the included container, so it is looked up by id on each call.
        // setupViews calls this three times.
        return binding.toolbarContainer.root.findViewById(UiR.id.toolbar)
    }

    private fun findProgressView(): View {
        // The progress view is found by id from the binding root.
        return binding.root.findViewById(UiR.id.progress)
    }
}
