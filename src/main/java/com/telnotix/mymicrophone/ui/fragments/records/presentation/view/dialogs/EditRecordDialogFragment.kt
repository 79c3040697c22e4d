/*
 * Lets the user type a new name for one recording, whose id comes from the newInstance arguments.
 * On OK, the trimmed name and the id go to the parent fragment manager under RENAME_REQUEST. The
 * caller must listen on that same manager with that key to receive them.
 */
package com.telnotix.mymicrophone.ui.fragments.records.presentation.view.dialogs

import android.app.Dialog
import android.os.Bundle
import android.widget.EditText

import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment

import com.bratatix.mymicrophone.R

class EditRecordDialogFragment : DialogFragment() {

    companion object {
        fun newInstance(recordId: String): EditRecordDialogFragment =
            EditRecordDialogFragment().apply {
                arguments = bundleOf(RecordDialogKeys.RECORD_ID to recordId)
            }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val recordId = requireArguments().getString(RecordDialogKeys.RECORD_ID).orEmpty()
        // Inflated with no parent because AlertDialog attaches the view itself through setView.
        val dialogView = requireActivity().layoutInflater
            .inflate(R.layout.dialog_edit_record, null)
        val nameEditText = dialogView.findViewById<EditText>(R.id.enterNewNameEditText)
        return AlertDialog.Builder(requireContext())
            .setView(dialogView)
            .setPositiveButton(R.string.ok_action) { _, _ ->
                val newName = nameEditText.text.toString().trim()
                // A name that is empty after trimming, such as three spaces, closes the dialog
                // without posting any result, so the recording keeps its old name.
                if (newName.isNotEmpty()) {
                    parentFragmentManager.setFragmentResult(
                        RecordDialogKeys.RENAME_REQUEST,
                        bundleOf(
                            RecordDialogKeys.RECORD_ID to recordId,
                            RecordDialogKeys.NEW_NAME to newName
                        )
                    )
                }
            }
            .setNegativeButton(R.string.cancel_action) { _, _ -> }
            .create()
    }
}
