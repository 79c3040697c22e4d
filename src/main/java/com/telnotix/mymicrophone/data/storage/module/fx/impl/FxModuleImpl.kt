package com.telnotix.mymicrophone.data.storage.module.fx.impl

import com.telnotix.mymicrophone.data.model.Choir
import com.telnotix.mymicrophone.data.model.Echo
import com.telnotix.mymicrophone.data.model.Eq
import com.telnotix.mymicrophone.data.model.Flanger
import com.telnotix.mymicrophone.data.storage.module.fx.FxModule

/**
 * All four lists are built once in the constructor, and every read returns the same list.
 */
class FxModuleImpl : FxModule {

    private val eqList = fillEqSettings()
    private val choirList = fillChoirSettings()
    private val echoList  = fillEchoSettings()
    private val flangerList = fillFlangerSettings()

    private fun fillEqSettings(): MutableList<Eq> {
        return mutableListOf<Eq>().apply {
            // First and last entries are identical: every band at 1.0, which is unity gain if
            // these values are multipliers.
            add(Eq(
                bass = 1.0f,
                middle = 1.0f,
                treble = 1.0f,
                intensity = 1.0f,
                delay = 1.0f
            ))
            add(Eq(
                bass = 1.0f,
                middle = 1.0f,
                treble = 1.0f,
                intensity = 1.1f,
                delay = 1.2f
            ))
            add(Eq(
                bass = 1.25f,
                middle = 1.0f,
                treble = 1.0f,
                intensity = 1.0f,
                delay = 1.0f
            ))
            add(Eq(
                bass = 1.20f,
                middle = 1.0f,
                treble = 1.0f,
                intensity = 1.15f,
                delay = 1.3f
            ))
            add(Eq(
                bass = 0.80f,
                middle = 1.15f,
                treble = 1.07f,
                intensity = 1.13f,
                delay = 0.88f
            ))
            add(Eq(
                bass = 1.20f,
                middle = 1.050f,
                treble = 0.700f,
                intensity = 1.130f,
                delay = 1.130f
            ))
            add(Eq(
                bass = 1.0f,
                middle = 1.0f,
                treble = 1.0f,
                intensity = 1.0f,
                delay = 1.0f
            ))
        }
    }

    override val eqSettingList: List<Eq>
        get() = eqList

    private fun fillEchoSettings(): MutableList<Echo> {
        return mutableListOf<Echo>().apply {
            // First and last entries are identical, with every parameter at 0.
            add(Echo(
                width = 0.0f,
                feedback = 0.0f,
                intensity = 0.0f,
                panning = 0.0f
            ))

            add(Echo(
                width = 0.0f,
                feedback = 0.5f,
                intensity = 0.6f,
                panning = 0.7f
            ))
            add(Echo(
                width = 0.3f,
                feedback = 0.4f,
                intensity = 0.3f,
                panning = 0.5f
            ))
            add(Echo(
                width = 0.2f,
                feedback = 0.6f,
                intensity = 0.3f,
                panning = 1f
            ))
            add(Echo(
                width = 0.2f,
                feedback = 0.6f,
                intensity = 0.3f,
                panning = 0.5f
            ))
            add(Echo(
                width = 0.0f,
                feedback = 0.9f,
                intensity = 0.3f,
                panning = 1f
            ))

            add(Echo(
                width = 0.0f,
                feedback = 0.0f,
                intensity = 0.0f,
                panning = 0.0f
            ))
        }
    }

    override val echoSettingList: List<Echo>
        get() = echoList

    private fun fillChoirSettings(): MutableList<Choir> {
        return mutableListOf<Choir>().apply {
            // First and last entries are identical, with every parameter at 0.
            add(Choir(
                depth = 0.0f,
                intensity = 0.0f,
                width = 0.0f
            ))
            add(Choir(
                depth = 0.3f,
                intensity = 0.28f,
                width = 0.25f
            ))
            add(Choir(
                depth = 0.5f,
                intensity = 0.56f,
                width = 0.48f
            ))
            add(Choir(
                depth = 0.6f,
                intensity = 0.2f,
                width = 0.7f
            ))
            add(Choir(
                depth = 0.3f,
                intensity = 0.95f,
                width = 0.75f
            ))

            add(Choir(
                depth = 0.0f,
                intensity = 0.0f,
                width = 0.0f
            ))
        }
    }

    override val choirSettingList: List<Choir>
        get() = choirList

    private fun fillFlangerSettings(): MutableList<Flanger> {
        return mutableListOf<Flanger>().apply {
            // First and last entries are identical, with every parameter at 0.
            add(Flanger(
                width = 0.0f,
                speed = 0.0f,
                depth = 0.0f,
            ))
            add(Flanger(
                width = 0.8f,
                speed = 0.1f,
                depth = 0.8f,
            ))
            add(Flanger(
                width = 0.8f,
                speed = 0.4f,
                depth = 1.0f,
            ))
            add(Flanger(
                width = 0.9f,
                speed = 0.0f,
                depth = 1.0f,
            ))

            add(Flanger(
                width = 0.0f,
                speed = 0.0f,
                depth = 0.0f,
            ))
        }
    }

    override val flangerSettingList: List<Flanger>
        get() = flangerList
}
