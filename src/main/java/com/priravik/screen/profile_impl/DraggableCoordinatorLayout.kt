/*
 * A CoordinatorLayout that feeds its touch events to a ViewDragHelper so that visible children can
 * be dragged without bounds. Dragging can be limited to registered children, and only then,
 * because an empty set allows all. Capture, movement and release are forwarded to a single
 * listener. Children must already be attached before they can be registered.
 */
package com.priravik.screen.profile_impl

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.isVisible
import androidx.customview.widget.ViewDragHelper

class DraggableCoordinatorLayout(context: Context, attrs: AttributeSet?) :
    CoordinatorLayout(context, attrs) {

    private var viewDragListener: ViewDragListener? = null

    private val allowedChildren = mutableListOf<View>()

    /**
     * The clamp methods return the proposed position unchanged, so a dragged child can move
     * anywhere, even off screen. The nonzero drag ranges let the helper treat both axes as
     * draggable.
     */
    private val dragCallback = object : ViewDragHelper.Callback() {
        override fun tryCaptureView(child: View, pointerId: Int): Boolean {
            return child.isVisible && canCaptureView(child)
        }

        override fun onViewCaptured(capturedChild: View, activePointerId: Int) {
            viewDragListener?.onViewCaptured(capturedChild, activePointerId)
        }

        override fun onViewPositionChanged(
            changedView: View,
            left: Int,
            top: Int,
            dx: Int,
            dy: Int
        ) {
            viewDragListener?.onViewPositionChanged(changedView, left, top, dx, dy)
        }

        override fun clampViewPositionHorizontal(child: View, left: Int, dx: Int): Int {
            return left
        }

        override fun clampViewPositionVertical(child: View, top: Int, dy: Int): Int {
            return top
        }

        override fun getViewHorizontalDragRange(child: View): Int {
            return child.width
        }

        override fun getViewVerticalDragRange(child: View): Int {
            return child.height
        }

        override fun onViewReleased(releasedChild: View, xvel: Float, yvel: Float) {
            viewDragListener?.onViewReleased(releasedChild, xvel, yvel)
        }
    }

    /**
     * This must be declared after dragCallback, because properties initialize in order and the
     * callback would otherwise still be null here.
     */
    private val viewDragHelper = ViewDragHelper.create(this, dragCallback)

    // With no allowed children registered, every child can be dragged.
    private fun canCaptureView(child: View): Boolean {
        return allowedChildren.isEmpty() || allowedChildren.contains(child)
    }

    fun addAllowedChild(child: View) {
        // Only direct children are accepted. Registering the same child twice adds a duplicate
        // entry that contains() still matches.
        if (child.parent != this) throw IllegalArgumentException()
        allowedChildren.add(child)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // Intercepts as soon as the helper detects a drag on a capturable child; otherwise the
        // coordinator's normal interception applies.
        return viewDragHelper.shouldInterceptTouchEvent(ev) || super.onInterceptTouchEvent(ev)
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        // The helper sees every event first, while the returned value still comes from
        // CoordinatorLayout.
        viewDragHelper.processTouchEvent(ev)
        return super.onTouchEvent(ev)
    }

    fun setViewDragListener(viewDragListener: ViewDragListener) {
        // Only one listener is kept, and a later call replaces it.
        this.viewDragListener = viewDragListener
    }

    interface ViewDragListener {
        fun onViewCaptured(capturedChild: View, activePointerId: Int)
        fun onViewPositionChanged(
            changedView: View,
            left: Int,
            top: Int,
            dx: Int,
            dy: Int
        )

        fun onViewReleased(releasedChild: View, xvel: Float, yvel: Float)
    }
}
