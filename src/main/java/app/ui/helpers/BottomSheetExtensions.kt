/*
 * Fully expands a bottom sheet fragment's sheet, and does nothing while its dialog is missing or
 * is not a BottomSheetDialog.
 */
package app.ui.helpers

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

fun BottomSheetDialogFragment.expandBottomSheet() {
    (dialog as? BottomSheetDialog)?.behavior?.setState(BottomSheetBehavior.STATE_EXPANDED)
}
