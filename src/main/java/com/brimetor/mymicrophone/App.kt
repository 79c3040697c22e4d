package com.brimetor.mymicrophone

import android.content.Context
import androidx.multidex.MultiDexApplication
import com.brimetor.mymicrophone.data.manager.Managers

open class App: MultiDexApplication() {

    private lateinit var managers: Managers

    override fun onCreate() {
        super.onCreate()
        managers = Managers(this)
    }

    companion object {
        /**
         * Resolves through the application context, so any Context works, but only after onCreate
         * has built the managers.
         */
        fun getManagers(context: Context): Managers = getApp(context).managers

        private fun getApp(context: Context): App = context.applicationContext as App
    }
}
