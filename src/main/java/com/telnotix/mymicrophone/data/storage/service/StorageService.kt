/*
 * Sets up the app's Realm database as soon as a StorageService is built. It registers the
 * configuration named my_mic.realm at schema version 1, with a migration, as the default. It then
 * opens one Realm instance that callers share until disconnect closes it.
 */
package com.telnotix.mymicrophone.data.storage.service

import android.content.Context
import io.realm.FieldAttribute
import io.realm.Realm
import io.realm.RealmConfiguration
import io.realm.RealmMigration
import io.realm.RealmSchema

class StorageService(context: Context) {
    init {
        Realm.init(context)
        val migration =
            RealmMigration { realm, oldVersion, newVersion ->
                val schema: RealmSchema = realm.schema
                // Only the step up from version 0 is handled. It adds four path strings and a
                // required isAiActive flag to RecordEntity, and does nothing if that class is
                // absent.
                if (oldVersion == 0L) {
                    val recordSchema = schema.get("RecordEntity")
                    recordSchema?.run {
                        addField("srcVoicePath", String::class.java)
                        addField("srcTrackPath", String::class.java)
                        addField("aiVoicePath", String::class.java)
                        addField("aiRecordPath", String::class.java)
                        addField("isAiActive", Boolean::class.java, FieldAttribute.REQUIRED)
                    }

                    // Existing rows get empty paths and false, so old records read as having no
                    // source or AI files.
                    val all = realm.where("RecordEntity").findAll()
                    all.forEach {
                        it.setString("srcVoicePath", "")
                        it.setString("srcTrackPath", "")
                        it.setBoolean("isAiActive", false)
                        it.setString("aiVoicePath", "")
                        it.setString("aiRecordPath", "")
                    }
                }
            }

        // schemaVersion 1 must match the last step the migration covers, because a stored file at
        // version 0 runs the migration above.
        val realmConfiguration =
            RealmConfiguration.Builder()
                .name("my_mic.realm")
                .allowWritesOnUiThread(true)
                .schemaVersion(1)
                .migration(migration)
                .build()
        Realm.setDefaultConfiguration(realmConfiguration)
    }

    /**
     * This is declared after init, so the default configuration exists before it opens. Each
     * StorageService holds its own instance.
     */
    val realm: Realm = Realm.getDefaultInstance()

    fun disconnect() {
        realm.close()
    }
}
