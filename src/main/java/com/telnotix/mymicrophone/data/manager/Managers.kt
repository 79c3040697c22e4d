/*
 * Builds the app's data managers once from a Context and shares them as properties. Storage and
 * audio managers come from factories, and the file and microphone managers are built directly. The
 * recording saver gets the same audio and storage instances built here. Construction ends by
 * selecting the saved microphone on the audio manager.
 */
package com.telnotix.mymicrophone.data.manager

import android.content.Context
import com.telnotix.mymicrophone.data.manager.audio.AudioManager
import com.telnotix.mymicrophone.data.manager.audio.factory.AudioManagerFactory
import com.telnotix.mymicrophone.data.manager.audio.record.RecordingSaver
import com.telnotix.mymicrophone.data.manager.file.FileManager
import com.telnotix.mymicrophone.data.manager.file.impl.FileManagerImpl
import com.telnotix.mymicrophone.data.manager.microphone.MicrophoneManager
import com.telnotix.mymicrophone.data.manager.microphone.impl.MicrophoneManagerImpl
import com.telnotix.mymicrophone.data.manager.storage.StorageManager
import com.telnotix.mymicrophone.data.manager.storage.factory.StorageManagerFactory
import com.telnotix.mymicrophone.helpers.PreferencesHelper

class Managers(
    context: Context
) {

    val storageManager: StorageManager = StorageManagerFactory.createStorageManager(context)
    val fileManager: FileManager = FileManagerImpl(context)
    val microphoneManager: MicrophoneManager = MicrophoneManagerImpl(context)
    val audioManager: AudioManager = AudioManagerFactory.createAudioManager(context)
    /**
     * Must stay below audioManager and storageManager, because property initializers run top to
     * bottom and would otherwise pass them before they are set.
     */
    val recordingSaver: RecordingSaver = RecordingSaver(audioManager, storageManager)

    init {
        // The recording engine starts with the microphone model saved last, also after a restart.
        audioManager.selectMicrophone(storageManager.getMicSettings()[PreferencesHelper.getInstance(context).microphone])
    }

}
