/*
 * Stores the app's settings in one private SharedPreferences file. Primitive values go through
 * small put and get wrappers, and each save uses apply(), so it is written asynchronously. The Eq,
 * Choir, Echo and Flanger effect settings are stored as Gson JSON strings and parsed back into
 * their classes when read. A value that was never saved reads back as a default: "Phone output",
 * 0, true, an empty set or 0.1f. Callers share one instance through getInstance.
 */
package com.brimetor.mymicrophone.helpers

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.brimetor.mymicrophone.data.model.Choir
import com.brimetor.mymicrophone.data.model.Echo
import com.brimetor.mymicrophone.data.model.Eq
import com.brimetor.mymicrophone.data.model.Flanger

const val KEY_PHONE_OUTPUT = "PHONE_OUTPUT"
const val KEY_MICROPHONE = "MICROPHONE"
const val KEY_RATE_US = "RATE_US"
const val KEY_COUNT_RECORDING = "COUNT_RECORDING"
const val KEY_EFFECT = "EFFECT"
const val KEY_EQ_EFFECT = "EQ_EFFECT"
const val KEY_ECHO_EFFECT = "ECHO_EFFECT"
const val KEY_CHOIR_EFFECT = "CHOIR_EFFECT"
const val KEY_HALL_EFFECT = "HALL_EFFECT"
const val KEY_TONALITY_EFFECT = "TONALITY_EFFECT"
const val KEY_DISTORTION_EFFECT = "DISTORTION_EFFECT"
const val KEY_FLANGER_EFFECT = "FLANGER_EFFECT"

class PreferencesHelper(context: Context) {

    /**
     * Every key in this class lives in this single file, so two settings that used the same key
     * would overwrite each other.
     */
    private val pref: SharedPreferences =
        context.getSharedPreferences("preferences_name", Context.MODE_PRIVATE)


    fun savePhoneOutput(value: String) {
        putString(KEY_PHONE_OUTPUT, value)
    }

    fun getPhoneOutput(): String? {
        return pref.getString(KEY_PHONE_OUTPUT, "Phone output")
    }

    fun saveMicrophone(value: Int) {
        putInt(KEY_MICROPHONE, value)
    }

    fun getMicrophone(): Int {
        return pref.getInt(KEY_MICROPHONE, 0)
    }

    fun saveEffect(set: Set<String>) {
        pref.edit().putStringSet(KEY_EFFECT, set).apply()
    }

    /**
     * Returns a new empty HashSet when nothing has been saved under KEY_EFFECT.
     */
    fun getEffect(): Set<String>? {
        return pref.getStringSet(KEY_EFFECT, HashSet())
    }

    /**
     * Stores the argument exactly as given. isShowRateUs reads true until false has been stored.
     */
    fun disableShowRateUs(value: Boolean) {
        putBoolean(KEY_RATE_US, value)
    }

    fun isShowRateUs(): Boolean {
        return pref.getBoolean(KEY_RATE_US, true)
    }

    /**
     * Overwrites the stored count and does not add to it, so a caller that wants to count up reads
     * getCountRecording, adds one and saves the result.
     */
    fun saveCount(count: Int) {
        putInt(KEY_COUNT_RECORDING, count)
    }

    fun getCountRecording(): Int {
        return pref.getInt(KEY_COUNT_RECORDING, 0)
    }

    fun saveEqCustomSettings(eqCustomSettings: Eq?) {
        saveFxCustom(KEY_EQ_EFFECT, eqCustomSettings)
    }

    /**
     * Hall, tonality and distortion each take a plain Float and read it back through getFloat, so
     * each of them defaults to 0.1f.
     */
    fun saveHallSettings(value: Float) {
        putFloat(KEY_HALL_EFFECT, value)
    }


    fun saveChoirCustomSettings(choirCustomSettings: Choir?) {
        saveFxCustom(KEY_CHOIR_EFFECT, choirCustomSettings)
    }

    fun saveEchoCustomSettings(echoCustomSettings: Echo?) {
        saveFxCustom(KEY_ECHO_EFFECT, echoCustomSettings)
    }

    fun saveTonalitySettings(value: Float) {
        putFloat(KEY_TONALITY_EFFECT, value)
    }

    fun saveDistortionSettings(value: Float) {
        putFloat(KEY_DISTORTION_EFFECT, value)
    }

    fun saveFlangerCustomSettings(flangerCustomSettings: Flanger?) {
        saveFxCustom(KEY_FLANGER_EFFECT, flangerCustomSettings)
    }

    fun getEqCustomSettings(): Eq? {
        return getEqCustom(KEY_EQ_EFFECT)
    }

    fun getHallSettings(): Float {
        return getFloat(KEY_HALL_EFFECT)
    }

    fun getChoirCustomSettings(): Choir? {
        return getChoirCustom(KEY_CHOIR_EFFECT)
    }

    fun getEchoCustomSettings(): Echo? {
        return getEchoCustom(KEY_ECHO_EFFECT)
    }

    fun getTonalitySettings(): Float {
        return getFloat(KEY_TONALITY_EFFECT)
    }

    fun getDistortionSettings(): Float {
        return getFloat(KEY_DISTORTION_EFFECT)
    }

    fun getFlangerCustomSettings(): Flanger? {
        return getFlangerCustom(KEY_FLANGER_EFFECT)
    }


    private fun putString(key: String, value: String) {
        pref.edit().putString(key, value).apply()
    }

    private fun putBoolean(key: String, value: Boolean) {
        pref.edit().putBoolean(key, value).apply()
    }

    private fun putInt(key: String, value: Int) {
        pref.edit().putInt(key, value).apply()
    }

    private fun putFloat(key: String, value: Float) {
        pref.edit().putFloat(key, value).apply()
    }

    /**
     * 0.1f is the shared default for every float setting that has never been saved.
     */
    private fun getFloat(key: String): Float {
        return pref.getFloat(key, 0.1f)
    }

    /**
     * Gson serialises a null fx as the text "null", and the matching getter parses that back to
     * null, so saving null clears the setting.
     */
    private fun saveFxCustom(key: String, fx: Any?) {
        val editor = pref.edit()
        val json = Gson().toJson(fx)
        editor.putString(key, json)
        editor.apply()
    }

    // Gson yields null when nothing has been saved under the key
    private fun getEqCustom(key: String): Eq? {
        // The stored text must have the shape of the target class; text Gson cannot parse makes
        // fromJson throw instead of returning null.
        return Gson().fromJson(pref.getString(key, "").toString(), Eq::class.java)
    }

    private fun getChoirCustom(key: String): Choir? {
        return Gson().fromJson(pref.getString(key, "").toString(), Choir::class.java)
    }

    private fun getEchoCustom(key: String): Echo? {
        return Gson().fromJson(pref.getString(key, "").toString(), Echo::class.java)
    }
    private fun getFlangerCustom(key: String): Flanger? {
        return Gson().fromJson(pref.getString(key, "").toString(), Flanger::class.java)
    }

    companion object {
        /**
         * Volatile lets a thread that sees a non-null INSTANCE outside the lock also see a fully
         * built helper.
         */
        @Volatile
        private var INSTANCE: PreferencesHelper? = null

        @JvmStatic
        fun getInstance(context: Context) =
            INSTANCE ?: synchronized(this) {
                INSTANCE ?: PreferencesHelper(context).also {
                    INSTANCE = it
                }
            }
    }
}
