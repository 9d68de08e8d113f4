/*
 * Shows the support entries from SupportViewModel in a RecyclerView and carries out the actions
 * the view model emits. A group action opens the feedback feature. A link action opens the
 * external browser, with a snackbar if that fails. Any other action opens the link in the in-app
 * web view. onCreate must inflate the binding before anything reads the toolbar or progress
 * getters, because both look views up through binding.root. Field injection must be done before
 * the lazy viewModel is first read, because its factory calls the injected provider.
 */
package com.priravik.screen.support_impl

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import app.orderdetail.IdIds
import app.resources3.StringIds
import app.support.FeedbackFeature
import app.ui.helpers.getErrorMessage
import app.ui.helpers.inflateBinding
import app.ui.helpers.openUrlInBrowser
import app.ui.helpers.setBackNavigation
import app.ui.helpers.showSnackbar
import com.quararo.web.WebViewLauncher
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.priravik.driver.ui.activities.BaseActivity
import com.priravik.screen.support_impl.databinding.ActivitySupportBinding
import com.priravik.screen.support_impl.databinding.ItemSupportBinding
import divider.DividerDecorations
import adapter.AdapterBuilder
import adapter.ViewTypeBuilder
import adapter.BuiltListAdapter
import support.IgnoreController
import app.TypefaceHelper.applyRegularFontIfNeeded
import javax.inject.Inject
import kotlin.collections.emptyList
import javax.inject.Provider

class SupportActivity  : BaseActivity() {
    private lateinit var binding: ActivitySupportBinding
    /**
     * Each access runs findViewById again, and the lookup fails if binding has not been assigned
     * yet.
     */
    private val progressIndicator: LinearProgressIndicator
        get() = binding.root.findViewById(IdIds.progress)

    private val toolbar: Toolbar
        get() = binding.root.findViewById(IdIds.toolbar)

    /**
     * Built while the activity is being constructed, with one view type. bindItem reaches the
     * viewModel only when a row is clicked, so building the adapter does not create the view
     * model.
     */
    private val adapter: BuiltListAdapter<IgnoreController> = AdapterBuilder(emptyList<IgnoreController>()).run {
        val viewType = ViewTypeBuilder<IgnoreController>()
        viewType.itemClass = IgnoreController::class.java
        viewType.layoutRes = R.layout.item_support
        viewType.content { item ->
            bindItem(itemView, item)
        }
        addViewType(viewType)
        build()
    }

    // The view model instance comes from the injected provider; the creation extras are not used.
    private val viewModel: SupportViewModel by viewModels {
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T =
                supportViewModelProvider.get() as T
        }
    }

    private fun bindItem(itemView: View, model: IgnoreController) {
        val binding = ItemSupportBinding.bind(itemView)

        applyRegularFontIfNeeded(true, binding.title, binding.subtitle)
        binding.title.text = model.title()
        // A blank title such as "  " is hidden with GONE. The subtitle below follows the same
        // rule.
        binding.title.visibility = if (model.title().isBlank()) View.GONE else View.VISIBLE
        binding.subtitle.text = model.subtitle()
        binding.subtitle.visibility = if (model.subtitle().isBlank()) View.GONE else View.VISIBLE

        // Items without any visible text are not clickable.
        val isVisible = binding.title.isVisible || binding.subtitle.isVisible
        binding.navigate.isVisible = isVisible

        // Each bind replaces the row's listener, so the listener always uses the isVisible value
        // of the item currently bound to that row.
        binding.root.setOnClickListener {
            if (isVisible) {
                viewModel.onItemSelected(model)
            }
        }
    }

    @Inject
    lateinit var feedbackFeatureProvider: Provider<FeedbackFeature>
    @Inject
    lateinit var webFeatureProvider: Provider<WebViewLauncher>
    @Inject
    lateinit var supportViewModelProvider: Provider<SupportViewModel>
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // When inflation yields null, onCreate returns early and none of the toolbar, list or
        // observer setup happens.
        binding = inflateBinding(ActivitySupportBinding::inflate, false)
            ?: return

        toolbar.setBackNavigation(StringIds.supportTitle, {
            onBackPressed()
        })

        setupRecyclerView()

        // The checks run in order: isGroup wins over isLink, and only actions that are neither
        // open the web view with the action's title.
        viewModel.actionsLive.observe(this) { action ->
            if (action.action().isGroup()) {
                feedbackFeatureProvider.get().open(this)
            } else if (action.action().isLink()) {
                openUrlInBrowser(action.action().link()) { _ ->
                    val message = if (action.action().isError()) StringIds.openLinkErrorSpecial else StringIds.openLinkErrorDefault
                    showSnackbar(getString(message))
                }
            } else {
                webFeatureProvider.get().open(
                    this,
                    action.action().link(),
                    action.title(),
                    false,
                    true
                )
            }
        }

        // Every state both sets the progress bar and replaces the whole list with state.items.
        viewModel.state.observe(this) { state ->
            progressIndicator.isVisible = state.visibleEmptyProgress
            adapter.submitList(state.items)
        }

        viewModel.error.observe(this) { error ->
            getErrorMessage(error)?.let { message -> showSnackbar(message) }
        }
    }

    private fun setupRecyclerView() = with(binding) {
        list.adapter = adapter
        // With no item animator, list changes from submitList are applied without animations.
        list.itemAnimator = null
        list.addItemDecoration(DividerDecorations.create<IgnoreController>(this@SupportActivity))
    }
}
