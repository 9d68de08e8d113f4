/*
 * Shows an order's price block: the price or a loading state, currency, prefix, badge image,
 * payment method labels, a payment status icon and an expandable details line. bindPriceInfo
 * drives most of it in a fixed order: price text, badge, prefix, details, then methods.
 * paymentStatus and the click listener properties update their own parts independently. Several
 * views are held as nullable, and each step skips those that are null.
 */
package com.priravik.driver.feature.order.view

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.transition.Fade
import androidx.transition.TransitionManager
import app.TypefaceHelper
import app.order.ui.CardViewIds
import coil.load
import colors.ColorRes
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.priravik.remote.dto.order.PaymentStatusBlock
import com.priravik.remote.dto.order.PriceInfo
import app.ui.helpers.makeSnackbar
import app.ui.helpers.fitTextToSize
import app.orderdetail.IdIds
import app.orderdetail.XmlIds
import res.DrawableIds
import app.ui.widgets.spToPx

class PriceInfoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * This block must stay above the view fields. Kotlin runs initializers in declaration order,
     * so the findViewById lookups below depend on the layout already being inflated.
     */
    init {
        inflate(context, XmlIds.priceInfoView, this)
    }

    private val rootLayout: ConstraintLayout? = findViewById(IdIds.priceInfoRoot)
    private val badgeContainer: FrameLayout? = findViewById(IdIds.priceBadgeContainer)
    private val badgeImage: ImageView? = findViewById(IdIds.priceBadge)
    private val prefixView: TextView = findViewById(IdIds.pricePrefix)
    private val priceView: TextView = findViewById(IdIds.priceText)
    private val loadingView: View? = findViewById(IdIds.priceLoading)
    private val currencyView: TextView = findViewById(CardViewIds.currency)
    private val hiddenPriceIcon: ImageView = findViewById(CardViewIds.hiddenPriceIcon)
    private val paymentMethodView: TextView = findViewById(IdIds.paymentMethod)
    private val paymentMethodSecondView: TextView = findViewById(IdIds.paymentMethodSecond)
    private val paymentStatusIcon: ImageView? = findViewById(IdIds.paymentStatusIcon)
    private val endIconView: ImageView? = findViewById(IdIds.priceEndIcon)
    private val detailsView: TextView? = findViewById(IdIds.priceMethodsDetails)
    private val clickableView: View? = findViewById(IdIds.priceClickable)
    private val progressIndicator: CircularProgressIndicator? = findViewById(IdIds.priceProgress)

    /**
     * Runs after the lookups above, so the views exist. Both payment labels get 20 sp converted to
     * pixels as their fitted size.
     */
    init {
        TypefaceHelper.applyRegularFontIfNeeded(
            true,
            prefixView,
            priceView,
            paymentMethodView,
            paymentMethodSecondView,
            detailsView
        )

        paymentMethodView.fitTextToSize(context.spToPx(20))
        paymentMethodSecondView.fitTextToSize(context.spToPx(20))
    }

    fun bindPriceInfo(hasPriceArrived: Boolean?, priceInfo: PriceInfo?) {
        // A null priceInfo or hasPriceArrived leaves the whole view as it was last bound.
        priceInfo ?: return

        hasPriceArrived ?: return
        updatePriceText(hasPriceArrived, priceInfo)
        // The badge is shown before loading and hidden again only if the image load fails, so a
        // successful load keeps it visible.
        badgeContainer?.isVisible = true
        badgeImage?.load(priceInfo.badgeSourceUrl) {
            listener(onError = { _, _ -> badgeContainer?.isVisible = false })
        }
        setPrefix(priceInfo)

        setupPriceDetails(priceInfo)

        setMethods(priceInfo)
    }

    private fun setMethods(priceInfo: PriceInfo) {
        val methods = priceInfo.paymentMethods ?: listOf()
        if (methods.isEmpty()) {
            paymentMethodView.isVisible = false
            paymentMethodSecondView.isVisible = false
        } else {
            // Two labels appear only when there is no prefix and at least two methods, showing the
            // first and the last. For example, [Cash, Card, Bonus] without a prefix shows Cash and
            // Bonus. Any prefix, or a single method, shows only the first.
            if (priceInfo.pricePrefix.isNullOrEmpty() && methods.count() != 1) {
                paymentMethodView.text = methods.first()
                paymentMethodView.isVisible = true
                paymentMethodSecondView.text = methods.last()
                paymentMethodSecondView.isVisible = true
            } else {
                paymentMethodView.text = methods.first()
                paymentMethodView.isVisible = true
                paymentMethodSecondView.isVisible = false
            }
        }
    }

    private fun updatePriceText(hasPriceArrived: Boolean, priceInfo: PriceInfo) {
        // An arrived price enables the click area and hides the loading view. Otherwise only the
        // currency symbol is updated, the price text is hidden and the loading view is shown.
        if (hasPriceArrived) {
            clickableView?.isEnabled = true
            priceView.text = priceInfo.priceString
            priceView.isVisible = true
            loadingView?.isVisible = false
        } else {
            clickableView?.isEnabled = false
            currencyView.text = priceInfo.currencySymbol
            loadingView?.isVisible = true
            priceView.isVisible = false
        }
        // Colors are applied in both states and must be strings Color.parseColor accepts, such as
        // #RRGGBB or #AARRGGBB.
        if (priceInfo.priceColor.isNullOrEmpty().not()) {
            priceView.setTextColor(Color.parseColor(priceInfo.priceColor))
        } else {
            priceView.setTextColor(context.getColor(ColorRes.priceDefaultText))
        }
        if (priceInfo.priceBackground.isNullOrEmpty().not()) {
            val backgroundColor = Color.parseColor(priceInfo.priceBackground)
            // SRC mode replaces the background drawable's pixels with the solid color. TRANSPARENT
            // in the else branch clears a color left from an earlier bind. priceView must have a
            // background drawable.
            priceView.background.setColorFilter(backgroundColor, PorterDuff.Mode.SRC)
        } else {
            priceView.background.setColorFilter(Color.TRANSPARENT, PorterDuff.Mode.SRC)
        }
    }

    private fun setPayment(payment: PaymentStatusBlock?) {
        if (payment != null) {
            paymentStatusIcon?.isVisible = true
            // A status that is neither done nor in progress still shows the icon view, but with no
            // image.
            if (payment.isDone()) {
                paymentStatusIcon?.setImageResource(DrawableIds.paymentDone)
            } else if (payment.isInProgress()) {
                paymentStatusIcon?.setImageResource(DrawableIds.paymentInProgress)
            } else {
                paymentStatusIcon?.setImageDrawable(null)
            }
            // The icon is clickable only when the message is non-blank. Otherwise the listener is
            // removed, so a message from an earlier status is not shown.
            if (payment.message.isNullOrBlank().not()) {
                paymentStatusIcon?.setOnClickListener {
                    showPaymentMessage(payment, it)
                }
            } else {
                paymentStatusIcon?.setOnClickListener(null)
            }
        } else {
            paymentStatusIcon?.isVisible = false
        }
    }

    private fun showPaymentMessage(payment: PaymentStatusBlock, view: View) {
        makeSnackbar(view, payment.message ?: "", Gravity.BOTTOM)
    }

    private fun setPrefix(priceInfo: PriceInfo) {
        val prefix = priceInfo.pricePrefix
        prefixView.text = prefix.orEmpty()
        prefixView.isVisible = prefix.isNullOrEmpty().not()
    }

    private fun setupPriceDetails(priceInfo: PriceInfo) {
        // The details section needs all four of these views; if any is null, nothing here runs.
        // progressIndicator stays optional.
        rootLayout ?: return
        detailsView ?: return
        endIconView ?: return
        clickableView ?: return

        detailsView.text = priceInfo.priceMethodsDetails.orEmpty()

        when (priceInfo.endIcon) {
            PriceInfo.EndIcon.None -> {
                endIconView.isGone = true
                progressIndicator?.isInvisible = true
            }
            PriceInfo.EndIcon.Collapse -> {
                endIconView.setImageResource(DrawableIds.iconCollapse)
                endIconView.isVisible = true
                progressIndicator?.isInvisible = true
                // beginDelayedTransition is called before the visibility change so the fade
                // captures the old state and animates the details text in. Expand mirrors this
                // with a fade out.
                val fade = Fade(Fade.IN)
                fade.addTarget(detailsView)
                TransitionManager.beginDelayedTransition(rootLayout, fade)
                detailsView.isVisible = true
            }
            PriceInfo.EndIcon.Expand -> {
                endIconView.setImageResource(DrawableIds.iconExpand)
                endIconView.isVisible = true
                progressIndicator?.isInvisible = true
                val fade = Fade(Fade.OUT)
                fade.addTarget(detailsView)
                TransitionManager.beginDelayedTransition(rootLayout, fade)
                detailsView.isGone = true
            }
            // Loading hides the end icon and shows the progress indicator, leaving the details
            // line's visibility as it was.
            PriceInfo.EndIcon.Loading -> {
                endIconView.isGone = true
                progressIndicator?.isVisible = true
            }
        }
    }

    /**
     * Set independently of bindPriceInfo; assigning null hides the status icon.
     */
    var paymentStatus: PaymentStatusBlock? = null
        set(value) {
            field = value
            setPayment(value)
        }

    /**
     * updatePriceText disables the click area until the price has arrived, so this listener fires
     * only after that.
     */
    var priceClick: OnClickListener? = null
        set(value) {
            field = value

            clickableView?.setOnClickListener(value)
        }

    var onHiddenPriceClick: OnClickListener? = null
        set(value) {
            field = value
            hiddenPriceIcon.setOnClickListener(value)
        }
}
