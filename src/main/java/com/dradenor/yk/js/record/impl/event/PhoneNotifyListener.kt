package com.dradenor.yk.js.record.impl.event

/**
 * Told by PhoneState when a call starts ringing.
 */
interface PhoneNotifyListener {
    fun onPhoneRinging()
}
