/*
 * Draws six filled curve shapes as bitmaps and hands them out as a list of fixed size six. The
 * bitmap size comes once from the display width, capped at 1080, and a fixed aspect ratio.
 * getCoordinates builds all six 14-point lists in one pass on first need, and drawGraph turns one
 * list into a bitmap of a curve filled against the horizontal midline. The list from
 * getMicrophoneGraphList draws a bitmap only when its index is first read, then returns that same
 * Bitmap object on every later read.
 */
package com.telnotix.mymicrophone.data.manager.microphone.impl

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Point

import androidx.core.content.ContextCompat
import androidx.core.graphics.createBitmap

import com.bratatix.mymicrophone.R
import com.telnotix.mymicrophone.data.manager.microphone.MicrophoneManager
import com.telnotix.mymicrophone.utils.getDisplayWidth

import kotlin.math.min

class MicrophoneManagerImpl(
    private val context: Context,
) : MicrophoneManager {
    /**
     * MICROPHONE_COUNT must equal the number of lists getCoordinates returns (six). A larger count
     * would make get throw at graphPoints[index] for the extra indices.
     */
    private companion object {
        const val MICROPHONE_COUNT = 6
        const val GRAPH_ASPECT_RATIO = 1.3533834f
        const val MAX_GRAPH_WIDTH = 1080
    }

    /**
     * Lazy, so the display width is read once, on first use, and kept for the object's lifetime. A
     * display 1440 wide gets 1080-wide bitmaps, and a narrower display uses its own width.
     */
    private val width: Int by lazy { min(context.getDisplayWidth(), MAX_GRAPH_WIDTH) }
    /**
     * Float division, then truncation: 1080 / 1.3533834 ≈ 798.00003 gives 798, and 720 gives 532.
     */
    private val height: Int by lazy { (width / GRAPH_ASPECT_RATIO).toInt() }
    /**
     * Built from width and height, which the lazy delegates resolve first, so the order of first
     * access does not matter.
     */
    private val graphPoints: List<List<Point>> by lazy { getCoordinates() }

    // Graphs are drawn on first access and cached
    private val graphs: Array<Bitmap?> = arrayOfNulls(MICROPHONE_COUNT)
    /**
     * A read-only List view over the cache. Its size is fixed at six, and iteration goes through
     * get, so iterating draws every bitmap that is still missing.
     */
    private val graphList =
        object : AbstractList<Bitmap>() {
            override val size: Int = MICROPHONE_COUNT

            // An index outside 0..5 throws from the array access before anything is drawn.
            override fun get(index: Int): Bitmap {
                if (graphs[index] == null) {
                    graphs[index] = drawGraph(graphPoints[index])
                }
                // The !! cannot fail here, because the slot was filled just above whenever it was
                // null.
                return graphs[index]!!
            }
        }

    /**
     * Returns the same list object on each call, so all callers share the cached Bitmap instances.
     */
    override fun getMicrophoneGraphList(): List<Bitmap> = graphList

    /**
     * Builds six lists of 14 points each, in the order drawGraph reads them. X runs 0, twelvePart ×
     * 1..12, then width. Y is an offset from the vertical middle in tenthPart steps. "+" moves a
     * point down the bitmap, since Android y grows downward.
     */
    private fun getCoordinates(): List<List<Point>> {
        // The order of points.add calls sets which list each graphList index draws; index 0 is the
        // first list.
        val points: MutableList<List<Point>> = mutableListOf()

        val firstGraphList = mutableListOf<Point>()
        val secondGraphList = mutableListOf<Point>()
        val thirdGraphList = mutableListOf<Point>()
        val fourthGraphList = mutableListOf<Point>()
        val fifthGraphList = mutableListOf<Point>()
        val sixthGraphList = mutableListOf<Point>()

        // Worked numbers for width 1080 and height 798: halfHeight 399, twelvePart 90, tenthPart
        // 399 / 9 = 44 after integer truncation. Fractional offsets are truncated again by toInt.
        val halfHeight = height / 2
        val twelvePart = width / 12
        val tenthPart = halfHeight / 9

        // The first list starts three steps below the midline: 399 + 3 × 44 = 531. Its third point
        // is 399 + (2.7 × 44 = 118.8 → 118) = 517.
        firstGraphList.add(Point(0, halfHeight + 3 * tenthPart))
        firstGraphList.add(Point(twelvePart, halfHeight + 3 * tenthPart))
        firstGraphList.add(Point(twelvePart * 2, halfHeight + (2.7 * tenthPart).toInt()))
        firstGraphList.add(Point(twelvePart * 3, halfHeight + (1.6 * tenthPart).toInt()))
        firstGraphList.add(Point(twelvePart * 4, halfHeight + 0))
        firstGraphList.add(Point(twelvePart * 5, halfHeight - (0.1 * tenthPart).toInt()))
        firstGraphList.add(Point(twelvePart * 6, halfHeight - (0.5 * tenthPart).toInt()))
        firstGraphList.add(Point(twelvePart * 7, halfHeight - (0.6 * tenthPart).toInt()))
        firstGraphList.add(Point(twelvePart * 8, halfHeight - (0.4 * tenthPart).toInt()))
        firstGraphList.add(Point(twelvePart * 9, halfHeight - (0.3 * tenthPart).toInt()))
        firstGraphList.add(Point(twelvePart * 10, halfHeight - (0.6 * tenthPart).toInt()))
        firstGraphList.add(Point(twelvePart * 11, halfHeight - 1 * tenthPart))
        firstGraphList.add(Point(twelvePart * 12, halfHeight - 1 * tenthPart))
        // The last point returns to the midline at the full width. When width is not a multiple of
        // 12 (1000 gives twelvePart 83, so point 12 sits at x 996), this final segment covers the
        // remaining pixels.
        firstGraphList.add(Point(width, halfHeight - 0))

        points.add(firstGraphList)

        // Here toInt runs after the subtraction: 399 − 13.2 = 385.8 → 385. The form halfHeight −
        // (0.3 × 44).toInt() gives 386, so the two forms can differ by one pixel.
        secondGraphList.add(Point(0, (halfHeight - 0.3 * tenthPart).toInt()))
        secondGraphList.add(Point(twelvePart, (halfHeight - 0.2 * tenthPart).toInt()))
        secondGraphList.add(Point(twelvePart * 2, (halfHeight - 0.1 * tenthPart).toInt()))
        secondGraphList.add(Point(twelvePart * 3, halfHeight - 0))
        secondGraphList.add(Point(twelvePart * 4, halfHeight + (0.4 * tenthPart).toInt()))
        secondGraphList.add(Point(twelvePart * 5, halfHeight + 0))
        secondGraphList.add(Point(twelvePart * 6, halfHeight + 1 * tenthPart))
        secondGraphList.add(Point(twelvePart * 7, halfHeight + (1.1 * tenthPart).toInt()))
        secondGraphList.add(Point(twelvePart * 8, halfHeight - 0))
        secondGraphList.add(Point(twelvePart * 9, halfHeight - (0.6 * tenthPart).toInt()))
        secondGraphList.add(Point(twelvePart * 10, halfHeight - 1 * tenthPart))
        secondGraphList.add(Point(twelvePart * 11, halfHeight - (1.1 * tenthPart).toInt()))
        secondGraphList.add(Point(twelvePart * 12, halfHeight - (1.1 * tenthPart).toInt()))
        secondGraphList.add(Point(width, halfHeight - 0))

        points.add(secondGraphList)

        thirdGraphList.add(Point(0, halfHeight + (1.1 * tenthPart).toInt()))
        thirdGraphList.add(Point(twelvePart, halfHeight + (1.1 * tenthPart).toInt()))
        thirdGraphList.add(Point(twelvePart * 2, halfHeight + (1.1 * tenthPart).toInt()))
        thirdGraphList.add(Point(twelvePart * 3, halfHeight + (0.9 * tenthPart).toInt()))
        thirdGraphList.add(Point(twelvePart * 4, halfHeight + (0.6 * tenthPart).toInt()))
        thirdGraphList.add(Point(twelvePart * 5, halfHeight + (0.1 * tenthPart).toInt()))
        thirdGraphList.add(Point(twelvePart * 6, halfHeight - 0))
        thirdGraphList.add(Point(twelvePart * 7, halfHeight - (0.3 * tenthPart).toInt()))
        thirdGraphList.add(Point(twelvePart * 8, halfHeight - (0.9 * tenthPart).toInt()))
        thirdGraphList.add(Point(twelvePart * 9, halfHeight - (0.9 * tenthPart).toInt()))
        thirdGraphList.add(Point(twelvePart * 10, halfHeight - (0.6 * tenthPart).toInt()))
        thirdGraphList.add(Point(twelvePart * 11, halfHeight - 0))
        thirdGraphList.add(Point(twelvePart * 12, halfHeight + 1 * tenthPart))
        thirdGraphList.add(Point(width, halfHeight - 0))

        points.add(thirdGraphList)

        fourthGraphList.add(Point(0, halfHeight - (0.9 * tenthPart).toInt()))
        fourthGraphList.add(Point(twelvePart, halfHeight - (0.9 * tenthPart).toInt()))
        fourthGraphList.add(Point(twelvePart * 2, halfHeight - (0.8 * tenthPart).toInt()))
        fourthGraphList.add(Point(twelvePart * 3, halfHeight - (0.7 * tenthPart).toInt()))
        fourthGraphList.add(Point(twelvePart * 4, halfHeight - 0))
        fourthGraphList.add(Point(twelvePart * 5, halfHeight + (0.3 * tenthPart).toInt()))
        fourthGraphList.add(Point(twelvePart * 6, halfHeight + (0.5 * tenthPart).toInt()))
        fourthGraphList.add(Point(twelvePart * 7, halfHeight + (0.1 * tenthPart).toInt()))
        fourthGraphList.add(Point(twelvePart * 8, halfHeight + (0.1 * tenthPart).toInt()))
        fourthGraphList.add(Point(twelvePart * 9, halfHeight + (0.4 * tenthPart).toInt()))
        fourthGraphList.add(Point(twelvePart * 10, halfHeight + 1 * tenthPart))
        fourthGraphList.add(Point(twelvePart * 11, halfHeight + (1.1 * tenthPart).toInt()))
        fourthGraphList.add(Point(twelvePart * 12, halfHeight + (1.2 * tenthPart).toInt()))
        fourthGraphList.add(Point(width, halfHeight - 0))

        points.add(fourthGraphList)

        fifthGraphList.add(Point(0, halfHeight - (0.9 * tenthPart).toInt()))
        fifthGraphList.add(Point(twelvePart, halfHeight - (0.9 * tenthPart).toInt()))
        fifthGraphList.add(Point(twelvePart * 2, halfHeight - (0.8 * tenthPart).toInt()))
        fifthGraphList.add(Point(twelvePart * 3, halfHeight - (0.7 * tenthPart).toInt()))
        fifthGraphList.add(Point(twelvePart * 4, halfHeight + 0))
        // The fifth list matches the fourth except at indices 5 to 7, where the offsets flip sign.
        // The fourth bulges below the midline there and the fifth bulges above it.
        fifthGraphList.add(Point(twelvePart * 5, halfHeight - (0.3 * tenthPart).toInt()))
        fifthGraphList.add(Point(twelvePart * 6, halfHeight - (0.5 * tenthPart).toInt()))
        fifthGraphList.add(Point(twelvePart * 7, halfHeight - (0.1 * tenthPart).toInt()))
        fifthGraphList.add(Point(twelvePart * 8, halfHeight + (0.1 * tenthPart).toInt()))
        fifthGraphList.add(Point(twelvePart * 9, halfHeight + (0.4 * tenthPart).toInt()))
        fifthGraphList.add(Point(twelvePart * 10, halfHeight + 1 * tenthPart))
        fifthGraphList.add(Point(twelvePart * 11, halfHeight + (1.1 * tenthPart).toInt()))
        fifthGraphList.add(Point(twelvePart * 12, halfHeight + (1.2 * tenthPart).toInt()))
        fifthGraphList.add(Point(width, halfHeight - 0))

        points.add(fifthGraphList)

        sixthGraphList.add(Point(0, halfHeight - 0))
        // Small factors vanish at this size: 0.02 × 44 = 0.88 → 0, so this point sits on the
        // midline, while 0.07 × 44 = 3.08 → 3 just lifts the sixth one.
        sixthGraphList.add(Point(twelvePart, halfHeight - (0.02 * tenthPart).toInt()))
        sixthGraphList.add(Point(twelvePart * 2, halfHeight - (0.03 * tenthPart).toInt()))
        sixthGraphList.add(Point(twelvePart * 3, halfHeight - (0.04 * tenthPart).toInt()))
        sixthGraphList.add(Point(twelvePart * 4, halfHeight - (0.05 * tenthPart).toInt()))
        sixthGraphList.add(Point(twelvePart * 5, halfHeight - (0.07 * tenthPart).toInt()))
        sixthGraphList.add(Point(twelvePart * 6, halfHeight - (0.9 * tenthPart).toInt()))
        // 3.9 × 44 = 171.6 → 171 gives y 228. This is the largest offset in any of the six lists.
        sixthGraphList.add(Point(twelvePart * 7, halfHeight - (3.9 * tenthPart).toInt()))
        sixthGraphList.add(Point(twelvePart * 8, halfHeight - (1.9 * tenthPart).toInt()))
        sixthGraphList.add(Point(twelvePart * 9, halfHeight - (0.5 * tenthPart).toInt()))
        sixthGraphList.add(Point(twelvePart * 10, halfHeight - (0.1 * tenthPart).toInt()))
        sixthGraphList.add(Point(twelvePart * 11, halfHeight - 1 * tenthPart))
        sixthGraphList.add(Point(twelvePart * 12, halfHeight - (1.1 * tenthPart).toInt()))
        sixthGraphList.add(Point(width, halfHeight - 0))

        points.add(sixthGraphList)

        return points
    }

    private fun drawGraph(coordinates: List<Point>): Bitmap {
        val path = Path()
        val paint =
            Paint(Paint.ANTI_ALIAS_FLAG).apply {
                strokeWidth = 3f
            }

        // Each call allocates a new bitmap of the shared width and height. Only graphList calls
        // this, at most once per index.
        val bitmap = createBitmap(width, height)
        val canvas = Canvas(bitmap)

        path.reset()
        // The path starts at the left edge on the midline, the same height as the last point, so
        // the filled shape has a flat base.
        path.moveTo(0f, (height / 2).toFloat())

        // Point 0 has x 0, so this draws a vertical edge from the midline to where the curve
        // starts.
        path.lineTo(coordinates[0].x.toFloat(), coordinates[0].y.toFloat())
        // Each cubicTo uses its first two points as control handles and the third as the end
        // point. Only points 3, 6, 9 and 12 lie on the curve; the others bend it.
        path.cubicTo(
            coordinates[1].x.toFloat(),
            coordinates[1].y.toFloat(),
            coordinates[2].x.toFloat(),
            coordinates[2].y.toFloat(),
            coordinates[3].x.toFloat(),
            coordinates[3].y.toFloat(),
        )
        path.cubicTo(
            coordinates[4].x.toFloat(),
            coordinates[4].y.toFloat(),
            coordinates[5].x.toFloat(),
            coordinates[5].y.toFloat(),
            coordinates[6].x.toFloat(),
            coordinates[6].y.toFloat(),
        )
        path.cubicTo(
            coordinates[7].x.toFloat(),
            coordinates[7].y.toFloat(),
            coordinates[8].x.toFloat(),
            coordinates[8].y.toFloat(),
            coordinates[9].x.toFloat(),
            coordinates[9].y.toFloat(),
        )
        path.cubicTo(
            coordinates[10].x.toFloat(),
            coordinates[10].y.toFloat(),
            coordinates[11].x.toFloat(),
            coordinates[11].y.toFloat(),
            coordinates[12].x.toFloat(),
            coordinates[12].y.toFloat(),
        )
        // Point 13 is (width, halfHeight), which brings the outline back down to the midline at
        // the right edge.
        path.lineTo(coordinates[13].x.toFloat(), coordinates[13].y.toFloat())

        // FILL implicitly closes the open contour back to (0, height / 2). Because both ends lie
        // on the midline, the painted area is the region between the curve and the midline, above
        // and below it.
        paint.style = Paint.Style.FILL
        // The colour resource is resolved through ContextCompat against the stored context each
        // time a graph is drawn.
        paint.color = ContextCompat.getColor(context, R.color.color_mic_graph)
        canvas.drawPath(path, paint)

        return bitmap
    }
}
