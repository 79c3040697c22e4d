/*
 * Lazy singleton over the private "main" shared preferences. It holds the purchase flag and the
 * current subscription, source and offer strings, each with its own default when unset.
 */
package com.brimetor.mymicrophone.ecosystems

import android.content.Context
import android.content.SharedPreferences

class PreferencesHelperEco {

    companion object {
        private var preferences: SharedPreferences? = null
        private var instance: PreferencesHelperEco? = null

        fun getInstance(context: Context): PreferencesHelperEco {
            // The Context from the first call decides the preferences file; later calls reuse it
            // and ignore their argument.
            if (instance == null) {
                instance = PreferencesHelperEco()
                preferences = context.getSharedPreferences("main", Context.MODE_PRIVATE)
            }
            return instance as PreferencesHelperEco
        }
    }

    fun savePurchase(bool: Boolean) {
        // apply writes asynchronously, so the value is visible in memory at once but reaches disk
        // later.
        preferences!!.edit().putBoolean("purchase", bool).apply()
    }

    fun isPurchase(): Boolean {
        return preferences!!.getBoolean("purchase", false)
    }

    fun setCurrentPurchase(sub: String) {
        preferences?.edit()?.putString("sub", sub)?.apply()
    }

    fun getCurrentPurchase(): String? = preferences?.getString("sub", "sub")

    fun setCurrentSource(source: String) {
        preferences?.edit()?.putString("source", source)?.apply()
    }

    fun getCurrentSource(): String? = preferences?.getString("source", "offer")

    fun setCurrentOffer(type: String) {
        preferences?.edit()?.putString("offer", type)?.apply()
    }

    fun getCurrentOffer(): String? = preferences?.getString("offer", "start_offer")
}
