/*
 * Sends analytics events through JSEvent.state, each as an event name followed by alternating
 * key/value strings. Command and gesture flows come in pairs. The start call stores a fresh trd
 * under a key, and the end call reads that same key, so both events carry one id. An end call with
 * no earlier start sends an empty trd. Input-page calls send fixed names, with any integer fields
 * converted to strings.
 */
package com.dradenor.yk.js.nlog

import com.dradenor.yk.js.evaluate.model.ParamInfo

object BizJSEventHelp {


    /**
     * Stores a new trd under the default "cmd" key and replaces any earlier one, so cmdEnd must
     * come after this for the pair to share an id.
     */
    fun startCMD(info: ParamInfo) {
        JSEvent.state(
            "AI_ASR_001",
            "trd", JSEvent.generateTrd(),
            "scene", info.scene,
            "languageType", info.languageType.toString(),
        )
    }

    /**
     * The trd is read but never removed, so a repeated cmdEnd reuses the last generated id.
     */
    fun cmdEnd(result: Boolean, info: ParamInfo, code: Int) {
        JSEvent.state(
            if (result) "AI_ASR_002" else "AI_ASR_003",
            "trd", JSEvent.getTrd(),
            "scene", info.scene,
            "code", code.toString(),
            "languageType", info.languageType.toString()
        )
    }

    /**
     * Uses the "gesture" key, so a gesture pair can overlap a command pair without overwriting its
     * trd.
     */
    fun startGesture() {
        JSEvent.state(
            "AI_HAND_001", "trd", JSEvent.generateTrd("gesture")
        )
    }

    /**
     * When code is omitted it is sent as "0".
     */
    fun gestureEnd(result: Boolean, code: Int = 0) {
        JSEvent.state(
            if (result) "AI_HAND_002" else "AI_HAND_003",
            "trd", JSEvent.getTrd("gesture"),
            "code", code.toString()
        )
    }

    fun pageShow(showRecord: Int, mode: String) {
        JSEvent.state("NA_INPUT_001", "showRecord", showRecord.toString(), "mode", mode)
    }

    fun clickComplete() {
        JSEvent.state("NA_INPUT_002")
    }

    fun clickClose() {
        JSEvent.state("NA_INPUT_003")
    }

    fun clickSwitchKeyboard() {
        JSEvent.state("NA_INPUT_004")
    }

    fun clickSwitchRecord() {
        JSEvent.state("NA_INPUT_005")
    }

    fun recordStart() {
        JSEvent.state("NA_INPUT_006")
    }

    /**
     * manual and code are sent as decimal strings; for example, manual 1 with code -2 becomes "1"
     * and "-2".
     */
    fun recordEnd(manual: Int, code: Int) {
        JSEvent.state("NA_INPUT_007", "manual", manual.toString(), "code", code.toString())
    }

    fun startUpload() {
        JSEvent.state("NA_INPUT_010")
    }

    fun uploadEnd(code: Int) {
        JSEvent.state("NA_INPUT_011", "code", code.toString())
    }

    fun startRecognition() {
        JSEvent.state("NA_INPUT_020")
    }

    fun recognitionEnd(code: Int) {
        JSEvent.state("NA_INPUT_021", "code", code.toString())
    }
}
