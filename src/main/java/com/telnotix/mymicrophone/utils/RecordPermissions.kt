/*
 * Recording needs only RECORD_AUDIO. canRecord is true only if every permission in toRequest is
 * granted, so both functions follow the same list.
 */
package com.telnotix.mymicrophone.utils

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

/** What recording a take needs from the user. */
object RecordPermissions {
    fun canRecord(context: Context): Boolean = toRequest().all {
        ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
    }

    fun toRequest(): Array<String> = arrayOf(Manifest.permission.RECORD_AUDIO)
}
