/*
 * Connectivity helpers that classify the active network by transport through ConnectivityManager.
 * isInternetAvailable is true for any recognised transport, including VPN. It is false when there
 * is no service, no active network or no capabilities.
 */
@file:JvmName("UtilsKt")

package com.telnotix.mymicrophone.helpers

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

@Suppress("MagicNumber", "DEPRECATION")
fun Context.isInternetAvailable(): Boolean = getConnectionType(this) != 0

/** Returns 2 for Wi-Fi, 1 for cellular, 3 for VPN and 0 when there is no known connection. */
@Suppress("MagicNumber", "DEPRECATION")
fun getConnectionType(context: Context): Int {
    val connectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
    return connectivityManager?.getNetworkCapabilities(connectivityManager.activeNetwork)
        ?.let {
            // Checks run in order, so a network reporting both Wi-Fi and VPN transports yields 2.
            when {
                it.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> 2
                it.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> 1
                it.hasTransport(NetworkCapabilities.TRANSPORT_VPN) -> 3
                else -> 0
            }
        } ?: 0
}
