/*
 * Builds a StorageManagerImpl by wiring a StorageService made from the given Context into a
 * StorageModuleImpl, then wrapping that module, so callers get a ready storage manager from one
 * call.
 */
package com.brimetor.mymicrophone.data.manager.storage.factory

import android.content.Context
import com.brimetor.mymicrophone.data.manager.storage.impl.StorageManagerImpl
import com.brimetor.mymicrophone.data.storage.module.impl.StorageModuleImpl
import com.brimetor.mymicrophone.data.storage.service.StorageService

class StorageManagerFactory {
    companion object {
        fun createStorageManager(context: Context): StorageManagerImpl {
            val storageService = StorageService(context)
            val storageModuleImpl = StorageModuleImpl(storageService)
            return StorageManagerImpl(storageModuleImpl)
        }
    }
}
