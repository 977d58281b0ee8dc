/*
 * Intercepts the back key of a hybrid page to offer an exit confirmation dialog built from the
 * page's hybridParamsInfo. onBackPressed asks showExitDialogIfNeeded first and falls back to the
 * base back handling only when no dialog was shown. Each of the dialog's two buttons can report
 * the exit and finish the activity, but only the button selected by closeBtn does so; the other
 * leaves the page open.
 */
package com.baidu.homework.activity.live.web.page;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.dialogs.DialogAction;
import com.syronix.dialogs.MDialog;
import com.syronix.page.component.BasePage;

public class HybridExitDialogPage extends BasePage {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Left empty, so the base class's unbind never runs for this page.
     */
    @Override
    public void unbind() {
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3551, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A true result means the dialog is now showing, so the back press is consumed and the
        // page stays until a button is tapped.
        if (!showExitDialogIfNeeded()) {
            super.onBackPressed();
        }
    }

    /**
     * Returns false without showing anything when hybridParamsInfo is null or when both
     * dialogTitle and dialogSubTitle are empty. One non-empty text is enough to build and show a
     * cancelable dialog and return true.
     */
    public boolean showExitDialogIfNeeded() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3552, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        } else if (this.hybridParamsInfo == null) {
            return false;
        } else {
            if (TextUtils.isEmpty(this.hybridParamsInfo.dialogTitle) && TextUtils.isEmpty(this.hybridParamsInfo.dialogSubTitle)) {
                return false;
            }
            // closeBtn tells which of the two buttons reports the exit and closes the page
            new MDialog.Builder(this.activity).setTitle(this.hybridParamsInfo.dialogTitle).setSubTitle(this.hybridParamsInfo.dialogSubTitle).setPositiveText(this.hybridParamsInfo.dialogPositiveText).setNegativeText(this.hybridParamsInfo.dialogNegativeText).setCancelable(true).setPositiveListener(new MDialog.OnButtonClickListener() {
                @Override
                public void onClick(MDialog mDialog, DialogAction dialogAction) {
                    // Does nothing when the activity is gone or already finishing. If
                    // hybridParamsInfo has since become null, it finishes without reporting. With
                    // closeBtn 0 it reports and finishes, and any other value leaves the page
                    // open.
                    if (!PatchProxy.proxy(new Object[]{mDialog, dialogAction}, this, changeQuickRedirect, false, 3556, new Class[]{MDialog.class, DialogAction.class}, Void.TYPE).isSupported && HybridExitDialogPage.this.activity != null && !HybridExitDialogPage.this.activity.isFinishing()) {
                        if (HybridExitDialogPage.this.hybridParamsInfo == null) {
                            HybridExitDialogPage.this.activity.finish();
                        } else if (HybridExitDialogPage.this.hybridParamsInfo.closeBtn == 0) {
                            HybridExitDialogPage.this.reportExit();
                            HybridExitDialogPage.this.activity.finish();
                        }
                    }
                }
            }).setNegativeListener(new MDialog.OnButtonClickListener() {
                @Override
                public void onClick(MDialog mDialog, DialogAction dialogAction) {
                    // Mirrors the positive handler, but closeBtn 1 is the value that reports and
                    // finishes; with closeBtn 0, for example, this button does nothing.
                    if (!PatchProxy.proxy(new Object[]{mDialog, dialogAction}, this, changeQuickRedirect, false, 3555, new Class[]{MDialog.class, DialogAction.class}, Void.TYPE).isSupported && HybridExitDialogPage.this.activity != null && !HybridExitDialogPage.this.activity.isFinishing()) {
                        if (HybridExitDialogPage.this.hybridParamsInfo == null) {
                            HybridExitDialogPage.this.activity.finish();
                        } else if (HybridExitDialogPage.this.hybridParamsInfo.closeBtn == 1) {
                            HybridExitDialogPage.this.reportExit();
                            HybridExitDialogPage.this.activity.finish();
                        }
                    }
                }
            }).create().show();
            return true;
        }
    }
}
