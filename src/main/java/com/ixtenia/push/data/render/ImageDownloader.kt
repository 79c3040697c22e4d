/*
 * Fetches a notification image once and then serves it from the app cache. The file is named by
 * the SHA-1 hex of the URL under cacheDir/push_images, and a cached file is returned without any
 * network use. A download is written to a .part file and moved into place only after a 200 reply
 * has been fully copied. A non-200 reply or an IOException gives null.
 */
package com.ixtenia.push.data.render

import android.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.security.MessageDigest

/** Картинки уведомлений по URL, скачанные один раз в кэш приложения. */
object ImageDownloader {
    private const val TAG = "PushImage"
    private const val DIR = "push_images"
    private const val TIMEOUT_MS = 15_000

    /** Файл картинки [url] в [cacheDir]; без файла в кэше качает только при [allowNetwork]. */
    suspend fun cachedFile(cacheDir: File, url: String, allowNetwork: Boolean): File? = withContext(Dispatchers.IO) {
        // 20 digest bytes become 40 hex characters, so any URL maps to a fixed-length file name,
        // and the same URL always finds the same file.
        val name = MessageDigest.getInstance("SHA-1").digest(url.toByteArray()).joinToString("") { "%02x".format(it) }
        val file = File(File(cacheDir, DIR), name)
        if (file.isFile) return@withContext file
        if (!allowNetwork) return@withContext null
        // Writing under name.part keeps a half-finished download from passing the isFile check
        // above.
        val partial = File(file.parentFile, "$name.part")
        try {
            file.parentFile?.mkdirs()
            val connection = URL(url).openConnection() as HttpURLConnection
            connection.connectTimeout = TIMEOUT_MS
            connection.readTimeout = TIMEOUT_MS
            try {
                if (connection.responseCode != HttpURLConnection.HTTP_OK) {
                    Log.w(TAG, "картинка не скачана (${connection.responseCode}): $url")
                    return@withContext null
                }
                connection.inputStream.use { input -> partial.outputStream().use { input.copyTo(it) } }
            } finally {
                connection.disconnect()
            }
            // Only a successful rename makes the image visible as cached; otherwise the caller
            // gets null.
            if (partial.renameTo(file)) file else null
        } catch (e: IOException) {
            Log.w(TAG, "картинка не скачана: $url", e)
            // Removes a partial download so the next attempt starts from nothing.
            partial.delete()
            null
        }
    }
}
