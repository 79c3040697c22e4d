/*
 * Keeps a fixed number of falling particles (snow, hearts, petals or leaves) in parallel arrays,
 * one slot per particle, and moves and draws them onto a Canvas each frame. resize scatters every
 * particle over the whole area. A particle that falls past the bottom edge is respawned just above
 * the top. Until the first resize every slot is zero, so nothing visible moves. Snow is drawn as
 * white circles. The other kinds share one sprite bitmap, built once in the constructor, which is
 * placed through a single reused Matrix and Paint.
 */
package com.telnotix.mymicrophone.ui.holiday

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.os.SystemClock
import kotlin.math.sin
import kotlin.random.Random

/**
 * Canvas-based particle field (snow / falling hearts / petals / autumn leaves).
 * One instance owns its particle state and advances it in [advanceAndDraw] — no
 * per-frame allocations.
 */
class ParticleField(
    private val density: Float,
    private val particle: HolidayParticle,
    private val count: Int,
) {
    /**
     * Both dimensions start at 0, so the first resize with a nonzero size always respawns the
     * particles.
     */
    private var width = 0
    private var height = 0
    /**
     * Seeded from uptime, so the starting layout differs from run to run.
     */
    private val random = Random(SystemClock.uptimeMillis())

    /**
     * Parallel arrays indexed by particle slot. Only respawn writes a whole slot, and step
     * advances position, phase and angle.
     */
    private val posX = FloatArray(count)
    private val posY = FloatArray(count)
    private val size = FloatArray(count)      // px, also used as sprite draw width
    private val speed = FloatArray(count)     // px/sec fall speed
    private val phase = FloatArray(count)     // oscillation phase
    private val sway = FloatArray(count)      // px amplitude of horizontal drift
    private val angle = FloatArray(count)     // current rotation, degrees
    private val spin = FloatArray(count)      // rotation speed, degrees/sec
    private val alphas = IntArray(count)      // 0..255

    /**
     * One Paint is shared by all particles, and drawParticle sets its alpha before each draw.
     * Alpha applies to the sprite bitmaps too.
     */
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
    private val matrix = Matrix()
    /**
     * Null for snow. drawParticle uses that null to draw circles instead of a bitmap.
     */
    private val sprite: Bitmap? =
        if (particle == HolidayParticle.SNOW) null else createSprite(particle)

    /**
     * Only snow needs a colour on the shared paint, because the sprites carry their own colours.
     */
    init {
        if (particle == HolidayParticle.SNOW) paint.color = Color.WHITE
    }

    /**
     * Same-size calls return early, so repeated layout passes don't reshuffle the particles.
     */
    fun resize(newWidth: Int, newHeight: Int) {
        if (newWidth == width && newHeight == height) return
        width = newWidth
        height = newHeight
        // Spawn everywhere on layout/resize so particles don't all start at the top.
        for (i in 0 until count) respawn(i, fullRange = true)
    }

    /** Advances all particles by [dt] seconds and draws them onto [canvas]. */
    fun advanceAndDraw(canvas: Canvas, dt: Float) {
        // Each particle is stepped and then drawn in the same pass. For example, at 60 px/s with
        // dt 0.016 it moves about 1 px per frame.
        for (i in 0 until count) {
            step(i, dt)
            drawParticle(canvas, i)
        }
    }

    /**
     * A particle is recycled once its top edge (posY minus size) passes the bottom.
     */
    private fun step(i: Int, dt: Float) {
        phase[i] += dt
        posY[i] += speed[i] * dt
        angle[i] += spin[i] * dt
        if (posY[i] - size[i] > height) respawn(i, fullRange = false)
    }

    private fun drawParticle(canvas: Canvas, i: Int) {
        // The index is added to the phase so that neighbouring particles don't sway in step. The
        // phase grows by dt, so one sway cycle takes 2π/1.3, about 4.8 s.
        val x = posX[i] + sin(phase[i] * SWAY_FREQUENCY + i) * sway[i]
        paint.alpha = alphas[i]
        val bitmap = sprite
        if (bitmap == null) {
            canvas.drawCircle(x, posY[i], size[i], paint)
            return
        }
        // Maps the sprite width to size[i] px, so a 48 px sprite with size 24 draws at scale 0.5.
        // The order matters: centre it on the origin, rotate about that centre, scale, then move
        // it to (x, posY).
        val scale = size[i] / bitmap.width
        matrix.setTranslate(-bitmap.width / 2f, -bitmap.height / 2f)
        matrix.postRotate(angle[i])
        matrix.postScale(scale, scale)
        matrix.postTranslate(x, posY[i])
        canvas.drawBitmap(bitmap, matrix, paint)
    }

    /**
     * fullRange places the particle anywhere in the height, as on resize. Otherwise it starts two
     * sizes above the top and enters from off-screen.
     */
    private fun respawn(i: Int, fullRange: Boolean) {
        val snow = particle == HolidayParticle.SNOW
        size[i] = density * if (snow) randomBetween(1.5f, 4f) else randomBetween(10f, 18f)
        posX[i] = random.nextFloat() * width.coerceAtLeast(1)
        posY[i] = if (fullRange) random.nextFloat() * height else -size[i] * 2f
        // Bigger particles fall faster. For example, with density 2 a snowflake of 6 px gets
        // 2*22*(0.6+6/12) = 48.4 px/s.
        speed[i] = density * (if (snow) 22f else 30f) * (0.6f + size[i] / (6f * density))
        sway[i] = density * randomBetween(4f, 16f)
        phase[i] = random.nextFloat() * TWO_PI
        angle[i] = random.nextFloat() * 360f
        spin[i] = randomBetween(-60f, 60f)
        // The upper bound is exclusive, so alpha falls in 110..229.
        alphas[i] = random.nextInt(110, 230)
    }

    private fun randomBetween(from: Float, until: Float): Float =
        from + random.nextFloat() * (until - from)

    private fun createSprite(particle: HolidayParticle): Bitmap {
        // Square sprite of SPRITE_DP dp, at least 8 px on a side. At density 3 that is 72 px.
        val box = (SPRITE_DP * density).toInt().coerceAtLeast(8)
        val bitmap = Bitmap.createBitmap(box, box, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        val spritePaint = Paint(Paint.ANTI_ALIAS_FLAG)
        val side = box.toFloat()
        // Each shape fills the box. The petal oval spans the middle 40% of the width and the full
        // height. The SNOW branch is never reached, since no sprite is built for snow.
        when (particle) {
            HolidayParticle.HEART -> {
                spritePaint.color = Color.rgb(255, 77, 109)
                canvas.drawPath(heartPath(side), spritePaint)
            }
            HolidayParticle.PETAL -> {
                spritePaint.color = Color.rgb(255, 170, 200)
                canvas.drawOval(RectF(side * 0.3f, 0f, side * 0.7f, side), spritePaint)
            }
            HolidayParticle.LEAF -> {
                spritePaint.color = Color.rgb(232, 120, 40)
                canvas.drawPath(leafPath(side), spritePaint)
            }
            HolidayParticle.SNOW -> Unit
        }
        return bitmap
    }

    /**
     * Two cubic curves run from the bottom tip at 0.9 of the box up to the notch at 0.28 and back.
     * Their control points lie slightly outside the box, which rounds the two lobes.
     */
    private fun heartPath(box: Float): Path = Path().apply {
        val half = box / 2f
        moveTo(half, box * 0.9f)
        cubicTo(-box * 0.1f, box * 0.45f, box * 0.2f, -box * 0.05f, half, box * 0.28f)
        cubicTo(box * 0.8f, -box * 0.05f, box * 1.1f, box * 0.45f, half, box * 0.9f)
        close()
    }

    /**
     * Two quadratic curves join the top centre to the bottom centre, bulging right and then left,
     * which gives a pointed vertical lens.
     */
    private fun leafPath(box: Float): Path = Path().apply {
        val half = box / 2f
        moveTo(half, 0f)
        quadTo(box, box * 0.45f, half, box)
        quadTo(0f, box * 0.45f, half, 0f)
        close()
    }

    private companion object {
        const val TWO_PI = 6.2831855f
        const val SWAY_FREQUENCY = 1.3f
        const val SPRITE_DP = 24f
    }
}
