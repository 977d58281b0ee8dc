/*
 * Holds one shared registration for call-state events and forwards each ringing state to the
 * PhoneNotifyListener held in phoneListener. register picks TelephonyCallback on Android S and
 * later and the older PhoneStateListener before that, keeping the created object so unRegister can
 * remove that same one. On S and later unRegister must follow register, because it reads
 * listener12 with !!. unRegister clears both listeners and phoneListener, so a caller must set
 * phoneListener again after the next register.
 */
package com.dradenor.yk.js.record.impl.event

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.os.Build
import android.telephony.PhoneStateListener
import android.telephony.TelephonyCallback
import android.telephony.TelephonyManager
import android.util.Log
import androidx.annotation.RequiresApi
import com.baidu.homework.base.AppContextHolder
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class PhoneState private constructor() {

    private var listener: MyPhoneStateListener? = null
    private var listener12: MyCallStateListener? = null
    /**
     * Set by the caller to receive onPhoneRinging; while it is null, ringing events are still
     * logged but not forwarded.
     */
    var phoneListener: PhoneNotifyListener? = null

    /** 注册监听 */
    @SuppressLint("MissingPermission")
    fun register() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false,
                53866, arrayOf(),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        //注册监听
        val application: Application = AppContextHolder.getApplication()
        val telephonyManager =
            application.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        // On S and later the callback runs on the application's main executor, so onPhoneRinging
        // is delivered on the main thread.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            listener12 = MyCallStateListener()
            telephonyManager.registerTelephonyCallback(
                application.mainExecutor,
                this.listener12!!
            )
        } else {
            listener = MyPhoneStateListener()
            telephonyManager.listen(listener, PhoneStateListener.LISTEN_CALL_STATE)
        }
    }

    /** 取消监听 */
    @SuppressLint("MissingPermission")
    fun unRegister() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false,
                53867, arrayOf(),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        //注销监听
        val application: Application = AppContextHolder.getApplication()
        val telephonyManager =
            application.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            telephonyManager.unregisterTelephonyCallback(this.listener12!!)
        } else {
            // Listening with LISTEN_NONE stops all events for that listener; if register was never
            // called, listener is null and nothing is sent to the manager.
            listener?.let { telephonyManager.listen(it, PhoneStateListener.LISTEN_NONE) }
        }
        listener = null
        listener12 = null
        phoneListener = null
    }

    //---------------------------------
    //-Api12以前的回调 设置来电事件监听-
    //---------------------------------
    inner class MyPhoneStateListener : PhoneStateListener() {

        override fun onCallStateChanged(state: Int, phoneNumber: String) {
            if (PatchProxy.proxy(arrayOf(state, phoneNumber), this, changeQuickRedirect, false
                    , 53872, arrayOf(
                        Int::class.javaPrimitiveType,
                        String::class.java
                    ), Void.TYPE).isSupported
            ) {
                return
            }
            // Only CALL_STATE_RINGING is acted on; idle and off-hook changes reach only the
            // superclass call below.
            if (state == TelephonyManager.CALL_STATE_RINGING) {
                Log.i(TAG, "手机状态：来电话状态")
                phoneListener?.onPhoneRinging()
            }
            super.onCallStateChanged(state, phoneNumber)
        }
    }

    //----------------------------------------
    //--Api12 起 注册 TelephonyCallback 来接收电话状态改变
    //----------------------------------------
    @RequiresApi(Build.VERSION_CODES.S)
    inner class MyCallStateListener : TelephonyCallback(), TelephonyCallback.CallStateListener {
        /**
         * Applies the same ringing-only handling as the older listener, but without a superclass
         * call.
         */
        override fun onCallStateChanged(state: Int) {
            if (PatchProxy.proxy(arrayOf(state), this, changeQuickRedirect, false
                    , 53871, arrayOf(
                        Int::class.javaPrimitiveType
                    ), Void.TYPE).isSupported
            ) {
                return
            }
            if (state == TelephonyManager.CALL_STATE_RINGING) {
                Log.i(TAG, "手机状态：来电话状态")
                phoneListener?.onPhoneRinging()
            }
        }
    }

    companion object {
        private const val TAG = "PhoneState"

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * Created on first access and shared for the whole process; the private constructor keeps
         * every register and unRegister call on this one object.
         */
        val instance: PhoneState by lazy { PhoneState() }
    }
}
