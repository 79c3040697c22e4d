package com.ixtenia.push.api.cheat

import android.view.KeyEvent
import org.junit.Assert.assertEquals
import org.junit.Test

class CheatCodeDetectorTest {
    private fun keyCodes(combination: String) =
        combination.map { if (it == 'U') KeyEvent.KEYCODE_VOLUME_UP else KeyEvent.KEYCODE_VOLUME_DOWN }

    @Test
    fun theVolumeKeySequenceIsDetected() {
        val detector = CheatCodeDetector(CheatCode.of("UUDDUD")!!)
        val presses = keyCodes("UUDDUD")

        // Presses 2 s apart continue the code; the other keys in between are ignored.
        assertEquals(listOf(false, false, false, false, false, true), presses.mapIndexed { i, key -> detector.onKeyDown(key, i * 2_000L) })
        assertEquals(false, detector.onKeyDown(KeyEvent.KEYCODE_A, 12_500L))
        // A pause past maxGap starts the count over, so the last press does not complete it.
        val late = presses.mapIndexed { i, key -> detector.onKeyDown(key, 20_000L + i * 1_000L + if (i == 5) 2_001L else 0L) }
        assertEquals(List(6) { false }, late)
        assertEquals(null, CheatCode.of("UUX"))
    }
}
