/*
 * Defines what a Unity view must offer: setting up and advancing steps, enabling its buttons,
 * loading a preview image, lifecycle callbacks, and the frame layout that hosts video.
 */
package com.dradenor.coding.unity.view

import android.widget.FrameLayout

interface IUnityView {

    fun initialStep(status:Int = 0)

    fun updateStep(isControlControlBtn:Boolean = true)

    fun loadPreviewImage(isLoadPreview:Boolean)

    fun showCompleteBtn()

    fun updateBtn(isEnablePre: Boolean,isEnableNext: Boolean,isEnablePlay: Boolean,isEnableCheck: Boolean)

    fun show()

    fun onResume()

    fun onStop()

    fun release()

    fun getVideoParentView(): FrameLayout

}
