/*
 * Lays out SliderView's four child views along the horizontal axis and maps the value to x
 * positions. onSizeChanged sizes the thumb, track and back image from the view's size and
 * pointSize. updateSlider then places the thumb and the coloured fill between the center value and
 * the current value. Each overridden setter forwards to the base class and redraws, and touches
 * turn an x position into a value.
 */
package com.brimetor.mymicrophone.ui.custom;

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

        // The thumb is a pointSize square, centered vertically.
        thumbView.layout(0, 0, pointSize, pointSize);
        thumbView.setY((h - pointSize) * 0.5f);

        // The track is 2 dp plus 1 px tall. It is inset by half a thumb on each side, so the
        // thumb's center can reach both ends.
        float heightSlider = dipToPixels(getContext(), 2) + 1;
        offSliderView.layout(0, 0, w - pointSize, (int) heightSlider);
        offSliderView.setX(pointSize * 0.5f);
        offSliderView.setY((h - heightSlider) * 0.5f);

        backImage.layout(0, 0, offSliderView.getWidth(), pointSize);
        backImage.setX(offSliderView.getX());
        backImage.setY(thumbView.getY());

        updateSlider();
    }

    /**
     * The base init calls these overrides as well. The views already exist at that point but stay
     * zero-sized until onSizeChanged runs.
     */
    public void setMinValue(float minValue) {
        super.setMinValue(minValue);

        updateSlider();
    }

    public void setMaxValue(float maxValue) {
        super.setMaxValue(maxValue);

        updateSlider();
    }

    public void setDefValue(float defValue) {
        super.setDefValue(defValue);
    }

    public void setCenterValue(float centerValue) {
        super.setCenterValue(centerValue);

        updateSlider();
    }

    public void setValue(float value) {
        super.setValue(value);

        updateSlider();
    }

    public void setSliderOnColor(int color) {
        super.setSliderOnColor(color);

        updateSlider();
    }

    public void setSliderOnColorLess(int color) {
        super.setSliderOnColorLess(color);

        updateSlider();
    }

    private void updateSlider() {
        // Example: range 0..1, track at x 10 with width 100, value 0.75 and center 0. This gives
        // currentX 85 and centerX 10, so the fill starts at 10, is 75 wide and uses sliderOnColor.
        // A value below the center starts the fill at currentX and uses sliderOnColorLess.
        float currentX = offSliderView.getX() + (value - minValue) / (maxValue - minValue) * offSliderView.getWidth();
        float centerX = offSliderView.getX() + (centerValue - minValue) / (maxValue - minValue) * offSliderView.getWidth();

        thumbView.setX(currentX - pointSize * 0.5f);

        onSliderView.layout(0, 0, (int) Math.abs(currentX - centerX), offSliderView.getHeight());
        onSliderView.setY(offSliderView.getY());

        if (currentX < centerX) {
            onSliderView.setX(currentX);
            onSliderView.setBackgroundColor(sliderOnColorLess);
        } else {
            onSliderView.setX(centerX);
            onSliderView.setBackgroundColor(sliderOnColor);
        }
    }

    protected void changeThumbPositionWithPoint(Point point) {
        float locationX = (float) point.x - offSliderView.getX();
        // The fraction can leave 0..1 when the drag passes the track ends; setValue clamps the
        // result.
        float value = locationX / offSliderView.getWidth();

        // this.setValue dispatches to the override above, so every touch update also redraws.
        this.setValue(minValue + (maxValue - minValue) * value);

        super.changeThumbPositionWithPoint(point);
    }

    /**
     * Only the vertical band of the thumb counts as a hit; the x position is not checked.
     */
    protected Boolean isPointInside(Point point) {
        return (point.y > thumbView.getY()) && (point.y < thumbView.getY() + thumbView.getHeight());
    }
}
