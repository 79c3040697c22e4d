/*
 * Recording data; the default empty id sends a save to addNewRecord.
 */
package com.brimetor.mymicrophone.data.model

data class Record(
    var id: String = "",
    var name: String,
    val uri: String,
    val duration: Long,
)
