/*
 * Asks the user to confirm deleting one recording. The recording's id is passed to newInstance and
 * kept in the fragment arguments, so it survives recreation. Confirming posts that id to the
 * parent fragment manager under DELETE_REQUEST. Cancelling or dismissing posts nothing.
 */
package com.telnotix.mymicrophone.ui.fragments.records.presentation.view.dialogs

import android.app.Dialog
import android.os.Bundle

import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment

import com.bratatix.mymicrophone.R

class DeleteRecordDialogFragment : DialogFragment() {

    companion object {
        fun newInstance(recordId: String): DeleteRecordDialogFragment =
            DeleteRecordDialogFragment().apply {
                arguments = bundleOf(RecordDialogKeys.RECORD_ID to recordId)
            }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // A missing id becomes an empty string rather than throwing.
        val recordId = requireArguments().getString(RecordDialogKeys.RECORD_ID).orEmpty()
        return AlertDialog.Builder(requireContext())
            .setMessage(R.string.delete_file_title)
            .setPositiveButton(R.string.delete_action) { _, _ ->
                parentFragmentManager.setFragmentResult(
                    RecordDialogKeys.DELETE_REQUEST,
                    bundleOf(RecordDialogKeys.RECORD_ID to recordId)
                )
            }
            .setNegativeButton(R.string.cancel_action) { _, _ -> }
            .create()
    }
}
