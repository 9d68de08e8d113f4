package feedback.list.ui

import javax.inject.Provider
import app.feedback.presentation.FeedbackPresenterFactory as ContainerViewModelProvider
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import adapter.AdapterBuilder
import adapter.DiffBuilder
import adapter.ViewTypeBuilder
import app.TypefaceHelper
import app.prompt.FeedBackItem
import app.ui.helpers.getErrorMessage
import app.ui.helpers.showSnackbar
import app.ui.widgets.dpToPx
import app.feedback.presentation.FeedbackViewModel as ContainerViewModel
import androidx.navigation.fragment.findNavController
import com.quararo.feedback.list.container.FeedbackDirections
import databinding.FragmentFeedbackListBinding
import databinding.ItemFeedbackBinding
import feedbackres.FeedbackLayouts
import ui.BaseViewFragment
import by.kirich1409.viewbindingdelegate.viewBinding

/**
 * One tab of the feedback container: the driver's open feedbacks (isActive) or the closed ones.
 * Its own view model lists them; the container's view model, shared with the parent fragment,
 * keeps them polled. A tapped feedback opens its conversation.
 */
open class FeedbackListFragment(private val isActive: Boolean) : BaseViewFragment(FeedbackLayouts.feedbackList) {

    lateinit var containerViewModelProvider: Provider<ContainerViewModelProvider>

    lateinit var viewModelFactory: FeedbackViewModel.FeedbackViewModelFactory

    private val viewModel: FeedbackViewModel by viewModels {
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = viewModelFactory.create(isActive) as T
        }
    }

    /** The container's instance: the parent fragment created it before its tabs. */
    private val containerViewModel: ContainerViewModel by viewModels({ requireParentFragment() }) {
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = containerViewModelProvider.get().get() as T
        }
    }

    private val binding by viewBinding { FragmentFeedbackListBinding.bind(requireView()) }

    private val adapter = AdapterBuilder<FeedBackItem>(emptyList()).apply {
        setItemCallback(DiffBuilder<FeedBackItem>().apply {
            areItemsTheSame { item1, item2 -> item1.id == item2.id }
        }.build())
        addViewType(ViewTypeBuilder<FeedBackItem>().apply {
            itemClass = FeedBackItem::class.java
            layoutRes = FeedbackLayouts.itemFeedback
            content { item -> bindItem(itemView, item) }
        })
    }.build()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.rvFeedbacks.adapter = adapter
        viewModel.feedbacks.observe(viewLifecycleOwner) { adapter.setItems(it) }
        viewModel.contentVisible.observe(viewLifecycleOwner) { binding.rvFeedbacks.visibility = if (it) View.VISIBLE else View.GONE }
        viewModel.emptyVisible.observe(viewLifecycleOwner) { binding.tvEmpty.visibility = if (it) View.VISIBLE else View.GONE }
        viewModel.icon.observe(viewLifecycleOwner) { binding.tvEmpty.setText(it) }
        // The open feedbacks leave room under the list for the container's buttons.
        viewModel.visibility.observe(viewLifecycleOwner) { bottom ->
            binding.rvFeedbacks.setPadding(0, 0, 0, requireContext().dpToPx(bottom))
        }
        viewModel.error.observe(viewLifecycleOwner) { showSnackbar(requireContext().getErrorMessage(it)) }
        viewModel.feedbackItemClicks.observe(viewLifecycleOwner) { feedbackId ->
            findNavController().navigate(FeedbackDirections.actionFeedbacksToChat(feedbackId))
        }
        containerViewModel.formEnabled.observe(viewLifecycleOwner) { binding.rvFeedbacks.isEnabled = it }
    }

    private fun bindItem(itemView: View, item: FeedBackItem) {
        val binding = ItemFeedbackBinding.bind(itemView)
        TypefaceHelper.applyFontsToViews(false, binding.root)
        binding.tvTitle.text = item.title
        binding.tvContent.text = item.content
        binding.tvDescription.text = item.description
        binding.root.setOnClickListener { viewModel.onFeedbackClick(item) }
    }
}
