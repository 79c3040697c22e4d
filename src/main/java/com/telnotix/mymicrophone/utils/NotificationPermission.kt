@file:JvmName("NotificationPermissionKt")

package com.telnotix.mymicrophone.utils

import android.Manifest
import android.os.Build
import androidx.activity.ComponentActivity
import androidx.activity.result.contract.ActivityResultContracts

/**
 * Registers the notification permission request; call it in onCreate. The returned Runnable asks
 * for the permission (Android 13 and later; earlier versions need none).
 */
fun registerNotificationPermissionRequest(activity: ComponentActivity): Runnable {
    val launcher = activity.registerForActivityResult(ActivityResultContracts.RequestPermission()) {}
    return Runnable {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            launcher.launch(Manifest.permission.POST_NOTIFICATIONS)
        }
    }
}
