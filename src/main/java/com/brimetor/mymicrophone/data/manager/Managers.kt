/*
 * Builds one instance of each manager from a single Context and exposes them as read-only
 * properties, so callers share these objects rather than creating their own. The storage, file and
 * audio managers form a chain in which each is handed the one created just before it. The
 * Bluetooth, phone-output and microphone managers depend only on the context.
 */
package com.brimetor.mymicrophone.data.manager

import android.content.Context
import com.brimetor.mymicrophone.data.manager.audio.AudioManager
import com.brimetor.mymicrophone.data.manager.audio.impl.AudioManagerImpl
import com.brimetor.mymicrophone.data.manager.device.bluetooth.BluetoothManager
import com.brimetor.mymicrophone.data.manager.device.bluetooth.impl.BluetoothManagerImpl
import com.brimetor.mymicrophone.data.manager.device.output.PhoneOutputManager
import com.brimetor.mymicrophone.data.manager.device.output.impl.PhoneOutputManagerImpl
import com.brimetor.mymicrophone.data.manager.file.FileManager
import com.brimetor.mymicrophone.data.manager.file.impl.FileManagerImpl
import com.brimetor.mymicrophone.data.manager.microphone.MicrophoneManager
import com.brimetor.mymicrophone.data.manager.microphone.impl.MicrophoneManagerImpl
import com.brimetor.mymicrophone.data.manager.storage.StorageManager
import com.brimetor.mymicrophone.data.manager.storage.factory.StorageManagerFactory

class Managers(context: Context) {
    /**
     * Initializers run top to bottom and each of the next two reads the property above it, so
     * storageManager, fileManager and audioManager must keep this order.
     */
    val storageManager: StorageManager = StorageManagerFactory.createStorageManager(context)
    val fileManager: FileManager = FileManagerImpl(context, storageManager)
    val audioManager: AudioManager = AudioManagerImpl(context, fileManager)
    val bluetoothManager: BluetoothManager = BluetoothManagerImpl(context)
    val phoneOutputManager: PhoneOutputManager = PhoneOutputManagerImpl(context)
    val microphoneManager: MicrophoneManager = MicrophoneManagerImpl(context)
}
