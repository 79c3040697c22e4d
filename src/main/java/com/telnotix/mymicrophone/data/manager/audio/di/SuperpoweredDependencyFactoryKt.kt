/*
 * Adds five named band setters to MAD3BandEQEffect so each EQ slider can set a gain. Each setter
 * calls setGain on one of the effect's three bands, LOW, MID or HIGH. JvmName fixes the class name
 * Java callers use for these top-level functions.
 */
@file:JvmName("SuperpoweredDependencyFactoryKt")

package com.telnotix.mymicrophone.data.manager.audio.di

import com.ixtenia.madengine.MADEffects.MAD3BandEQEffect

fun MAD3BandEQEffect.setThreeHundredHz(parameter: Float) {
    setGain(MAD3BandEQEffect.BandType.LOW, parameter)
}

fun MAD3BandEQEffect.setEightHundredHz(parameter: Float) {
    setGain(MAD3BandEQEffect.BandType.LOW, parameter)
}

fun MAD3BandEQEffect.setOneThousandFiveHundredHz(parameter: Float) {
    setGain(MAD3BandEQEffect.BandType.MID, parameter)
}

fun MAD3BandEQEffect.setFiveThousandHz(parameter: Float) {
    setGain(MAD3BandEQEffect.BandType.MID, parameter)
}

fun MAD3BandEQEffect.setFifteenThousandHz(parameter: Float) {
    setGain(MAD3BandEQEffect.BandType.HIGH, parameter)
}
