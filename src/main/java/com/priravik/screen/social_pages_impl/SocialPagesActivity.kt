/*
 * Shows a list of social pages supplied by SocialPagesViewModel, with header rows and page rows
 * drawn by one adapter. The view model's items LiveData is pushed into the adapter, its loading
 * flag toggles the progress bar, and its errors become snackbars. Tapping a page row calls
 * onItemClick, and the view model answers through one of two events: openPageEvent opens the link
 * in an in-app web view, and openGroupEvent hands the link to an external browser. binding must be
 * assigned before setupViews and setupRecyclerView run, because the toolbar, the progress
 * indicator and the list all read it.
 */
package com.priravik.screen.social_pages_impl

import adapter.AdapterBuilder
import adapter.DiffBuilder
import adapter.ItemViewHolder
import adapter.ViewTypeBuilder
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isVisible
import app.TypefaceHelper
import app.delegates.PropertyDelegateFactory
import app.orderdetail.IdIds
import coil.request.ErrorResult
import coil.request.ImageRequest as ImageLoadRequest
import coil.request.SuccessResult
import app.resources3.StringIds
import app.ui.helpers.getErrorMessage
import app.ui.helpers.inflateBinding
import app.ui.helpers.openUrlInBrowser
import app.ui.helpers.setBackNavigationRes
import app.ui.helpers.showSnackbar
import com.quararo.web.WebViewLauncher
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.priravik.driver.ui.activities.BaseActivity
import com.priravik.screen.social_pages_impl.databinding.ActivitySocialPagesBinding
import com.priravik.screen.social_pages_impl.databinding.ItemSocialHeaderBinding
import com.priravik.screen.social_pages_impl.databinding.ItemSocialPageBinding
import com.priravik.viewmodel.extensions.viewModelExtrasFactory
import javax.inject.Provider
import coil.Coil

class SocialPagesActivity : BaseActivity() {

    /**
     * Must be assigned before viewModel is first read, because the factory calls get() on it to
     * create the view model.
     */
    lateinit var socialPagesViewModelProvider: Provider<SocialPagesViewModel>
    private val viewModel by viewModels<SocialPagesViewModel>(
        factoryProducer = viewModelExtrasFactory { socialPagesViewModelProvider.get() }
    )

    /**
     * Must be assigned before openPageEvent fires, because get() is called on it for each event.
     */
    lateinit var webFeatureProvider: Provider<WebViewLauncher>

    private var binding by PropertyDelegateFactory.create<ActivitySocialPagesBinding>()

    /**
     * Looked up in the inflated layout on every access, so it is only valid after binding is set
     * in onCreate.
     */
    private val toolbar: Toolbar
        get() = binding.root.findViewById(IdIds.toolbar)

    private val progressIndicator: LinearProgressIndicator
        get() = binding.root.findViewById(IdIds.progressIndicator)

    /**
     * Built when the activity is constructed. The bind lambdas reach viewModel only when a row is
     * bound, so the view model is not created here.
     */
    private val adapter = AdapterBuilder<SocialListItem>(emptyList()).run {
        itemCallback(DiffBuilder<SocialListItem>().run {
            // Rows match by key alone: page rows by link value, and every header by the same
            // "header" key, so two headers count as the same item.
            areItemsTheSame { item1, item2 -> item1.key == item2.key }
            build()
        })
        addViewType(ViewTypeBuilder<SocialListItem.SocialHeaderItem>().apply {
            setItemClass(SocialListItem.SocialHeaderItem::class.java)
            setInflater { inflater, parent ->
                val binding = ItemSocialHeaderBinding.inflate(inflater, parent, false)
                ItemViewHolder(binding.root)
            }
            content { item ->
                bindHeaderItem(itemView, item)
            }
        })
        addViewType(ViewTypeBuilder<SocialListItem.SocialPageItem>().apply {
            setItemClass(SocialListItem.SocialPageItem::class.java)
            setInflater { inflater, parent ->
                val binding = ItemSocialPageBinding.inflate(inflater, parent, false)
                ItemViewHolder(binding.root)
            }
            content { item ->
                bindPageItem(itemView, item)
            }
        })
        build()
    }

    private fun bindHeaderItem(itemView: View, item: SocialListItem.SocialHeaderItem) {
        ItemSocialHeaderBinding.bind(itemView).run {
            TypefaceHelper.applyFontsToViews(false, root)
            root.text = item.title
        }
    }

    private fun bindPageItem(itemView: View, item: SocialListItem.SocialPageItem) {
        ItemSocialPageBinding.bind(itemView).run {
            TypefaceHelper.applyFontsToViews(false, root)
            // Rows are recycled, so visibility is reset here in case an earlier failed load hid
            // the icon.
            ivIcon.isVisible = true
            with(ivIcon) {
                val imageLoader = Coil.imageLoader(context)
                val requestBuilder = ImageLoadRequest.Builder(context)
                    .data(item.socialPage.icon)
                    .target(this)
                // The icon is hidden when it cannot be loaded
                requestBuilder.listener(object : ImageLoadRequest.Listener {
                    override fun onError(request: ImageLoadRequest, result: ErrorResult) {
                        ivIcon.isVisible = false
                    }

                    override fun onStart(request: ImageLoadRequest) {}

                    override fun onSuccess(request: ImageLoadRequest, result: SuccessResult) {}

                    override fun onCancel(request: ImageLoadRequest) {}
                })
                // The load runs asynchronously, and the listener hides the icon only if the load
                // fails.
                imageLoader.enqueue(requestBuilder.build())
            }
            tvName.text = item.socialPage.name
            root.setOnClickListener {
                // The view model decides what a tap leads to, and the observers set in onCreate
                // react to the events it sends.
                viewModel.onItemClick(item)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If inflation yields null, onCreate stops here and no views or observers are set up.
        binding = inflateBinding(ActivitySocialPagesBinding::inflate, false) ?: return
        TypefaceHelper.applyFontsToViews(false, binding.root)
        setupViews()
        setupRecyclerView()
        viewModel.openPageEvent.observe(this) { item ->
            webFeatureProvider.get().open(this, item.socialPage.link.value, item.socialPage.name, false, true)
        }
        viewModel.openGroupEvent.observe(this) { link ->
            openUrlInBrowser(
                url = link.value,
                onError = {
                    showSnackbar(
                        if (link.isTelegram()) {
                            getString(StringIds.telegramOpenError)
                        } else {
                            getString(StringIds.linkOpenError)
                        }
                    )
                },
            )
        }
        viewModel.error.observe(this) { error ->
            getErrorMessage(error)?.let { message ->
                showSnackbar(message)
            }
        }
    }

    private fun setupViews() = with(binding) {
        // The toolbar's back action closes the screen.
        toolbar.setBackNavigationRes(StringIds.socialPagesTitle, { finish() })
        viewModel.loading.observe(this@SocialPagesActivity) { isLoading ->
            progressIndicator.isVisible = isLoading
        }
    }

    private fun setupRecyclerView() = with(binding) {
        recyclerView.run {
            // Disables item animations, so rows change without animating when a new list is
            // submitted.
            itemAnimator = null
            adapter = this@SocialPagesActivity.adapter
        }
        // Each new list is diffed against the current one using the key callback above.
        viewModel.items.observe(this@SocialPagesActivity) { items ->
            adapter.submitList(items)
        }
    }
}
