package com.telnotix.mymicrophone.testing

import android.content.Context
import android.media.MediaMetadataRetriever
import android.net.Uri
import com.bratatix.mymicrophone.R
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.util.DataSource
import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * Does the host's part for MediaMetadataRetriever under Robolectric, which knows nothing of a file
 * unless told: tells it each raw song's (WAV's) real duration, read from its WAV header, under the
 * android.resource URI SongModuleImpl asks for. Call it before the app builds its managers.
 */
object RawSongDurations {
    fun register(context: Context) {
        for (field in R.raw::class.java.fields) {
            val id = field.getInt(null)
            val uri = Uri.parse("android.resource://" + context.packageName + "/" + id)
            val wav = context.resources.openRawResource(id).use { it.readBytes() }
            if (String(wav, 0, 4, Charsets.US_ASCII) != "RIFF") continue
            ShadowMediaMetadataRetriever.addMetadata(
                DataSource.toDataSource(context, uri),
                MediaMetadataRetriever.METADATA_KEY_DURATION,
                wavDurationMs(wav).toString()
            )
        }
    }

    /** The data chunk's size over the fmt chunk's byte rate, in ms. */
    private fun wavDurationMs(wav: ByteArray): Long {
        val bytes = ByteBuffer.wrap(wav).order(ByteOrder.LITTLE_ENDIAN)
        var byteRate = 0
        var at = 12
        while (at + 8 <= wav.size) {
            val size = bytes.getInt(at + 4)
            when (String(wav, at, 4, Charsets.US_ASCII)) {
                "fmt " -> byteRate = bytes.getInt(at + 16)
                "data" -> return size * 1000L / byteRate
            }
            at += 8 + size + (size and 1)
        }
        error("No data chunk in the WAV file")
    }
}
