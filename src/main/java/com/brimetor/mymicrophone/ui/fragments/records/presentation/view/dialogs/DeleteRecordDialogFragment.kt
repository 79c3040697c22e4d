package com.brimetor.mymicrophone.ui.fragments.records.presentation.view.dialogs

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import com.brimetor.mymicrophone.R

/**
 * Confirms deletion of the row at position. Only the positive button posts DELETE_REQUEST with
 * the position to the parent fragment manager, and cancel only dismisses the dialog. The position
 * is kept in arguments, so the framework can re-create the dialog, e.g. after a rotation.
 */
class DeleteRecordDialogFragment() : DialogFragment() {

    constructor(position: Int) : this() {
        arguments = bundleOf(POSITION to position)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val position = requireArguments().getInt(POSITION)
        val builder = AlertDialog.Builder(requireContext())
        builder.setMessage(R.string.delete_file_title)
            .setPositiveButton(R.string.delete_action) { dialog, id ->
                parentFragmentManager.setFragmentResult(DELETE_REQUEST, bundleOf(POSITION to position))
            }
            .setNegativeButton(R.string.cancel_action) { dialog, id ->

            }
        return builder.create()
    }

    companion object {
        const val DELETE_REQUEST = "record_delete"
        const val POSITION = "position"
    }
}
