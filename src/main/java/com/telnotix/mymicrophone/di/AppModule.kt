/*
 * Lets the application-wide Hilt component inject BridgeStoreClient. The provider has no scope, so
 * every injection calls BridgeStore.getInstance again rather than caching a client here.
 */
package com.telnotix.mymicrophone.di

import com.ixtenia.bridgestore.BridgeStore
import com.ixtenia.bridgestore.BridgeStoreClient
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
object AppModule {
    /** The client that App started with BridgeStore.init. */
    @Provides
    fun provideBillingInstance(): BridgeStoreClient = BridgeStore.getInstance()
}
