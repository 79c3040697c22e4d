package com.telnotix.mymicrophone.ui.fragments.records.presentation.view.dialogs

/**
 * Shared Bundle / FragmentResult keys for the records dialogs.
 */
object RecordDialogKeys {
    /**
     * Used both as the dialog argument key and as the result key.
     */
    const val RECORD_ID = "record_id"
    const val NEW_NAME = "new_name"

    const val DELETE_REQUEST = "record_delete"
    const val RENAME_REQUEST = "record_rename"
}
