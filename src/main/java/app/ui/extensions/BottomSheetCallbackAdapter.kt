package app.ui.extensions

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * An adapter for handling [BottomSheetBehavior.BottomSheetCallback] slides and state changes.
 */
internal abstract class BottomSheetCallbackAdapter() : BottomSheetBehavior.BottomSheetCallback() {

    /**
     * Both overrides are no-ops, so subclasses override only the callback they need.
     */
    override fun onStateChanged(bottomSheet: View, newState: Int) = Unit

    override fun onSlide(bottomSheet: View, slideOffset: Float) = Unit
}
