package com.ixtenia.push.data.render

import kotlin.math.abs
import kotlin.math.sqrt

/**
 * Снимает с иконки подложку, оставляя только знак.
 */
object IconMask {

    /**
     * [pixels] — ARGB-пиксели, [width] — её ширина. Высота выводится из размера массива.
     * [strict] — снижает порог заполнения, с которого подложку пытаются срезать.
     */
    fun of(pixels: IntArray, width: Int, strict: Boolean): IconMaskResult {
        if (width <= 0 || pixels.isEmpty()) return IconMaskResult.Unusable
        val height = pixels.size / width

        val bounds = opaqueBounds(pixels, width, height) ?: return IconMaskResult.Unusable
        val boxArea = (bounds.right - bounds.left) * (bounds.bottom - bounds.top)
        val filled = pixels.count { alpha(it) >= OPAQUE_ALPHA }

        // Знак не лежит на сплошной подложке — иконку оставляем как есть.
        return if (filled.toFloat() / boxArea < (if (strict) STRICT_SOLID_FILL else SOLID_FILL)) {
            IconMaskResult.Keep
        } else {
            // Reached only when opaque pixels fill at least 95% of their bounding box, or 70% with
            // strict. A failed cutout is reported as Unusable, not Keep.
            cutout(pixels, width, bounds) ?: IconMaskResult.Unusable
        }
    }

    /**
     * Сплошняком ли забит прямоугольник непрозрачной области. Пустая иконка считается
     * сплошной.
     */
    fun isSolid(pixels: IntArray, width: Int): Boolean {
        if (width <= 0 || pixels.isEmpty()) return true
        val height = pixels.size / width
        val bounds = opaqueBounds(pixels, width, height) ?: return true
        val boxArea = (bounds.right - bounds.left) * (bounds.bottom - bounds.top)
        val filled = pixels.count { alpha(it) >= OPAQUE_ALPHA }
        // Uses its own 0.9 threshold, whatever strict was in of.
        return filled.toFloat() / boxArea >= SOLID_RESULT_FILL
    }

    /**
     * Маска по каймовым пикселям. Два варианта критерия: сначала расстояние по цвету
     * от медианного цвета каймы, потом разница по яркости.
     */
    private fun cutout(pixels: IntArray, width: Int, bounds: Bounds): IconMaskResult.Cutout? {
        val border = ringPixels(pixels, width, bounds).filter { alpha(it) >= OPAQUE_ALPHA }
        if (border.isEmpty()) return null
        // Each channel takes its median separately, so the result need not be a colour present in
        // the border. Its alpha byte is 0, which distance ignores.
        val borderColor = median(border)

        val byColor = maskBy(
            pixels, border,
            tolerance = COLOR_TOLERANCE,
            edge = COLOR_EDGE,
            onDifference = { distance(it, borderColor) },
        )
        // Luminance is tried only when the colour criterion fails.
        if (byColor != null) return byColor

        val borderLuminance = border.map { luminance(it) }.sorted().let { it[it.size / 2] }
        return maskBy(
            pixels, border,
            tolerance = LUMINANCE_TOLERANCE,
            edge = LUMINANCE_EDGE,
            onDifference = { abs(luminance(it) - borderLuminance) },
        )
    }

    /**
     * Строит маску с мягким переходом по диапазону [edge]. Возвращает null, если кайма
     * неоднородна по критерию или доля знака вышла за допустимые пределы.
     */
    private fun maskBy(
        pixels: IntArray,
        border: List<Int>,
        tolerance: Float,
        edge: ClosedFloatingPointRange<Float>,
        onDifference: (Int) -> Float,
    ): IconMaskResult.Cutout? {
        val matchingBorder = border.count { onDifference(it) <= tolerance }
        // At least 80% of the border pixels must lie within tolerance of the border reference.
        if (matchingBorder.toFloat() / border.size < MIN_UNIFORM_BORDER) return null

        var removed = 0
        var kept = 0
        val out = IntArray(pixels.size) { i ->
            val px = pixels[i]
            when {
                alpha(px) < OPAQUE_ALPHA -> 0
                else -> {
                    kept++
                    val nearness = (onDifference(px) - edge.start) / (edge.endInclusive - edge.start)
                    // Maps the difference linearly onto the edge range. A colour distance of 100
                    // in 60..140 gives 0.5, so an opaque pixel with alpha 255 becomes 0x7FFFFFFF,
                    // white at alpha 127. Pixels at or below edge.start vanish.
                    val coverage = nearness.coerceIn(0f, 1f)
                    // Counts pixels that stay at least partly visible in the mask, that is, the
                    // sign.
                    if (coverage > 0f) removed++
                    (coverage * alpha(px)).toInt() shl ALPHA_SHIFT or WHITE
                }
            }
        }

        // kept is never zero here, because bounds exist only when some pixel is opaque. For
        // example, 1000 opaque pixels with 200 partly visible give 0.2, which is inside
        // 0.03..0.85.
        val removedShare = removed.toFloat() / kept
        // Доля пикселей, отличных от фона, вне пределов — подложку выделить не удалось.
        if (removedShare !in MIN_SIGN_SHARE..MAX_SIGN_SHARE) return null
        return IconMaskResult.Cutout(out)
    }

    /** Пиксели каймы по периметру активной области. Считаются один раз, по ним обоими критериями. */
    private fun ringPixels(pixels: IntArray, width: Int, bounds: Bounds): List<Int> {
        val border = mutableListOf<Int>()
        for (x in bounds.left until bounds.right) {
            // Corners are added by both loops, so they count twice in the medians.
            border += pixels[bounds.top * width + x]
            border += pixels[(bounds.bottom - 1) * width + x]
        }
        for (y in bounds.top until bounds.bottom) {
            border += pixels[y * width + bounds.left]
            border += pixels[y * width + bounds.right - 1]
        }
        return border
    }

    private fun opaqueBounds(pixels: IntArray, width: Int, height: Int): Bounds? {
        var left = width
        var top = height
        var right = -1
        var bottom = -1
        pixels.forEachIndexed { i, px ->
            if (alpha(px) >= OPAQUE_ALPHA) {
                val x = i % width
                val y = i / width
                if (x < left) left = x
                if (y < top) top = y
                if (x > right) right = x
                if (y > bottom) bottom = y
            }
        }
        // right and bottom are exclusive, so the box width is right - left.
        return if (right < 0) null else Bounds(left, top, right + 1, bottom + 1)
    }

    /**
     * Takes the upper median for even sizes; the list must not be empty.
     */
    private fun medianChannel(colors: List<Int>, shift: Int): Int =
        colors.map { (it shr shift) and CHANNEL }.sorted()[colors.size / 2]

    /** Медиана по RGB. */
    private fun median(colors: List<Int>): Int =
        (medianChannel(colors, RED_SHIFT) shl RED_SHIFT) or
            (medianChannel(colors, GREEN_SHIFT) shl GREEN_SHIFT) or
            medianChannel(colors, 0)

    private fun distance(a: Int, b: Int): Float {
        val dr = ((a shr RED_SHIFT) and CHANNEL) - ((b shr RED_SHIFT) and CHANNEL)
        val dg = ((a shr GREEN_SHIFT) and CHANNEL) - ((b shr GREEN_SHIFT) and CHANNEL)
        val db = (a and CHANNEL) - (b and CHANNEL)
        return sqrt((dr * dr + dg * dg + db * db).toFloat())
    }

    private fun alpha(pixel: Int): Int = (pixel ushr ALPHA_SHIFT) and CHANNEL

    private fun luminance(pixel: Int): Float {
        val r = (pixel shr RED_SHIFT) and CHANNEL
        val g = (pixel shr GREEN_SHIFT) and CHANNEL
        val b = pixel and CHANNEL
        return LUMA_RED * r + LUMA_GREEN * g + LUMA_BLUE * b
    }

    private class Bounds(val left: Int, val top: Int, val right: Int, val bottom: Int)

    private const val CHANNEL = 0xff
    private const val ALPHA_SHIFT = 24
    private const val RED_SHIFT = 16
    private const val GREEN_SHIFT = 8

    private const val WHITE = 0xffffff

    /** Доля заполнения прямоугольника, ниже которой иконку оставляем как есть. */
    private const val SOLID_FILL = 0.95f
    private const val STRICT_SOLID_FILL = 0.7f

    /** Доля заполнения, с которой иконка считается сплошной. */
    private const val SOLID_RESULT_FILL = 0.9f

    /** Порог альфы, с которого пиксель считается непрозрачным. */
    private const val OPAQUE_ALPHA = 0x80

    /** Доля каймы, которая должна совпасть с фоном по критерию. */
    private const val MIN_UNIFORM_BORDER = 0.8f

    /** Допустимые пределы доли знака среди непрозрачных пикселей. */
    private const val MIN_SIGN_SHARE = 0.03f
    private const val MAX_SIGN_SHARE = 0.85f

    /**
     * Диапазон разницы с фоном, в котором альфа маски растёт от 0 до 1.
     */
    private val COLOR_EDGE = 60f..140f
    private val LUMINANCE_EDGE = 45f..110f

    /**
     * Both tolerances sit below the start of their edge range, so border pixels that pass the
     * uniformity check get mask alpha 0.
     */
    private const val COLOR_TOLERANCE = 40f
    private const val LUMINANCE_TOLERANCE = 30f

    // ITU-R BT.601, по модулю сумма равна 1.0 — яркость укладывается в тот же 0..255
    private const val LUMA_RED = 0.299f
    private const val LUMA_GREEN = 0.587f
    private const val LUMA_BLUE = 0.114f
}
