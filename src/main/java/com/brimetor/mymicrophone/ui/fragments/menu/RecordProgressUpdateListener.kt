/*
 * Callback through which recording progress values reach a listener, here MainMenuPresenterImpl.
 */
package com.brimetor.mymicrophone.ui.fragments.menu

interface RecordProgressUpdateListener {

    fun onRecordProgressUpdate(progress: Int)
}
