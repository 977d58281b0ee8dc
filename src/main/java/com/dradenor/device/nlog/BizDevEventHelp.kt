/*
 * Emits Bluetooth connection tracing events through DevEvent.state and links the events of one
 * attempt by a trace id kept in DevEvent. connectCheckStart must run first: it stores manual, type
 * and courseId and creates the id under "devBle" plus the type. Later check, scan, connect and V2
 * events reuse that shared state and read the id back. A successful connectConnEnd drops the id.
 * The separate connectStart/connectEnd pair uses the plain "devBle" key.
 */
package com.dradenor.device.nlog

import android.text.TextUtils
import com.baidu.homework.livecommon.AppVersion
import com.dradenor.device.ble.service.util.SettingCheckUtil

object BizDevEventHelp {

    /**
     * 开始连接
     */
    fun connectStart(){
        // Each call replaces the id under "devBle" with a fresh one, which connectEnd then reads
        // back.
        DevEvent.state("BLE_LX_STATRT", "trd", DevEvent.generateTrd("devBle"))
    }

    /**
     * 连接结束
     */
    fun connectEnd(errorCode: String?, deviceId: String? = null){
        // locService is "1" when the location service is on, otherwise "0".
        DevEvent.state("BLE_LX_END", "trd", DevEvent.getTrd("devBle"), "code", errorCode, "deviceId", deviceId, "locService", if(SettingCheckUtil.INSTANCE.isLocServiceEnable(AppVersion.getApplication())) "1" else "0")
    }

    /**
     * Selects the trace key. The default 3 matches connectCheckStart's default, so the key is
     * "devBle3".
     */
    private var mType = 3

    var mManual = 0

    fun updateType(deviceType: Int){
        mType = deviceType
    }

    fun updateManual(manual: Int) {
        mManual = manual
    }

    /**
     * Sent as courseId on every BLE_CONNECT and BLE_V2 event until the next update.
     */
    private var mCourseId: String = ""
    fun updateCourseId(m: String) {
        mCourseId = m
    }

    fun removeTrd(){
        // The key comes from the current mType, so calling updateType after the check start
        // changes which id is removed.
        DevEvent.removeTrd("devBle$mType")
    }

    /**
     * 检测 开始
     */
    fun connectCheckStart(manual: Int, deviceType: Int = 3, courseId: String = ""){
        mManual = manual
        mType = deviceType
        mCourseId = courseId
        // Creates a new id for this type, replacing any earlier one. The later events find it
        // through mType.
        DevEvent.state("BLE_CONNECT_01", "manual", mManual.toString(), "trd", DevEvent.generateTrd("devBle$deviceType"), "type", mType.toString(), "courseId", mCourseId)
    }

    /**
     * 检测 结束
     */
    fun connectCheckEnd(errorCode: Int = 0){
        // If no check was started for mType, getTrd returns "" and the event carries an empty trd.
        DevEvent.state("BLE_CONNECT_02", "manual", mManual.toString(), "trd", DevEvent.getTrd("devBle$mType"), "code", errorCode.toString(), "type", mType.toString(), "courseId", mCourseId)
    }



    /**
     * 扫描 开始
     */
    fun connectScanStart(){
        DevEvent.state("BLE_CONNECT_03", "manual", mManual.toString(), "trd", DevEvent.getTrd("devBle$mType"), "type", mType.toString(), "courseId", mCourseId)
    }

    /**
     * 扫描 结束
     */
    fun connectScanEnd(errorCode: Int = 0){
        DevEvent.state("BLE_CONNECT_04", "manual", mManual.toString(), "trd", DevEvent.getTrd("devBle$mType"), "code", errorCode.toString(), "type", mType.toString(), "courseId", mCourseId)
    }


    /**
     * 连接 开始
     */
    fun connectConnStart(cacheHit: Int){
        DevEvent.state("BLE_CONNECT_05", "manual", mManual.toString(), "trd", DevEvent.getTrd("devBle$mType"), "cacheHit", cacheHit.toString(), "type", mType.toString(), "courseId", mCourseId)
    }

    /**
     * 连接 结束
     */
    fun connectConnEnd(errorCode: String?, cacheHit: Int){
        val trd = DevEvent.getTrd("devBle$mType")
        // Without an id the end event is skipped, so a second end after a successful one logs
        // nothing.
        if(TextUtils.isEmpty(trd)) return
        DevEvent.state("BLE_CONNECT_06", "manual", mManual.toString(), "trd", trd, "code", errorCode, "cacheHit", cacheHit.toString(), "locService", if(SettingCheckUtil.INSTANCE.isLocServiceEnable(AppVersion.getApplication())) "1" else "0", "type", mType.toString(), "courseId", mCourseId)
        // Only code "0" clears the id. Other codes keep it, so a retry reports under the same trd.
        if (TextUtils.equals("0", errorCode)){
            removeTrd()
        }
    }


    /**
     * 权限 开始
     */
    fun permissionStart(p: String, type: String){
        // The caller supplies the event name itself, and an empty name sends nothing.
        if(TextUtils.isEmpty(p)) return
        DevEvent.state(p, "type", type)
    }

    /**
     * 权限 结束
     */
    fun permissionEnd(p: String, type: String, code: String = ""){
        if(TextUtils.isEmpty(p)) return
        DevEvent.state(p, "type", type, "code", code)
    }

    private var mRustOn = 0
    /**
     * 开始连接
     */
    fun connectStart2(scene: String, rustOn: Int = 0){
        // Stored so that connectConnEnd2 reports the same rustOn value.
        mRustOn = rustOn
        DevEvent.state("BLE_V2_01", "manual", mManual.toString(), "trd", DevEvent.getTrd("devBle$mType"), "scene", scene, "type", mType.toString(), "courseId", mCourseId, "rustOn", mRustOn.toString())
    }

    /**
     * 连接结束
     */
    fun connectConnEnd2(errorCode: String?, cacheHit: Int, scene: String){
        val trd = DevEvent.getTrd("devBle$mType")
        // Unlike connectConnEnd, this never removes the id, even on code "0".
        if(TextUtils.isEmpty(trd)) return
        DevEvent.state("BLE_V2_02", "manual", mManual.toString(), "trd", trd, "code", errorCode, "cacheHit", cacheHit.toString(), "locService", if(SettingCheckUtil.INSTANCE.isLocServiceEnable(AppVersion.getApplication())) "1" else "0", "scene", scene, "type", mType.toString(), "courseId", mCourseId, "rustOn", mRustOn.toString())
    }

}
