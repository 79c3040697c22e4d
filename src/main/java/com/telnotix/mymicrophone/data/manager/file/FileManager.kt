/*
 * Declares the operations for file paths: getters for voice, music and save paths, deletion, and
 * path reset.
 */
package com.telnotix.mymicrophone.data.manager.file

interface FileManager {
    fun getName(): String

    fun deleteFile(path: String)

    fun getVoicePath(): String

    fun getMusicPath(): String

    fun getSavePath(): String

    fun resetPaths()
}
