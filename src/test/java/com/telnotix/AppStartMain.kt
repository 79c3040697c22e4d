package com.telnotix

import android.app.Activity
import android.app.Application
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.telnotix.mymicrophone.testing.VoiceServerProcess
import org.junit.Rule
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start command (README): starts the voice server stand-in on this machine, then the app as
 * Android does — the application from the manifest, then the launcher activity, then each
 * activity it starts — under Robolectric, prints which screen shows and writes a screenshot of it
 * to target/screenshot.png.
 */
fun main() {
    System.setProperty("voice.api.url", VoiceServerProcess.start())
    val result = JUnitCore.runClasses(AppStart::class.java)
    result.failures.forEach { println(it.trace) }
    VoiceServerProcess.stop()
    System.exit(if (result.wasSuccessful()) 0 else 1)
}

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun start() {
        // Compose screens animate without end: their clock moves only as far as asked.
        compose.mainClock.autoAdvance = false
        val app: Application = ApplicationProvider.getApplicationContext()
        var scenario = ActivityScenario.launch<Activity>(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        while (true) {
            val next = shadowOf(app).nextStartedActivity ?: break
            scenario = ActivityScenario.launch(next)
        }
        compose.mainClock.advanceTimeBy(1_000)
        scenario.onActivity { activity ->
            println("Screen: ${activity.javaClass.name}")
            val root = activity.window.decorView
            val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            File("target/screenshot.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        println("Screenshot: target/screenshot.png")
    }
}
