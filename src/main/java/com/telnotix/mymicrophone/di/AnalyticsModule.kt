/*
 * Dagger module that makes BridgeBillingImpl the single app-wide object injected wherever a
 * BillingContract is needed.
 */
package com.telnotix.mymicrophone.di

import com.telnotix.mymicrophone.ui.offer.billing_utils.billing_contract.BillingContract
import com.telnotix.mymicrophone.ui.offer.billing_utils.billing_contract.BridgeBillingImpl
import dagger.Binds
import dagger.Module
import javax.inject.Singleton

@Module
abstract class AnalyticsModule {
    @Binds
    @Singleton
    abstract fun bindBillingContract(bridgeContractImpl: BridgeBillingImpl): BillingContract
}
