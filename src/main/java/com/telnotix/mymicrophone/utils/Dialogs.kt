/*
 * Builds the no-connection AlertDialog from its inflated binding in the CustomDialog style. The
 * caller shows it.
 */
package com.telnotix.mymicrophone.utils

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import com.bratatix.mymicrophone.R
import com.bratatix.mymicrophone.databinding.ConnectionErrorDialogBinding

object Dialogs {
    /** The no-connection dialog; its button closes it. */
    fun internetConnection(activity: Activity): AlertDialog {
        val binding = ConnectionErrorDialogBinding.inflate(activity.layoutInflater)
        val dialog = AlertDialog.Builder(activity, R.style.CustomDialog)
            .setView(binding.root)
            .create()
        // Wired after create() because the listener needs the finished dialog to dismiss it.
        binding.okCloseButton.setOnClickListener { dialog.dismiss() }
        return dialog
    }
}
