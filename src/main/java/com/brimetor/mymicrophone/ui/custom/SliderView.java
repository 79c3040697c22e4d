/*
 * Base slider: a ViewGroup that owns a value range, colours, images and four child views, but
 * leaves their positioning to subclasses. setValue and the range setters keep the value and the
 * center inside [minValue, maxValue], and setValue notifies the delegate. onTouchEvent sends down,
 * move and up to touch handlers, which call the changeThumbPositionWithPoint and isPointInside
 * hooks. A gesture detector on a touch listener resets the value to defValue on a double tap.
 */
package com.brimetor.mymicrophone.ui.custom;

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

import com.brimetor.mymicrophone.R;

public class SliderView extends ViewGroup {

    /**
     * Kept within [minValue, maxValue] by setValue and by the min and max setters.
     */
    protected float value;

    protected float minValue;
    protected float maxValue;
    /**
     * The value the fill grows from; it is clamped to the range like value.
     */
    protected float centerValue;
    /**
     * Not clamped when stored; a double tap passes it through setValue, which clamps it then.
     */
    protected float defValue;
    /**
     * Size in dp; it is turned into the pixel pointSize once, at the end of init.
     */
    protected float thumbSize;

    protected int sliderOnColor;
    protected int sliderOnColorLess;
    protected int sliderOffColor;

    protected int thumbImageId;
    protected int backImageId;

    protected ImageView backImage;
    protected ImageView thumbView;
    protected View onSliderView;
    protected View offSliderView;

    protected int pointSize;

    /**
     * When false, both the touch listener and onTouchEvent ignore every event.
     */
    private boolean isEnable;

    private GestureDetector doubleTapGestureDetector;

    private SliderView.SliderDelegate sliderDelegate;

    public SliderView(Context context) {
        super(context);
        init(context, null);
    }

    public SliderView(Context context, AttributeSet attrs){
        super(context, attrs);
        init(context, attrs);
    }

    public SliderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {

        // Add order sets the draw order: the back image at the bottom, then the track, then the
        // fill, with the thumb on top.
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

            // The range is set before the center and the value, so both are clamped against it.
            // The default value 0.5 lies in the default 0..1 range.
            setMinValue(typedArray.getFloat(R.styleable.SliderView_minValue, 0.0f));
            setMaxValue(typedArray.getFloat(R.styleable.SliderView_maxValue, 1.0f));

            setDefValue(typedArray.getFloat(R.styleable.SliderView_defValue, 0.5f));

            setCenterValue(typedArray.getFloat(R.styleable.SliderView_centerValue, 0.0f));
            setValue(typedArray.getFloat(R.styleable.SliderView_value, 0.5f));

            setSliderOnColor(typedArray.getColor(R.styleable.SliderView_sliderOnColor, this.getColorWithId(R.color.blue)));
            // Defaults to the on colour, so both sides of the center look the same unless set.
            setSliderOnColorLess(typedArray.getColor(R.styleable.SliderView_sliderOnColorLess, this.sliderOnColor));
            setSliderOffColor(typedArray.getColor(R.styleable.SliderView_sliderOffColor, this.getColorWithId(R.color.seek_bar_bg)));

            // Resource id 0 when the attribute is absent.
            setThumbImageId(typedArray.getResourceId(R.styleable.SliderView_thumbImage, 0));
            setBackImageId(typedArray.getResourceId(R.styleable.SliderView_backImage, 0));
            thumbSize = typedArray.getFloat(R.styleable.SliderView_thumbSize, 25.0f);

            isEnable = typedArray.getBoolean(R.styleable.SliderView_isEnable, true);
            typedArray.recycle();

        } else {

            setMinValue(0.0f);
            setMaxValue(1.0f);

            setDefValue(0.5f);

            setCenterValue(0.0f);
            setValue(0.5f);

            setSliderOnColor(this.getColorWithId(R.color.blue));
            setSliderOnColorLess(this.sliderOnColor);
            // Without attributes the off colour is black, while the styled path defaults to
            // seek_bar_bg.
            setSliderOffColor(this.getColorWithId(R.color.black));

            setThumbImageId(0);
            setBackImageId(0);
            thumbSize = 25.0f;

            isEnable = true;
        }

        // Computed after thumbSize is known; subclasses use it for sizing in onSizeChanged.
        pointSize = (int) dipToPixels(getContext(), thumbSize);
        doubleTapGestureDetector = new GestureDetector(context, onDoubleTapListener);
        // A true return here keeps the event from onTouchEvent. The detector's return comes from
        // the callbacks below, for a press from onDown's hit test.
        this.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return isEnable && doubleTapGestureDetector.onTouchEvent(event);
            }
        });
    }

    GestureDetector.SimpleOnGestureListener onDoubleTapListener = new GestureDetector.SimpleOnGestureListener() {


        public boolean onDoubleTap(MotionEvent e) {
            // Goes through setValue, so the value is clamped, the delegate is notified and
            // subclass overrides redraw.
            setValue(defValue);
            return true;
        }

        public void onLongPress(MotionEvent e) {
            super.onLongPress(e);
        }

        public boolean onDown(MotionEvent e) {

            Point point = new Point((int) e.getX(), (int) e.getY());

            return isPointInside(point);
        }

        // Claims every event of the double-tap gesture so the listener consumes it.
        public boolean onDoubleTapEvent(MotionEvent e) {
            return true;
        }

    };

    /**
     * Left empty because the children are positioned elsewhere, in HorizontalSlider's
     * onSizeChanged.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {

    }

    /**
     * Example: 25 dp at density 2.0 gives 50 px.
     */
    protected static float dipToPixels(Context context, float dipValue) {

        DisplayMetrics metrics = context.getResources().getDisplayMetrics();

        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue, metrics);
    }

    private int getColorWithId(int colorId) {

        return ResourcesCompat.getColor(getResources(), colorId, null);
    }

    public void setMinValue(float value) {
        this.minValue = value;

        // A raised minimum pulls the value and the center up, for example value 0.2 becomes 0.5
        // after setMinValue(0.5). This clamp does not notify the delegate.
        if (this.value < this.minValue) this.value = this.minValue;
        if (this.centerValue < this.minValue) this.centerValue = this.minValue;
    }

    public float getMinValue() {

        return this.minValue;
    }

    public void setMaxValue(float value) {
        this.maxValue = value;

        // Mirrors setMinValue: a lowered maximum pulls the value and the center down.
        if (this.value > this.maxValue) this.value = this.maxValue;
        if (this.centerValue > this.maxValue) this.centerValue = this.maxValue;
    }

    public float getMaxValue() {

        return this.maxValue;
    }

    public void setDefValue(float value) {
        this.defValue = value;
    }

    public float getDefValue() {

        return this.defValue;
    }

    public void setCenterValue(float value) {
        this.centerValue = value;

        if (this.centerValue < this.minValue) this.centerValue = this.minValue;
        if (this.centerValue > this.maxValue) this.centerValue = this.maxValue;
    }

    public float getCenterValue() {

        return this.centerValue;
    }

    public void setValue(float value) {
        this.value = value;

        if (this.value < this.minValue) this.value = this.minValue;
        if (this.value > this.maxValue) this.value = this.maxValue;

        // Called on every setValue, even when the value does not change. During init the delegate
        // is still null, so constructor values notify nobody.
        if (sliderDelegate != null) sliderDelegate.sliderValueChanged(this);
    }

    public float getValue() {

        return this.value;
    }

    public void setSliderOnColor(int sliderOnColor) {
        this.sliderOnColor = sliderOnColor;
    }

    public int getSliderOnColor() {

        return this.sliderOnColor;
    }

    public void setSliderOnColorLess(int sliderOnColorLess) {
        this.sliderOnColorLess = sliderOnColorLess;
    }

    public int getSliderOnColorLess() {

        return this.sliderOnColorLess;
    }

    public void setSliderOffColor(int sliderOffColor) {
        this.sliderOffColor = sliderOffColor;

        // Only the off colour is applied here; the on colours are used by the subclass when it
        // draws the fill.
        offSliderView.setBackgroundColor(sliderOffColor);
    }

    public int getSliderOffColor() {

        return this.sliderOffColor;
    }

    public void setThumbImageId(int thumbImageId) {
        this.thumbImageId = thumbImageId;

        // A transparent background means only the image shows.
        thumbView.setBackgroundColor(getColorWithId(R.color.transparent));
        thumbView.setImageResource(thumbImageId);
    }

    public int getThumbImageId() {

        return this.thumbImageId;
    }

    public void setBackImageId(int backImageId) {
        this.backImageId = backImageId;

        backImage.setImageResource(backImageId);
    }

    public int getBackImageId() {

        return this.backImageId;
    }

    public boolean onTouchEvent(MotionEvent event) {

        if (!isEnable) return false;

        Point point = new Point((int) event.getX(), (int) event.getY());

        // ACTION_CANCEL and any other action return false without moving the thumb.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                return touchDown(point);

            case MotionEvent.ACTION_MOVE:
                return touchMove(point);

            case MotionEvent.ACTION_UP:
                return touchUp(point);
        }

        return false;
    }

    protected Boolean touchDown(Point point) {

        // Returning false for a press outside the hit area leaves the gesture unclaimed.
        if (isPointInside(point)) {

            changeThumbPositionWithPoint(point);

            return true;
        }

        return false;
    }

    protected Boolean touchMove(Point point) {

        changeThumbPositionWithPoint(point);

        return true;
    }

    protected Boolean touchUp(Point point) {

        changeThumbPositionWithPoint(point);

        return true;
    }

    /**
     * The base hit test accepts every point; HorizontalSlider narrows it to the thumb's band.
     */
    protected Boolean isPointInside(Point point) {

        return true;
    }

    /**
     * Hook for subclasses that turn a touch point into a value; the base does nothing.
     */
    protected void changeThumbPositionWithPoint(Point point) {
    }

    public void setSliderDelegate(SliderView.SliderDelegate sliderDelegate) {
        this.sliderDelegate = sliderDelegate;
    }

    /**
     * The sender is passed in so one delegate can serve several sliders.
     */
    public interface SliderDelegate {

        void sliderValueChanged(SliderView sender);
    }
}
