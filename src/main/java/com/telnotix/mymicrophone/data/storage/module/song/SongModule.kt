/*
 * Declares a single call that returns the available Song list.
 */
package com.telnotix.mymicrophone.data.storage.module.song

import com.telnotix.mymicrophone.data.model.Song

interface SongModule {
    fun getSongList(): List<Song>
}
