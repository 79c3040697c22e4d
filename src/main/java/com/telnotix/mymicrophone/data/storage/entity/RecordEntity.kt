/*
 * Realm-persisted recording keyed by id, holding its path and duration plus nullable source voice,
 * track and AI-processed paths with an AI flag.
 */
package com.telnotix.mymicrophone.data.storage.entity

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class RecordEntity(
    @PrimaryKey
    var id: String = "",
    var name: String = "",
    var path: String = "",
    var duration: Long = -1,
    var srcVoicePath: String? = null,
    var srcTrackPath: String? = null,
    var aiVoicePath: String? = null,
    var aiRecordPath: String? = null,
    var isAiActive: Boolean = false
) : RealmObject()
