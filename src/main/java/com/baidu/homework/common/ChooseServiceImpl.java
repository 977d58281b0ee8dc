/*
 * Implements the UserCenter service by handing each call to grade-selection code: openPage starts
 * GradeSelectPageActivity, getText, getLabel and createView go to ChooseItem, and getTitle,
 * getCount, openUrl, setMode and setTag go to static ChooseUtil methods. Before running its own
 * body, each method but setTag passes its arguments to Robust's PatchProxy. When the returned
 * result is supported, the patched result is used and the body is skipped.
 */
package com.baidu.homework.common;

import android.app.Activity;
import android.content.Context;

import com.baidu.homework.activity.live.main.gradeDialog.GradeSelectPageActivity;
import com.baidu.homework.common.ui.dialog.CommonDialog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.design.dialog.LoadingDialog;
import com.syronix.services.api.usercenter.UserCenter;
import com.baidu.homework.livecommon.choose.ChooseItem;
import com.baidu.homework.livecommon.choose.ChooseUtil;

public class ChooseServiceImpl implements UserCenter {
    /**
     * Robust assigns this static when a patch for the class is loaded, and PatchProxy.proxy reads
     * it to decide whether a call is redirected.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private CommonDialog selectDialog = new CommonDialog();
    private int chooseState = 0;
    private LoadingDialog loadingDialog = new LoadingDialog();
    @Override
    public void openPage(Activity activity, String keyStr, int requestCode) {
        // Primitive arguments are boxed into the Object array, while the Class array keeps the
        // declared types, here Integer.TYPE for the int requestCode, so a patch can match the
        // signature.
        if (PatchProxy.proxy(new Object[]{activity, keyStr, new Integer(requestCode)}, this, changeQuickRedirect, false, 5348, new Class[]{Activity.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A negative requestCode means no result is wanted: -1 starts the page plainly, while 0 or
        // any positive code starts it for a result that comes back to the activity's
        // onActivityResult with that same code.
        if (requestCode < 0) {
            activity.startActivity(GradeSelectPageActivity.createIntent(activity, keyStr));
        } else {
            activity.startActivityForResult(GradeSelectPageActivity.createIntent(activity, keyStr), requestCode);
        }
    }

    @Override
    public String getText(Context context, int type, Object item) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, new Integer(type), item}, this, changeQuickRedirect, false, 5351, new Class[]{Context.class, Integer.TYPE, Object.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // item must be a ChooseItem or null, or the cast throws ClassCastException.
        return ChooseItem.getText(context, type, (ChooseItem) item);
    }

    @Override
    public Object createView(Context context, boolean isFromSelect) {
        // The boolean travels to the patch as a Byte, 1 for true and 0 for false.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, new Byte(isFromSelect ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 5352, new Class[]{Context.class, Boolean.TYPE}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        // Each call builds a new ChooseItem, returned as Object so the UserCenter interface needs
        // no ChooseItem type.
        return new ChooseItem(context, isFromSelect);
    }

    @Override
    public String getTitle() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5353, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return ChooseUtil.getTitle();
    }

    @Override
    public String getLabel(Context context, int type, Object object) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, new Integer(type), object}, this, changeQuickRedirect, false, 5354, new Class[]{Context.class, Integer.TYPE, Object.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // As in getText, object is cast to ChooseItem before the static lookup, so only a
        // ChooseItem or null may be passed.
        return ChooseItem.getLabel(context, type, (ChooseItem) object);
    }

    @Override
    public int getCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5355, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            // A patch for this method must return an Integer, which is unboxed here.
            return ((Integer) result.result).intValue();
        }
        return ChooseUtil.getCount();
    }

    @Override
    public void openUrl(String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 5356, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        ChooseUtil.openUrl(url);
    }

    @Override
    public void setMode(int mode) {
        if (PatchProxy.proxy(new Object[]{new Integer(mode)}, this, changeQuickRedirect, false, 5357, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        ChooseUtil.setMode(mode);
    }

    @Override
    public void setTag(String tag) {
        ChooseUtil.setTag(tag);
    }
}
