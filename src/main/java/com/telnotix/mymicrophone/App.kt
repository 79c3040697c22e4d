package com.telnotix.mymicrophone

import android.content.Context
import com.ixtenia.bridgestore.BridgeStore
import com.ixtenia.push.api.Push
import com.telnotix.mymicrophone.data.manager.Managers
import com.telnotix.mymicrophone.ui.offer.billing_utils.billing_contract.BillingContract
import dagger.Lazy
import javax.inject.Inject
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.launch

open class App: Hilt_App() {

    @Inject
    lateinit var billingContract: Lazy<BillingContract>

    private lateinit var managers: Managers

    override fun onCreate() {
        // The store must be up before anything asks AppModule for its client.
        BridgeStore.init(this)
        super.onCreate()
        managers = Managers(this)
        Push.init(this, isSubscribed = { billingContract.get().isPremiumActivated() })
        // The first value is the state Push started with; later ones are subscription changes.
        MainScope().launch {
            billingContract.get().isPremiumActivatedFlow().distinctUntilChanged().drop(1)
                .collect { Push.onSubscriptionChanged(it) }
        }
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
