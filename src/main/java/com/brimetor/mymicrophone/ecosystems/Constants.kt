/*
 * Analytics event names and subscription product identifiers shared by the ecosystem code.
 */
package com.brimetor.mymicrophone.ecosystems

// Analytics
const val EVENT_PREMIUM = "premium"
const val EVENT_SAVE_RECORD = "save_record"

const val ONE_MONTHS_SUB = "1mo"
const val ONE_MONTHS_SUB_SALE = "1motrialsale"
