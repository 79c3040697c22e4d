/*
 * Interface with one call that takes a boolean to switch phone output on or off.
 */
package com.brimetor.mymicrophone.data.manager.device.output

interface PhoneOutputManager {

    fun enablePhoneOtput(enable: Boolean)

}
