package com.quararo.order_review_impl

import adapter.AdapterBuilder
import adapters.DiffCallbackBuilder
import adapter.ViewTypeBuilder
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import bindings.ItemReviewBinding
import com.quararo.order_review_impl.OrderReviewViewModel.SubmitStatus
import com.priravik.driver.ui.activities.BaseActivity
import com.priravik.screen.order_review_impl.databinding.ActivityOrderReviewBinding
import deeplinks.DeepLinkHandler
import app.ui.helpers.getErrorMessage
import extensions.setContentBinding
import extensions.setup
import extensions.showMessage
import intents.intentOf
import javax.inject.Inject
import kotlin.properties.Delegates
import app.navigation12.ScreenNavigator
import order.review.OrderReview
import screens.closeScreen
import tracking.Analytics
import viewutils.ViewStyler
import watchers.AnalyticsTextWatcher
import base.R as BaseR
import strings.R as StringsR

class OrderReviewActivity : BaseActivity() {
    @Inject
    lateinit var viewModelFactory: OrderReviewViewModel.Factory

    @Inject
    lateinit var deepLinkHandler: DeepLinkHandler

    @Inject
    lateinit var analytics: Analytics

    /**
     * Read lazily from the "orderId" extra that createIntent writes. Throws if the activity was
     * started without extras. A missing key gives 0.
     */
    private val orderId: Long by lazy {
        intent!!.extras!!.getLong("orderId")
    }

    private val viewModel: OrderReviewViewModel by viewModels {
        // The view model is built by the injected factory for the current order
        object : ViewModelProvider.Factory {
            /**
             * The factory ignores modelClass and always builds an OrderReviewViewModel for
             * orderId.
             */
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T =
                viewModelFactory.create(orderId) as T
        }
    }

    /**
     * Reading binding before onCreate assigns it throws IllegalStateException.
     */
    private var binding: ActivityOrderReviewBinding by Delegates.notNull()

    private val reviewsAdapter = AdapterBuilder<OrderReview>(emptyList()).apply {
        setItemCallback(
            DiffCallbackBuilder<OrderReview>().apply {
                // Rows are matched by review type id, so two reviews with the same type id count
                // as the same item.
                areItemsTheSame { old, new -> old.type.id == new.type.id }
            }.build()
        )
        addViewType(
            ViewTypeBuilder<OrderReview>().apply {
                setItemClass(OrderReview::class.java)
                setLayoutRes(BaseR.layout.item_order_review)
                content { review ->
                    val itemBinding = ItemReviewBinding.bind(itemView)
                    ViewStyler.style(itemView)
                    itemBinding.root.text = review.type.title
                    // Rows stay enabled until controlsEnabled first emits.
                    itemBinding.root.isEnabled = viewModel.controlsEnabled.value ?: true
                    // Setting isChecked fires the checked listener. Clearing it first keeps a
                    // rebound row from sending its restored state back to the view model.
                    itemBinding.root.setOnCheckedChangeListener(null)
                    itemBinding.root.isChecked = review.selected
                    // The listener captures this row's review, so it is set on every bind to
                    // follow the recycled view.
                    itemBinding.root.setOnCheckedChangeListener { _, isChecked ->
                        viewModel.setReviewChecked(review, isChecked)
                    }
                }
            }
        )
    }.build()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When setContentBinding returns null, onCreate stops here, so no views are set up and no
        // observers are registered.
        binding = setContentBinding(this, ActivityOrderReviewBinding::inflate, isDriverServiceRequired = false) ?: return
        ViewStyler.style(binding.root)

        setupToolbar()
        setupRatingGroup()
        initCommentWatcher()
        setupSubmitButton()
        setupRecyclerView()
        observeEvents()
        observeMessages()

        viewModel.error.observe(this) { event ->
            getErrorMessage(this, event)?.run {
                showMessage(this@OrderReviewActivity, this)
            }
        }

        viewModel.controlsEnabled.observe(this) { isEnabled ->
            binding.rbSuperbly.isEnabled = isEnabled
            binding.rbBad.isEnabled = isEnabled
            binding.rbNormal.isEnabled = isEnabled
            binding.btnSubmit.isEnabled = isEnabled
            // Forces every row to rebind so each one re-reads controlsEnabled for its checkbox.
            reviewsAdapter.notifyDataSetChanged()
        }
    }

    private fun setupToolbar() = with(binding) {
        val toolbar = viewToolbar.root.findViewById<Toolbar>(BaseR.id.toolbar)
        val btnHelp = root.findViewById<View>(BaseR.id.btn_help)

        toolbar.setup(StringsR.string.order_review) { onBackPressed() }
        viewModel.helpVisible.observe(this@OrderReviewActivity) { visible -> btnHelp.isVisible = visible }
    }

    private fun setupRatingGroup() {
        binding.rbgRating.setOnCheckedChangeListener { _, id ->
            when (id) {
                binding.rbSuperbly.id -> {
                    analytics.logEvent("cLikeOCom")
                    viewModel.setLiked(true)
                }

                binding.rbBad.id -> {
                    analytics.logEvent("cDisLikeOCom")
                    viewModel.setLiked(false)
                }

                else -> {}
            }
        }
    }

    private fun initCommentWatcher() {
        binding.etComment.addTextChangedListener(AnalyticsTextWatcher("cComOCom", analytics))
    }

    private fun setupSubmitButton() {
        binding.btnSubmit.setOnClickListener {
            analytics.logEvent("bReady")
            // A null comment is sent as an empty string.
            viewModel.submit(binding.etComment.text?.toString() ?: "")
        }
    }

    private fun setupRecyclerView() {
        binding.rvReviews.setItemViewCacheSize(6)
        binding.rvReviews.itemAnimator = null
        binding.rvReviews.adapter = reviewsAdapter

        viewModel.reviews.observe(this) { reviews -> reviewsAdapter.submitList(reviews) }
    }

    private fun observeEvents() {
        viewModel.navigateEvent.observe(this) {
            // Throws ClassCastException if the provider returns anything other than a
            // ScreenNavigator.
            val navigator = screenNavigatorProvider().get() as ScreenNavigator
            navigator.open(this)
        }

        viewModel.closeEvent.observe(this) {
            closeScreen(this)
        }
    }

    private fun observeMessages() {
        // Only these two statuses show a message. All others are ignored here.
        viewModel.submitStatus.observe(this) { status ->
            when (status) {
                SubmitStatus.NeedComment -> {
                    showMessage(this, getString(StringsR.string.need_comment))
                }

                SubmitStatus.SelectReview -> {
                    showMessage(this, getString(StringsR.string.select_review))
                }

                else -> {}
            }
        }
        viewModel.message.observe(this) {
            showMessage(this, it)
        }
    }

    companion object {
        /**
         * The "orderId" key must match the one read by the orderId property.
         */
        fun createIntent(context: Context, orderId: Long): Intent =
            intentOf("orderId" to orderId).apply {
                setClass(context, OrderReviewActivity::class.java)
            }
    }
}
