package com.telnotix.mymicrophone.testing

import android.os.Looper
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * Runs the main looper, its clock kept with the wall clock that the engine stand-in follows, until
 * [done], for at most [seconds].
 */
fun waitFor(seconds: Long = 5, done: () -> Boolean) {
    val end = System.nanoTime() + seconds * 1_000_000_000
    while (!done()) {
        assertTrue("timed out", System.nanoTime() < end)
        Thread.sleep(10)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
    }
}
