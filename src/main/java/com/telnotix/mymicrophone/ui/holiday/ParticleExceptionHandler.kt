/*
 * A coroutine context element, registered under the CoroutineExceptionHandler key, that receives
 * uncaught failures from the particle render coroutines and logs them.
 */
package com.telnotix.mymicrophone.ui.holiday

import android.util.Log
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * Обработчик исключений корутины отрисовки частиц из [HolidayParticlesView]: только логирует сбой.
 */
internal class ParticleExceptionHandler(key: CoroutineExceptionHandler.Key) :
    AbstractCoroutineContextElement(key),
    CoroutineExceptionHandler {

    /**
     * Reached only by real failures: cancellation exceptions from cancelling a render job never
     * arrive here.
     */
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        Log.e("HolidayParticles", "праздничные частицы остановлены", exception)
    }
}
