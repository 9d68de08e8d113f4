/*
 * Shows a bottom-sheet question asking the user to confirm a removal, and reports the confirmed
 * position back to the caller. show() keeps at most one instance by tag and stores the position,
 * callback and layout choice in plain fields of the new instance. Cancel only dismisses, while
 * confirm dismisses and passes the stored position to the callback. Because those fields are not
 * saved, a recreated dialog closes itself.
 */
package com.quararo.edit_route

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import by.kirich1409.viewbindingdelegate.viewBinding
import com.priravik.screen.edit_route_impl.databinding.FragmentQuestionBottomDialogBinding
import ui.BaseBottomSheetFragment

class ChatListFragmentInjector : BaseBottomSheetFragment() {

    companion object {
        /**
         * Returns without showing when state is already saved, where a commit would fail, or when
         * a dialog with this tag is already attached.
         */
        fun show(fragmentManager: FragmentManager, position: Int, callback: RemoveCallback, isReversed: Boolean?) {
            if (fragmentManager.isStateSaved)
                return
            if (fragmentManager.findFragmentByTag(TAG) != null)
                return

            val f = ChatListFragmentInjector()
            f.isReversed = isReversed
            f.position = position
            f.callback = callback
            f.show(fragmentManager, TAG)
        }

        private const val TAG = "address_remove_question_dialog"
    }

    /**
     * Binds to whichever layout onCreateView inflated, so both layouts need the description,
     * cancel and confirm views.
     */
    private val binding by viewBinding { FragmentQuestionBottomDialogBinding.bind(requireView()) }

    private var position = 0
    private var callback: RemoveCallback? = null
    private var isReversed: Boolean? = null

    private fun onCancelClick(view: View) {
        dismiss()
    }

    private fun onConfirmClick(view: View) {
        dismiss()
        callback?.onResult(position)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The callback is not restored after recreation, so the dialog is closed
        if (savedInstanceState != null) {
            dismiss()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // A null isReversed falls back to the regular layout.
        val layout = if (isReversed == true) R.layout.question_dialog_reversed else R.layout.question_dialog
        return inflater.inflate(layout, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            description.setText(app.resources3.R.string.order_rate_request_delete_point)
            cancel.setOnClickListener { onCancelClick(it) }
            confirm.setOnClickListener { onConfirmClick(it) }
        }
    }

    interface RemoveCallback {
        fun onResult(position: Int)
    }
}
