/*
 * Key names for the SharedPreferences entries that PreferencesHelper reads and writes, exposed to
 * Java as PreferencesHelperKt. Each string is the stored key itself, so renaming one leaves
 * existing saved values unreachable.
 */
@file:JvmName("PreferencesHelperKt")

package com.telnotix.mymicrophone.helpers

const val KEY_MICROPHONE = "MICROPHONE"
const val KEY_RATE_US = "RATE_US"
const val KEY_EFFECT = "EFFECT"
const val KEY_LAST_REVIEW_REQUEST = "LAST_REVIEW_REQUEST"
const val KEY_COUNT_RECORDING = "COUNT_RECORDING"
const val KEY_COUNT_CONDENSER_RECORDING = "COUNT_CONDENSER_RECORDING"
/**
 * The JSON-backed and float effect keys share the _EFFECT suffix and are the ones clearPhoneOutput
 * removes. The preset index keys below survive it.
 */
const val KEY_EQ_EFFECT = "EQ_EFFECT"
const val KEY_HALL_EFFECT = "HALL_EFFECT"
const val KEY_CHOIR_EFFECT = "CHOIR_EFFECT"
const val KEY_ECHO_EFFECT = "ECHO_EFFECT"
const val KEY_TONALITY_EFFECT = "TONALITY_EFFECT"
const val KEY_DISTORTION_EFFECT = "DISTORTION_EFFECT"
const val KEY_FLANGER_EFFECT = "FLANGER_EFFECT"
const val KEY_EQ_PRESET_INDEX = "EQ_PRESET_INDEX"
const val KEY_CHOIR_PRESET_INDEX = "CHOIR_PRESET_INDEX"
const val KEY_ECHO_PRESET_INDEX = "ECHO_PRESET_INDEX"
const val KEY_FLANGER_PRESET_INDEX = "FLANGER_PRESET_INDEX"
const val KEY_CLEAR_PHONE_OUTPUT_CALLED = "CLEAR_PHONE_OUTPUT_CALLED"
