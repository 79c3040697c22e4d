package com.musictopia.promicrophone.data.api

import okhttp3.MultipartBody
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

/** The voice-processing server: takes a take's voice and its key, answers with the processed audio. */
interface VoiceApi {
    @Multipart
    @POST("process_voice")
    suspend fun processVoice(
        @Query("key") key: String,
        @Query("api_key") apiKey: String,
        @Part file: MultipartBody.Part
    ): Response<ResponseBody>

    companion object {
        /** Base URL of the server; the system property voice.api.url points it elsewhere. */
        val baseUrl: String get() = System.getProperty("voice.api.url", "https://api.example")
    }
}
