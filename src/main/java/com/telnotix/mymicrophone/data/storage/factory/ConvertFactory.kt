/*
 * Converts between the app's Record model and the Realm RecordEntity in both directions, using
 * companion functions so callers need no instance. StorageModuleImpl uses one direction for
 * updates and the other for reads.
 */
package com.telnotix.mymicrophone.data.storage.factory

import com.telnotix.mymicrophone.data.model.Record
import com.telnotix.mymicrophone.data.storage.entity.RecordEntity

import io.realm.Realm
import io.realm.RealmResults

class ConvertFactory {
    companion object {
        /**
         * Copies every field one to one, except that Record.uri is stored as the entity's path;
         * the id is kept, so insertOrUpdate replaces the row with that id.
         */
        fun fromRecordToRecordEntity(record: Record) = RecordEntity(
            id = record.id,
            name = record.name,
            path = record.uri,
            duration = record.duration,
            srcVoicePath = record.srcVoicePath,
            srcTrackPath = record.srcTrackPath,
            aiVoicePath = record.aiVoicePath,
            aiRecordPath = record.aiRecordPath,
            isAiActive = record.isAiActive
        )

        fun fromRecordEntityListToRecordList(realm: Realm, realmResults: RealmResults<RecordEntity>): List<Record> =
            realm.copyFromRealm(realmResults).map {
                Record(
                    id = it.id,
                    name = it.name,
                    uri = it.path,
                    duration = it.duration,
                    srcVoicePath = it.srcVoicePath,
                    srcTrackPath = it.srcTrackPath,
                    aiVoicePath = it.aiVoicePath,
                    aiRecordPath = it.aiRecordPath,
                    isAiActive = it.isAiActive
                )
            }
    }
}
