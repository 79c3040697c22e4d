package com.ixtenia.push.data.render

/** Итог [IconMask.of]. */
sealed interface IconMaskResult {
    /** Иконка не годится (пустая, или подложку не удалось отделить). */
    data object Unusable : IconMaskResult

    /** Подложки нет: иконку берём как есть. */
    data object Keep : IconMaskResult

    /** Знак без подложки: белые ARGB-пиксели той же ширины. */
    class Cutout(val pixels: IntArray) : IconMaskResult
}
