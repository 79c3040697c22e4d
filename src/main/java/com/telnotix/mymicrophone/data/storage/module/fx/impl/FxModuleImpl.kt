/*
 * Supplies fixed effect presets: each list is built once when the object is constructed, and the
 * getters hand back that same list on every read. The four fill functions read no fields, so the
 * declaration order of the initializers below does not matter. In every list the first and last
 * entries carry identical values, and inserting or reordering entries changes what each index
 * yields.
 */
package com.telnotix.mymicrophone.data.storage.module.fx.impl

import com.telnotix.mymicrophone.data.model.Choir
import com.telnotix.mymicrophone.data.model.Echo
import com.telnotix.mymicrophone.data.model.Eq
import com.telnotix.mymicrophone.data.model.Flanger
import com.telnotix.mymicrophone.data.storage.module.fx.FxModule

class FxModuleImpl : FxModule {

    /**
     * Built during construction; the getter below returns this same MutableList instance, typed as
     * List.
     */
    private val eqList = fillEqSettings()
    private val choirList = fillChoirSettings()
    private val echoList  = fillEchoSettings()
    private val flangerList = fillFlangerSettings()

    /**
     * Seven Eq presets of five floats each, passed by position; the first and seventh are both all
     * 1.0f.
     */
    private fun fillEqSettings(): MutableList<Eq> {
        return mutableListOf<Eq>().apply {
            add(Eq(
                1.0f,
                1.0f,
                1.0f,
                1.0f,
                1.0f
            ))
            add(Eq(
                1.0f,
                1.0f,
                1.0f,
                1.1f,
                1.2f
            ))
            add(Eq(
                1.25f,
                1.0f,
                1.0f,
                1.0f,
                1.0f
            ))
            add(Eq(
                1.20f,
                1.0f,
                1.0f,
                1.15f,
                1.3f
            ))
            add(Eq(
                0.80f,
                1.15f,
                1.07f,
                1.13f,
                0.88f
            ))
            // The third value, 0.700f, is the only Eq value below 0.80f.
            add(Eq(
                1.20f,
                1.050f,
                0.700f,
                1.130f,
                1.130f
            ))
            add(Eq(
                1.0f,
                1.0f,
                1.0f,
                1.0f,
                1.0f
            ))
        }
    }

    /**
     * Returns the list built at construction rather than a copy, so every caller sees the same
     * instance.
     */
    override val eqSettingList: List<Eq>
        get() = eqList

    /**
     * Seven Echo presets of four floats each; the first and last are all zero.
     */
    private fun fillEchoSettings(): MutableList<Echo> {
        return mutableListOf<Echo>().apply {
            add(Echo(
                0.0f,
                0.0f,
                0.0f,
                0.0f
            ))

            add(Echo(
                0.0f,
                0.5f,
                0.6f,
                0.7f
            ))
            add(Echo(
                0.3f,
                0.4f,
                0.3f,
                0.5f
            ))
            // Same as the next entry except for the fourth value, which is 1f instead of 0.5f.
            add(Echo(
                0.2f,
                0.6f,
                0.3f,
                1f
            ))
            add(Echo(
                0.2f,
                0.6f,
                0.3f,
                0.5f
            ))
            add(Echo(
                0.0f,
                0.9f,
                0.3f,
                1f
            ))

            add(Echo(
                0.0f,
                0.0f,
                0.0f,
                0.0f
            ))
        }
    }

    override val echoSettingList: List<Echo>
        get() = echoList

    /**
     * Six Choir presets of three floats each; the first and last are all zero.
     */
    private fun fillChoirSettings(): MutableList<Choir> {
        return mutableListOf<Choir>().apply {
            add(Choir(
                0.0f,
                0.0f,
                0.0f
            ))
            add(Choir(
                0.3f,
                0.28f,
                0.25f
            ))
            add(Choir(
                0.5f,
                0.56f,
                0.48f
            ))
            add(Choir(
                0.6f,
                0.2f,
                0.7f
            ))
            add(Choir(
                0.3f,
                0.95f,
                0.75f
            ))

            add(Choir(
                0.0f,
                0.0f,
                0.0f
            ))
        }
    }

    override val choirSettingList: List<Choir>
        get() = choirList

    /**
     * Five Flanger presets of three floats each; the trailing commas in the argument lists are
     * legal Kotlin and change nothing.
     */
    private fun fillFlangerSettings(): MutableList<Flanger> {
        return mutableListOf<Flanger>().apply {
            add(Flanger(
                0.0f,
                0.0f,
                0.0f,
            ))
            add(Flanger(
                0.8f,
                0.1f,
                0.8f,
            ))
            add(Flanger(
                0.8f,
                0.4f,
                1.0f,
            ))
            add(Flanger(
                0.9f,
                0.0f,
                1.0f,
            ))

            add(Flanger(
                0.0f,
                0.0f,
                0.0f,
            ))
        }
    }

    override val flangerSettingList: List<Flanger>
        get() = flangerList
}
