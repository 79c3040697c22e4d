/*
 * Declares one operation for turning the phone's speakerphone on or off.
 */
package com.telnotix.mymicrophone.data.manager.device.output

interface PhoneOutputManager {
    fun enablePhoneOutput(enabled: Boolean)
}
