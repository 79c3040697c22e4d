/*
 * Contract through which the effects screen is driven: echo, choir, flanger and EQ settings and
 * their nullable title resource ids are pushed into the view, and user-edited custom values are
 * read back as the same model types. An effect's checked state is set by list position, and the EQ
 * panel is shown or hidden.
 */
package com.brimetor.mymicrophone.ui.fragments.effects.presentation.view

import com.brimetor.mymicrophone.data.model.Choir
import com.brimetor.mymicrophone.data.model.Echo
import com.brimetor.mymicrophone.data.model.Eq
import com.brimetor.mymicrophone.data.model.Flanger
import com.brimetor.mymicrophone.ui.base.presentation.view.MvpView

interface EffectsView : MvpView {

    fun setEchoSettings(echo: Echo)
    fun setChoirSettings(choir: Choir)
    fun setFlangerSettings(flanger: Flanger)
    fun setEqSettings(eq: Eq)
    fun setChoirSettingsTitle(choirSettingsTitle: Int?)
    fun setEchoSettingsTitle(echoSettingsTitle: Int?)
    fun setFlangerSettingsTitle(flangerSettingsTitle: Int?)
    fun setEqSettingsTitle(eqSettingsTitle: Int?)
    fun getEchoCustomSettings(): Echo
    fun getChoirCustomSettings(): Choir
    fun getFlangerCustomSettings(): Flanger
    fun getEqCustomSettings(): Eq
    fun setCheckedEffect(fxPosition: Int, isChecked: Boolean)

    fun showEqView()
    fun hideEqView(height: Int)
}
