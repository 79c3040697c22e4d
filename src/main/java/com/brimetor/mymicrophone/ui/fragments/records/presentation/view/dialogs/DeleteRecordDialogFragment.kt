package com.brimetor.mymicrophone.ui.fragments.records.presentation.view.dialogs

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.brimetor.mymicrophone.R

/**
 * Confirms deletion of the row at position. The callback runs only on the positive button, and
 * cancel only dismisses the dialog.
 */
class DeleteRecordDialogFragment(
    private val position: Int,
    private val onDeleteDialogPositiveClick: (position: Int) -> Unit
) : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(requireContext())
        builder.setMessage(R.string.delete_file_title)
            .setPositiveButton(R.string.delete_action) { dialog, id ->
                onDeleteDialogPositiveClick(position)
            }
            .setNegativeButton(R.string.cancel_action) { dialog, id ->

            }
        return builder.create()
    }
}
