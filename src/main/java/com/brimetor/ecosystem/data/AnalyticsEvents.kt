/*
 * Names the event strings and parameter keys used by the app, and provides thin helpers that send
 * events to Analytic.getLoggerApi(). The overloads that take one or two key/value pairs first copy
 * them into a new HashMap, then log the event with that map as its parameters.
 */
@file:JvmName("AnalyticsEventsKt")

package com.brimetor.ecosystem.data

import com.eco.analytics.Analytic

const val EVENT_START_SESSION = "Start_Session"
const val EVENT_END_SESSION = "End_Session"
const val EVENT_INIT_BALANCE = "Init_Balance"

const val EVENT_SHOW_OFFER = "offerShow"
const val EVENT_CLOSE_OFFER = "offerClose"

const val EVENT_CALLING_PURCHASE = "IAP.buy"
const val EVENT_CANCEL_PURCHASE = "IAP.buy.cancel"
const val EVENT_ERROR_PURCHASE = "IAP.buy.error"
const val EVENT_SUCCESS_PURCHASE = "IAP.buy.success"

const val PLACE_KEY = "place"
const val VALUE_OFFER = "offer"
const val VALUE_MICROPHONES = "microphones"
const val VALUE_EFFECTS = "effects"
const val VALUE_RECORD = "record"

const val OFFER_TYPE_KEY = "offerType"
const val VALUE_START_OFFER = "start_offer"

/** Push plan ids that are event (holiday) pushes: their opens are logged with an event name. */
val EVENT_PUSH_IDS: Set<String> = setOf("Christmas")

fun logEvent(event: String) {
    Analytic.getLoggerApi().logEvent(event)
}

/**
 * The extension compiles to a static logEvent(String) on the JVM, which has the same signature as
 * the top-level logEvent(String), so it needs a different JVM name to avoid a clash.
 */
@JvmName("logThisEvent")
fun String.logEvent() = logEvent(this)

fun logEvent(event: String, params: Map<String, Any>) {
    Analytic.getLoggerApi().logEvent(event, params)
}

fun logEvent(event: String, key: String, value: Any) {
    val map = HashMap<String, Any>()
    map[key] = value
    Analytic.getLoggerApi().logEvent(event, map)
}

/**
 * If key1 equals key2, the map holds only value2, because the second put overwrites the first.
 */
fun logEvent(event: String, key1: String, value1: Any, key2: String, value2: Any ) {
    val map = HashMap<String, Any>()
    map[key1] = value1
    map[key2] = value2
    Analytic.getLoggerApi().logEvent(event, map)
}
