/*
 * Base for dialogs driven through show and dismiss. show marks the dialog as showing and runs the
 * subclass's onShow with the stored context. dismiss clears that mark, runs onDismiss and then
 * reports true to any registered callback.
 */
package com.syronix.airclass.widget.dialog.base;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.permission.CallBack;

/**
 * 弹窗基类：show() 时调用 onShow()，dismiss() 时调用 onDismiss() 并通知回调
 **/
public abstract class BaseDialog {
    public BaseDialog(int dialogId, Context context) {
        this.dialogId = dialogId;
        this.context = context;
    }

    private int dialogId;
    protected Context context;
    private CallBack<Boolean> callback;
    private boolean showing = false;

    public static ChangeQuickRedirect changeQuickRedirect;

    public final void show() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22501, new Class[0], void.class).isSupported) {
            return;
        }

        this.showing = true;
        this.onShow(this.context);
    }

    public abstract void onShow(Context context);

    /**
     * Subclasses override this to veto display; the base always allows it.
     */
    public boolean canShow() {
        return true;
    }

    public final void dismiss(boolean dismissView) {
        if (PatchProxy.proxy(new Object[]{new Byte(dismissView ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false,
                22502, new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }

        this.showing = false;
        this.onDismiss(dismissView);
        if (this.callback != null) {
            // The callback receives true on every dismissal, whether or not the view itself was
            // closed.
            this.callback.call(true);
        }
    }

    public abstract void onDismiss(boolean dismissView);

    public void setCallback(CallBack<Boolean> callback) {
        this.callback = callback;
    }
}
