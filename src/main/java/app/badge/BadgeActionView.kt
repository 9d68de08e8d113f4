/*
 * Shows a round icon button with a Material badge whose state follows an integer flow. createView
 * wraps a fresh ImageButton in a FrameLayout. The button then posts the badge attachment, which
 * collects countChannel in lifecycleScope. Each value maps to hidden (-2), a plain dot (-1) or a
 * number (anything else). The collection job is kept so that onDestroyView can stop it before the
 * component itself is destroyed.
 */
package app.badge

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import app.ui.widgets.dpToPx
import com.google.android.material.badge.BadgeDrawable
import com.google.android.material.badge.BadgeUtils
import app.drawable.tint
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import com.google.android.material.shape.MaterialShapeDrawable

class BadgeActionView(
    @DrawableRes private val iconRes: Int,
    @ColorInt private val iconTint: Int = Color.WHITE,
    @ColorInt private val backgroundColor: Int = Color.BLUE,
    var onClick: ((BadgeActionView) -> Unit)? = null
) : LifecycleComponent() {

    companion object

    /**
     * Lazy because context is lateinit and only set by attachBaseContext, so reading it while the
     * object is being constructed would throw.
     */
    private val sizeLazy by lazy {
        context.dpToPx(56)
    }

    private var collectJob: Job? = null

    /**
     * Starts at -2, so the badge stays hidden until another value arrives. A StateFlow hands a new
     * collector its latest value, so a count set before the badge is attached is still applied
     * once collection starts.
     */
    private val countChannel = MutableStateFlow(-2)

    private fun showBadge(badge: BadgeDrawable, count: Int) {
        badge.setNumber(count)
        badge.setHorizontalOffset(context.dpToPx(16))
        badge.setVerticalOffset(context.dpToPx(8))
        badge.setVisible(true)
    }

    /**
     * Clears the number but keeps the badge visible, which gives a plain dot with smaller offsets
     * than the numbered badge.
     */
    private fun hideBadge(badge: BadgeDrawable) {
        badge.clearNumber()
        badge.setHorizontalOffset(context.dpToPx(8))
        badge.setVerticalOffset(context.dpToPx(4))
        badge.setVisible(true)
    }

    private fun createBadgeDrawable(): BadgeDrawable {
        return BadgeDrawable.create(context).apply {
            // With at most two characters, counts above 9 are shown as "9+".
            setMaxCharacterCount(2)
            setBadgeGravity(Gravity.TOP or Gravity.END)
            setVisible(false)
        }
    }

    private fun createButton(): ImageButton {
        return ImageButton(context).apply {
            background = MaterialShapeDrawable().apply {
                setCornerSize(sizeLazy.toFloat())
                setFillColor(ColorStateList.valueOf(backgroundColor))
            }
            setImageDrawable(
                ContextCompat.getDrawable(context, iconRes)
                    .tint(ColorStateList.valueOf(iconTint))
            )
            setOnClickListener {
                onClick?.invoke(this@BadgeActionView)
            }
            postBadgeAttach(this)
        }
    }

     fun createView(inflater: LayoutInflater, parent: ViewGroup): View =
        FrameLayout(context).apply {
            addView(createButton())
        }

    private fun postBadgeAttach(view: View) {
        // Posting runs the attachment on a later pass of the main loop, after the button has been
        // added to its FrameLayout, so the badge is anchored to the button's real bounds.
        view.post {
            attachBadgeToView(view)
        }
    }

    private fun attachBadgeToView(view: View) {
        val badgeDrawable = createBadgeDrawable()
        BadgeUtils.attachBadgeDrawable(badgeDrawable, view)
        collectJob = countChannel
            .onEach {
                when (it) {
                    -2 -> {
                        badgeDrawable.setVisible(false)
                    }
                    -1 -> {
                        hideBadge(badgeDrawable)
                    }
                    else -> {
                        showBadge(badgeDrawable, it)
                    }
                }
            }
            .launchIn(lifecycleScope)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        collectJob?.cancel()
        collectJob = null
    }
}
