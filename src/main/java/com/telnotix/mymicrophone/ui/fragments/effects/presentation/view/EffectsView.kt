/*
 * Declares what the effects screen must offer its MVP presenter. It exposes the user's custom
 * Flanger, Eq, Choir and Echo settings for reading, and takes each effect's settings and optional
 * integer title. It also shows or hides the Eq panel and sets an effect's checked state by id.
 */
package com.telnotix.mymicrophone.ui.fragments.effects.presentation.view

import com.telnotix.mymicrophone.data.model.Choir
import com.telnotix.mymicrophone.data.model.Echo
import com.telnotix.mymicrophone.data.model.Eq
import com.telnotix.mymicrophone.data.model.Flanger
import com.telnotix.mymicrophone.ui.base.presentation.view.MvpView

interface EffectsView : MvpView {
    val flangerCustomSettings: Flanger
    val eqCustomSettings: Eq
    val choirCustomSettings: Choir
    val echoCustomSettings: Echo

    fun showEqView()
    fun hideEqView(height: Int)
    fun setFlangerSettings(flanger: Flanger)
    fun setFlangerSettingsTitle(flangerSettingsTitle: Int?)
    fun setEqSettings(eq: Eq)
    fun setEqSettingsTitle(eqSettingsTitle: Int?)
    fun setChoirSettings(choir: Choir)
    fun setChoirSettingsTitle(choirSettingsTitle: Int?)
    fun setEchoSettings(echo: Echo)
    fun setEchoSettingsTitle(echoSettingsTitle: Int?)
    fun setCheckedEffect(id: Int, checked: Boolean)
}
