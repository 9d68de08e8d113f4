/*
 * Shows a bottom sheet that lists feedback types from FeedbackTypesViewModel and passes the user's
 * choice on to the create screen. onViewCreated wires each part in turn: error and retry, the
 * list, navigation, the header and the loading spinner. Each part observes the view model with
 * viewLifecycleOwner, so the observers stop when the view is destroyed. Taps on items, the header
 * and retry go back to the view model, which answers through typeSelected and openLink. The
 * fragment then either navigates with the chosen ids plus its own navigation arguments, or opens
 * the link through the web launcher.
 */
package com.quararo.feedback.types

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.navigation.fragment.navArgs
import app.TypefaceHelper
import app.prompt.FeedbackType
import app.ui.extensions.navigateIfDestinationExists
import app.ui.helpers.expandBottomSheet
import app.ui.helpers.getErrorMessage
import com.quararo.web.WebViewLauncher
import databinding.FragmentFeedbackTypesBinding
import databinding.ItemFeedbackTypeBinding
import divider.DividerDecorations
import adapter.AdapterBuilder
import adapter.ViewTypeBuilder
import ui.BaseBottomSheetFragment
import by.kirich1409.viewbindingdelegate.viewBinding
import javax.inject.Inject

class FeedbackTypesFragment : BaseBottomSheetFragment(R.layout.fragment_feedback_types) {

    @Inject
    lateinit var webFeature: WebViewLauncher

    @Inject
    lateinit var viewModelFactory: FeedbackTypesViewModel.ViewModelFactory

    private val argsViewModel: FeedbackTypesFragmentArgs by navArgs()

    /**
     * Built through a custom factory so the injected viewModelFactory gets a SavedStateHandle made
     * from the creation extras. viewModelFactory must be injected before this property is first
     * read, which here happens in onViewCreated.
     */
    private val viewModel: FeedbackTypesViewModel by viewModels {
        object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
                @Suppress("UNCHECKED_CAST")
                return viewModelFactory.create(extras.createSavedStateHandle()) as T
            }
        }
    }

    private val binding by viewBinding { FragmentFeedbackTypesBinding.bind(requireView()) }

    /**
     * Created together with the fragment, starting from an empty list. Rows are bound through
     * bindItemView, so viewModel is touched only when a row is tapped, by which time the view
     * exists.
     */
    private val adapter = AdapterBuilder(listOf<FeedbackType>()).apply {
        addViewType(
            ViewTypeBuilder<FeedbackType>().apply {
                setItemClass(FeedbackType::class.java)
                setLayoutRes(R.layout.item_feedback_type)
                content { type -> bindItemView(itemView, type) }
            },
        )
    }.build()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        TypefaceHelper.applyFontsToViews(false, view)
        observeLoadingAndError()
        setupList()
        observeNavigation()
        bindHeader()
        viewModel.loading.observe(viewLifecycleOwner) {
            binding.emptyProgress.visibility = if (it) View.VISIBLE else View.GONE
        }
    }

    private fun observeLoadingAndError() {
        // Retry only calls refreshTypes; the screen then updates from the streams observed here
        // and in setupList.
        binding.errorLayout.btnRetry.setOnClickListener { viewModel.refreshTypes() }
        viewModel.sending.observe(viewLifecycleOwner) {
            binding.errorLayout.root.visibility = if (it) View.VISIBLE else View.GONE
        }

        // Falls back to base_error_oops both when the error is null and when getErrorMessage
        // returns no text for it.
        viewModel.error.observe(viewLifecycleOwner) { error ->
            binding.errorLayout.tvError.text = error?.let {
                requireContext().getErrorMessage(error) ?: getString(R.string.base_error_oops)
            } ?: getString(R.string.base_error_oops)
        }
    }

    private fun bindHeader() {
        binding.header.title.text = getString(R.string.screen_e19_header_title)
        binding.header.subtitle.text = getString(R.string.screen_e19_header_subtitle)
        binding.header.icon.setImageResource(R.drawable.ic_s1)
        binding.header.root.setOnClickListener {
            viewModel.openHelpLink()
        }
        // One flag drives both the header and the bottom text: true shows the header with the
        // wrong-answer label, and false hides the header and shows the cancel label.
        viewModel.showHelp.observe(viewLifecycleOwner) { show ->
            binding.header.root.visibility = if (show) View.VISIBLE else View.GONE
            binding.tvChangeFeedbackType.text = if (show) getString(R.string.screen_e19_wrong_answer) else getString(R.string.base_cancel)
        }
    }

    private fun observeNavigation() {
        // The event is a pair, destructured as organization id and then type id. flow, baseId and
        // organizationName come from this fragment's own navigation arguments, and
        // navigateIfDestinationExists is used instead of a direct navigate call.
        viewModel.typeSelected.observe(viewLifecycleOwner) { (organizationId, typeId) ->
            navigateIfDestinationExists(
                ActionTypesToCreateDirections.actionSelectedToCreate(
                    flow = argsViewModel.flow,
                    typeId = typeId,
                    organizationId = organizationId,
                    baseId = argsViewModel.baseId,
                    organizationName = argsViewModel.organizationName,
                ),
            )
        }
        viewModel.openLink.observe(viewLifecycleOwner) { link ->
            webFeature.open(requireContext(), link, getString(R.string.feedback_help_page_title), false, true)
        }
    }

    private fun bindItemView(itemView: View, item: FeedbackType) {
        val binding = ItemFeedbackTypeBinding.bind(itemView)

        TypefaceHelper.applyFontsToViews(false, binding.root)

        binding.title.text = item.title
        binding.tvTypeDescription.text = item.description
        // A blank description, for example one holding only spaces, hides the text view rather
        // than leaving an empty gap.
        binding.tvTypeDescription.visibility = if (item.description.isBlank()) View.GONE else View.VISIBLE
        binding.root.setOnClickListener { viewModel.onTypeClick(item) }
    }

    private fun setupList() {
        // With no item animator, list updates are applied without change animations.
        binding.rvFeedbackTypes.itemAnimator = null
        binding.rvFeedbackTypes.adapter = adapter
        // No divider above the first item
        binding.rvFeedbackTypes.addItemDecoration(DividerDecorations.createDivider<FeedbackType>(requireActivity()) { _, position -> position > 0 })
        viewModel.types.observe(viewLifecycleOwner) { list ->
            adapter.submitList(list) { expandBottomSheet() }
        }
        // When submitting is not possible, both the list and the change-type text are hidden.
        viewModel.canSubmit.observe(viewLifecycleOwner) { can ->
            binding.tvChangeFeedbackType.visibility = if (can) View.VISIBLE else View.GONE
            binding.rvFeedbackTypes.visibility = if (can) View.VISIBLE else View.GONE
        }
    }
}
