package com.telnotix.mymicrophone.testing

import com.ixtenia.madengine.MADEffects.MADEffects
import com.ixtenia.madengine.MADEngine
import com.ixtenia.madengine.MADPlayer
import com.telnotix.mymicrophone.data.manager.audio.di.SuperpoweredDependencyFactory
import com.telnotix.mymicrophone.data.manager.audio.factory.AudioManagerFactory
import com.telnotix.mymicrophone.helpers.PreferencesHelper
import com.telnotix.mymicrophone.ui.fragments.music.presentation.presenter.impl.MusicPresenterImpl
import java.lang.reflect.Modifier
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin

/**
 * On a device each start of the app is a new process; under Robolectric all tests share one JVM,
 * and the app's process-wide singletons outlive the test that made them. Robolectric runs this
 * before it creates each test's Application (registered in META-INF/services), and it drops them
 * as the end of a process does: the audio engine's native players, engines and effects are
 * released (a song left playing stops, a take left recording ends), and the audio manager, the
 * preferences helper and the music panel's "engine started" flag are built or set afresh.
 */
class FreshProcess : TestEnvironmentLifecyclePlugin {
    override fun onSetupApplicationState() {
        // The factory's companion keeps its objects in static fields of the factory class.
        for (field in SuperpoweredDependencyFactory::class.java.declaredFields) {
            if (!Modifier.isStatic(field.modifiers) || Modifier.isFinal(field.modifiers)) continue
            field.isAccessible = true
            when (val held = field.get(null)) {
                is MADPlayer -> held.release()
                is MADEngine -> held.release()
                is MADEffects -> held.release()
            }
            field.set(null, null)
        }
        AudioManagerFactory.audioManagerImpl = null
        PreferencesHelper::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(null, null)
        MusicPresenterImpl::class.java.getDeclaredField("isEngineInited").apply { isAccessible = true }.setBoolean(null, false)
    }
}
