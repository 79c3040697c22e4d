/*
 * Builds a fixed catalogue of eleven songs bundled as raw resources and reads each one's duration
 * from the audio file itself. The list is filled during construction, so creating this object
 * opens and probes every file on the calling thread. After that, getSongList returns the same list
 * without further I/O. getSongUri turns a resource id into an android.resource URI that
 * MediaMetadataRetriever can open through the Context.
 */
package com.telnotix.mymicrophone.data.storage.module.song.impl

import android.content.Context
import android.media.MediaMetadataRetriever
import android.net.Uri

import com.bratatix.mymicrophone.R
import com.telnotix.mymicrophone.data.model.Song
import com.telnotix.mymicrophone.data.storage.module.song.SongModule

class SongModuleImpl(private val context: Context) : SongModule {

    /**
     * Filled eagerly, after the context property is set; an exception from any duration lookup
     * makes construction fail.
     */
    private val songList: List<Song> = fillSongList()

    private fun fillSongList(): List<Song> {
        return mutableListOf<Song>().apply {

            add(
                Song(name = "Amazing Grace",
                    resId = R.raw.amazing_grace,
                    duration = getSongDuration(R.raw.amazing_grace))
            )
            add(
                Song(name = "For he's a jolly good fellow",
                resId = R.raw.for_he_a_jolly_good_fellow,
                duration = getSongDuration(R.raw.for_he_a_jolly_good_fellow))
            )
            add(
                Song(name = "Happy Birthday",
                resId = R.raw.happy_birthday,
                duration = getSongDuration(R.raw.happy_birthday))
            )
            add(
                Song(name = "Jingle Bells",
                resId = R.raw.jingle_bells,
                duration = getSongDuration(R.raw.jingle_bells))
            )
            add(
                Song(name = "London Bridge",
                resId = R.raw.london_bridge,
                duration = getSongDuration(R.raw.london_bridge))
            )
            add(
                Song(name = "Mary Had A Lamb",
                resId = R.raw.mary_had_a_lamb,
                duration = getSongDuration(R.raw.mary_had_a_lamb))
            )
            add(
                Song(name = "Oh Susanna",
                resId = R.raw.oh_susanna,
                duration = getSongDuration(R.raw.oh_susanna))
            )
            add(
                Song(name = "Old McDonald",
                resId = R.raw.old_mc_donald,
                duration = getSongDuration(R.raw.old_mc_donald))
            )
            add(
                Song(name = "Silent Night",
                resId = R.raw.silent_night,
                duration = getSongDuration(R.raw.silent_night))
            )
            add(
                Song(name = "Twinkle Twinkle Little Star",
                resId = R.raw.twinkle_twinkle_little_star,
                duration = getSongDuration(R.raw.twinkle_twinkle_little_star))
            )
            add(
                Song(name = "What Will We Do With a Drunken Sailor?",
                resId = R.raw.what_will_we_do_with_a_drunken_sailor,
                duration = getSongDuration(R.raw.what_will_we_do_with_a_drunken_sailor))
            )
        }
    }

    override fun getSongList(): List<Song> {
        return songList
    }

    /**
     * Returns the METADATA_KEY_DURATION value unparsed, which is the length in milliseconds as a
     * decimal string, for example "95000" for a 95-second file. Throws NullPointerException if the
     * file has no duration metadata.
     */
    private fun getSongDuration(id: Int) : String{
        val uri = getSongUri(id)
        val metaRetriever = MediaMetadataRetriever()
        metaRetriever.setDataSource(context,uri)
        val duration = (metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION))
        // Released before the null check so the retriever is freed even when the duration is
        // missing.
        metaRetriever.release()
        return duration!!
    }

    private fun getSongUri(id: Int): Uri {
        return Uri.parse("android.resource://" + context.packageName + "/" + id)
    }
}
