/*
 * Runs a screen for writing feedback in which the view model drives the toolbar, loading bar,
 * error panel, prompt list, order attachment block and input enablement through observed LiveData.
 * User actions such as send, prompt tap, attach or detach order and retry become view model calls.
 * The view model answers with observed events that press back, navigate to chat or orders, show a
 * message dialog or open a browser. onViewCreated registers every observer and listener before
 * calling viewModel.load(). Prompt rows read viewModel.inputEnabled at bind time, so each
 * enablement change rebinds the whole list.
 */
package com.quararo.feedback.create

import by.kirich1409.viewbindingdelegate.viewBinding
import databinding.FragmentCreateFeedbackBinding
import databinding.PromptItemBinding
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.CreationExtras
import app.TypefaceHelper
import app.analytics.orders.MessageDialog
import app.prompt.FeedbackType
import app.resources3.StringIds
import app.support.AddressBinder
import app.support.OrderState
import app.ui.extensions.navigateIfDestinationExists
import app.ui.helpers.getErrorMessage
import app.ui.helpers.openUrlInBrowser
import app.ui.helpers.setBackNavigationTitle
import app.ui.helpers.setSubtitle
import app.ui.helpers.setTitle
import app.ui.helpers.showSnackbar
import adapter.AdapterBuilder
import adapter.DiffBuilder
import adapter.ViewTypeBuilder
import com.google.android.material.progressindicator.LinearProgressIndicator
import device.KeyboardUtils
import feedback.LayoutIds
import javax.inject.Inject
import ui.BaseViewFragment
import com.application.application.R

internal class CreateFeedbackFragment : BaseViewFragment(LayoutIds.fragment_create_feedback) {

    @Inject
    lateinit var viewModelFactory: CreateFeedbackViewModel.AssistedFactory
    /**
     * The view model is created by the injected assisted factory with a SavedStateHandle taken
     * from the creation extras, so viewModelFactory must be injected before viewModel is first
     * read, or the lateinit access throws.
     */
    private val viewModel by viewModels<CreateFeedbackViewModel> {
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
                return viewModelFactory.create(extras.createSavedStateHandle()) as T
            }
        }
    }
    private val binding by viewBinding { FragmentCreateFeedbackBinding.bind(requireView()) }

    private val promptAdapter = AdapterBuilder<FeedbackType.Prompt>(emptyList()).apply {
        itemCallback(
            DiffBuilder<FeedbackType.Prompt>().apply {
                // Prompts with equal id are treated as the same item by the diff, whatever their
                // text.
                areItemsTheSame { oldItem, newItem ->
                    oldItem.id == newItem.id
                }
            }.build(),
        )
        viewType(
            ViewTypeBuilder<FeedbackType.Prompt>().apply {
                itemClass(FeedbackType.Prompt::class.java)
                layoutRes(LayoutIds.item_prompt)
                content { prompt -> bindPrompt(itemView, prompt) }
            },
        )
    }.build()

    private fun observeDialogs() {
        // The title is empty here because the text LiveData fills it in. The back arrow only asks
        // the view model to refresh, and the real back press happens when refresh emits in
        // observeBackNavigation.
        setBackNavigationTitle(toolbar, "", { viewModel.requestRefresh() })
        viewModel.text.observe(viewLifecycleOwner) { setTitle(toolbar, it) }
        viewModel.title.observe(viewLifecycleOwner) { setSubtitle(toolbar, it) }
        viewModel.loading.observe(viewLifecycleOwner) { progressBar.isVisible = it }
    }

    private fun observeToasts() {
        viewModel.navigation.observe(viewLifecycleOwner) {
            // Null or blank messages are dropped, so a dialog with an OK button opens only for
            // non-empty text.
            val message = it?.takeIf { it.isNotBlank() } ?: return@observe
            MessageDialog.Builder(requireContext())
                .setMessage(message)
                .setPositiveText(StringIds.ok)
                .showTracked()
        }
    }

    private fun observeErrors() {
        binding.vError.bRetry.setOnClickListener { viewModel.reload() }
        viewModel.errorVisibility.observe(viewLifecycleOwner) { binding.vError.root.isVisible = it }
        viewModel.exception.observe(viewLifecycleOwner) { ex ->
            binding.vError.tvError.text = ex?.let {
                getErrorMessage(requireContext(), it) ?: getString(StringIds.error_default)
            } ?: getString(StringIds.error_default)
        }
    }

    private fun observeBackNavigation() {
        viewModel.refresh.observe(viewLifecycleOwner) {
            with(requireActivity()) {
                // Hides the keyboard and clears focus before onBackPressed, so the soft keyboard
                // does not stay open after leaving.
                currentFocus?.let { KeyboardUtils.hideKeyboard(it, true) }
                currentFocus?.clearFocus()
                onBackPressed()
            }
        }

        viewModel.close.observe(viewLifecycleOwner) {
            navigateIfDestinationExists(
                CreateFeedbackFragmentDirections.actionCreateToChat(it),
            )
        }

        viewModel.organizationId.observe(viewLifecycleOwner) {
            navigateIfDestinationExists(
                CreateFeedbackFragmentDirections.actionCreateToOrders(it),
            )
        }
    }

    private fun bindPrompt(itemView: View, prompt: FeedbackType.Prompt) {
        val itemBinding = PromptItemBinding.bind(itemView)
        TypefaceHelper.applyRegularFontDefault(itemBinding.tvPrompt)
        itemBinding.tvPrompt.text = prompt.text
        // Enablement is read once per bind, and a null inputEnabled counts as disabled. Rows only
        // pick up later changes because the inputEnabled observer calls notifyChanged.
        itemBinding.tvPrompt.isEnabled = viewModel.inputEnabled.value ?: false
        itemBinding.root.setOnClickListener { viewModel.onPromptResult(prompt) }
    }

    private fun observePrompts() {
        binding.rvPrompts.adapter = promptAdapter

        viewModel.organizations.observe(viewLifecycleOwner) {
            // An empty list hides the whole prompts container instead of showing an empty list.
            binding.promptsContainer.isGone = it.isEmpty()
            promptAdapter.submitList(it)
        }
    }

    private fun onSendMessageClick() {
        // Null editor text becomes an empty string, so onSubmit always receives a non-null
        // message.
        val message = binding.etMessage.text?.toString() ?: ""
        viewModel.onSubmit(message)
    }

    /**
     * The progress bar and toolbar are found by id on every access rather than through the
     * binding, using ids from the application R class.
     */
    private val progressBar: LinearProgressIndicator
        get() = binding.root.findViewById(com.application.application.R.id.progress)

    private val toolbar: Toolbar
        get() = binding.root.findViewById(com.application.application.R.id.toolbar)

    override fun getTargetView(): View = binding.vBottomContainer

    private fun setupClickListeners() {
        binding.bAttachOrder.setOnClickListener { viewModel.emitOrganizationId() }
        binding.ivDetachOrder.setOnClickListener { viewModel.resetState() }
        // Idle hides the attach button, order card and detach icon. Detached shows only the attach
        // button. Attached shows the order card, with its address bound from it.order, plus the
        // detach icon.
        viewModel.submitState.observe(viewLifecycleOwner) {
            when (it) {
                is OrderState.Idle -> {
                    binding.vAttachOrder.isGone = true
                    binding.vOrder.root.isGone = true
                    binding.ivDetachOrder.isGone = true
                }

                is OrderState.Detached -> {
                    binding.vAttachOrder.isGone = false
                    binding.vOrder.root.isGone = true
                    binding.ivDetachOrder.isGone = true
                }

                is OrderState.Attached -> {
                    binding.vAttachOrder.isGone = true
                    binding.vOrder.root.isGone = false

                    AddressBinder.bindAddress(binding.vOrder, it.order)

                    binding.ivDetachOrder.isGone = false
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Hides the keyboard and drops focus whenever the screen pauses, the same steps the
        // refresh path takes before going back.
        with(requireActivity()) {
            currentFocus?.let { KeyboardUtils.hideKeyboard(it, true) }
            currentFocus?.clearFocus()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        TypefaceHelper.applyFontsToViews(false, binding.root)

        observeDialogs()
        observeErrors()
        observeToasts()
        observeBackNavigation()

        setupClickListeners()
        observePrompts()

        // Only errors that getErrorMessage can turn into text produce a snackbar; others are
        // ignored.
        viewModel.error.observe(viewLifecycleOwner) { error ->
            getErrorMessage(requireContext(), error)?.also { message ->
                showSnackbar(message)
            }
        }

        binding.bSendMessage.setOnClickListener { onSendMessageClick() }

        viewModel.inputEnabled.observe(viewLifecycleOwner) {
            // Rebinds every prompt row so that bindPrompt reads the new inputEnabled value.
            promptAdapter.notifyChanged()
            binding.bAttachOrder.isEnabled = it
            binding.ivDetachOrder.isEnabled = it
            binding.messageLayout.isEnabled = it
            binding.bSendMessage.isEnabled = it
            // A disabled send button is also dimmed to half opacity. For example, false gives
            // alpha 0.5 and true gives 1.
            binding.bSendMessage.alpha = if (it) 1F else 0.5F
        }

        viewModel.submitEnabled.observe(viewLifecycleOwner) {
            // When submitEnabled is false, the container, message field and send button all
            // disappear together.
            binding.container.isVisible = it
            binding.messageLayout.isVisible = it
            binding.bSendMessage.isVisible = it
        }

        viewModel.prompt.observe(viewLifecycleOwner) {
            // Opens the URL held in the emitted value. The trailing lambda shows the open-link
            // error snackbar.
            openUrlInBrowser(requireContext(), it.value) {
                showSnackbar(getString(StringIds.error_open_link))
            }
        }

        // Loading starts last, after every observer above is registered, so the first states the
        // view model emits already have observers attached.
        viewModel.load()
    }
}
