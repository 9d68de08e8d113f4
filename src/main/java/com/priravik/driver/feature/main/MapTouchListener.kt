package com.priravik.driver.feature.main

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View

/**
 * Tells the map tab of a touch on its map: [onTouchStart] when a finger goes down, [onTouchMove]
 * while it drags. The touch is not consumed, so the map still handles the gesture.
 */
internal class MapTouchListener(
    private val onTouchStart: () -> Unit,
    private val onTouchMove: () -> Unit
) : View.OnTouchListener {

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> onTouchStart()
            MotionEvent.ACTION_MOVE -> onTouchMove()
        }
        return false
    }
}
