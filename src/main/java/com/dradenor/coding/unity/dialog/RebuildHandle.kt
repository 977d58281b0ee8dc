/*
 * Keeps at most one RebuildModelDialog open at a time. show() first releases any current dialog,
 * then creates a new one, initialises it with the activity, sets its text and listener, and
 * displays it. release() dismisses the current dialog and drops the reference.
 */
package com.dradenor.coding.unity.dialog

import android.app.Activity
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.yike.mvp.plugin.plugin.dialog.OnDialogBtnClickListener

/**
 * rebuild handle
 *
 */
class RebuildHandle {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? =null

    }

    private var dialogHelper: RebuildModelDialog? = null
    fun show(activity: Activity, param: OnDialogBtnClickListener, content: String = "确定重新搭建吗？", title: String = "重新搭建后，将返回第一步") {
        if (PatchProxy.proxy(arrayOf<Any>(activity, param, content, title), this, changeQuickRedirect, false, 34321, arrayOf<Class<*>>(Activity::class.java, OnDialogBtnClickListener::class.java, java.lang.String::class.java, java.lang.String::class.java), Void.TYPE).isSupported) {
            return
        }

        // Releasing first means a second show() dismisses the earlier dialog rather than leaving
        // it open with no reference to it.
        release()
        dialogHelper = RebuildModelDialog()
        dialogHelper?.init(activity)
        dialogHelper?.updateAttrs(content, title, "取消", "确定")
        dialogHelper?.setListener(param)
        dialogHelper?.show()
    }

    fun release() {
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 34323, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }

        // Any exception from dismiss is swallowed, so the reference below is still cleared.
        try {
            dialogHelper?.dismiss()
        } catch (e: Exception) {
        }
        dialogHelper = null
    }
}
