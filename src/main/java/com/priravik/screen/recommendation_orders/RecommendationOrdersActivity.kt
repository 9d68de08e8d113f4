/*
 * Shows recommended orders as a horizontally snapping list of cards and passes the user's actions
 * on to RecommendationOrdersViewModel. onCreate inflates the binding, sets up the toolbar, the
 * footer banner and the list, then observes the view model's error, event and state streams. Each
 * State decides which container, progress indicator and action button is shown. The list's layout
 * manager publishes the snapped position, which goes to selectOrder along with the last swipe
 * direction recorded by a touch listener. bindOrderItem fills each card, reusing nested adapters
 * on recycled views and dimming cards for orders that are not available.
 */
package com.priravik.screen.recommendation_orders

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout

import androidx.appcompat.widget.Toolbar
import androidx.core.view.children
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.transition.TransitionManager

import com.google.android.material.progressindicator.LinearProgressIndicator
import com.priravik.driver.ui.activities.BaseActivity
import app.order.ui.AddressState
import app.delivery.GeoInfo
import adapter.BuiltListAdapter as Adapter
import adapter.AdapterBuilder
import adapter.DiffBuilder
import adapter.ViewTypeBuilder
import com.priravik.screen.recommendation_orders.RecommendationOrdersViewModel.Direction
import com.priravik.screen.recommendation_orders.RecommendationOrdersViewModel.State
import com.priravik.screen.recommendation_orders_impl.databinding.ActivityRecommendationOrdersBinding
import app.ui.steps.HeaderCardBinding

import java.util.Locale

import javax.inject.Inject
import javax.inject.Provider

import kotlin.properties.Delegates

import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

import app.colors.ColorRes
import app.delivery.OrderInfo
import app.driver.orders.DriverColors
import autoassign.AutoAssignFiltersFeature
import app.intent.createIntent
import app.navigation12.Screen
import app.order.ui.bindCompactPriceState
import app.order.ui.bindOptionShortInfos
import app.order.ui.bindPriceState
import app.order.ui.createAddressDelegate
import app.order.ui.createClientInfoDelegate
import app.order.ui.renderComments
import app.orderdetail.IdIds
import app.push2.PushNotificationFilter
import app.recommendation.LayoutIds
import app.recommendation.ToolbarIcons
import app.res.values.FontManager
import app.res.values.getListSeparator
import app.resources3.StringIds
import app.toolbar.AutoAssignViewModel
import app.toolbar.bindActivityToolbar
import app.ui.helpers.getErrorMessage
import app.ui.helpers.inflateBinding
import app.ui.helpers.setBackNavigationRes
import app.ui.helpers.showSnackbar
import app.ui.widgets.dpToPx
import resources.MenuIds

class RecommendationOrdersActivity : BaseActivity() {

	@Inject
	lateinit var viewModelFactory: RecommendationOrdersViewModel.Factory
	@Inject
	lateinit var autoIconViewModelProvider: Provider<AutoAssignViewModel>
	@Inject
	lateinit var autoAssignFiltersFeature: AutoAssignFiltersFeature

	/**
	 * Reading this before onCreate assigns it throws. If inflateBinding returns null, onCreate
	 * returns early and the binding stays unset, so any later read, such as in getTargetView, also
	 * throws.
	 */
	private var binding: ActivityRecommendationOrdersBinding by Delegates.notNull()

	/**
	 * The custom factory builds a SavedStateHandle from the creation extras and hands it to the
	 * injected factory. viewModelFactory must therefore be injected before viewModel is first
	 * read. The instance lives in viewModelStore, so it survives configuration changes.
	 */
	private val viewModel: RecommendationOrdersViewModel by ViewModelLazy(
		RecommendationOrdersViewModel::class,
		{ viewModelStore },
		{
			object : ViewModelProvider.Factory {
				@Suppress("UNCHECKED_CAST")
				override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T =
					viewModelFactory.create(extras.createSavedStateHandle()) as T
			}
		},
		{ defaultViewModelCreationExtras }
	)

	/**
	 * This factory ignores the extras and takes a new instance from the Provider only when
	 * viewModelStore has none yet.
	 */
	private val autoIconViewModel: AutoAssignViewModel by ViewModelLazy(
		AutoAssignViewModel::class,
		{ viewModelStore },
		{
			object : ViewModelProvider.Factory {
				@Suppress("UNCHECKED_CAST")
				override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T =
					autoIconViewModelProvider.get() as T
			}
		},
		{ defaultViewModelCreationExtras }
	)

	/**
	 * The adapter is built when the activity is constructed. Items count as the same only when
	 * they are fully equal, so any field change makes an order a different item. Each bind goes
	 * through bindOrderItem with the holder's itemView.
	 */
	private val ordersAdapter = AdapterBuilder(emptyList<OrderState>()).apply {
		itemCallback(DiffBuilder<OrderState>().apply {
			areItemsTheSame { oldItem, newItem -> oldItem == newItem }
		}.build())
		viewType(ViewTypeBuilder<OrderState>().apply {
			itemClass(OrderState::class.java)
			layoutRes(LayoutIds.orderItem)
			content { orderState -> bindOrderItem(itemView, orderState) }
		})
	}.build()

	/**
	 * Looked up with findViewById on every access rather than cached, so the binding must already
	 * be set.
	 */
	private val toolbar: Toolbar
		get() = binding.root.findViewById(IdIds.toolbar)

	private val progressIndicator: LinearProgressIndicator
		get() = binding.root.findViewById(IdIds.progress)

	/**
	 * Returns the first visible action button, in a fixed priority order. After an OrderList
	 * state, showOrders leaves exactly one of them VISIBLE and sets the others to INVISIBLE, so
	 * this returns the button the user can currently press.
	 */
	override fun getTargetView(): View? {
		val targetView = when {
			binding.bRequest.isVisible -> binding.bRequest
			binding.bCancelRequest.isVisible -> binding.bCancelRequest
			binding.bNextOrder.isVisible -> binding.bNextOrder
			else -> super.getTargetView()
		}

		return targetView
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		binding = inflateBinding(ActivityRecommendationOrdersBinding::inflate, false) ?: return
		FontManager.applyToHierarchy(binding.root)

		// The toolbar, banner and list are set up before the state observer below is registered,
		// so the first state it delivers finds the adapter and layout manager already in place.
		setupObservers()
		setupBanner()
		setupOrdersList()

		binding.bRequest.setOnClickListener {
			viewModel.finishCurrentOrder()
		}
		binding.bCancelRequest.setOnClickListener {
			viewModel.requestCancelCurrentOrder()
		}
		binding.bNextOrder.setOnClickListener {
			viewModel.removeInvalidOrders()
		}

		// Errors for which getErrorMessage yields null are dropped without a snackbar.
		viewModel.error.observe(this) { e ->
			getErrorMessage(e)?.let { showSnackbar(it) }
		}

		viewModel.eventsLiveData.observe(this) { event ->
			when (event) {
				// Any event other than these two is ignored.
				RecommendationOrdersViewModel.Event.CloseScreen -> finish()
				is RecommendationOrdersViewModel.Event.ShowSnack -> showSnackbar(event.message)
				else -> {}
			}
		}

		viewModel.stateLiveData.observe(this) { state ->
			when {
				// Loading hides the footer banner and shows the progress bar. Onboarding goes
				// through showLoading, which does the opposite: it hides the bar and shows the
				// banner. A state matching none of these branches changes nothing.
				state is State.Loading -> {
					binding.footerBinding.root.isVisible = false
					binding.progressIndicator.show()
				}
				state is State.Onboarding -> showLoading()
				state is State.EmptyList -> showEmptyOrders(state)
				state is State.OrderList -> showOrders(state)
			}
		}
	}

	override fun onStart() {
		super.onStart()
		// Runs on every start, not only the first, so PushNotificationFilter is told each time
		// this screen becomes visible again.
		PushNotificationFilter.onActivityStarted(this, Screen.OrdersRecommendation)
	}

	private fun setupObservers() {
		toolbar.setNavigationIcon(ToolbarIcons.navigation)
		toolbar.inflateMenu(MenuIds.menu_empty_view)
		// An empty menu is inflated before bindActivityToolbar attaches the auto-assign toolbar
		// controls.
		bindActivityToolbar(autoIconViewModel, toolbar, autoAssignFiltersFeature)

		// The title switches to the active-order string while an order is active. Back navigation
		// always finishes the activity. The toolbar's progress view follows visibleProgress.
		viewModel.toolbarStateLiveData.observe(this) { state ->
			toolbar.setBackNavigationRes(
				if (state.hasActiveOrder) {
					StringIds.activeOrderTitle
				} else {
					StringIds.recommendationOrdersTitle
				},
				{ finish() }
			)
			progressIndicator.isVisible = state.visibleProgress
		}
	}

	private fun setupBanner() {
		FontManager.applyToHierarchy(binding.footerBinding.root)
		// Tapping the banner overlay asks the view model to load the orders again.
		binding.footerBinding.overlay.setOnClickListener {
			viewModel.retryLoadOrders()
		}
	}

	private fun setupOrdersList() {
		// The custom layout manager wraps the list and exposes positionStateFlow and the enable or
		// disable scroll switches that showOrders uses. PagerSnapHelper below makes each fling
		// settle on a single card.
		val layoutManager = RecommendationLayoutManager(binding.rvOrders)

		binding.rvOrders.layoutManager = layoutManager
		binding.rvOrders.setHasFixedSize(true)
		binding.rvOrders.setItemViewCacheSize(4)
		binding.rvOrders.adapter = ordersAdapter
		PagerSnapHelper().attachToRecyclerView(binding.rvOrders)

		// Shared by the touch listener, which writes it, and the position collector, which reads
		// it. It stays null until the first ACTION_UP, so earlier positions only call selectOrder.
		// It is never reset, so every later valid position also reports the last recorded
		// direction.
		var swipeDirection: Direction? = null
		layoutManager.positionStateFlow
			.onEach { position ->
				if (position != RecyclerView.NO_POSITION) {
					viewModel.selectOrder(position)
					swipeDirection?.let(viewModel::swipeOrderList)
				}
			}
			.launchIn(lifecycleScope)

		// Example: a touch that goes down at x=300 and up at x=120 gives Left. Coming up at x=300
		// or beyond gives Right, so a gesture with no horizontal movement counts as Right.
		var swipeDownX = 0f

		// Remembers where a touch started to tell which way the list was swiped
		fun handleSwipe(event: MotionEvent) {
			when (event.action) {
				MotionEvent.ACTION_DOWN -> {
					swipeDownX = event.x
				}
				MotionEvent.ACTION_UP -> {
					swipeDirection = if (event.x < swipeDownX) {
						Direction.Left
					} else {
						Direction.Right
					}
				}
				else -> {}
			}
		}

		binding.rvOrders.addOnItemTouchListener(object : RecyclerView.SimpleOnItemTouchListener() {
			// Returning false means the listener never takes over the gesture; it only watches the
			// events while RecyclerView and the snap helper do the scrolling.
			override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
				handleSwipe(e)
				return false
			}
		})
	}

	/**
	 * Runs for fresh and recycled views alike. Every property set in one branch is therefore set
	 * again in the others, such as the title colour and the dim or enabled state, so nothing from
	 * a previous order carries over.
	 */
	private fun bindOrderItem(itemView: View, orderState: OrderState) {
		val orderBinding = HeaderCardBinding.bind(itemView)
		FontManager.applyBold(orderBinding.title)
		FontManager.applyNormal(orderBinding.subtitle)

		when (val type = orderState.type) {
			is OrderState.Type.Current -> {
				orderBinding.title.setText(StringIds.currentOrder)
				orderBinding.title.setTextColor(itemView.context.getColor(ColorRes.titleDefault))
			}
			is OrderState.Type.OnTime -> {
				orderBinding.title.text = type.text
				orderBinding.title.setTextColor(itemView.context.getColor(ColorRes.titleAccent))
			}
			is OrderState.Type.NotAvailable -> {
				orderBinding.title.setText(StringIds.orderNotAvailable)
				orderBinding.title.setTextColor(itemView.context.getColor(ColorRes.titleDefault))
			}
		}
		// With organization "A" and tariff "B", the subtitle reads A, then the locale's list
		// separator, a space, and B.
		orderBinding.subtitle.text = buildString {
			append(orderState.organization.name)
			append(Locale.getDefault().getListSeparator())
			append(" ")
			append(orderState.tariff.name)
		}

		val compactHeaderBinding = orderBinding.header
		// Both price sections send the same requestOrderAction for this order when tapped.
		compactHeaderBinding.topSection.bindPriceState(
			orderState.priceState,
			{ viewModel.requestOrderAction(orderState) }
		)
		compactHeaderBinding.topSection.captionText.setBackgroundColor(getColor(DriverColors.priceCaptionBackground))
		compactHeaderBinding.bottomSection.bindCompactPriceState(orderState.priceState) {
			viewModel.requestOrderAction(orderState)
		}

		val addressesList = compactHeaderBinding.firstList
		val layoutParams = addressesList.layoutParams as LinearLayout.LayoutParams
		// This reads the bottom section's visibility after bindCompactPriceState has run for this
		// order. The address list gets a 16dp top margin only when that section is shown.
		layoutParams.topMargin = if (compactHeaderBinding.bottomSection.root.isVisible) dpToPx(16) else 0
		addressesList.layoutParams = layoutParams

		compactHeaderBinding.firstList.itemAnimator = null
		// A recycled card already holds the adapter created here, so it is cast back and refilled
		// rather than rebuilt. The animators are removed so rebinding does not animate the nested
		// rows.
		val addressAdapter = if (compactHeaderBinding.firstList.adapter == null) {
			createAddressDelegate {}
		} else {
			compactHeaderBinding.firstList.adapter as Adapter<AddressState>
		}
		compactHeaderBinding.firstList.adapter = addressAdapter
		addressAdapter.updateItems(orderState.addressesState)

		compactHeaderBinding.secondList.itemAnimator = null
		val clientAdapter = if (compactHeaderBinding.secondList.adapter == null) {
			createClientInfoDelegate()
		} else {
			compactHeaderBinding.secondList.adapter as Adapter<GeoInfo>
		}
		compactHeaderBinding.secondList.adapter = clientAdapter
		clientAdapter.updateItems(orderState.geoInfos)

		compactHeaderBinding.bodyLayout.bindOptionShortInfos(orderState.optionShortInfos) {}

		compactHeaderBinding.cardContent.renderComments(orderState.commentsState)

		// Computed after the options and comments have been rendered, so the child counts belong
		// to this order. If both are empty, the divider and footer are hidden.
		val hasVisibleBody = compactHeaderBinding.bodyLayout.childCount != 0 ||
			compactHeaderBinding.cardContent.childCount != 0

		compactHeaderBinding.card.cardElevation = 0f

		compactHeaderBinding.divider.isVisible = hasVisibleBody
		compactHeaderBinding.footerLayout.setBackgroundColor(Color.TRANSPARENT)
		compactHeaderBinding.footerLayout.isVisible = hasVisibleBody

		if (orderState.type is OrderState.Type.NotAvailable) {
			dimOrderCard(orderBinding)
		} else {
			enableOrderCard(orderBinding)
		}
	}

	/**
	 * Sets half opacity and disables taps on the price overlay, the compact subtitle, the client
	 * list and each option view. enableOrderCard reverses exactly these changes.
	 */
	private fun dimOrderCard(binding: HeaderCardBinding) {
		val dimAlpha = 0.5f
		binding.title.alpha = dimAlpha
		binding.subtitle.alpha = dimAlpha
		binding.header.root.alpha = dimAlpha
		binding.header.topSection.overlay.isEnabled = false
		binding.header.bottomSection.subtitle.isEnabled = false
		binding.header.secondList.isEnabled = false
		binding.header.bodyLayout.children.forEach { it.isEnabled = false }
	}

	private fun enableOrderCard(binding: HeaderCardBinding) {
		binding.title.alpha = 1f
		binding.subtitle.alpha = 1f
		binding.header.root.alpha = 1f
		binding.header.topSection.overlay.isEnabled = true
		binding.header.bottomSection.subtitle.isEnabled = true
		binding.header.secondList.isEnabled = true
		binding.header.bodyLayout.children.forEach { it.isEnabled = true }
	}

	private fun showEmptyOrders(state: State.EmptyList) {
		binding.progressIndicator.hide()
		binding.footerBinding.root.isVisible = false
		binding.orderListContainer.isVisible = false
		binding.emptyOrderListContainer.isVisible = true
		// withAuto chooses the auto-assign wording for both the title and the description.
		if (state.withAuto) {
			binding.descriptionText.setText(StringIds.emptyOrdersDescriptionAuto)
			binding.titleText.setText(StringIds.emptyOrdersTitleAuto)
		} else {
			binding.descriptionText.setText(StringIds.emptyOrdersDescription)
			binding.titleText.setText(StringIds.emptyOrdersTitle)
		}
	}

	/**
	 * Unlike showEmptyOrders and showOrders, this leaves the list and empty containers as they
	 * were and only shows the footer banner.
	 */
	private fun showLoading() {
		binding.progressIndicator.hide()
		binding.footerBinding.root.isVisible = true
	}

	private fun showOrders(state: State.OrderList) {
		binding.progressIndicator.hide()
		binding.footerBinding.root.isVisible = false
		binding.orderListContainer.isVisible = true
		binding.emptyOrderListContainer.isVisible = false

		(binding.rvOrders.layoutManager as? RecommendationLayoutManager)?.let {
			if (state.hasMultipleOrders) {
				it.enableScroll()
			} else {
				it.disableScroll()
			}
		}
		// The scroll to currentIndex is passed as the callback of updateItems, so it is tied to
		// this list update rather than run on its own.
		ordersAdapter.updateItems(state.orders) {
			binding.rvOrders.scrollToPosition(state.currentIndex)
		}
		binding.vStepIndicator.isVisible = state.hasMultipleOrders
		binding.vStepIndicator.stepCount = state.orders.size
		binding.vStepIndicator.currentStepIndex = state.currentIndex
		binding.vStepIndicator.requestLayout()
		// Visibility changes made after this call inside progressContainer, such as the button
		// switch below, are animated. INVISIBLE keeps each hidden button's space, so the layout
		// does not jump.
		TransitionManager.beginDelayedTransition(binding.progressContainer)
		when (state.buttonType) {
			State.OrderList.ButtonType.Request -> {
				binding.bRequest.visibility = View.VISIBLE
				binding.bCancelRequest.visibility = View.INVISIBLE
				binding.bNextOrder.visibility = View.INVISIBLE
			}
			State.OrderList.ButtonType.CancelRequest -> {
				binding.bRequest.visibility = View.INVISIBLE
				binding.bCancelRequest.visibility = View.VISIBLE
				binding.bNextOrder.visibility = View.INVISIBLE
			}
			State.OrderList.ButtonType.NextOrder -> {
				binding.bRequest.visibility = View.INVISIBLE
				binding.bCancelRequest.visibility = View.INVISIBLE
				binding.bNextOrder.visibility = View.VISIBLE
			}
		}
		binding.apply {
			// When the state is disabled, list layout is suppressed and all three buttons are
			// disabled; all of them are enabled again when it is enabled.
			rvOrders.suppressLayout(state.enabled.not())
			bRequest.isEnabled = state.enabled
			bCancelRequest.isEnabled = state.enabled
			bNextOrder.isEnabled = state.enabled
		}
	}

	companion object {

		/**
		 * A null order puts a null "order-id" extra in the intent. setClass points the intent
		 * created by createIntent at this activity before it is started.
		 */
		fun launch(context: Context, order: OrderInfo?) {
			val intent = createIntent(
				"order-id" to order?.id
			)
			intent.setClass(context, RecommendationOrdersActivity::class.java)
			context.startActivity(intent)
		}
	}
}
