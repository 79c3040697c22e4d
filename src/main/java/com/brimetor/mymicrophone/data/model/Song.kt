package com.brimetor.mymicrophone.data.model

/**
 * @property name String
 * @property resId Int
 * @property duration String
 * @constructor
 */
data class Song(val name: String, val resId: Int, val duration: String)
