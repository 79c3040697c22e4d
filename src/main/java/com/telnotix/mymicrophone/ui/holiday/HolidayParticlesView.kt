/*
 * Draws holiday particles on a transparent surface above the window, moving and painting them from
 * a background coroutine instead of the UI thread. The layout size sets a half-size buffer, and
 * the resulting surfaceChanged starts a render loop sized to that buffer, replacing any earlier
 * loop. Each pass reads HolidayOverlay.isPaused, measures the elapsed time, clears the canvas and
 * lets the field move and draw the particles. The loop ends when its job is cancelled on surface
 * destruction, or when the whole scope is cancelled on detach.
 */
package com.telnotix.mymicrophone.ui.holiday

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.PixelFormat
import android.graphics.PorterDuff
import android.os.SystemClock
import android.util.Log
import android.view.SurfaceHolder
import android.view.SurfaceView
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

/**
 * Позиции двигаются в отдельной корутине Default-диспетчера, кадры отрисовываются прямо на
 * [SurfaceView] с половинчатым разрешением — система масштабирует их обратно при показе.
 * Корутина отрисовки отменяется при разрушении поверхности и при отсоединении вью от окна.
 */
@SuppressLint("ViewConstructor")
class HolidayParticlesView(
    context: Context,
    particle: HolidayParticle,
    count: Int,
) : SurfaceView(context), SurfaceHolder.Callback {

    /**
     * Density is divided by the same factor as the buffer. For example, 3.0 becomes 1.5, so sizes
     * stay right after the system scales the frame back up.
     */
    private val field = ParticleField(resources.displayMetrics.density / SCALE_DOWN, particle, count)

    // SupervisorJob: сбой корутины рендера не рушит сам скоуп — обработчик залогирует исключение
    // и корутина перезапустится при следующем surfaceChanged
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default + ParticleExceptionHandler(CoroutineExceptionHandler))
    /**
     * Holds at most one live render loop; surfaceChanged replaces it and surfaceDestroyed clears
     * it.
     */
    private var renderJob: Job? = null

    init {
        isClickable = false
        isFocusable = false
        importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO
        // Places the surface above the window. Together with the translucent format, transparent
        // pixels show the content beneath.
        setZOrderOnTop(true)
        holder.setFormat(PixelFormat.TRANSLUCENT)
        holder.addCallback(this)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // For a 1080×2400 view, the buffer becomes 540×1200. Zero sizes seen during layout are
        // skipped.
        if (w > 0 && h > 0) holder.setFixedSize(w / SCALE_DOWN, h / SCALE_DOWN)
    }

    /**
     * Nothing to do here, because surfaceChanged follows creation with the size that the loop
     * needs.
     */
    override fun surfaceCreated(holder: SurfaceHolder) = Unit

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
        // The new loop waits until the cancelled one has ended, so two loops never lock the same
        // holder or move the same particles.
        val previous = renderJob?.apply { cancel() }
        renderJob = scope.launch { previous?.join(); render(holder, width, height) }
    }

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        // Waits for the loop to end: no frame may touch the surface once this returns.
        renderJob?.let { runBlocking { it.cancelAndJoin() } }
        renderJob = null
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cancelling the scope also cancels the child render job.
        scope.cancel()
    }

    /** Цикл отрисовки в Default-корутине; Default-диспетчер не блокирует основной поток. */
    private suspend fun render(holder: SurfaceHolder, width: Int, height: Int) {
        field.resize(width, height)
        var lastTick = SystemClock.uptimeMillis()
        var clearedAfterPause = false
        while (scope.isActive) {
            if (HolidayOverlay.isPaused) {
                if (!clearedAfterPause) {
                    clearFrame(holder)
                    clearedAfterPause = true
                }
                // While paused, the flag is polled every 250 ms instead of every frame. Resetting
                // lastTick keeps the paused time out of the first dt after resuming.
                delay(PAUSED_CHECK_MS)
                lastTick = SystemClock.uptimeMillis()
                continue
            }
            clearedAfterPause = false
            val now = SystemClock.uptimeMillis()
            // For example, a normal 33 ms gap gives dt 0.033 s, while a 500 ms stall is capped to
            // 66 ms, giving 0.066 s.
            val dt = (now - lastTick).coerceAtMost(MAX_STEP_MS) / 1000f
            lastTick = now
            drawFrame(holder, dt)
            // The delay comes after drawing, so the real period is draw time plus 33 ms; dt is
            // measured rather than assumed.
            delay(FRAME_MS)
        }
    }

    /** Стирает холст единожды при входе в паузу, чтобы остановившиеся частицы не зависли. */
    private fun clearFrame(holder: SurfaceHolder) =
        withCanvas(holder) { canvas -> canvas.drawColor(0, PorterDuff.Mode.CLEAR) }

    private fun drawFrame(holder: SurfaceHolder, dt: Float) = withCanvas(holder) { canvas ->
        canvas.drawColor(0, PorterDuff.Mode.CLEAR)
        field.advanceAndDraw(canvas, dt)
    }

    /**
     * Блокирует холст, передаёт его коллбеку [draw] и гарантированно освобождает поверхность.
     * Если поверхность недоступна, пишет предупреждение в лог и пропускает кадр.
     */
    private inline fun withCanvas(holder: SurfaceHolder, draw: (Canvas) -> Unit) {
        val canvas = try {
            // This may return null or throw when the surface is not valid. Either way the frame is
            // skipped.
            holder.lockCanvas()
        } catch (e: IllegalStateException) {
            Log.w(TAG, "поверхность недоступна", e)
            return
        } ?: return
        try {
            draw(canvas)
        } finally {
            // This runs even if drawing throws, so the surface is never left locked.
            holder.unlockCanvasAndPost(canvas)
        }
    }

    private companion object {
        const val TAG = "HolidayParticles"
        const val SCALE_DOWN: Int = 2
        const val FRAME_MS = 33L     // ~30 кадров/сек
        const val MAX_STEP_MS = 66L           // ограничивает шаг, чтобы частицы не прыгали после задержки
        const val PAUSED_CHECK_MS = 250L
    }
}
