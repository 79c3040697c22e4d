package com.telnotix.mymicrophone.data.model

/**
 * A microphone model's EQ gains for the low, mid and high bands of the recording engine's mic EQ.
 */
data class Mic(
    val low: Float,
    val mid: Float,
    val high: Float
)
