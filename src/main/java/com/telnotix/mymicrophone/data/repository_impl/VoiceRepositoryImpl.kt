/*
 * Sends a recorded voice file to a remote voice API with a detected musical key and stores the
 * returned audio in app-private storage. processVoice picks the key, uploads the WAV as multipart
 * through createAudioRequestBody, and passes a successful response body to saveAudioFile, which
 * streams it to disk. Any exception inside processVoice yields null.
 */
package com.telnotix.mymicrophone.data.repository_impl

import android.content.Context
import com.telnotix.audio_key_detection.AudioKeyDetector
import com.telnotix.mymicrophone.domain.repository.VoiceRepository
import com.musictopia.promicrophone.data.api.VoiceApi
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import javax.inject.Inject
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.ResponseBody

class VoiceRepositoryImpl @Inject constructor(
    @ApplicationContext private val context: Context,
    private val voiceApi: VoiceApi,
    private val audioKeyDetector: AudioKeyDetector
) : VoiceRepository {

    override suspend fun processVoice(voicePath: String, trackPath: String): File? {
        return try {
            val audioFile = File(voicePath)
            // A missing voice file returns null before any key detection or network call.
            if(!audioFile.exists()){
                return null
            }
            // The key comes from the backing track first, then the voice, and finally defaults to
            // "C:maj", so the request always carries a key.
            var key = audioKeyDetector.getKeyFromAudioFile(trackPath)

            if(key == null){
                key = audioKeyDetector.getKeyFromAudioFile(voicePath)
            }
            if(key == null) {
                key = "C:maj"
            }

            val response = voiceApi.processVoice(
                key,
                "YOUR_API_KEY",
                createAudioRequestBody(audioFile)
            )
            // A failed response or a null body falls through to null.
            if (response.isSuccessful) {
                response.body()?.let {
                    return saveAudioFile(it,audioFile.name)
                }
            }
            null
        }catch (ex:Exception){
            ex.printStackTrace()
            null
        }
    }

    private fun createAudioRequestBody(audioFile: File): MultipartBody.Part {
        val requestFile = audioFile.asRequestBody("audio/wav".toMediaType())
        return MultipartBody.Part.createFormData("file", audioFile.name, requestFile)
    }

    private fun saveAudioFile(responseBody: ResponseBody,fileName:String) : File? {
        val folder = File(context.filesDir.path,"processed_audio")
        if(!folder.exists()) folder.mkdir()
        // The output keeps the uploaded file's name inside processed_audio, so processing the same
        // voice file again overwrites the earlier result.
        val file = File(folder,fileName)
        file.createNewFile()

        val inputStream = responseBody.byteStream()
        val outputStream = FileOutputStream(file)

        val buffer = ByteArray(4096)
        var bytesRead: Int

        try {
            // Copies in 4096-byte chunks until read returns -1; an IOException returns null, and
            // both streams are closed either way.
            while (inputStream.read(buffer).also { bytesRead = it } != -1) {
                outputStream.write(buffer, 0, bytesRead)
            }
            outputStream.flush()
        } catch (e: IOException) {
            e.printStackTrace()
            return null
        } finally {
            inputStream.close()
            outputStream.close()
        }

        return file
    }
}
