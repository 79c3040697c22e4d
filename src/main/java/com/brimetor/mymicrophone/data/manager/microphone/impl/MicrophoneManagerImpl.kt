/*
 * Draws six fixed wave shapes into square bitmaps once, while the object is built, and returns
 * that same list on every request. getCoordinates scales six 14-point lists from the display
 * width, and onDraw turns each list into a filled Bézier shape on its own bitmap, keeping list
 * order. Nothing is redrawn later, so changes to width, height or colour after construction never
 * reach the cached bitmaps.
 */
package com.brimetor.mymicrophone.data.manager.microphone.impl

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Point
import androidx.core.content.ContextCompat
import com.brimetor.mymicrophone.R
import com.brimetor.mymicrophone.data.manager.microphone.MicrophoneManager
import com.brimetor.mymicrophone.utils.getDisplayWidth

class MicrophoneManagerImpl(private val context: Context) : MicrophoneManager {

    /**
     * Read once from getDisplayWidth during construction; a later assignment changes no bitmap,
     * since drawing only happens in init.
     */
    var width = context.getDisplayWidth()
    /**
     * Dividing by 1 makes height equal to width, so each bitmap is square, e.g. 1080 × 1080.
     */
    var height = width / 1
    /**
     * Each ARGB_8888 bitmap takes width × height × 4 bytes: at 1080 wide that is 4,665,600 bytes
     * each, about 28 MB for all six, held as long as this object lives.
     */
    private val graphList: List<Bitmap>

    /**
     * This block must stay below the width and height declarations: Kotlin runs initializers in
     * order, and above them both would still be 0, making Bitmap.createBitmap throw.
     */
    init {
        graphList = fillMicrophoneGraphList()
    }

    override fun getMicrophoneGraphList(): List<Bitmap> {
        return graphList
    }

    private fun fillMicrophoneGraphList(): List<Bitmap> {
        val graphList = arrayListOf<Bitmap>()
        val coordinatesList: List<List<Point>> = getCoordinates()
        for (coordinates in coordinatesList) {
            val bitmap: Bitmap = onDraw(coordinates)
            graphList.add(bitmap)
        }
        return graphList
    }

    /**
     * Each list places 14 points on a grid where x steps by width/12 and y is centerHeight plus or
     * minus a fraction of heightStep. On the canvas y grows downward, so adding moves a point
     * below the centre line.
     */
    private fun getCoordinates(): List<List<Point>> {
        // 1 step - fill points
        val coordinates = arrayListOf<List<Point>>()
        val coordinates1 = arrayListOf<Point>()
        val coordinates2 = arrayListOf<Point>()
        val coordinates3 = arrayListOf<Point>()
        val coordinates4 = arrayListOf<Point>()
        val coordinates5 = arrayListOf<Point>()
        val coordinates6 = arrayListOf<Point>()

        // Example for width 1080: height 1080, centerHeight 540, widthStep 90, heightStep 60; all
        // three use integer division, so remainders are dropped.
        val centerHeight = (height / 2)
        val widthStep = (width / 12)
        // The largest factor used is 3.9, below the 9 steps in centerHeight, so every y stays
        // inside the bitmap.
        val heightStep = (centerHeight / 9)

        // With the example numbers the first curve starts at (0, 720), 180 pixels below centre,
        // and its point at widthStep*2 lands at 540 + 162 = 702.
        coordinates1.add(Point(0, centerHeight + (heightStep * 3)))
        coordinates1.add(Point(widthStep * 1, centerHeight + (heightStep * 3)))
        coordinates1.add(Point((widthStep * 2), centerHeight + (heightStep * 2.7).toInt()))
        coordinates1.add(Point((widthStep * 3), centerHeight + (heightStep * 1.6).toInt()))
        coordinates1.add(Point((widthStep * 4), centerHeight + 0))
        coordinates1.add(Point((widthStep * 5), centerHeight - (heightStep * 0.1).toInt()))
        coordinates1.add(Point((widthStep * 6), centerHeight - (heightStep * 0.5).toInt()))
        coordinates1.add(Point((widthStep * 7), centerHeight - (heightStep * 0.6).toInt()))
        coordinates1.add(Point((widthStep * 8), centerHeight - (heightStep * 0.4).toInt()))
        coordinates1.add(Point((widthStep * 9), centerHeight - (heightStep * 0.3).toInt()))
        coordinates1.add(Point((widthStep * 10), centerHeight - (heightStep * 0.6).toInt()))
        coordinates1.add(Point((widthStep * 11), centerHeight - (heightStep * 1).toInt()))
        coordinates1.add(Point((widthStep * 12), centerHeight - (heightStep * 1).toInt()))
        // x = width equals widthStep * 12 only when width divides by 12; for width 1081 the last
        // segment spans 1080 to 1081. Here it also drops vertically from 480 to 540.
        coordinates1.add(Point(width, centerHeight))

        // Here the fraction is subtracted before truncating, unlike most lines, which truncate the
        // offset first: with centerHeight 63 and heightStep 7, (63 - 2.1).toInt() is 60, while 63
        // - (2.1).toInt() is 61.
        coordinates2.add(Point(0, (centerHeight - heightStep * 0.3).toInt()))
        coordinates2.add(Point(widthStep * 1, (centerHeight - heightStep * 0.2).toInt()))
        coordinates2.add(Point((widthStep * 2), (centerHeight - heightStep * 0.1).toInt()))
        coordinates2.add(Point((widthStep * 3), centerHeight))
        coordinates2.add(Point((widthStep * 4), centerHeight + (heightStep * 0.4).toInt()))
        coordinates2.add(Point((widthStep * 5), centerHeight))
        coordinates2.add(Point((widthStep * 6), centerHeight + (heightStep * 1).toInt()))
        coordinates2.add(Point((widthStep * 7), centerHeight + (heightStep * 1.1).toInt()))
        coordinates2.add(Point((widthStep * 8), centerHeight))
        coordinates2.add(Point((widthStep * 9), centerHeight - (heightStep * 0.6).toInt()))
        coordinates2.add(Point((widthStep * 10), centerHeight - (heightStep * 1).toInt()))
        coordinates2.add(Point((widthStep * 11), centerHeight - (heightStep * 1.1).toInt()))
        coordinates2.add(Point((widthStep * 12), centerHeight - (heightStep * 1.1).toInt()))
        coordinates2.add(Point(width, centerHeight))


        coordinates3.add(Point(0, centerHeight + (heightStep * 1.1).toInt()))
        coordinates3.add(Point(widthStep * 1, centerHeight + (heightStep * 1.1).toInt()))
        coordinates3.add(Point((widthStep * 2), centerHeight + (heightStep * 1.1).toInt()))
        coordinates3.add(Point((widthStep * 3), centerHeight + (heightStep * 0.9).toInt()))
        coordinates3.add(Point((widthStep * 4), centerHeight + (heightStep * 0.6).toInt()))
        coordinates3.add(Point((widthStep * 5), centerHeight + (heightStep * 0.1).toInt()))
        coordinates3.add(Point((widthStep * 6), centerHeight))
        coordinates3.add(Point((widthStep * 7), centerHeight - (heightStep * 0.3).toInt()))
        coordinates3.add(Point((widthStep * 8), centerHeight - (heightStep * 0.9).toInt()))
        coordinates3.add(Point((widthStep * 9), centerHeight - (heightStep * 0.9).toInt()))
        coordinates3.add(Point((widthStep * 10), centerHeight - (heightStep * 0.6).toInt()))
        coordinates3.add(Point((widthStep * 11), centerHeight))
        coordinates3.add(Point((widthStep * 12), centerHeight + (heightStep * 1).toInt()))
        coordinates3.add(Point(width, centerHeight))


        // The fourth and fifth lists match except at indices 5 to 7, where the fifth moves those
        // points above the centre line instead of below.
        coordinates4.add(Point(0, centerHeight - (heightStep * 0.9).toInt()))
        coordinates4.add(Point(widthStep * 1, centerHeight - (heightStep * 0.9).toInt()))
        coordinates4.add(Point((widthStep * 2), centerHeight - (heightStep * 0.8).toInt()))
        coordinates4.add(Point((widthStep * 3), centerHeight - (heightStep * 0.7).toInt()))
        coordinates4.add(Point((widthStep * 4), centerHeight))
        coordinates4.add(Point((widthStep * 5), centerHeight + (heightStep * 0.3).toInt()))
        coordinates4.add(Point((widthStep * 6), centerHeight + (heightStep * 0.5).toInt()))
        coordinates4.add(Point((widthStep * 7), centerHeight + (heightStep * 0.1).toInt()))
        coordinates4.add(Point((widthStep * 8), centerHeight + (heightStep * 0.1).toInt()))
        coordinates4.add(Point((widthStep * 9), centerHeight + (heightStep * 0.4).toInt()))
        coordinates4.add(Point((widthStep * 10), centerHeight + (heightStep * 1).toInt()))
        coordinates4.add(Point((widthStep * 11), centerHeight + (heightStep * 1.1).toInt()))
        coordinates4.add(Point((widthStep * 12), centerHeight + (heightStep * 1.2).toInt()))
        coordinates4.add(Point(width, centerHeight))

        coordinates5.add(Point(0, centerHeight - (heightStep * 0.9).toInt()))
        coordinates5.add(Point(widthStep * 1, centerHeight - (heightStep * 0.9).toInt()))
        coordinates5.add(Point((widthStep * 2), centerHeight - (heightStep * 0.8).toInt()))
        coordinates5.add(Point((widthStep * 3), centerHeight - (heightStep * 0.7).toInt()))
        coordinates5.add(Point((widthStep * 4), centerHeight))
        coordinates5.add(Point((widthStep * 5), centerHeight - (heightStep * 0.3).toInt()))
        coordinates5.add(Point((widthStep * 6), centerHeight - (heightStep * 0.5).toInt()))
        coordinates5.add(Point((widthStep * 7), centerHeight - (heightStep * 0.1).toInt()))
        coordinates5.add(Point((widthStep * 8), centerHeight + (heightStep * 0.1).toInt()))
        coordinates5.add(Point((widthStep * 9), centerHeight + (heightStep * 0.4).toInt()))
        coordinates5.add(Point((widthStep * 10), centerHeight + (heightStep * 1).toInt()))
        coordinates5.add(Point((widthStep * 11), centerHeight + (heightStep * 1.1).toInt()))
        coordinates5.add(Point((widthStep * 12), centerHeight + (heightStep * 1.2).toInt()))
        coordinates5.add(Point(width, centerHeight))

        coordinates6.add(Point(0, centerHeight))
        coordinates6.add(Point(widthStep * 1, centerHeight - (heightStep * 0.02).toInt()))
        coordinates6.add(Point((widthStep * 2), centerHeight - (heightStep * 0.03).toInt()))
        coordinates6.add(Point((widthStep * 3), centerHeight - (heightStep * 0.04).toInt()))
        coordinates6.add(Point((widthStep * 4), centerHeight - (heightStep * 0.05).toInt()))
        coordinates6.add(Point((widthStep * 5), centerHeight - (heightStep * 0.07).toInt()))
        coordinates6.add(Point((widthStep * 6), centerHeight - (heightStep * 0.9).toInt()))
        // With heightStep 60 this gives 540 - 234 = 306, the smallest y in any list, but index 7
        // is a control point, so the curve bends toward it without reaching it.
        coordinates6.add(Point((widthStep * 7), centerHeight - (heightStep * 3.9).toInt()))
        coordinates6.add(Point((widthStep * 8), centerHeight - (heightStep * 1.9).toInt()))
        coordinates6.add(Point((widthStep * 9), centerHeight - (heightStep * 0.5).toInt()))
        coordinates6.add(Point((widthStep * 10), centerHeight - (heightStep * 0.1).toInt()))
        coordinates6.add(Point((widthStep * 11), centerHeight - (heightStep * 1).toInt()))
        coordinates6.add(Point((widthStep * 12), centerHeight - (heightStep * 1.1).toInt()))
        coordinates6.add(Point(width, centerHeight))

        coordinates.add(coordinates1)
        coordinates.add(coordinates2)
        coordinates.add(coordinates3)
        coordinates.add(coordinates4)
        coordinates.add(coordinates5)
        coordinates.add(coordinates6)

        return coordinates
    }

    /**
     * Draw curve
     */
    private fun onDraw(coordinates: List<Point>): Bitmap {
        // Each call makes its own Path, Paint and Bitmap, so the six drawings share no state.
        // Indices 0 to 13 are read: a shorter list throws IndexOutOfBoundsException and extra
        // points are ignored.
        val mPath = Path()
        val mPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        mPaint.strokeWidth = 3F
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)

        mPath.reset()
        // The path starts at the left end of the centre line, so a first point off centre, such as
        // (0, 720), is joined by a vertical edge.
        mPath.moveTo(0F, (height / 2).toFloat())
        mPath.lineTo(coordinates[0].x.toFloat(), coordinates[0].y.toFloat())
        // Each cubicTo takes two control points and an end point, so the curve passes through
        // points 3, 6, 9 and 12 but only bends toward the others.
        mPath.cubicTo(
            coordinates[1].x.toFloat(),
            coordinates[1].y.toFloat(),
            coordinates[2].x.toFloat(),
            coordinates[2].y.toFloat(),
            coordinates[3].x.toFloat(),
            coordinates[3].y.toFloat()
        )
        mPath.cubicTo(
            coordinates[4].x.toFloat(),
            coordinates[4].y.toFloat(),
            coordinates[5].x.toFloat(),
            coordinates[5].y.toFloat(),
            coordinates[6].x.toFloat(),
            coordinates[6].y.toFloat()
        )
        mPath.cubicTo(
            coordinates[7].x.toFloat(),
            coordinates[7].y.toFloat(),
            coordinates[8].x.toFloat(),
            coordinates[8].y.toFloat(),
            coordinates[9].x.toFloat(),
            coordinates[9].y.toFloat()
        )
        mPath.cubicTo(
            coordinates[10].x.toFloat(),
            coordinates[10].y.toFloat(),
            coordinates[11].x.toFloat(),
            coordinates[11].y.toFloat(),
            coordinates[12].x.toFloat(),
            coordinates[12].y.toFloat()
        )
        mPath.lineTo(coordinates[13].x.toFloat(), coordinates[13].y.toFloat())
        // FILL closes the path from its last point back to (0, height/2); with point 13 on the
        // centre line too, the filled area lies between the curve and that line, on either side.
        mPaint.style = Paint.Style.FILL
        mPaint.color = ContextCompat.getColor(context, R.color.color_mic_graph)
        canvas.drawPath(mPath, mPaint)

        return bitmap
    }

}
