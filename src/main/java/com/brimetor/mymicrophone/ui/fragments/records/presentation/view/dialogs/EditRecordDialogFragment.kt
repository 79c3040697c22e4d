package com.brimetor.mymicrophone.ui.fragments.records.presentation.view.dialogs

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import com.brimetor.mymicrophone.R

/**
 * Asks for a new name for the record at position. The positive button posts RENAME_REQUEST to the
 * parent fragment manager with the raw text, which may be empty, together with that position. The
 * position is kept in arguments, so the framework can re-create the dialog, e.g. after a rotation.
 */
class EditRecordDialogFragment() : DialogFragment() {

    constructor(position: Int) : this() {
        arguments = bundleOf(POSITION to position)
    }

    private lateinit var enterNewNameEditText: EditText

    @SuppressLint("InflateParams")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val position = requireArguments().getInt(POSITION)
        val builder = AlertDialog.Builder(requireContext())
        val inflater = requireActivity().layoutInflater
        val rootView = inflater.inflate(R.layout.dialog_edit_record_layout, null)
        // The field takes focus before the keyboard is toggled, so the keyboard types into it.
        enterNewNameEditText = rootView.findViewById<EditText>(R.id.enterNewNameEditText).apply { requestFocus() }
        val imm = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

        // Show the keyboard for the name field
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY)

        builder.setView(rootView)
            .setPositiveButton(R.string.ok_action) { dialog, id ->
                val name = enterNewNameEditText.text.toString()
                // The keyboard was shown with SHOW_FORCED, so each button hides it explicitly. The
                // text is read before the result is posted.
                imm.hideSoftInputFromWindow(rootView.windowToken, 0)
                parentFragmentManager.setFragmentResult(
                    RENAME_REQUEST, bundleOf(NAME to name, POSITION to position)
                )
            }
            .setNegativeButton(R.string.cancel_action) { dialog, id ->
                imm.hideSoftInputFromWindow(rootView.windowToken, 0)
            }
        return builder.create()
    }

    companion object {
        const val RENAME_REQUEST = "record_rename"
        const val NAME = "name"
        const val POSITION = "position"
    }
}
