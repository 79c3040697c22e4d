/*
 * Builds a records presenter and wires all of its dependencies by hand. The HTTP client and the
 * Gson instance are held in the companion object, so they are created once and shared by every
 * presenter. Each createPresenter call builds a fresh Retrofit service and a new key detector from
 * a chord recognizer and a pitch detector. It then builds a voice repository and an interactor
 * over the app's managers, and wraps the interactor in the presenter it returns.
 */
package com.telnotix.mymicrophone.ui.fragments.records.presentation.presenter.factory

import android.content.Context
import com.telnotix.audio_key_detection.AudioKeyDetector
import com.telnotix.audio_key_detection.key_detection.ChordRecognizer
import com.telnotix.audio_key_detection.pitch_detection.PitchDetector
import com.telnotix.mymicrophone.App
import com.telnotix.mymicrophone.data.manager.Managers
import com.telnotix.mymicrophone.data.repository_impl.VoiceRepositoryImpl
import com.telnotix.mymicrophone.domain.repository.VoiceRepository
import com.telnotix.mymicrophone.ui.fragments.records.interactor.RecordsInteractor
import com.telnotix.mymicrophone.ui.fragments.records.interactor.impl.RecordsInteractorImpl
import com.telnotix.mymicrophone.ui.fragments.records.presentation.presenter.RecordsPresenter
import com.telnotix.mymicrophone.ui.fragments.records.presentation.presenter.impl.RecordsPresenterImpl
import com.google.gson.GsonBuilder
import com.musictopia.promicrophone.data.api.VoiceApi
import java.util.concurrent.TimeUnit
import kotlin.jvm.JvmStatic
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class RecordsPresenterFactory {
    companion object {

        private val interceptor: HttpLoggingInterceptor = HttpLoggingInterceptor()
            .apply { level = HttpLoggingInterceptor.Level.BODY }
        /**
         * A request may wait up to three minutes to connect, and up to three minutes between
         * reads, before it fails.
         */
        private val client = OkHttpClient
            .Builder()
            .readTimeout(3, TimeUnit.MINUTES)
            .connectTimeout(3, TimeUnit.MINUTES)
            .build()
        /**
         * Lenient parsing lets Gson accept JSON that strict mode rejects, such as unquoted names
         * or single-quoted strings.
         */
        private var gson = GsonBuilder().setLenient().create()

        @JvmStatic
        fun createPresenter(context: Context): RecordsPresenter {
            // The managers are obtained through App from the given context; this factory does not
            // construct them.
            val managers: Managers = App.getManagers(context)
            val storageManager = managers.storageManager
            val fileManager = managers.fileManager
            val audioManager = managers.audioManager

            // A new Retrofit instance is built on every call but reuses the shared client and
            // Gson. Every presenter therefore gets the same timeouts and the same OkHttp
            // connection pool.
            val retrofit: Retrofit = Retrofit
                .Builder()
                .baseUrl(VoiceApi.baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build()

            val api = retrofit.create(VoiceApi::class.java)
            val chordRecognizer = ChordRecognizer()
            val pitchDetector = PitchDetector()
            // Key detection is built from the two detectors and handed to the repository along
            // with the context and the API service.
            val keyDetector = AudioKeyDetector(chordRecognizer, pitchDetector)
            val voiceRepository: VoiceRepository =
                VoiceRepositoryImpl(context, api, keyDetector)
            val interactor: RecordsInteractor =
                RecordsInteractorImpl(
                    storageManager,
                    fileManager,
                    audioManager,
                    voiceRepository
                )
            return RecordsPresenterImpl(interactor)
        }
    }
}
