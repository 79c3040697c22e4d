/*
 * Describes a recording; the default empty id marks it as new, and the four optional paths default
 * to null.
 */
package com.telnotix.mymicrophone.data.model

data class Record(
    var id:String = "",
    var name: String,
    val uri: String,
    val duration: Long,
    var srcVoicePath:String?=null,
    var srcTrackPath:String?=null,
    var aiVoicePath:String?=null,
    var aiRecordPath:String?=null,
    var isAiActive: Boolean = false
    )
