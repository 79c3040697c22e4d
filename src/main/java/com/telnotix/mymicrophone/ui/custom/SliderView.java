/*
 * Base view group for a slider made of a background image, an off track, a filled on segment and a
 * thumb image, drawn in that order. It holds the range, current, centre and default values plus
 * colours and images, taken from XML attributes or from defaults, and its setters keep value and
 * centre inside the range. Touches pass first through a gesture detector that resets to the
 * default on double-tap. They then go to onTouchEvent, which routes down, move and up to hooks
 * that subclasses override for geometry and hit testing.
 */
package com.telnotix.mymicrophone.ui.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Point;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.res.ResourcesCompat;

import com.bratatix.mymicrophone.R;

public class SliderView extends ViewGroup {
    /**
     * Single listener, called from setValue.
     */
    private SliderDelegate sliderDelegate;

    /**
     * The setters keep value and centerValue between minValue and maxValue.
     */
    protected float minValue, maxValue, value, centerValue, defValue;
    protected int sliderOnColor, sliderOnColorLess, sliderOffColor;
    /**
     * pointSize is thumbSize converted to pixels once, in init.
     */
    protected int thumbImageId, backImageId, pointSize;
    protected float thumbSize;
    protected ImageView thumbView;
    protected ImageView backImage;
    protected View onSliderView;
    protected View offSliderView;

    /**
     * When false, the touch listener and onTouchEvent both refuse every event.
     */
    private boolean isEnable;

    private GestureDetector doubleTapGestureDetector;

    public SliderView(Context context) {
        super(context);
        init(context, null);
    }

    public SliderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public SliderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * The children are created before any setter runs, because subclass overrides of the setters
     * lay them out and recolour them during construction. The add order sets drawing order, so the
     * thumb is on top.
     */
    private void init(Context context, AttributeSet attrs) {
        backImage = new ImageView(context);
        backImage.setScaleType(ImageView.ScaleType.FIT_XY);
        addView(backImage);

        offSliderView = new View(context);
        addView(offSliderView);

        onSliderView = new View(context);
        addView(onSliderView);

        thumbView = new ImageView(context);
        thumbView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(thumbView);

        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SliderView);
            // Min and max are set before centre and value so those two are clamped against the
            // final range.
            setMinValue(typedArray.getFloat(R.styleable.SliderView_minValue, 0));
            setMaxValue(typedArray.getFloat(R.styleable.SliderView_maxValue, 1));
            setDefValue(typedArray.getFloat(R.styleable.SliderView_defValue, 0.5f));
            setCenterValue(typedArray.getFloat(R.styleable.SliderView_centerValue, 0));
            setValue(typedArray.getFloat(R.styleable.SliderView_value, 0.5f));
            setSliderOnColor(typedArray.getColor(R.styleable.SliderView_sliderOnColor, this.getColorWithId(R.color.blue)));
            // Defaults to the on colour, so both sides of the centre look alike unless set.
            setSliderOnColorLess(typedArray.getColor(R.styleable.SliderView_sliderOnColorLess, sliderOnColor));
            setSliderOffColor(typedArray.getColor(R.styleable.SliderView_sliderOffColor, this.getColorWithId(R.color.seek_bar_bg)));
            setThumbImageId(typedArray.getResourceId(R.styleable.SliderView_thumbImage, 0));
            setBackImageId(typedArray.getResourceId(R.styleable.SliderView_backImage, 0));

            // Read in dp, default 25.
            thumbSize = typedArray.getFloat(R.styleable.SliderView_thumbSize, 25);
            isEnable = typedArray.getBoolean(R.styleable.SliderView_isEnable, true);
            typedArray.recycle();
        } else {
            setMinValue(0);
            setMaxValue(1);
            setDefValue(0.5f);
            setCenterValue(0);
            setValue(0.5f);
            setSliderOnColor(this.getColorWithId(R.color.blue));
            setSliderOnColorLess(sliderOnColor);
            // Without attributes the off colour is black rather than the seek-bar background used
            // in the attribute branch.
            setSliderOffColor(this.getColorWithId(R.color.black));
            setThumbImageId(0);
            setBackImageId(0);

            thumbSize = 25;
            isEnable = true;
        }

        // Computed after the setters, so any layout they trigger during construction sees 0;
        // onSizeChanged later uses this value.
        pointSize = (int) dipToPixels(getContext(), thumbSize);

        doubleTapGestureDetector = new GestureDetector(context, onDoubleTapListener);
        // When this listener returns true, the platform skips onTouchEvent for that event. So a
        // down the detector accepts, and the events of a double-tap, never reach touchDown; the
        // other events fall through to onTouchEvent.
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return isEnable && doubleTapGestureDetector.onTouchEvent(event);
            }
        });
    }

    protected static float dipToPixels(Context context, float dipValue) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // For example 25 dp at density 2 gives 50 px.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue, metrics);
    }

    private int getColorWithId(int colorId) {
        // No theme is passed, so the colour is resolved without theme attributes.
        return ResourcesCompat.getColor(getResources(), colorId, null);
    }

    /**
     * Pulls value and centre up into the new range without notifying the delegate.
     */
    public void setMinValue(float minValue) {
        this.minValue = minValue;
        if (value < minValue)
            value = minValue;
        if (centerValue < minValue)
            centerValue = minValue;
    }

    public float getMinValue() {
        return minValue;
    }

    public void setMaxValue(float maxValue) {
        this.maxValue = maxValue;
        if (value > maxValue)
            value = maxValue;
        if (centerValue > maxValue)
            centerValue = maxValue;
    }

    public float getMaxValue() {
        return maxValue;
    }

    /**
     * Stored without clamping; setValue clamps it when a double-tap applies it.
     */
    public void setDefValue(float defValue) {
        this.defValue = defValue;
    }

    public float getDefValue() {
        return defValue;
    }

    /**
     * Clamped to minValue first and then to maxValue, so if min exceeds max it ends at maxValue.
     */
    public void setCenterValue(float centerValue) {
        this.centerValue = centerValue;
        if (this.centerValue < minValue)
            this.centerValue = minValue;
        if (this.centerValue > maxValue)
            this.centerValue = maxValue;
    }

    public float getCenterValue() {
        return centerValue;
    }

    /**
     * Clamps like setCenterValue, then notifies the delegate on every call, even if the value did
     * not change. A subclass that calls super first redraws only after the delegate has run.
     */
    public void setValue(float value) {
        this.value = value;
        if (this.value < minValue)
            this.value = minValue;
        if (this.value > maxValue)
            this.value = maxValue;
        if (sliderDelegate != null)
            sliderDelegate.sliderValueChanged(this);
    }

    public float getValue() {
        return value;
    }

    public void setSliderOnColor(int sliderOnColor) {
        this.sliderOnColor = sliderOnColor;
    }

    public int getSliderOnColor() {
        return sliderOnColor;
    }

    public void setSliderOnColorLess(int sliderOnColorLess) {
        this.sliderOnColorLess = sliderOnColorLess;
    }

    public int getSliderOnColorLess() {
        return sliderOnColorLess;
    }

    public void setSliderOffColor(int sliderOffColor) {
        this.sliderOffColor = sliderOffColor;
        // Applied at once because the off track is drawn only by its background colour.
        offSliderView.setBackgroundColor(sliderOffColor);
    }

    public int getSliderOffColor() {
        return sliderOffColor;
    }

    public void setThumbImageId(int thumbImageId) {
        this.thumbImageId = thumbImageId;
        // The transparent background leaves only the thumb image visible.
        thumbView.setBackgroundColor(this.getColorWithId(R.color.transparent));
        thumbView.setImageResource(thumbImageId);
    }

    public int getThumbImageId() {
        return thumbImageId;
    }

    public void setBackImageId(int backImageId) {
        this.backImageId = backImageId;
        backImage.setImageResource(this.backImageId);
    }

    public int getBackImageId() {
        return backImageId;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnable) return false;

        // Coordinates are truncated to whole pixels relative to this view.
        Point point = new Point((int) event.getX(), (int) event.getY());
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                return touchDown(point);
            }

            case MotionEvent.ACTION_MOVE: {
                return touchMove(point);
            }

            case MotionEvent.ACTION_UP: {
                return touchUp(point);
            }
        }

        // Any other action returns false.
        return false;
    }

    /**
     * A drag starts only when the point passes the hit test. Returning false for a down means this
     * view gets no further events from that gesture.
     */
    protected Boolean touchDown(Point point) {
        if ((isPointInside(point))) {
            changeThumbPositionWithPoint(point);
            return true;
        }
        return false;
    }

    /**
     * Moves and releases skip the hit test, so a drag keeps working after the finger leaves the
     * band.
     */
    protected Boolean touchMove(Point point) {
        changeThumbPositionWithPoint(point);
        return true;
    }

    protected Boolean touchUp(Point point) {
        changeThumbPositionWithPoint(point);
        return true;
    }

    /**
     * Hook that subclasses override to turn the point into a value.
     */
    protected void changeThumbPositionWithPoint(Point point) {

    }

    /**
     * By default every point counts as a hit.
     */
    protected Boolean isPointInside(Point point) {
        return true;
    }

    public interface SliderDelegate {
        void sliderValueChanged(SliderView slider);
    }

    public void setSliderDelegate(SliderDelegate sliderDelegate) {
        this.sliderDelegate = sliderDelegate;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

    }

    /**
     * This field initializer runs before the constructor body calls init, so the listener already
     * exists when the detector is built.
     */
    GestureDetector.SimpleOnGestureListener onDoubleTapListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onDoubleTap(MotionEvent e) {
            // Going through setValue clamps the default and notifies the delegate.
            setValue(defValue);
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            super.onLongPress(e);
        }

        @Override
        public boolean onDown(MotionEvent e) {
            // Its result is the detector's return for the down, so the touch listener consumes
            // downs inside the hit area.
            Point point = new Point((int) e.getX(), (int) e.getY());
            return isPointInside(point);
        }

        @Override
        public boolean onDoubleTapEvent(MotionEvent e) {
            return true;
        }
    };
}
