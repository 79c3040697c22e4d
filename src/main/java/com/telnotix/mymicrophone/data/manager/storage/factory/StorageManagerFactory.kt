/*
 * Wires the storage layer together: one factory call builds a storage service, four modules and
 * the manager that routes every storage request to them.
 */
package com.telnotix.mymicrophone.data.manager.storage.factory

import android.content.Context
import com.telnotix.mymicrophone.data.manager.storage.impl.StorageManagerImpl
import com.telnotix.mymicrophone.data.storage.module.fx.impl.FxModuleImpl
import com.telnotix.mymicrophone.data.storage.module.local.impl.StorageModuleImpl
import com.telnotix.mymicrophone.data.storage.module.mic.impl.MicModuleImpl
import com.telnotix.mymicrophone.data.storage.module.song.impl.SongModuleImpl
import com.telnotix.mymicrophone.data.storage.service.StorageService

class StorageManagerFactory {
    companion object {
        /**
         * Each call returns a new manager with new modules, so no module instance is shared
         * between two managers; only the storage service and song module receive the Context.
         */
        fun createStorageManager(context: Context): StorageManagerImpl {

            // StorageModule
            val storageService = StorageService(context)
            val storageModule = StorageModuleImpl(storageService)

            // SongModule
            val songModule =  SongModuleImpl(context)

            // FxModule
            val fxModule=FxModuleImpl()

            // MicModule
            val micModule=MicModuleImpl()

            // StorageManager
            return StorageManagerImpl(storageModule,songModule,fxModule,micModule)
        }
    }
}
