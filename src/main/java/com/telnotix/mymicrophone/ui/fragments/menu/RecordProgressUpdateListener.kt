/*
 * Callback through which a running recording reports its progress.
 */
package com.telnotix.mymicrophone.ui.fragments.menu

interface RecordProgressUpdateListener {
    fun onRecordProgressUpdate(progress: Int)
}
