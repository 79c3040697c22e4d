package com.telnotix.mymicrophone

import android.content.Context
import com.ixtenia.bridgestore.BridgeStore
import com.telnotix.mymicrophone.data.manager.Managers
import com.telnotix.mymicrophone.ui.offer.billing_utils.billing_contract.BillingContract
import dagger.Lazy
import javax.inject.Inject

open class App: Hilt_App() {

    @Inject
    lateinit var billingContract: Lazy<BillingContract>

    private lateinit var managers: Managers

    override fun onCreate() {
        // The store must be up before anything asks AppModule for its client.
        BridgeStore.init(this)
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
