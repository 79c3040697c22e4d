package com.telnotix.mymicrophone.testing

import android.content.Context
import android.media.MediaMetadataRetriever
import android.net.Uri
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.util.DataSource
import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * Does the host's part for MediaMetadataRetriever under Robolectric, which knows nothing of a file
 * unless told: when the app points it at a raw WAV resource (android.resource://<package>/<id>, as
 * SongModuleImpl does), it is told that WAV's real duration, read from its header. Registered for
 * every test and the start command in robolectric.properties.
 */
@Implements(MediaMetadataRetriever::class)
class RawSongDurations : ShadowMediaMetadataRetriever() {

    @Implementation
    override fun setDataSource(context: Context, uri: Uri) {
        val id = uri.lastPathSegment?.toIntOrNull()
        if (uri.scheme == "android.resource" && id != null) {
            val wav = context.resources.openRawResource(id).use { it.readBytes() }
            if (String(wav, 0, 4, Charsets.US_ASCII) == "RIFF") {
                addMetadata(
                    DataSource.toDataSource(context, uri),
                    MediaMetadataRetriever.METADATA_KEY_DURATION,
                    wavDurationMs(wav).toString()
                )
            }
        }
        super.setDataSource(context, uri)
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
