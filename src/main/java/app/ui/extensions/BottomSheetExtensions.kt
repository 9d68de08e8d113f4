package app.ui.extensions

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * Sets the bottom sheet state to expanded.
 */
fun BottomSheetBehavior<*>.setExpandedState() {
    (BottomSheetBehavior.STATE_EXPANDED.takeIf { this.state != BottomSheetBehavior.STATE_EXPANDED && this.state != BottomSheetBehavior.STATE_SETTLING })
        ?.let {
            // Reached only when the sheet is neither expanded nor settling, so a sheet that is
            // still animating is left alone and the call does nothing.
            this.state = it
        }
}

/**
 * Sets the bottom sheet state to collapsed.
 */
fun BottomSheetBehavior<*>.setCollapsedState() {
    (BottomSheetBehavior.STATE_COLLAPSED.takeIf { this.state != BottomSheetBehavior.STATE_COLLAPSED && this.state != BottomSheetBehavior.STATE_SETTLING })
        ?.let {
            // Same guard as expanding: a settling sheet keeps its current animation.
            this.state = it
        }
}

/**
 * Sets the bottom sheet state to hidden; the sheet must be hideable.
 */
fun BottomSheetBehavior<*>.setHiddenState() {
    if (this.state != BottomSheetBehavior.STATE_HIDDEN) {
        this.state = BottomSheetBehavior.STATE_HIDDEN
    }
}

/**
 * Adds a [block] that is invoked when a state of the bottom sheet changes.
 */
fun BottomSheetBehavior<*>.addStateCallback(block: (bottomSheet: View, newState: Int) -> Unit) {
    // Each call adds a separate callback that nothing here removes, so registering twice runs
    // block twice per change.
    addBottomSheetCallback(object : BottomSheetCallbackAdapter() {
        override fun onStateChanged(bottomSheet: View, newState: Int) {
            return block(bottomSheet, newState)
        }
    })
}

/**
 * Adds a [block] that is called when a bottom sheet is sliding.
 */
fun BottomSheetBehavior<*>.addSlideCallback(block: (bottomSheet: View, slideOffset: Float) -> Unit) {
    // Only onSlide is overridden; state changes fall through to the adapter's no-op.
    addBottomSheetCallback(object : BottomSheetCallbackAdapter() {
        override fun onSlide(bottomSheet: View, slideOffset: Float) {
            return block(bottomSheet, slideOffset)
        }
    })
}
