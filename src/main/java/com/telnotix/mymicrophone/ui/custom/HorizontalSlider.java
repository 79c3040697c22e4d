/*
 * Lays out a left-to-right slider and converts between values and x positions. onSizeChanged
 * places the track, background image and thumb from the view size and the thumb size. Each value,
 * range, centre or colour setter then redraws through updateSlider. A touch turns an x coordinate
 * into a value, which setValue clamps and reports before the thumb moves.
 */
package com.telnotix.mymicrophone.ui.custom;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;

public class HorizontalSlider extends SliderView {
    public HorizontalSlider(Context context) {
        super(context);
    }

    public HorizontalSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HorizontalSlider(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // The thumb is a pointSize square, centred vertically in the view.
        thumbView.layout(0, 0, pointSize, pointSize);
        thumbView.setY((h - pointSize) * 0.5f);

        // The track is 2 dp plus one pixel high, for example 5 px at density 2.
        float sliderHeight = dipToPixels(getContext(), 2f) + 1;
        // The track is inset by half a thumb at each end so the thumb's centre can reach both
        // ends; with w 300 and pointSize 50 it starts at x 25 and is 250 wide.
        offSliderView.layout(0, 0, w - pointSize, (int) sliderHeight);
        offSliderView.setX(pointSize * 0.5f);
        offSliderView.setY((h - sliderHeight) * 0.5f);

        // The background image spans the track's width and the thumb's height.
        backImage.layout(0, 0, offSliderView.getWidth(), pointSize);
        backImage.setX(offSliderView.getX());
        backImage.setY(thumbView.getY());

        // Runs last because updateSlider reads the track's position and width set above.
        updateSlider();
    }

    @Override
    public void setMinValue(float minValue) {
        super.setMinValue(minValue);
        updateSlider();
    }

    @Override
    public void setMaxValue(float maxValue) {
        super.setMaxValue(maxValue);
        updateSlider();
    }

    /**
     * Unlike the other setters this does not redraw, since the default value is not drawn; it is
     * only applied on a double-tap.
     */
    @Override
    public void setDefValue(float defValue) {
        super.setDefValue(defValue);
    }

    @Override
    public void setCenterValue(float centerValue) {
        super.setCenterValue(centerValue);
        updateSlider();
    }

    @Override
    public void setValue(float value) {
        super.setValue(value);
        updateSlider();
    }

    @Override
    public void setSliderOnColor(int sliderOnColor) {
        super.setSliderOnColor(sliderOnColor);
        updateSlider();
    }

    @Override
    public void setSliderOnColorLess(int sliderOnColorLess) {
        super.setSliderOnColorLess(sliderOnColorLess);
        updateSlider();
    }

    /**
     * With a track at x 25, 250 wide, range 0..1, value 0.5 and centre 0, valueXPos is 150,
     * centerXPos is 25, the thumb goes to x 125, and the filled segment is 125 wide starting at
     * 25. minValue and maxValue must differ, or the division gives NaN or infinity.
     */
    private void updateSlider() {
        float valueXPos = offSliderView.getX() + (value - minValue) / (maxValue - minValue) * offSliderView.getWidth();
        float centerXPos = offSliderView.getX() + (centerValue - minValue) / (maxValue - minValue) * offSliderView.getWidth();

        thumbView.setX(valueXPos - pointSize * 0.5f);

        onSliderView.layout(0, 0, (int) Math.abs(valueXPos - centerXPos), offSliderView.getHeight());
        onSliderView.setY(offSliderView.getY());
        // Below the centre, the segment runs from the thumb to the centre and takes the "less"
        // colour.
        if (valueXPos < centerXPos) {
            onSliderView.setX(valueXPos);
            onSliderView.setBackgroundColor(sliderOnColorLess);
        } else {
            onSliderView.setX(centerXPos);
            onSliderView.setBackgroundColor(sliderOnColor);
        }
    }

    @Override
    protected void changeThumbPositionWithPoint(Point point) {
        // Inverse of updateSlider: on that track x 150 gives fraction 0.5. A point past either end
        // gives a value outside the range, which setValue clamps.
        float fraction = (point.x - offSliderView.getX()) / offSliderView.getWidth();
        float value = minValue + (maxValue - minValue) * fraction;
        setValue(value);

        super.changeThumbPositionWithPoint(point);
    }

    /**
     * Only the thumb's vertical band is tested, so a press at any x inside that band makes the
     * thumb jump there.
     */
    @Override
    protected Boolean isPointInside(Point point) {
        return point.y > thumbView.getY() && point.y < (thumbView.getY() + thumbView.getHeight());
    }
}
