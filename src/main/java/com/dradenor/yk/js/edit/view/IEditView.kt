/*
 * Operations for showing an input window set up from InputInfo, starting recording, stopping
 * recognition, hiding, releasing, and reporting its mode.
 */
package com.dradenor.yk.js.edit.view

import com.dradenor.yk.js.edit.entity.InputInfo

interface IEditView {

    fun startRecord()

    fun stopRecognize(isComplete:Boolean,result: String = "")

    fun show(contentInfo: InputInfo)

    fun hideInputWindow()

    fun release()

    //静音模式；1-显示键盘和麦克风键盘，0-显示键盘；2-显示键盘和输入法
    fun getMode():Int
}
