/*
 * Lazily builds a single AudioManagerImpl, wired to the effects, player, record and merge module
 * implementations, and hands the same instance to every later caller. The instance lives in the
 * companion's audioManagerImpl field. createAudioManager is synchronized, so threads racing on the
 * first call build it only once.
 */
package com.telnotix.mymicrophone.data.manager.audio.factory

import android.content.Context

import com.telnotix.mymicrophone.data.manager.audio.AudioManagerImpl
import com.telnotix.mymicrophone.data.manager.audio.fx.FxModule
import com.telnotix.mymicrophone.data.manager.audio.fx.impl.FxModuleImpl
import com.telnotix.mymicrophone.data.manager.audio.merge.MergeModule
import com.telnotix.mymicrophone.data.manager.audio.merge.impl.MergeModuleImpl
import com.telnotix.mymicrophone.data.manager.audio.player.PlayerModule
import com.telnotix.mymicrophone.data.manager.audio.player.impl.PlayerModuleImpl
import com.telnotix.mymicrophone.data.manager.audio.record.RecordModule
import com.telnotix.mymicrophone.data.manager.audio.record.impl.RecordModuleImpl

class AudioManagerFactory {

    companion object{

        var audioManagerImpl: AudioManagerImpl? = null

        @Synchronized
        fun createAudioManager(context: Context): AudioManagerImpl{
            // Only the first call builds the modules; later calls return the cached instance even
            // when given another Context.
            if(audioManagerImpl ==null){
                audioManagerImpl = AudioManagerImpl(
                    fxModule = FxModuleImpl(),
                    playerModule = PlayerModuleImpl(context.applicationContext),
                    recordModule = RecordModuleImpl(),
                    mergeModule = MergeModuleImpl()
                )
            }
            return audioManagerImpl!!
        }
    }
}
