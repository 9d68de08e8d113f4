package app.ui.helpers

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Does nothing unless the cast to BottomSheetDialog succeeds and it has a behavior.
 */
fun BottomSheetDialogFragment.expandBottomSheet() {
    (k2() as? BottomSheetDialog)?.behavior?.X0(BottomSheetBehavior.STATE_EXPANDED)
}
