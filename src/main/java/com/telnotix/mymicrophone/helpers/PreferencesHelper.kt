/*
 * Persists microphone, effect, counter and prompt settings in one private SharedPreferences file.
 * Scalar values go through small put helpers that use apply(), so writes are asynchronous. Custom
 * Eq, Choir, Echo and Flanger objects are stored as Gson JSON strings. Reading them returns null
 * for a missing key, blank text, the literal "null" or unparseable JSON. clearPhoneOutput wipes
 * stored effect settings once, guarded by a persisted flag. getInstance lazily creates a
 * double-checked singleton.
 */
package com.telnotix.mymicrophone.helpers

import android.content.Context
import android.content.Context.MODE_PRIVATE
import androidx.core.content.edit
import com.telnotix.mymicrophone.data.model.Choir
import com.telnotix.mymicrophone.data.model.Echo
import com.telnotix.mymicrophone.data.model.Eq
import com.telnotix.mymicrophone.data.model.Flanger
import com.google.gson.Gson

class PreferencesHelper(context: Context) {
    /**
     * The file name is fixed, so every instance, whether from getInstance or built directly, reads
     * and writes the same store.
     */
    private val pref = context.getSharedPreferences("preferences_name", MODE_PRIVATE)

    var isClearPhoneOutputCalled: Boolean
        get() = pref.getBoolean(KEY_CLEAR_PHONE_OUTPUT_CALLED, false)
        set(value) {
            pref.edit().putBoolean(KEY_CLEAR_PHONE_OUTPUT_CALLED, value).apply()
        }

    fun clearPhoneOutput() {
        // Runs at most once per install, because the flag is persisted and later calls do nothing
        // even after restarts. The effect set, the JSON effects and the float effects are removed,
        // while the preset indexes stay.
        if (!isClearPhoneOutputCalled) {
            pref.edit()
                .remove(KEY_EFFECT)
                .remove(KEY_EQ_EFFECT)
                .remove(KEY_CHOIR_EFFECT)
                .remove(KEY_ECHO_EFFECT)
                .remove(KEY_HALL_EFFECT)
                .remove(KEY_TONALITY_EFFECT)
                .remove(KEY_DISTORTION_EFFECT)
                .remove(KEY_FLANGER_EFFECT)
                .apply()
            // The flag is written in a separate edit after the removal, and both edits apply
            // asynchronously.
            isClearPhoneOutputCalled = true
        }
    }

    fun has(key: String): Boolean {
        return pref.contains(key)
    }

    fun saveMicrophone(value: Int) {
        putInt(KEY_MICROPHONE, value)
    }

    val microphone: Int
        get() = pref.getInt(KEY_MICROPHONE, 0)

    fun saveEffect(set: Set<String>) {
        pref.edit().putStringSet(KEY_EFFECT, set).apply()
    }

    /**
     * Falls back to an empty set when no effect set has been saved.
     */
    val effect: MutableSet<String>?
        get() = pref.getStringSet(KEY_EFFECT, HashSet())

    fun saveLastReviewRequest(time: Long) {
        pref.edit().putLong(KEY_LAST_REVIEW_REQUEST, time).apply()
    }

    val lastReviewRequest: Long
        get() = pref.getLong(KEY_LAST_REVIEW_REQUEST, 0)

    fun disableShowRateUs(value: Boolean) {
        putBoolean(KEY_RATE_US, value)
    }

    /**
     * Defaults to true, so the rate prompt is allowed until a false value is stored through
     * disableShowRateUs.
     */
    fun isShowRateUs(): Boolean {
        return pref.getBoolean(KEY_RATE_US, true)
    }

    val countRecording: Int
        get() = pref.getInt(KEY_COUNT_RECORDING, 0)

    fun saveCount(count: Int) {
        putInt(KEY_COUNT_RECORDING, count)
    }

    val countCondenserRecording: Int
        get() = pref.getInt(KEY_COUNT_CONDENSER_RECORDING, 0)

    fun saveCountCondenserRecording(count: Int) {
        putInt(KEY_COUNT_CONDENSER_RECORDING, count)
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
     * An unset float key reads as 0, which is what hall, tonality and distortion return before
     * anything is saved.
     */
    private fun getFloat(key: String): Float {
        return pref.getFloat(key, 0f)
    }

    /**
     * Gson turns a null fx into the string "null", which the readers below treat as absent.
     */
    private fun saveFxCustom(key: String, fx: Any?) {
        pref.edit {
            putString(key, Gson().toJson(fx))
        }
    }


    /**
     * A missing key, blank text, the literal "null" and malformed JSON all yield null instead of
     * throwing.
     */
    private inline fun <reified T> getJson(key: String): T? {
        val raw = pref.getString(key, null) ?: return null
        if (raw.isBlank() || raw == "null") return null

        return runCatching { Gson().fromJson(raw, T::class.java) }.getOrNull()
    }

    /**
     * Follows the same rules as getJson but is fixed to Eq. The Choir, Echo and Flanger readers
     * differ only in their target class.
     */
    private fun getEqCustom(key: String): Eq? {
        val raw = pref.getString(key, null)
        if (raw.isNullOrBlank() || raw == "null") return null
        return runCatching { Gson().fromJson(raw, Eq::class.java) }.getOrNull()
    }

    private fun getChoirCustom(key: String): Choir? {
        val raw = pref.getString(key, null)
        if (raw.isNullOrBlank() || raw == "null") return null
        return runCatching { Gson().fromJson(raw, Choir::class.java) }.getOrNull()
    }

    private fun getEchoCustom(key: String): Echo? {
        val raw = pref.getString(key, null)
        if (raw.isNullOrBlank() || raw == "null") return null
        return runCatching { Gson().fromJson(raw, Echo::class.java) }.getOrNull()
    }

    private fun getFlangerCustom(key: String): Flanger? {
        val raw = pref.getString(key, null)
        if (raw.isNullOrBlank() || raw == "null") return null
        return runCatching { Gson().fromJson(raw, Flanger::class.java) }.getOrNull()
    }


    fun saveEqCustomSettings(eqCustomSettings: Eq?) {
        saveFxCustom(KEY_EQ_EFFECT, eqCustomSettings)
    }

    val eqCustomSettings: Eq?
        get() = getEqCustom(KEY_EQ_EFFECT)

    fun saveHallSettings(value: Float) {
        putFloat(KEY_HALL_EFFECT, value)
    }

    val hallSettings: Float
        get() = getFloat(KEY_HALL_EFFECT)

    fun saveChoirCustomSettings(choirCustomSettings: Choir?) {
        saveFxCustom(KEY_CHOIR_EFFECT, choirCustomSettings)
    }

    val choirCustomSettings: Choir?
        get() = getChoirCustom(KEY_CHOIR_EFFECT)

    fun saveEchoCustomSettings(echoCustomSettings: Echo?) {
        saveFxCustom(KEY_ECHO_EFFECT, echoCustomSettings)
    }

    val echoCustomSettings: Echo?
        get() = getEchoCustom(KEY_ECHO_EFFECT)

    fun saveTonalitySettings(value: Float) {
        putFloat(KEY_TONALITY_EFFECT, value)
    }

    val tonalitySettings: Float
        get() = getFloat(KEY_TONALITY_EFFECT)

    fun saveDistortionSettings(value: Float) {
        putFloat(KEY_DISTORTION_EFFECT, value)
    }

    val distortionSettings: Float
        get() = getFloat(KEY_DISTORTION_EFFECT)

    fun saveFlangerCustomSettings(flangerCustomSettings: Flanger?) {
        saveFxCustom(KEY_FLANGER_EFFECT, flangerCustomSettings)
    }

    val flangerCustomSettings: Flanger?
        get() = getFlangerCustom(KEY_FLANGER_EFFECT)

    fun saveEqPresetIndex(index: Int) {
        putInt(KEY_EQ_PRESET_INDEX, index)
    }

    val eqPresetIndex: Int
        get() = pref.getInt(KEY_EQ_PRESET_INDEX, 0)

    fun saveChoirPresetIndex(index: Int) {
        putInt(KEY_CHOIR_PRESET_INDEX, index)
    }

    val choirPresetIndex: Int
        get() = pref.getInt(KEY_CHOIR_PRESET_INDEX, 0)

    fun saveEchoPresetIndex(index: Int) {
        putInt(KEY_ECHO_PRESET_INDEX, index)
    }

    val echoPresetIndex: Int
        get() = pref.getInt(KEY_ECHO_PRESET_INDEX, 0)

    fun saveFlangerPresetIndex(index: Int) {
        putInt(KEY_FLANGER_PRESET_INDEX, index)
    }

    val flangerPresetIndex: Int
        get() = pref.getInt(KEY_FLANGER_PRESET_INDEX, 0)

    /**
     * Reads the current count and stores one more, so 4 becomes 5. The key is a literal rather
     * than a shared KEY constant.
     */
    fun incrementGenerationsCount() {
        putInt("generation_count", this.generationsCount + 1)
    }

    val generationsCount: Int
        get() = pref.getInt("generation_count", 0)

    /**
     * Becomes true once showAiPopUp has run, and nothing in this class resets it.
     */
    val isAiPopUpShowed: Boolean
        get() = pref.getBoolean("is_popup_showed", false)

    fun showAiPopUp() {
        putBoolean("is_popup_showed", true)
    }

    companion object {
        /**
         * Volatile so that a thread seeing a non-null INSTANCE also sees it fully built.
         */
        @Volatile
        private var INSTANCE: PreferencesHelper? = null

        @JvmStatic
        fun getInstance(context: Context): PreferencesHelper {
            // The unlocked read skips locking once the instance exists. The second check inside
            // synchronized stops two threads from both constructing one. The context from the
            // first call is kept for the life of the process.
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: PreferencesHelper(context).also { INSTANCE = it }
            }
        }
    }

}
