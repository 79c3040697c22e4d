/*
 * Interface for creating, naming, looking up and deleting recording file paths.
 */
package com.brimetor.mymicrophone.data.manager.file

interface FileManager {

    fun createNewPath(): String

    fun getName(): String

    fun getFilePath(): String

    fun deleteFile(path: String)

}
