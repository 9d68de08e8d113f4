/*
 * Base bottom sheet dialog fragment that notifies HostNotifier on attach, can inflate a layout
 * passed to its constructor, and uses the dialog window's decor view as its anchor. When the
 * dialog is shown, its show listener finds the sheet container around the fragment view. It opens
 * the sheet expanded, with no collapsed stop and zero peek height, applies the subclass's
 * isHideable, and registers sheetConfig as a callback.
 */
package ui

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import app.contracts.ViewSource
import app.di11.HostNotifier
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import ui.sheet.DialogSheetCallback

abstract class BaseBottomSheetFragment : BottomSheetDialogFragment, ViewSource {
    /**
     * Passed to addBottomSheetCallback whenever the sheet is set up; subclasses may override it to
     * supply their own callback.
     */
    open val sheetConfig = DialogSheetCallback(this)
    open val isHideable = true
    /**
     * -1 means no layout was given, so onCreateView defers to the superclass.
     */
    private var contentLayoutId: Int = -1

    constructor()


    constructor(contentLayoutId: Int) {
        this.contentLayoutId = contentLayoutId
    }

    /**
     * Prefers the dialog window's decor view; without a dialog or window it falls back to
     * requireView, which throws if no view exists yet.
     */
    override fun getAnchorView(): View {
        return dialog?.let {
            it.window?.decorView
        } ?: requireView()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        HostNotifier.notifyFragment(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return if(contentLayoutId != -1)
            inflater.inflate(contentLayoutId, container, false)
        else super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun getTargetView(): View? {
        return null
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            // The DialogInterface passed in is not used to find the sheet; setupBottomSheet works
            // from the fragment's view instead.
            setOnShowListener { setupBottomSheet(this@BaseBottomSheetFragment,it) }
        }
    }

    companion object {
        // Configures the sheet's behavior once the dialog is shown and the sheet view is attached.
        private fun setupBottomSheet(fragment: BaseBottomSheetFragment,di: DialogInterface) {
            // Returns without changes if the view has no parent View, or if that parent is not
            // laid out by a CoordinatorLayout.
            val bottomSheet = fragment.view?.parent as? View
                ?: return
            val layoutParams = bottomSheet.layoutParams as? CoordinatorLayout.LayoutParams
                ?: return

            val behavior = BottomSheetBehavior.from(bottomSheet)
            behavior.apply {
                // With skipCollapsed set and a peek height of 0, dragging down from expanded hides
                // the sheet rather than stopping at a collapsed height, as long as it is hideable.
                state = BottomSheetBehavior.STATE_EXPANDED
                skipCollapsed = true
                peekHeight = 0
                isHideable = fragment.isHideable
                addBottomSheetCallback(fragment.sheetConfig)
            }
            layoutParams.behavior = behavior
        }
    }
}
