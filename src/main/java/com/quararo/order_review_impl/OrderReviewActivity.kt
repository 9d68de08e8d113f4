/*
 * Runs the screen where a user reviews one order, identified by the order id carried in the
 * launching intent. The rating radio group sets the view model's filter. The view model's
 * `filteredReviews` fill a list of checkable review rows, and each row reports toggles back
 * through `selectReview`. The submit button hands the comment text to `submitComment`. The view
 * model answers through LiveData: `ready` enables or disables the controls, `submitStatus`,
 * `error` and `errorMessage` show snackbars, and `dismiss` closes the screen. The injected fields
 * must be set before `viewModel` is first read, because its factory uses `viewModelFactory`.
 */
package com.quararo.order_review_impl

import adapter.AdapterBuilder
import adapter.DiffBuilder as DiffCallbackBuilder
import adapter.ViewTypeBuilder
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import bindings.ItemReviewBinding
import com.quararo.order_review_impl.OrderReviewViewModel.SubmitStatus
import com.priravik.driver.ui.activities.BaseActivity
import com.priravik.screen.order_review_impl.databinding.ActivityOrderReviewBinding
import app.lanlanor.PushEvents
import app.ui.helpers.getErrorMessage
import app.ui.helpers.inflateBinding
import app.ui.helpers.setBackNavigation as setup
import app.ui.helpers.showSnackbar as showMessage
import app.intent.intentOf
import javax.inject.Inject
import kotlin.properties.Delegates
import order.review.OrderReview
import analytics.EventTracker
import app.res.values.FontManager as ViewStyler
import watchers.AnalyticsTextWatcher
import base.R as BaseR
import strings.R as StringsR

class OrderReviewActivity : BaseActivity() {
    @Inject
    lateinit var viewModelFactory: OrderReviewViewModel.OrderReviewViewModelFactory

    @Inject
    lateinit var pushEvents: PushEvents

    @Inject
    lateinit var eventTracker: EventTracker

    /**
     * Reads the value that `createIntent` stores under the same "orderId" key. It fails with a
     * NullPointerException if the activity was started without any extras.
     */
    private val orderId: Long by lazy {
        intent!!.extras!!.getLong("orderId")
    }

    private val viewModel: OrderReviewViewModel by viewModels {
        // The view model is built by the injected factory for the current order
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T =
                viewModelFactory.create(orderId) as T
        }
    }

    /**
     * Assigned in onCreate; reading it before that throws IllegalStateException.
     */
    private var binding: ActivityOrderReviewBinding by Delegates.notNull()

    /**
     * The adapter is built at construction time, but its bind callback reads `viewModel` only when
     * rows are bound, which is after onCreate has run.
     */
    private val reviewsAdapter = AdapterBuilder<OrderReview>(emptyList()).apply {
        setItemCallback(
            DiffCallbackBuilder<OrderReview>().apply {
                // Rows are matched by review type code, so two reviews with the same type code count
                // as the same item.
                areItemsTheSame { old, new -> old.type.code == new.type.code }
            }.build()
        )
        addViewType(
            ViewTypeBuilder<OrderReview>().apply {
                itemClass = OrderReview::class.java
                setLayoutRes(BaseR.layout.item_order_review)
                onUpdateContent { review ->
                    val itemBinding = ItemReviewBinding.bind(itemView)
                    ViewStyler.applyToHierarchy(itemView)
                    itemBinding.root.text = review.type.name
                    // Rows stay enabled until ready has a value.
                    itemBinding.root.isEnabled = viewModel.ready.value ?: true
                    // The old listener is detached before `isChecked` is set, so a recycled row
                    // does not call `selectReview` for the review it showed before.
                    itemBinding.root.setOnCheckedChangeListener(null)
                    itemBinding.root.isChecked = review.selected
                    itemBinding.root.setOnCheckedChangeListener { _, isChecked ->
                        viewModel.selectReview(review, isChecked)
                    }
                }
            }
        )
    }.build()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If inflation yields null, onCreate stops here and none of the listeners or observers
        // below are attached.
        binding = inflateBinding(ActivityOrderReviewBinding::inflate) ?: return
        ViewStyler.applyToHierarchy(binding.root)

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

        // `rbgRating` itself and the comment field are not toggled here; only the three buttons
        // and submit follow `ready`.
        viewModel.ready.observe(this) { isEnabled ->
            binding.rbSuperbly.isEnabled = isEnabled
            binding.rbBad.isEnabled = isEnabled
            binding.rbNormal.isEnabled = isEnabled
            binding.btnSubmit.isEnabled = isEnabled
            // Forces every row to rebind so each one re-reads ready for its checkbox.
            reviewsAdapter.notifyDataSetChanged()
        }
    }

    private fun setupToolbar() = with(binding) {
        val toolbar = root.findViewById<Toolbar>(BaseR.id.toolbar)

        // The toolbar's back action goes through `onBackPressed`, so it behaves like the system
        // back key.
        toolbar.setup(StringsR.string.order_review) { onBackPressed() }
    }

    private fun setupRatingGroup() {
        // Only `rbSuperbly` and `rbBad` change the filter. Choosing `rbNormal` falls through to
        // `else`, so the list keeps whatever filter was set last, for example still `false` after
        // `rbBad`.
        binding.rbgRating.setOnCheckedChangeListener { _, id ->
            when (id) {
                binding.rbSuperbly.id -> {
                    eventTracker.logEvent("cLikeOCom")
                    viewModel.setFilter(true)
                }

                binding.rbBad.id -> {
                    eventTracker.logEvent("cDisLikeOCom")
                    viewModel.setFilter(false)
                }

                else -> {}
            }
        }
    }

    private fun initCommentWatcher() {
        // Typing in the comment field is reported to `eventTracker` under the "cComOCom" event
        // name.
        binding.etComment.addTextChangedListener(AnalyticsTextWatcher("cComOCom", eventTracker))
    }

    private fun setupSubmitButton() {
        binding.btnSubmit.setOnClickListener {
            eventTracker.logEvent("bReady")
            // A null text becomes an empty string, which the validator treats as a blank comment.
            viewModel.submitComment(binding.etComment.text?.toString() ?: "")
        }
    }

    private fun setupRecyclerView() {
        // With no item animator, the full rebind triggered by `notifyDataSetChanged` from `ready`
        // swaps row content without change animations.
        binding.rvReviews.setItemViewCacheSize(6)
        binding.rvReviews.itemAnimator = null
        binding.rvReviews.adapter = reviewsAdapter

        // Each emitted list is diffed against the previous one by type code, using the callback
        // set on `reviewsAdapter`.
        viewModel.filteredReviews.observe(this) { reviews -> reviewsAdapter.submitList(reviews) }
    }

    private fun observeEvents() {
        // A sent review goes on to the store's in-app review.
        viewModel.reviewEnabled.observe(this) {
            inAppReviewDelegate.get().launchReview(this)
        }

        viewModel.dismiss.observe(this) {
            finish()
        }
    }

    private fun observeMessages() {
        // Only `NeedComment` and `SelectReview` produce a message. Any other status is ignored
        // here.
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
        viewModel.errorMessage.observe(this) {
            showMessage(this, it)
        }
    }

    companion object {
        /**
         * This is the only place that writes the "orderId" extra this activity expects.
         */
        fun createIntent(context: Context, orderId: Long): Intent =
            intentOf("orderId" to orderId).apply {
                setClass(context, OrderReviewActivity::class.java)
            }
    }
}
