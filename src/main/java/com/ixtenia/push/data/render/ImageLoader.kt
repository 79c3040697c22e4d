package com.ixtenia.push.data.render

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.util.Log
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import java.io.IOException
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.roundToInt
import kotlin.math.sqrt

/**
 * Загрузка картинки пуша: из ресурсов (`res://`), ассетов (`asset://`)
 * или по URL. Декодирование ограничено бюджетом пикселей [MAX_PIXELS];
 * исходник тяжелее [MAX_SOURCE_BYTES] только вызывает предупреждение.
 */
object ImageLoader {

    private const val TAG = "PushImage"
    private const val ASSET_SCHEME = "asset://"
    private const val RESOURCE_SCHEME = "res://"

    /** Мягкий лимит исходного файла: при превышении только предупреждаем. */
    const val MAX_SOURCE_BYTES = 1_000_000L

    /** Потолок пикселей при декодировании, чтобы не взорвать память. */
    private const val MAX_PIXELS = 225_000

    /**
     * This equals MAX_PIXELS × BYTES_PER_PIXEL: 225,000 × 4 = 900,000.
     */
    private const val MAX_BITMAP_BYTES = 900_000

    private const val BYTES_PER_PIXEL = 4

    /** Целевая пропорция 2:1 и допуск, в пределах которого не кадрируем. */
    private const val TARGET_RATIO = 2.0
    private const val RATIO_TOLERANCE = 0.02

    /** Размер, если drawable не даёт своих размеров. */
    private const val FALLBACK_WIDTH = 640
    private const val FALLBACK_HEIGHT = 320

    /**
     * Загружает изображение по строке:
     *  - `res://имя` — drawable-ресурс приложения;
     *  - `asset://путь` — файл из assets;
     *  - `http(s)://…` — файл через [ImageDownloader.cachedFile]; сеть только при [allowNetwork];
     *  - иначе строка считается путём в assets.
     * Результат подрезается по центру до пропорции 2:1.
     */
    suspend fun load(context: Context, url: String, allowNetwork: Boolean = true): Bitmap? {
        if (url.endsWith(".gif", ignoreCase = true)) {
            Log.w(TAG, "анимация недоступна на Android, берём первый кадр: $url")
        }
        val bitmap = when {
            url.startsWith(RESOURCE_SCHEME) -> loadResource(context, url.removePrefix(RESOURCE_SCHEME))
            url.startsWith(ASSET_SCHEME) -> loadAsset(context, url.removePrefix(ASSET_SCHEME))
            // The scheme check is case-sensitive, so any other form falls through to the asset
            // path.
            url.startsWith("http://") || url.startsWith("https://") -> loadDownloaded(context, url, allowNetwork)
            else -> loadAsset(context, url) // голое имя считаем путём в assets
        }
        if (bitmap == null) {
            Log.e(TAG, "картинка задана, но не получена: $url")
        }
        // Cropping only shrinks the bitmap, so it stays within the pixel budget.
        return bitmap?.cropToTargetRatio(url)
    }

    /**
     * Подрезает картинку по центру до 2:1, если её пропорция отличается
     * от целевой больше чем на допуск.
     */
    private fun Bitmap.cropToTargetRatio(url: String): Bitmap {
        if (width <= 0 || height <= 0) return this
        val ratio = width.toDouble() / height
        // Ratios from 1.98 to 2.02 pass unchanged. For example, 640×321 is about 1.994.
        if (abs(ratio - TARGET_RATIO) <= RATIO_TOLERANCE) return this // уже 2:1 в пределах допуска — не трогаем

        Log.w(TAG, "картинка не 2:1 ($width×$height), подрезаем по центру: $url")
        // Example: 1000×400 (2.5) keeps 800×400 starting at x=100, and 600×400 (1.5) keeps 600×300
        // starting at y=50.
        val (cropWidth, cropHeight) = if (ratio > TARGET_RATIO) {
            // Слишком широкая: режем по ширине, держим всю высоту.
            (height * TARGET_RATIO).roundToInt().coerceAtMost(width) to height
        } else {
            // Слишком высокая: режем по высоте, держим всю ширину.
            width to (width / TARGET_RATIO).roundToInt().coerceAtMost(height)
        }
        if (cropWidth <= 0 || cropHeight <= 0) return this

        val cropped = Bitmap.createBitmap(
            this,
            (width - cropWidth) / 2,
            (height - cropHeight) / 2,
            cropWidth,
            cropHeight,
        )
        // createBitmap may hand back the same instance when the crop covers the whole bitmap, so
        // recycling it then would destroy the result being returned.
        if (cropped !== this) recycle()
        return cropped
    }

    private suspend fun loadDownloaded(context: Context, url: String, allowNetwork: Boolean): Bitmap? {
        val file = ImageDownloader.cachedFile(context.cacheDir, url, allowNetwork) ?: return null
        warnIfHeavy(file.length(), url)
        return decodeBounded(file.path)
    }

    private fun loadResource(context: Context, name: String): Bitmap? {
        val id = context.resources.getIdentifier(name, "drawable", context.packageName)
        // getIdentifier returns 0 when no drawable with this name exists.
        if (id == 0) return null
        val drawable = try {
            ContextCompat.getDrawable(context, id)
        } catch (e: Resources.NotFoundException) {
            Log.w(TAG, "ресурс $name не найден", e)
            null
        } ?: return null

        // Без собственных размеров берём запасные.
        val width = drawable.intrinsicWidth.takeIf { it > 0 } ?: FALLBACK_WIDTH
        val height = drawable.intrinsicHeight.takeIf { it > 0 } ?: FALLBACK_HEIGHT
        // Вписываем отрисовку в бюджет пикселей.
        val (boundedWidth, boundedHeight) = fitIntoBudget(width, height)
        // At the drawable's own size toBitmap hands back its bitmap, which the resource cache
        // shares; a copy keeps the crop's recycle from destroying it.
        val bitmap = drawable.toBitmap(boundedWidth, boundedHeight)
        return if (bitmap === (drawable as? BitmapDrawable)?.bitmap) bitmap.copy(bitmap.config, false) else bitmap
    }

    private fun loadAsset(context: Context, path: String): Bitmap? {
        try {
            // Шаг 1: прочитать только размеры (без загрузки пикселей в память).
            val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            // A bounds-only decode fills only outWidth and outHeight. It consumes the stream, so
            // the asset is opened again for the real decode.
            context.assets.open(path).use { BitmapFactory.decodeStream(it, null, bounds) }
            if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
                Log.w(TAG, "файл из assets не похож на картинку: $path")
                return null
            }

            // openFd fails for assets stored compressed. The size is then null and the warning is
            // skipped.
            warnIfHeavy(assetBytes(context, path), path)

            // Шаг 2: даунсэмпл до допустимого размера и декодируем.
            val opts = BitmapFactory.Options().apply { inSampleSize = sampleSizeFor(bounds.outWidth, bounds.outHeight) }
            return context.assets.open(path).use { BitmapFactory.decodeStream(it, null, opts) }
        } catch (e: IOException) {
            Log.w(TAG, "файл из assets не прочитан: $path", e)
            return null
        }
    }

    /**
     * Файл → битмап: только размеры, сэмпл под бюджет, декод, затем
     * при необходимости масштабирование под бюджет пикселей.
     */
    private fun decodeBounded(path: String): Bitmap? {
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(path, bounds)
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            Log.w(TAG, "файл не похож на картинку: $path")
            return null
        }

        val opts = BitmapFactory.Options().apply { inSampleSize = sampleSizeFor(bounds.outWidth, bounds.outHeight) }
        val raw = BitmapFactory.decodeFile(path, opts) ?: return null

        // A second check after sampling keeps the decoded bitmap within MAX_PIXELS even if the
        // decoder's size differs from the integer division in sampleSizeFor.
        val (width, height) = fitIntoBudget(raw.width, raw.height)
        if (width == raw.width && height == raw.height) return raw

        // createScaledBitmap may return the source itself, so raw is recycled only when a new
        // bitmap was made.
        return Bitmap.createScaledBitmap(raw, width, height, true).also { scaled ->
            if (scaled !== raw) raw.recycle()
        }
    }

    /** Размер ассета в байтах; null, если файловый дескриптор не открылся. */
    private fun assetBytes(context: Context, path: String): Long? = try {
        context.assets.openFd(path).use { it.length }
    } catch (_: IOException) {
        null
    }

    /** Только предупреждение: файл не отклоняем. */
    private fun warnIfHeavy(bytes: Long?, url: String) {
        if (bytes != null && bytes > MAX_SOURCE_BYTES) {
            Log.w(TAG, "картинка тяжелее 1 МБ ($bytes б), ужмите исходник: $url")
        }
    }

    private fun fitIntoBudget(width: Int, height: Int): Pair<Int, Int> {
        // The multiplication is done in Long so that large dimensions cannot overflow Int.
        val pixels = width.toLong() * height
        if (pixels <= MAX_PIXELS) return width to height
        // The square root shrinks both sides equally, keeping the aspect ratio. For example,
        // 1000×500 gives a factor of about 0.6708, which yields 670×335 = 224,450. Truncation
        // keeps the product under the budget.
        val factor = sqrt(MAX_PIXELS.toDouble() / pixels)
        return max(1, (width * factor).toInt()) to max(1, (height * factor).toInt())
    }

    /** Степень двойки, при которой картинка укладывается в [MAX_PIXELS]. */
    private fun sampleSizeFor(width: Int, height: Int): Int {
        var sampleSize = 1
        // The sample size only doubles because the decoder uses powers of two. For example,
        // 1000×1000 gives 500×500 = 250,000 at 2, which is still over budget, and 250×250 = 62,500
        // at 4.
        while ((width / sampleSize).toLong() * (height / sampleSize) > MAX_PIXELS) {
            sampleSize *= 2
        }
        return sampleSize
    }
}
