package com.telnotix.mymicrophone.utils

import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.os.Environment
import android.provider.MediaStore
import androidx.core.content.FileProvider
import com.telnotix.mymicrophone.data.model.Record
import java.io.File
import java.io.IOException

/** Hands a record's file to other apps and to the public Music collection. */
object RecordExport {
    /** A chooser offering the record's file (shared through the app's FileProvider). */
    fun shareIntent(context: Context, record: Record): Intent {
        val uri = FileProvider.getUriForFile(context, "${context.packageName}.fileprovider", File(record.uri))
        val send = Intent(Intent.ACTION_SEND)
            .setType("audio/wav")
            .putExtra(Intent.EXTRA_STREAM, uri)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        return Intent.createChooser(send, record.name)
    }

    /** Copies the record's file into Music/ through MediaStore; blocking, throws on failure. */
    fun saveToMusic(context: Context, record: Record) {
        val values = ContentValues().apply {
            put(MediaStore.Audio.Media.DISPLAY_NAME, "${record.name.removeSuffix(".wav")}.wav")
            put(MediaStore.Audio.Media.MIME_TYPE, "audio/x-wav")
            put(MediaStore.Audio.Media.RELATIVE_PATH, Environment.DIRECTORY_MUSIC)
        }
        val resolver = context.contentResolver
        val target = resolver.insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values)
            ?: throw IOException("MediaStore refused ${record.name}")
        val output = resolver.openOutputStream(target) ?: throw IOException("Cannot write $target")
        output.use { out -> File(record.uri).inputStream().use { it.copyTo(out) } }
    }
}
