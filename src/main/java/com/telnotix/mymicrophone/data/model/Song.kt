/*
 * Describes a song by name, an integer resource id and a duration held as a string.
 */
package com.telnotix.mymicrophone.data.model

data class Song(
    val name: String,
    val resId: Int,
    val duration: String)
