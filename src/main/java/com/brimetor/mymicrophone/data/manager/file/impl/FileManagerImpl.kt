/*
 * Builds a timestamped .wav path in the app's private files directory and keeps the latest name
 * and path for the getters. createNewPath must run first, because getName and getFilePath
 * force-unwrap fields that start out null.
 */
package com.brimetor.mymicrophone.data.manager.file.impl

import android.content.Context
import com.brimetor.mymicrophone.R
import com.brimetor.mymicrophone.data.manager.file.FileManager
import com.brimetor.mymicrophone.data.manager.storage.StorageManager
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class FileManagerImpl(
    private val context: Context,
    private val storageManager: StorageManager
) : FileManager {

    private var path: String? = null
    private var fileName: String? = null

    override fun createNewPath(): String {
        val dateFormat = SimpleDateFormat("dd-MM-yyyy_HH-mm-ss", Locale.getDefault())
        val date: String = dateFormat.format(Date())
        // The name is the string resource, an underscore, the timestamp and .wav, so two calls
        // within one second give the same name.
        fileName = context.getString(R.string.start_record_name) + "_" + date + ".wav"
        path = context.filesDir!!.absolutePath + File.separator + fileName
        return context.filesDir!!.absolutePath + File.separator + fileName
    }

    override fun getName(): String {
        return fileName!!
    }

    override fun deleteFile(path: String) {
        File(path).delete()
    }

    override fun getFilePath(): String {
        return path!!
    }

}
