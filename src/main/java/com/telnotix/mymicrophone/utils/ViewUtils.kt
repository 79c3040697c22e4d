/*
 * Provides extension helpers for views: visibility toggles, animated height and vertical slides,
 * fade animations loaded from resources, and dp-to-px conversion. It also wires SeekBar and
 * HorizontalSlider callbacks and starts an FFmpeg audio merge whose outcome is only logged. Each
 * listener helper installs a new listener, so it replaces any listener of the same kind already
 * set on that view.
 */
package com.telnotix.mymicrophone.utils

import android.animation.ObjectAnimator
import android.content.res.Resources
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.SeekBar
import androidx.appcompat.app.AppCompatActivity
import com.bratatix.mymicrophone.R
import com.telnotix.mymicrophone.data.mpegVideoOperation.CallBackOfQuery
import com.telnotix.mymicrophone.data.mpegVideoOperation.FFmpegCallBack
import com.telnotix.mymicrophone.data.mpegVideoOperation.FFmpegQueryExtension
import com.telnotix.mymicrophone.data.mpegVideoOperation.LogMessage
import com.telnotix.mymicrophone.data.mpegVideoOperation.Paths
import com.telnotix.mymicrophone.data.mpegVideoOperation.Statistics
import com.telnotix.mymicrophone.ui.custom.HorizontalSlider
import kotlin.math.roundToInt

fun View.toVisible() {
    visibility = View.VISIBLE
}

fun View.toGone() {
    visibility = View.GONE
}

fun View.toInvisible() {
    visibility = View.INVISIBLE
}

fun View.isVisible(): Boolean {
    return visibility == View.VISIBLE
}

fun View.animateViewHeight(targetHeight: Int) {
    // Animates from the current laid-out height, which is 0 before the first layout. Each frame
    // writes the value into layoutParams and reassigns them so the view is laid out again.
    val animator = ObjectAnimator.ofInt(height, targetHeight)
    animator.addUpdateListener { valueAnimator ->
        val layoutParams = layoutParams
        layoutParams.height = valueAnimator.animatedValue as Int
        setLayoutParams(layoutParams)
    }
    animator.start()
}

/**
 * Uses the system display density, read once on first use and shared by every dpToPx call.
 */
private val density: Float by lazy { Resources.getSystem().displayMetrics.density }

/**
 * onFinish runs when the animation ends. Visibility is not changed here, so the caller must hide
 * the view if needed.
 */
fun View.alphaOutView(onFinish: () -> Unit) {
    AnimationUtils.loadAnimation(context, R.anim.fragment_show_alpha_out).apply {
        setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {
            }
            override fun onAnimationEnd(animation: Animation?) {
                onFinish()
            }

            override fun onAnimationRepeat(animation: Animation?) {
            }
        })
        startAnimation(this)
    }
}

/**
 * Works like alphaOutView, but plays the fade-in resource.
 */
fun View.alphaOutIn(onFinish: () -> Unit) {
    AnimationUtils.loadAnimation(context, R.anim.fragment_show_alpha_in).apply {
        setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {
            }
            override fun onAnimationEnd(animation: Animation?) {
                onFinish()
            }

            override fun onAnimationRepeat(animation: Animation?) {
            }
        })
        startAnimation(this)
    }
}

/**
 * Multiplies by density and rounds. For example, 16 at density 2.75 gives 44.
 */
fun Int.dpToPx(): Int = (this * density).roundToInt()

/**
 * Reports every progress change, including ones set from code, because fromUser is ignored.
 */
fun SeekBar.onSeekBarChangeProgressListener(value: (Int) -> Unit) {
    this.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
        override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
            value(progress)
        }

        override fun onStartTrackingTouch(seekBar: SeekBar?) {
        }

        override fun onStopTrackingTouch(seekBar: SeekBar?) {
        }
    })
}

/**
 * Reports only the progress at release. Using this and onSeekBarChangeProgressListener on the same
 * bar keeps only the later one.
 */
fun SeekBar.onSeekBarChangeStopTrackingListener(value: (Int) -> Unit) {
    this.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
        override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        }

        override fun onStartTrackingTouch(seekBar: SeekBar?) {
        }

        override fun onStopTrackingTouch(seekBar: SeekBar?) {
            // seekBar is this SeekBar, so its progress is the value at release.
            value(seekBar?.progress!!)
        }
    })
}

/**
 * value receives the slider's value on each delegate call, while the touch listener runs setFx on
 * press and saveFx on release.
 */
fun HorizontalSlider.onSliderDelegate(
    value: (Float) -> Unit,
    setFx: (View) -> Unit,
    saveFx: (View) -> Unit
) {
    setSliderDelegate { s ->
        value(s.value)
    }
    this.setOnTouchListenerSlider(setFx, saveFx)
}

private fun View.setOnTouchListenerSlider(setFx: (View) -> Unit, saveFx: (View) -> Unit) {
    // On press, the parent is told not to intercept, so a scrolling container cannot take the
    // drag. On release, interception is allowed again. Every event is passed to v.onTouchEvent so
    // the slider still drags, and returning true consumes it.
    setOnTouchListener { v, m ->
        when (m.action) {
            MotionEvent.ACTION_DOWN -> {

                v.parent.requestDisallowInterceptTouchEvent(true)
                setFx(this)
            }
            MotionEvent.ACTION_UP -> {
                v.parent.requestDisallowInterceptTouchEvent(false)
                saveFx(this)
            }
        }

        v.onTouchEvent(m)
        true
    }
}

fun CallBackOfQuery.merge(
    app: AppCompatActivity,
    queryExtension: FFmpegQueryExtension,
    pathsList: ArrayList<Paths>,
    savePath: String
) {
    // Merges the listed audio paths into savePath. Every callback only logs, so the caller is
    // given no result or completion signal.
    this.callQuery(
        app, query = queryExtension.mergeAudios(pathsList, "first", savePath),
        object : FFmpegCallBack {


            override fun success() {
                Log.d("mergeAudioProcess", "success")
            }

            override fun cancel() {
                Log.d("mergeAudioProcess", "cancel")
            }

            override fun failed() {
                Log.d("mergeAudioProcess", "failed")
            }

            override fun process(logMessage: LogMessage) {
                Log.d("mergeAudioProcess", "process")

            }

            override fun statisticsProcess(statistics: Statistics?) {
                super.statisticsProcess(statistics)


            }
        }
    )
}

/**
 * click fires only on ACTION_DOWN, and only while the view passed in, not the receiver, is
 * visible. Returning false in every other case leaves the event unconsumed.
 */
fun View.onTouchListener(view: View, click: () -> Unit) {
    setOnTouchListener { _, touchEvent ->
        if (touchEvent.action == MotionEvent.ACTION_DOWN && view.visibility == View.VISIBLE) {
            click()
            return@setOnTouchListener true
        } else
            return@setOnTouchListener false
    }
}

fun View.openTerms(view: View) {
    // Slides the view passed in upward by the receiver's height over 250 ms. The receiver is made
    // visible before the animation starts.
    ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, 0F, -this.height.toFloat()).apply {
        duration = 250
    }.also {
        this.visibility =
            View.VISIBLE
        it.start()
    }
}

fun View.closeTerms(view: View) {
    // Reverses openTerms: the receiver is hidden at once, then the view passed in slides from
    // minus the receiver's height back to 0.
    this.visibility =
        View.INVISIBLE
    ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, -this.height.toFloat(), 0F).apply {
        duration = 250
    }.start()
}
