/*
 * Initialises Realm with a named database file, makes it the default configuration and opens one
 * instance at construction, which disconnect closes.
 */
package com.brimetor.mymicrophone.data.storage.service

import android.content.Context
import io.realm.Realm
import io.realm.RealmConfiguration

class StorageService(context: Context) {

    val realm: Realm

    init {
        val name = "my_mic.realm"
        Realm.init(context)

        val config = RealmConfiguration.Builder()
            .name(name)
            .allowWritesOnUiThread(true)
            .build()

        Realm.setDefaultConfiguration(config)
        realm = Realm.getDefaultInstance()
    }

    fun disconnect() {
        realm.close()
    }
}
