/*
 * Forwards to the Context extension in helpers, for callers that pass the context in.
 */
package com.telnotix.mymicrophone.utils

import android.content.Context
import com.telnotix.mymicrophone.helpers.isInternetAvailable

fun isInternetAvailable(context: Context): Boolean = context.isInternetAvailable()
