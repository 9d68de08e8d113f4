/*
 * Shows one order in a bottom sheet and lets the driver accept or cancel it within an auto-cancel
 * window. The controller pushes order info, timing and state through observed events. The fragment
 * binds these to the sheet and sends taps back to the controller, which answers with navigation
 * events. Exactly one of two view stubs is inflated depending on status-panel visibility: the
 * inplace accept/cancel panel or the status panel. Their bindings live in nullable fields, so
 * every setup method that reads the inplace binding must run after that stub inflates.
 */
package com.priravik.driver.feature.order.assign

import android.content.res.ColorStateList
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.core.view.updatePadding
import androidx.lifecycle.lifecycleScope
import app.AppState
import app.TypefaceHelper
import colors.ColorRes
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.priravik.remote.dto.order.OrderFullInfo
import app.badge.LayoutComponent
import databinding.AssignInplaceBinding
import databinding.AssignOrderBinding
import databinding.StatusPanelBinding
import app.di11.ComponentLookup
import drawables.DrawableIds
import app.ui.extensions.addSlideCallback
import app.driver2.NumberFormatter
import app.drawable.tint
import java.util.Locale
import kotlin.math.absoluteValue
import app.deeplink2.DeeplinkRouter.startMainActivity
import app.orderdetail.XmlIds
import logging.Log
import app.media.StrategyCatalog
import app.model.Language
import app.navigation12.Screen
import app.ui.helpers.bind
import statuspanel.bindStatusPanel
import app.resources3.StringIds
import app.ui.widgets.dpToPx
import app.ui.widgets.setOnProgressChangedListener

class AssignOrderFragment(private val orderInfo: OrderFullInfo) :
    LayoutComponent(XmlIds.assign_order, true) {

    /**
     * Resolved on first access from `context`, so it must not be touched before a context is
     * attached.
     */
    private val dependencies: AssignDependencies by lazy {
        ComponentLookup.getComponent<AssignDependencies>(context)
    }
    /**
     * Built with this component's `lifecycleScope`, so controller coroutines end with this
     * component.
     */
    private val controller: AssignedOrderController by lazy {
        dependencies.assignedOrderController.create(lifecycleScope, orderInfo)
    }
    private val numberFormatter = NumberFormatter()
    /**
     * Lets the first order-info emission set peek height and half-expand the sheet; later
     * emissions only rebind text and leave the sheet where the user put it.
     */
    private var shouldExpand = true
    /**
     * Non-null only after the inplace stub inflates; the visibility observer also checks it so
     * that stub is never inflated twice.
     */
    private var inplaceBinding: AssignInplaceBinding? = null
    private var statusPanelBinding: StatusPanelBinding? = null

    override fun onViewCreated(view: View) {
        super.onViewCreated(view)
        val binding = AssignOrderBinding.bind(view)
        observeNavigation()
        setupInfoSheet(binding)
        setupStatusPanel(binding)
        controller.startAutoCancelPolling()
        // Blank messages are dropped; both price-method and general messages go to the same
        // order-state store.
        controller.priceMethodsEventOut.observe(this) {
            if (!it.isNullOrBlank()) dependencies.orderStateStore.postMessage(it)
        }
        controller.messageEventOut.observe(this) {
            if (!it.isNullOrBlank()) dependencies.orderStateStore.postMessage(it)
        }
        controller.acceptedEventOut.observe(this) {
            dependencies.soundManager.stopSound(StrategyCatalog.FallbackStrategy)
        }
        controller.priceDetailsEventOut.observe(this) {
            dependencies.logger.setLanlaNorProvider()
        }
    }

    /**
     * The stub bindings hold views of the destroyed hierarchy, so they are released here.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        inplaceBinding = null
        statusPanelBinding = null
    }


    private fun setupInfoSheet(binding: AssignOrderBinding) {
        val bottomBehavior = BottomSheetBehavior.from(binding.content)
        bottomBehavior.addSlideCallback { _, slideOffset ->
            updateToggleIcon(binding, slideOffset)
        }
        // With the standard sheet behaviour, half-expanded means 70% of the parent height.
        bottomBehavior.halfExpandedRatio = 0.7f

        // Remove background price container
        binding.infoContainer.priceRoot.background = null
        binding.infoContainer.vPriceInfo.updateLayoutParams<ConstraintLayout.LayoutParams> {
            topMargin = dpToPx(context, 6)
        }

        controller.orderInfoEventOut.observe(this) {
            // Null emissions are ignored, so the sheet keeps its last bound order.
            it ?: return@observe
            bindOrderTitle(binding, it)
            bindDateStart(binding, it)
            binding.infoContainer.bind(
                info = it,
                currencySymbol = dependencies.currencySymbolReader.getCurrencySymbol(),
                navigatorsInteractor = dependencies.navigatorLookup,
                onNewPriceClicked = controller::togglePriceDetails,
                onHiddenPriceClicked = {
                    controller.showMessage(context.getString(StringIds.price_alert_message))
                })
            // Apply the initial peek height and sheet state once, after the layout is measured
            if (shouldExpand) {
                shouldExpand = false
                // The delay lets layout finish first, because `setPeekHeight` reads on-screen
                // positions that are meaningless before measurement.
                binding.content.postDelayed({
                    bottomBehavior.setPeekHeight(binding)
                    bottomBehavior.state = BottomSheetBehavior.STATE_HALF_EXPANDED
                }, 100L)
            }
        }
    }

    private fun bindDateStart(binding: AssignOrderBinding, orderInfo: OrderFullInfo) {
        // `dateCompleteInfo` wins over `dateStartString`; if both are blank the result is empty
        // and the date view is hidden.
        var info = if (!orderInfo.dateCompleteInfo.isNullOrBlank()) {
            orderInfo.dateCompleteInfo
        } else if (!orderInfo.dateStartString.isNullOrBlank()) {
            orderInfo.dateStartString
        } else ""
        if (!info.isNullOrBlank()) {
            binding.tvDateStart.text = info
            binding.tvDateStart.isVisible = true
        } else {
            binding.tvDateStart.isVisible = false
        }
    }

    private fun setupInplaceTimeInterval() {
        val binding = inplaceBinding ?: return
        binding.tvInplaceTitle.text = context.getText(StringIds.inplace_title)
        val colorList = ColorStateList.valueOf(context.getColor(ColorRes.progressColor))
        binding.sbInplaceTimeInterval.progressDrawable.tint(colorList)
        // Runs for programmatic changes too, such as the default set from `timeEventOut`, so the
        // title always matches; only user drags are sent to analytics.
        binding.sbInplaceTimeInterval.setOnProgressChangedListener { _, progress, isFromUser ->
            bindInplaceTitle(binding, progress)
            if (isFromUser) {
                trackSliderTime(progress)
            }
        }
        controller.timeEventOut.observe(this) { timeData ->
            binding.sbInplaceTimeInterval.max = timeData.max
            binding.tvTimeLimit.text = timeData.max.toString()
            binding.sbInplaceTimeInterval.progress = timeData.default
        }
        controller.cancelEnabledEventOut.observe(this) {
            binding.inplaceIntervalGroup.isVisible = it
        }
    }

    private fun bindInplaceTitle(binding: AssignInplaceBinding, progress: Int) {
        val isDeliveryOrder = AppState.updateStatus?.isDeliveryOrder()
        // Delivery orders always use the delivery title, even at 0. Other orders show the time
        // only when progress is above 0 and otherwise fall back to the plain title.
        binding.tvInplaceTitle.text = when {
            isDeliveryOrder == true -> context.getString(
                StringIds.inplace_title_delivery,
                formatAutoCancelTime(progress)
            )
            progress > 0 -> context.getString(
                StringIds.inplace_title_with_time,
                formatAutoCancelTime(progress)
            )
            else -> context.getString(StringIds.inplace_title)
        }
    }

    private fun formatAutoCancelTime(time: Int): String {
        return context.getString(StringIds.auto_cancel_time_value, numberFormatter.formatInteger(time))
    }

    private fun setupInplaceButtons() {
        val binding = inplaceBinding ?: return
        binding.cancelAction.setOnClickListener {
            controller.cancelRequest()
        }
        // Uses the button title from the current app status if present, else the default string.
        binding.mainAction.text =
            AppState.updateStatus?.mainButton?.title ?: context.getString(StringIds.main_action_default)
        binding.mainAction.setOnClickListener {
            // Accepting sends the currently selected slider value.
            controller.onAccepted(binding.sbInplaceTimeInterval.progress)
        }
        // The cancel button's enabled state mirrors the accepting event's value; the main button's
        // enabled state mirrors the accept-failed event's value.
        controller.acceptingEventOut.observe(this) {
            binding.cancelAction.isEnabled = it
        }
        controller.acceptFailedEventOut.observe(this) {
            binding.mainAction.isEnabled = it
        }
    }

    private fun observeAutoCancelProgress() {
        val binding = inplaceBinding ?: return
        // The wait time sets the bar's max, and each countdown tick sets both the bar and the
        // remaining-time text.
        controller.waitTimeEventOut.observe(this) {
            binding.pbAutoCancelProgress.max = it
        }
        controller.countdownTickEventOut.observe(this) {
            binding.pbAutoCancelProgress.progress = it
            binding.tvAutoCancelTime.text =
                context.getString(StringIds.auto_cancel_time_left, numberFormatter.formatInteger(it))
        }
        controller.loadingEventOut.observe(this) { isLoading ->
            binding.timeGroup.isVisible = isLoading
        }
    }

    private fun observeNavigation() {
        controller.acceptEventOut.observe(this) {
            startMainActivity(context, true, true)
        }
        controller.cancelRequestEventOut.observe(this) {
            // Opens the cancel flow for this order with no reason and no type.
            dependencies.networkClient.openCancelOrder(
                context, orderInfo.orderId, null, null, false, false
            )
        }
        controller.finishEventOut.observe(this) {
            destroy()
        }
    }

    private fun setupStatusPanel(binding: AssignOrderBinding) {
        binding.inplaceStub.setOnInflateListener { _, inflated ->
            inplaceBinding = AssignInplaceBinding.bind(inflated)
            setupInplaceTimeInterval()
            setupInplaceButtons()
            observeAutoCancelProgress()
        }
        binding.statusPanelStub.setOnInflateListener { _, inflated ->
            TypefaceHelper.applyFontsToViews(false, inflated)
            statusPanelBinding = StatusPanelBinding.bind(inflated)
            val bottomBehavior = BottomSheetBehavior.from(binding.content)
            bottomBehavior.setPeekHeight(binding)
            inflated.viewTreeObserver.addOnGlobalLayoutListener {
                updateContentPadding(binding)
            }
        }
        dependencies.statusPanelViewModel.visibilityData.observe(this) {
            runCatching {
                // False inflates the inplace panel and true the status panel, each at most once.
                // If visibility flips, both can end up inflated. Any inflation exception is logged
                // rather than thrown.
                if (!it && inplaceBinding == null) {
                    binding.inplaceStub.inflate()
                } else if (it && statusPanelBinding == null) {
                    binding.statusPanelStub.inflate()
                }
            }.onFailure { Log.d(it) }
        }
        // The binding is passed as a supplier so the panel always reads the current binding. Every
        // navigation callback destroys this component; `CancelOrderTypeList` first opens the
        // cancel flow with its id and type.
        dependencies.statusPanelViewModel.bindStatusPanel(this, { statusPanelBinding }, {
            if (it is Screen.CancelOrderTypeList) {
                dependencies.networkClient.openCancelOrder(context, it.id, null, it.type, false, false)
            }
            destroy()
        })
    }

    /**
     * Peek height is the vertical distance from the sheet's top to `infoTop`, plus the status
     * panel height when it exists. For example, a sheet at y=800, infoTop at y=1100 and a 120px
     * panel give 300 + 120 = 420px.
     */
    private fun BottomSheetBehavior<*>.setPeekHeight(binding: AssignOrderBinding) {
        val infoLocation = IntArray(2)
        binding.content.getLocationOnScreen(infoLocation)
        val priceLocation = IntArray(2)
        binding.infoContainer.infoTop.getLocationOnScreen(priceLocation)
        val statusPanelBinding = statusPanelBinding
        val top = (priceLocation[1] - infoLocation[1]).absoluteValue + (statusPanelBinding
            ?.statusPanelRoot?.height ?: 0)
        peekHeight = top
    }

    private fun updateContentPadding(binding: AssignOrderBinding) {
        val statusPanel = statusPanelBinding?.statusPanelRoot ?: return
        // Bottom padding is the panel height less 20dp. For example, a 200px panel at density 2
        // gives 200 − 40 = 160px.
        binding.content.updatePadding(bottom = statusPanel.height - dpToPx(context, 20))
    }

    private fun updateToggleIcon(binding: AssignOrderBinding, slideOffset: Float) {
        val iconResId = when {
            // A NaN offset or an offset above 0.85 (nearly fully expanded) shows the up arrow; any
            // other offset shows the down arrow.
            slideOffset.isNaN() || slideOffset > 0.85 -> DrawableIds.arrow_up
            else -> DrawableIds.arrow_down
        }
        binding.ivArrow.setImageResource(iconResId)
    }

    private fun bindOrderTitle(binding: AssignOrderBinding, orderInfo: OrderFullInfo) {
        val title =
            if (!orderInfo.organizationBlock?.organizationName.isNullOrBlank()) {
                // Persian and Arabic locales join the organization and tariff with the Arabic
                // comma. For example, organization "Org" and tariff "Comfort" give "Org، Comfort"
                // there and "Org, Comfort" elsewhere.
                val isRTL = Language.fromLocale(Locale.getDefault()).run { isPersian || isArabic }
                val comma = if (isRTL) "،" else ","
                "${orderInfo.organizationBlock?.organizationName}$comma ${orderInfo.tariffTypeName}"
            } else orderInfo.tariffTypeName
        binding.tvOrderTitle.text = title
    }

    private fun trackSliderTime(progress: Int) {
        // Logs the slider value, as a string, under the event's single parameter.
        dependencies.analytics.logEventWithParam(
            "cSliderTime",
            "st",
            progress.toString()
        )
    }
}
