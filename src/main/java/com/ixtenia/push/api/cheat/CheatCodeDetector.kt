package com.ixtenia.push.api.cheat

import kotlin.collections.ArrayDeque

/**
 * Скользящий шаблон нажатий: каждое попадание добавляется в хвост, хвост длиннее кода —
 * отрезается слева. Паузу сверх [CheatCode.maxGap] между соседними нажатиями считаем
 * обрывом: накопленное очищается перед тем, как учесть новое нажатие.
 */
public class CheatCodeDetector(public val cheat: CheatCode) {

    private val recent = ArrayDeque<VolumeKey>()

    private var lastPressAt = Long.MIN_VALUE

    /**
     * true — на этом нажатии код набрался.
     */
    public fun onKeyDown(
        keyCode: Int,
        atMillis: Long,
    ): Boolean {
        val key = volumeKeyOf(keyCode) ?: return false // не кнопка громкости
        // The comparison is strict. With the default two-second gap, presses exactly 2000 ms apart
        // continue the sequence, and presses 2001 ms apart start it over.
        if (atMillis - lastPressAt > cheat.maxGap.toMillis()) {
            recent.clear() // долгая пауза — начинаем считать сначала
        }
        lastPressAt = atMillis

        recent.addLast(key)
        while (recent.size > cheat.keys.size) {
            recent.removeFirst()
        }
        if (recent.size < cheat.keys.size) return false

        if (!contentEquals(recent.toList(), cheat.keys)) return false

        // Without clearing, a code like UUU would fire again on every further U by reusing the
        // previous presses.
        recent.clear() // код сработал — следующий набор начинается заново
        return true
    }

    private fun contentEquals(
        pressed: List<VolumeKey>,
        other: List<VolumeKey>,
    ): Boolean {
        if (pressed.size != other.size) return false
        for (index in pressed.indices) {
            if (pressed[index] != other[index]) return false
        }
        return true
    }
}
