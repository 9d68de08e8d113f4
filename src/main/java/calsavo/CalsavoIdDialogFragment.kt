/*
 * Shows an id in a plain dialog. newInstance puts the id into the fragment's arguments, and
 * onCreateDialog reads it back, so the id survives recreation of the fragment.
 */
package calsavo

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment

/** Shows the driver's Calsavo account id (the menu's "ID" item). */
class CalsavoIdDialogFragment : DialogFragment() {

    /**
     * requireArguments throws when no arguments were set, so build this fragment only through
     * newInstance.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.menu_calsavo_id)
            .setMessage(requireArguments().getString(ARG_ID))
            .setPositiveButton(android.R.string.ok, null)
            .create()

    companion object {
        private const val ARG_ID = "id"

        fun newInstance(id: String): CalsavoIdDialogFragment =
            CalsavoIdDialogFragment().apply { arguments = bundleOf(ARG_ID to id) }
    }
}
