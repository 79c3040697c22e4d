/*
 * Holds app-wide compile-time constants in a companion object, so callers read them as
 * Constants.NAME without creating an instance.
 */
package com.brimetor.mymicrophone.constants

class Constants {
    companion object {
        const val TIME_LIMIT = 60
        const val DEFAULT_OUTPUT_DEVICE = "Phone output"
        const val KEY_PREFERENCES_NAME = "preferences_name"
        const val INTENT_FROM_MAIN_ACTIVITY = 1
        const val INTENT_FROM_MAIN_ACTIVITY_EXTRA = "intent_from_main_activity_extra"
    }
}
