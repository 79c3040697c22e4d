/*
 * Maps between the Record model and RecordEntity in both directions, carrying the model's uri into
 * the entity's path field and back.
 */
package com.brimetor.mymicrophone.data.storage.factory

import com.brimetor.mymicrophone.data.model.Record
import com.brimetor.mymicrophone.data.storage.entity.RecordEntity
import io.realm.Realm
import io.realm.RealmResults

class ConvertFactory {
    companion object {

        fun fromRecordToRecordEntity(record: Record): RecordEntity {
            return RecordEntity(record.id, record.name, record.uri, record.duration)
        }

        fun fromRecordEntityListToRecordList(realm: Realm, realmResults: RealmResults<RecordEntity>): List<Record> {
            return realmResults.let {
                // copyFromRealm detaches the rows, so the mapped Records stay readable after the
                // Realm instance is closed.
                val list = realm.copyFromRealm(it)
                list.map { Record(it.id, it.name, it.path, it.duration)  }
            }
        }
    }
}
