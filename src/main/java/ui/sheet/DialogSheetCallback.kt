/*
 * Bottom sheet callback that swaps a toggle icon as the sheet slides and dismisses the owning
 * dialog fragment when the sheet collapses or hides.
 */
package ui.sheet

import app.icons.DrawableIds
import app.orderdetail.IdIds
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

open class DialogSheetCallback(
    dialog: BottomSheetDialogFragment,
    private val dismissOnHidden: Boolean = true
) : BottomSheetBehavior.BottomSheetCallback() {

    /**
     * Held weakly so the callback does not keep the fragment reachable; a cleared reference makes
     * the safe call below do nothing.
     */
    private val dialogRef = java.lang.ref.WeakReference(dialog)

    override fun onSlide(bottomSheet: View, slideOffset: Float) {
        val ivToggle = bottomSheet.findViewById<android.widget.ImageView>(IdIds.sheetToggleIcon) ?: return
        // NaN or any offset above 0.65 counts as expanded: 0.7 shows the expanded icon and 0.3 the
        // collapsed one.
        val isExpandedLike = slideOffset.isNaN() || slideOffset > 0.65f
        ivToggle.setImageResource(
            if (isExpandedLike) DrawableIds.sheetExpandedIcon else DrawableIds.sheetCollapsedIcon
        )
    }

    override fun onStateChanged(bottomSheet: View, newState: Int) {
        // Both collapsed and hidden dismiss the dialog. runCatching swallows anything it throws.
        if (newState == BottomSheetBehavior.STATE_COLLAPSED || newState == BottomSheetBehavior.STATE_HIDDEN){
            runCatching {
                val dialog: BottomSheetDialogFragment? = dialogRef.get()
                // The flag also governs the collapsed state, so false disables dismissal entirely.
                if (dismissOnHidden) dialog?.dismiss()
            }
        }
    }
}
