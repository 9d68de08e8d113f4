/*
 * Shows one order's details on a map screen: a draggable bottom sheet holds the order info and a
 * bottom bar of order buttons, while the map draws the order route behind it. On view creation the
 * route overlay, map, back button, sheet callbacks and insets are wired up, and the view model's
 * order LiveData then drives route drawing, info binding and button binding. The first non-null
 * order makes the sheet visible and, after layout, sizes the peek height and insets, fits the
 * route into the map and half-expands the sheet. Sheet state changes show or hide the button bar
 * and report analytics, using three flags that persist across calls to tell first events from
 * later ones. The behavior reference lives only between view creation and destruction, so the
 * sheet callbacks check for a live view first.
 */
package com.priravik.driver.feature.order.detail

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.children
import androidx.core.view.isVisible
import androidx.core.view.marginBottom
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.CreationExtras
import com.quararo.web.WebViewLauncher as WebFeature
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.priravik.databinding.FragmentOrderDetailMapBinding
import app.driver.OrderRouteOverlay as OrderRoute
import com.priravik.remote.dto.order.OrderFullInfo
import app.activity.setLightStatusBar
import app.analytics.OrderTracker
import app.config.AppConfig
import app.currency.CurrencySymbolReader
import by.kirich1409.viewbindingdelegate.viewBinding
import app.order.detail.runOnMap as onStyleLoaded
import app.order.detail.showOrderRoute
import app.order.detail.showRouteOnNavigation
import map.BaseMapFragment
import map.addLayers
import app.model.Language
import app.navigation12.Screen
import app.netinfo.DeviceApiCheck
import app.orderdetail.AttrIds
import app.orderdetail.XmlIds
import app.push.NavigatorLookup
import app.lanlanor.PushEvents
import app.res.values.FontManager
import app.resources.DrawableIds
import app.resources3.StringIds
import app.review.OrderReviewFeature
import app.ui.widgets.dpToPx
import app.ui.extensions.addSlideCallback as doOnSlide
import app.ui.extensions.addStateCallback as doOnStateChanged
import app.ui.helpers.bind
import app.ui.helpers.isDarkTheme
import app.ui.helpers.showSnackbar
import insets.doOnApplyWindowInsets as applyInsets
import order.analytics.OrderParams
import java.util.Locale
import javax.inject.Inject
import kotlin.math.abs
import kotlin.math.max
import kotlin.properties.Delegates

class OrderDetailMapFragment : BaseMapFragment(XmlIds.fragment_order_detail_map) {

    /**
     * Внедрение зависимостей.
     */
    @Inject lateinit var appEvent: PushEvents
    @Inject lateinit var configurationApk: AppConfig
    @Inject lateinit var getCurrencySymbol: CurrencySymbolReader
    /**
     * Used by viewModelLazy below; it must be injected before mapViewModel is first read, because
     * the provider calls it on first access.
     */
    @Inject lateinit var viewModelFactory: OrderDetailViewModel2.OrderDetailViewModelFactory
    @Inject lateinit var orderReviewFeature: OrderReviewFeature
    @Inject lateinit var orderAnalytics: OrderTracker
    @Inject lateinit var webFeature: WebFeature
    @Inject lateinit var navigatorsInteractor: NavigatorLookup

    /**
     * The provider factory ignores the requested modelClass and always builds
     * OrderDetailViewModel2 from the injected factory, passing a SavedStateHandle made from the
     * creation extras, hence the unchecked cast.
     */
    private val viewModelLazy = viewModels<OrderDetailViewModel2> {
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
                return viewModelFactory.create(extras.createSavedStateHandle()) as T
            }
        }
    }

    /**
     * The first read creates the view model scoped to this fragment and gives it to the base map
     * fragment.
     */
    override val mapViewModel: OrderDetailViewModel2
        get() = viewModelLazy.value

    /**
     * ViewBinding.
     */
    private val binding: FragmentOrderDetailMapBinding by viewBinding(
        viewBinder = { FragmentOrderDetailMapBinding.bind(requireView()) }
    )

    /**
     * Маршрут на карте.
     */
    private var orderRoute: OrderRoute by Delegates.notNull()

    /**
     * Управление BottomSheet; существует только пока есть представление.
     */
    private var bottomSheetBehavior: BottomSheetBehavior<View>? = null

    /**
     * Флаг, что панель кнопок уже была показана.
     */
    private var hasShownInfo = false

    /**
     * Флаг восстановленного состояния; сбрасывается при первом сворачивании панели.
     */
    private var needsRouteFit = true

    /**
     * Флаг первого раскрытия панели.
     */
    private var isFirstOrderLoad = true

    /**
     * Запуск активити.
     */
    private val activityLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        // Registered during field initialization because result launchers have to be registered
        // before the fragment is started; results go to handleLaunchResult.
        handleLaunchResult(it)
    }

    /**
     * Анимация: Исчезновение панели подробной информации.
     */
    private val hideAnimation: Animation by lazy {
        // Loaded on first use, so a context must be attached at that moment; afterwards the same
        // instance is reused.
        AnimationUtils.loadAnimation(requireContext(), AttrIds.panel_hide)
    }

    /**
     * Анимация: Появление панели подробной информации.
     */
    private val showAnimation: Animation by lazy {
        AnimationUtils.loadAnimation(requireContext(), AttrIds.panel_show)
    }

    /**
     * Нижняя панель с кнопками заказа.
     */
    override fun getTargetView(): View = binding.vOrderButtons.root

    override fun onAttach(context: Context) {
        super.onAttach(context)

        val activity = requireActivity()

        // The status bar gets light styling only when ads are disabled, the immersive check passes
        // and the theme is not dark; any other combination passes false.
        activity.setLightStatusBar(!configurationApk.isAdsEnabled && DeviceApiCheck.isImmersiveSupported() && !context.isDarkTheme())
    }

    /**
     * Метод вызывается при создании представления фрагмента.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        FontManager.applyTo(view)

        // Маршрут
        orderRoute = OrderRoute(requireContext()) { }
        // A new overlay is created for every view and bound to the view lifecycle, not the
        // fragment's; until this assignment, any read of orderRoute throws because of the notNull
        // delegate.
        viewLifecycleOwner.lifecycle.addObserver(orderRoute)

        // Статистика заказа; savedInstanceState != null означает восстановление фрагмента.
        orderAnalytics.setPaused(savedInstanceState != null)

        // True only for a restored fragment; together with isFirstOrderLoad it makes
        // onSheetStateChanged skip the collapse analytics event until the first collapse after
        // restoring.
        needsRouteFit = savedInstanceState != null

        // Карта
        setupMap()

        // Кнопка действий
        setupActionButton()

        // Панель
        setupBottomSheet()

        // Нижняя панель
        setupBottomPanel()

        // Наблюдение за состоянием экрана.
        observeViewModel(
            viewModel = mapViewModel,
            bar = null,
            vOrderButtons = binding.vOrderButtons,
            analytics = orderAnalytics,
            appEvent = appEvent
        )

        // Null orders are ignored; each non-null one redraws the route, rebinds the info and
        // rebuilds the buttons, while the one-time layout work in bindOrderInfo runs only for the
        // first.
        mapViewModel.orderInfoLive.observe(viewLifecycleOwner) { order ->
            if (order == null) return@observe
            // Маршрут
            orderRoute.showRouteOnNavigation(order.geoInformationBlock)

            // Размещение информации
            bindOrderInfo(order)

            // Кнопки заказа
            bindOrderActions(
                viewModel = mapViewModel,
                vOrderButtons = binding.vOrderButtons,
                orderAnalytics = orderAnalytics,
                webFeature = webFeature,
                orderInfo = order,
                currencySymbol = getCurrencySymbol.getCurrencySymbol()
            )
        }

        // Only Screen.RateOrder events are handled here, opening the review screen for that order
        // id; the outcome arrives in handleLaunchResult.
        mapViewModel.actionEvents.observe(viewLifecycleOwner) { event ->
            if (event is Screen.RateOrder) {
                activityLauncher.launch(
                    orderReviewFeature.createIntent(requireContext(), event.id)
                )
            }
        }
    }

    /**
     * Настройка кнопки действия.
     */
    private fun setupActionButton() = binding.mapControls.apply {
        btnAction.isVisible = true
        btnAction.setImageResource(DrawableIds.ic_back)
        btnAction.setOnClickListener(::onActionButtonClicked)

        // Runs on every insets dispatch: the top margin becomes the inset's k() value plus the top
        // margin passed to the callback.
        btnAction.applyInsets { view, inset, _, margin ->
            val params = view.layoutParams as FrameLayout.LayoutParams
            params.topMargin = inset.k() + margin.top
            view.layoutParams = params
        }
    }

    /**
     * Настройка нижней панели.
     */
    private fun setupBottomPanel() {
        // The sheet content starts with a 60 dp bottom padding; onSheetStateChanged later replaces
        // it with the measured height of the button bar.
        setBottomPanelHeight(requireContext().dpToPx(60))
        // Only the horizontal padding follows the insets; top and bottom padding are kept as they
        // are.
        binding.vOrderButtons.root.applyInsets { view, inset, _, _ ->
            view.setPadding(
                inset.i(),
                view.paddingTop,
                inset.j(),
                view.paddingBottom
            )
        }
    }

    /**
     * Настройка параметров [BottomSheetBehavior].
     */
    private fun setupBottomSheet() {
        val behavior = BottomSheetBehavior.from<View>(binding.content)
        // lastState and topLimit are captured by both callbacks below and keep their values
        // between calls for the behavior's lifetime.
        var lastState = BottomSheetBehavior.STATE_COLLAPSED
        // Starts from the content's top at setup time; the slide callback then keeps the largest
        // top seen.
        var topLimit = binding.content.top

        // Смещение карты вслед за панелью.
        behavior.doOnSlide { bottomSheet, slideOffset ->
            if (view == null) return@doOnSlide
            updateMapButtonIcon(slideOffset)
            var top = topLimit
            // A non-negative limit keeps the lowest sheet position seen so far (largest top); a
            // negative one is replaced by the current top, except while the sheet is settling.
            if (top >= 0) {
                top = max(top, bottomSheet.top)
            } else if (lastState != BottomSheetBehavior.STATE_SETTLING) {
                top = bottomSheet.top
            }
            topLimit = top
            // Example: lowest top 1200 px and sheet now at 800 px give shift 400 and map
            // translationY -200, so the map moves up at half the sheet's speed; a negative shift
            // leaves the map in place.
            val shift = topLimit - bottomSheet.top
            if (shift >= 0) {
                mapBinding.vMap.translationY = -shift / 2f
            }
        }

        behavior.doOnStateChanged { _, state ->
            if (view == null) return@doOnStateChanged
            // Stored before handling, so the next slide callback knows whether the sheet is
            // settling.
            lastState = state
            onSheetStateChanged(state)
        }

        bottomSheetBehavior = behavior

        binding.infoContainer.priceRoot.background = null

        val header = binding.infoContainer.vPriceInfo

        val layoutParams = header.layoutParams as ConstraintLayout.LayoutParams
        // Gives the price header a 6 dp top margin.
        layoutParams.topMargin = requireContext().dpToPx(6)
        header.layoutParams = layoutParams

        // Применение отступов:
        binding.content.applyInsets { _, inset, _, _ ->
            binding.infoContainer.guidelineStart.setGuidelineBegin(inset.i())
            // The info container's start and end guidelines follow the insets' i() and j() values.
            binding.infoContainer.guidelineEnd.setGuidelineEnd(inset.j())
        }

        // Отступы заголовка:
        binding.tvOrderTitle.applyInsets { _, inset, _, margin ->
            val params = binding.tvOrderTitle.layoutParams as LinearLayout.LayoutParams
            params.leftMargin = margin.left + inset.i()
            params.rightMargin = margin.right + inset.j()
            binding.tvOrderTitle.layoutParams = params
        }

        // Отступы даты заказа:
        binding.tvDateStart.applyInsets { _, inset, _, margin ->
            val params = binding.tvDateStart.layoutParams as LinearLayout.LayoutParams
            params.leftMargin = margin.left + inset.i()
            params.rightMargin = margin.right + inset.j()
            binding.tvDateStart.layoutParams = params
        }
    }

    /**
     * Обработка смены состояния панели: аналитика и показ/скрытие нижней панели.
     */
    private fun onSheetStateChanged(state: Int) {
        // Until an order is loaded, state changes neither report analytics nor touch the bar.
        val info = mapViewModel.orderInfoLive.value ?: return
        // Full and half expansion both count as expanded. The first expanded state only clears
        // isFirstOrderLoad; every later one reports the tab-up event when the order has an id.
        if (state.isExpandedState()) {
            if (!isFirstOrderLoad) {
                info.orderId?.let { orderAnalytics.reportOrderTabInfoUp(it) }
            } else {
                isFirstOrderLoad = false
            }
            // The first expansion shows the bar without animation; later expansions go through
            // showInfoPanel, which animates only if the bar was hidden.
            if (hasShownInfo) {
                showInfoPanel()
            } else {
                binding.vOrderButtons.root.isVisible = true
            }
            hasShownInfo = true
            // Posted so the bar has been measured; its height then becomes the bottom padding of
            // the sheet content, so the content can scroll clear of the bar.
            binding.vOrderButtons.root.post {
                setBottomPanelHeight(binding.vOrderButtons.root.height)
            }
        } else if (state.isCollapsedState()) {
            // The tab-down event is skipped only while the fragment is restored and has been
            // neither collapsed nor expanded yet; after the first collapse needsRouteFit stays
            // false, so every later collapse reports.
            if (!needsRouteFit || !isFirstOrderLoad) {
                info.orderId?.let { orderAnalytics.reportOrderTabInfoDown(it) }
            }
            needsRouteFit = false
            // Collapse hides the bar; dragging, settling and other states leave it as it is.
            hideInfoPanel()
        }
    }

    private fun Int.isCollapsedState(): Boolean = this == BottomSheetBehavior.STATE_COLLAPSED

    private fun Int.isExpandedState(): Boolean =
        listOf(BottomSheetBehavior.STATE_EXPANDED, BottomSheetBehavior.STATE_HALF_EXPANDED).contains(this)

    /**
     * Начальная настройка карты.
     */
    private fun setupMap() = mapBinding.vMap.apply {
        // Runs once the map style is loaded: route layers and driver marker layers are added to
        // the style before the route overlay is attached to the map.
        onStyleLoaded { map, style ->
            style.addLayers(orderRoute.layers + driverMarker.getLayers())
            orderRoute.attachToMap(map)
        }
        mapBinding.vMap.setOnTouchListener(::onMapTouched)
    }

    /**
     * Установить нижний отступ содержимого панели.
     */
    private fun setBottomPanelHeight(bottomPanelHeight: Int) {
        // Padding goes on the first child of the sheet; with no child nothing changes.
        val child = binding.content.children.firstOrNull() ?: return

        // Zero or negative heights, such as from a bar not yet measured, are ignored, as is a
        // height equal to the current padding.
        if (child.paddingBottom != bottomPanelHeight && bottomPanelHeight > 0) {
            child.setPadding(child.paddingLeft, child.paddingTop, child.paddingRight, bottomPanelHeight)
        }
    }

    /**
     * Обработчик над результатом запуска активити.
     */
    private fun handleLaunchResult(result: ActivityResult) {
        when (result.resultCode) {
            // Only RESULT_OK shows the review-sent snackbar; cancelled or other results are
            // ignored.
            Activity.RESULT_OK -> this.showSnackbar(getString(StringIds.review_sent))
        }
    }

    /**
     * Клик на кнопку действия: обрабатывается как нажатие «назад».
     */
    private fun onActionButtonClicked(v: View) {
        // Goes through the back dispatcher, so registered back callbacks run just as for a system
        // back press.
        requireActivity().onBackPressedDispatcher.onBackPressed()
    }

    /**
     * При нажатии на карту.
     */
    private fun onMapTouched(v: View, event: MotionEvent): Boolean {
        // Acts only on ACTION_UP: tracking stops, the sheet collapses and its content scrolls back
        // to the top.
        when (event.action) {
            MotionEvent.ACTION_UP -> {
                mapViewModel.stopTracking()
                bottomSheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
                binding.content.scrollTo(0, 0)
            }
        }
        // Returning false leaves the event unconsumed, so the map still handles its own gestures.
        return false
    }

    /**
     * Показать нижнюю панель.
     */
    private fun showInfoPanel() = binding.vOrderButtons.root.apply {
        // Animating only on an actual visibility change keeps repeated calls from replaying the
        // animation.
        if (visibility != View.VISIBLE) {
            this.startAnimation(showAnimation)
        }

        isVisible = true
    }

    /**
     * Убрать нижнюю панель.
     */
    private fun hideInfoPanel() = binding.vOrderButtons.root.apply {
        // Same guard as in showInfoPanel: the hide animation runs only if the bar was visible.
        if (visibility == View.VISIBLE) {
            startAnimation(hideAnimation)
        }

        isVisible = false
    }

    /**
     * Раскрыть панель наполовину.
     */
    private fun expandSheet() {
        // The half-expanded height comes from the halfExpandedRatio set in setupInsets.
        bottomSheetBehavior?.state = BottomSheetBehavior.STATE_HALF_EXPANDED
    }

    /**
     * Биндинг информации о заказе.
     */
    private fun bindOrderInfo(orderInfo: OrderFullInfo) {
        // Отправка аналитики статистики заказа:
        orderAnalytics.reportOrderTabInfo(
            orderId = orderInfo.orderId ?: 0L,
            time = orderInfo.geoInformationBlock?.getTimeToOrder(),
            defaultParams = OrderParams.buildOrderParams(orderInfo, true)
        )

        // Установка заголовка
        this.bindTitle(orderInfo)

        // Установка даты заказа
        this.bindDateStart(orderInfo)

        val currencySymbol = getCurrencySymbol.getCurrencySymbol()

        // Установка данных из [orderInfo]:
        binding.infoContainer.bind(
            orderInfo,
            currencySymbol,
            navigatorsInteractor,
            mapViewModel::showPriceDetails,
            {
                // The price hint callback puts the price hint text into the order message.
                mapViewModel.setOrderMessage(getString(StringIds.price_hint))
            }
        )
        // Показываем, если не видно
        if (binding.content.visibility != View.VISIBLE) {
            // The content stays hidden until the first order arrives, so this branch and the
            // posted layout work run once per view, not on later order updates.
            binding.content.isVisible = true

            binding.content.post {
                // Posted so the sheet has been laid out before positions are measured.
                this.onInfoLaidOut(orderInfo)
            }
        }
    }

    /**
     * Вызывается после первого показа панели: настраивает отступы и высоту просмотра,
     * подгоняет карту под маршрут и раскрывает панель.
     */
    private fun onInfoLaidOut(orderInfo: OrderFullInfo) {
        // The view may be gone by the time the posted action runs.
        if (view == null) return
        // Order matters: insets set the expanded offset and heights, then the peek height is
        // measured, then the map fit, posted to run after layout, reads that peek height, and
        // finally the sheet half-expands.
        setupInsets()
        measureSheetOffset()
        mapBinding.vMap.post { updateMapBounds(orderInfo) }
        // Half expansion fires the state callback; as the first expanded state it shows the bar
        // without sending analytics.
        expandSheet()
    }

    /**
     * Биндинг даты начала заказа.
     */
    private fun bindDateStart(orderInfo: OrderFullInfo) = binding.apply {
        // Дата завершения, а если её нет — дата начала заказа
        val dateStart: String = orderInfo.dateCompleteInfo?.takeIf(String::isNotBlank)
            ?: orderInfo.dateStartString?.takeIf(String::isNotBlank)
            ?: NO_VALUE

        // Shows the completion date if non-blank, otherwise the start date if non-blank; with
        // neither, the date view is hidden.
        if (dateStart.isNotBlank()) {
            tvDateStart.text = dateStart
            tvDateStart.isVisible = true
        } else {
            tvDateStart.isVisible = false
        }
    }

    /**
     * Заголовок: название организации и тариф.
     */
    private fun bindTitle(orderInfo: OrderFullInfo) {
        // Without an organization name, only the tariff name is shown; otherwise the title reads
        // "Org, Tariff", using the Arabic comma for Persian or Arabic locales.
        val text = if (orderInfo.organizationBlock?.organizationName.isNullOrBlank()) {
            orderInfo.tariffTypeName
        } else {
            val language = Language.fromLocale(Locale.getDefault())
            val separator = when {
                !language.isPersian && !language.isArabic -> ","
                else -> "\u060c" // Arabic comma
            }
            "${orderInfo.organizationBlock?.organizationName}$separator ${orderInfo.tariffTypeName}"
        }
        binding.tvOrderTitle.text = text
    }

    /**
     * Высота просмотра панели: расстояние по вертикали от верха панели до [infoTop].
     */
    private fun measureSheetOffset() {
        // Example: content top at y=1500 and infoTop at y=1740 on screen give a peek height of
        // 240, so the collapsed sheet shows everything above infoTop; abs keeps the result
        // positive.
        val parentLocation = IntArray(2)
        val childLocation = IntArray(2)
        binding.content.getLocationOnScreen(parentLocation)
        binding.infoContainer.infoTop.getLocationOnScreen(childLocation)
        bottomSheetBehavior?.peekHeight = abs(childLocation[1] - parentLocation[1])
    }

    /**
     * Обновить позицию на карте.
     */
    private fun updateMapBounds(orderInfo: OrderFullInfo) {
        if (view == null) return

        mapBinding.vMap.apply {
            // The route is fitted with the peek height as bottom padding and the control column
            // width as left padding, keeping it clear of the collapsed sheet and the controls.
            val bottomOffset = getPeekHeight()
            val leftOffset = binding.mapControls.vControls.width

            showOrderRoute(
                orderInfo.geoInformationBlock,
                paddingLeft = leftOffset,
                paddingBottom = bottomOffset
            )
        }
    }

    /**
     * Метод обрабатывает смещение панели и меняет иконку кнопки панели.
     */
    private fun updateMapButtonIcon(positionOffset: Float) {
        // NaN offsets and offsets above 0.85 show the expanded icon; for example, 0.9 gives the
        // expanded icon and 0.5 the collapsed one.
        val icon = if (positionOffset.isNaN() || positionOffset > 0.85) {
            DrawableIds.ic_sheet_expanded
        } else {
            DrawableIds.ic_sheet_collapsed
        }

        binding.ivSheetArrow.setImageResource(icon)
    }

    /**
     * Высота просмотра [bottomSheetBehavior] или 0.
     */
    private fun getPeekHeight(): Int {
        return when {
            // Falls back to 0 once the behavior has been dropped in onDestroyView.
            bottomSheetBehavior != null -> bottomSheetBehavior?.peekHeight ?: 0
            else -> 0
        }
    }

    /**
     * Однократная настройка отступа раскрытой панели и высот фона и содержимого
     * по системным отступам.
     */
    private fun setupInsets() {
        // The once flag lets only the first insets dispatch apply; later dispatches return
        // immediately.
        var once = true
        binding.root.applyInsets { _, inset, _, _ ->
            if (!once) return@applyInsets
            once = false

            val btnAction = binding.mapControls.btnAction
            // Example: a k() value of 60, a button height of 120 and a bottom margin of 20 give 60
            // + 120 + 2×20 = 220 px, so the fully expanded sheet stops below the button.
            val expandedOffset = inset.k() + btnAction.height + btnAction.marginBottom * 2
            bottomSheetBehavior?.expandedOffset = expandedOffset

            // Example: map 2000 px and content 1900 px give freeHeight 100; since that is within
            // an expandedOffset of 220, the background gets 320 px, while a freeHeight of 500
            // would be used unchanged.
            val freeHeight = mapBinding.vMap.height - binding.content.height
            binding.addBg.updateLayoutParams {
                height = if (freeHeight <= expandedOffset) freeHeight + expandedOffset else freeHeight
            }
            binding.content.updateLayoutParams {
                height = mapBinding.vMap.height
            }
            // Half expansion covers 70 percent of the parent's height.
            bottomSheetBehavior?.halfExpandedRatio = 0.7f
        }
    }

    /**
     * При разрушении представления.
     */
    override fun onDestroyView() {
        super.onDestroyView()

        // Dropped with the view; the slide and state callbacks return early when the view is gone,
        // and touch handling just skips the null behavior.
        bottomSheetBehavior = null
    }

    companion object {
        /**
         * Отсутствие значения.
         */
        private const val NO_VALUE = ""
    }
}
