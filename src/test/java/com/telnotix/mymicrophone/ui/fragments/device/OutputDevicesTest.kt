/*
 * Drives the output-device panel of the main activity under Robolectric and checks its rows
 * against the outputs that the shadowed AudioManager reports. Outputs are built as AudioDeviceInfo
 * objects, with their id and name forced in by reflection, and are added and removed while the
 * panel is open. The rows are read back as names, with a tick on the selected one. A second test
 * taps rows and checks which system screen or output switcher each one opens, swapping the media
 * router's service for a proxy so the switcher calls can be seen.
 */
package com.telnotix.mymicrophone.ui.fragments.device

import android.app.Application
import android.media.AudioAttributes
import android.media.AudioDeviceInfo
import android.media.AudioManager
import android.media.MediaRouter2
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.bratatix.mymicrophone.R
import com.google.common.collect.ImmutableList
import com.telnotix.mymicrophone.ui.activity.main.presentaion.view.impl.MainActivity
import java.lang.reflect.Proxy
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.AudioDeviceInfoBuilder
import org.robolectric.util.ReflectionHelpers

@RunWith(RobolectricTestRunner::class)
class OutputDevicesTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    /**
     * Shadow of the app's AudioManager; the tests set, add and remove its output devices and its
     * per-attributes routing through it.
     */
    private val outputs = shadowOf(app.getSystemService(AudioManager::class.java))
    /**
     * The built-in speaker has an empty product name, yet the panel shows it as "Phone output".
     */
    private val phone = device(1, AudioDeviceInfo.TYPE_BUILTIN_SPEAKER, "")
    private val buds = device(2, AudioDeviceInfo.TYPE_BLUETOOTH_A2DP, "Buds")
    /**
     * Media playback attributes, used to tell the shadow which device Android routes music to.
     */
    private val media = AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA).setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build()

    /** An output as Android reports it: its own id, type and product name. */
    private fun device(id: Int, type: Int, name: String) = AudioDeviceInfoBuilder.newBuilder().setType(type).build().apply {
        // The builder sets only the type, so the name goes into the device's port and the id into
        // that port's handle.
        val port = ReflectionHelpers.getField<Any>(this, "mPort")
        ReflectionHelpers.setField(port, "mName", name)
        ReflectionHelpers.setField(ReflectionHelpers.getField<Any>(port, "mHandle"), "mId", id)
    }

    /** Starts the main activity with the phone's own output, taps the output button and hands [use] the panel. */
    private fun openPanel(use: (View) -> Unit) {
        // Set before launch, so the panel opens with the phone as the only output.
        outputs.setOutputDevices(listOf(phone))
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.onActivity { main ->
                main.findViewById<View>(R.id.bluetooth_button).performClick()
                settle()
                // Pops every started intent queued so far, so later checks of started activities
                // see only what a later tap starts.
                while (shadowOf(app).nextStartedActivity != null) Unit
                // The panel must be attached under fragment_device by now; the !! fails the test
                // otherwise.
                use(main.supportFragmentManager.findFragmentById(R.id.fragment_device)!!.requireView())
            }
        }
    }

    private fun settle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    /**
     * Only the rows the RecyclerView has laid out as children are returned.
     */
    private fun View.rows() = findViewById<RecyclerView>(R.id.device_list).let { list ->
        (0 until list.childCount).map { list.getChildAt(it) }
    }
    /** Each row's name, with a tick where it shows one. */
    private fun View.shown() = rows().map {
        it.findViewById<TextView>(R.id.device_title).text.toString() +
            if (it.findViewById<View>(R.id.check_device).visibility == View.VISIBLE) " ✓" else ""
    }

    @Test
    fun theListShowsThePhoneTickedAndTheBluetoothRowAndFollowsADeviceComingAndLeaving() {
        openPanel { panel ->
            val bluetooth = app.getString(R.string.turn_on_bluetooth)
            assertEquals(listOf("Phone output ✓", bluetooth), panel.shown())
            // Adding with notify set reports the change to listeners. The panel then ticks the new
            // Bluetooth output and drops the turn-on-Bluetooth row.
            outputs.addOutputDevice(buds, true)
            settle()
            assertEquals(listOf("Phone output", "Buds ✓"), panel.shown())
            outputs.removeOutputDevice(buds, true)
            settle()
            assertEquals(listOf("Phone output ✓", bluetooth), panel.shown())
            // Where Android names the media route, its answer wins over the guess by device type.
            outputs.setAudioDevicesForAttributes(media, ImmutableList.of(phone))
            outputs.addOutputDevice(buds, true)
            settle()
            assertEquals(listOf("Phone output ✓", "Buds"), panel.shown())
        }
    }

    @Test
    fun tappingARowOpensTheSystemOutputSwitcherOrTheBluetoothSettings() {
        openPanel { panel ->
            panel.rows()[1].performClick()
            assertEquals(Settings.ACTION_BLUETOOTH_SETTINGS, shadowOf(app).nextStartedActivity?.action)
            // Robolectric's media router shows no output switcher: the Bluetooth settings open instead.
            panel.rows()[0].performClick()
            assertEquals(Settings.ACTION_BLUETOOTH_SETTINGS, shadowOf(app).nextStartedActivity?.action)

            // A media router that shows the system's output switcher, for the package that asks.
            val router = MediaRouter2.getInstance(app)
            val service = ReflectionHelpers.getField<Any>(router, "mMediaRouterService")
            val type = Class.forName("android.media.IMediaRouterService")
            val shownFor = mutableListOf<Any?>()
            // The proxy answers showMediaOutputSwitcherWithRouter2 with true and records its first
            // argument, the asking package. Every other call goes on to the original service, with
            // an empty argument array when there are none.
            ReflectionHelpers.setField(router, "mMediaRouterService", Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, method, args ->
                if (method.name == "showMediaOutputSwitcherWithRouter2") true.also { shownFor += args[0] } else method.invoke(service, *(args ?: emptyArray()))
            })
            panel.rows()[0].performClick()
            assertEquals(listOf(app.packageName), shownFor)
            // With the switcher shown, no settings screen is started.
            assertNull(shadowOf(app).nextStartedActivity)
        }
    }
}
