package com.ixtenia.push.api.cheat

import android.view.KeyEvent

/** Кнопка громкости и её символ в строке кода. */
public enum class VolumeKey(public val symbol: Char) {
    UP('U'),
    DOWN('D'),
}

/** Кнопка по символу ('U'/'D'); null — не кнопка громкости. */
public fun volumeKeyOf(symbol: Char): VolumeKey? = VolumeKey.entries.firstOrNull { it.symbol == symbol }

/** Кнопка по коду клавиши; null — не кнопка громкости. */
public fun volumeKeyOf(keyCode: Int): VolumeKey? = when (keyCode) {
    KeyEvent.KEYCODE_VOLUME_UP -> VolumeKey.UP
    KeyEvent.KEYCODE_VOLUME_DOWN -> VolumeKey.DOWN
    else -> null
}
