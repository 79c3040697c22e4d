/*
 * Realm-persisted record row keyed by a string id, storing a name, a file path and a duration
 * defaulting to -1.
 */
package com.brimetor.mymicrophone.data.storage.entity

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class RecordEntity (@PrimaryKey var id : String = "",
                         var name : String = "",
                         var path : String = "",
                         var duration : Long = -1L)
    : RealmObject()
