/*
 * Passes the dialog's confirm tap on to the Unity view's plugin interface, if it is set; cancel
 * does nothing.
 */
package com.dradenor.coding.unity.v2

import com.dradenor.yike.mvp.plugin.plugin.dialog.OnDialogBtnClickListener

class UnityView2ConfirmListener(val unityView: UnityView2): OnDialogBtnClickListener {

    override fun onConfirmClick() {
        unityView.pluginInterface ?.onConfirmBack()
    }

    override fun onCancelClick() {
    }

}
