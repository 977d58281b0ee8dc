/*
 * Base activity for the new login screens. In onCreate it registers the activity on the event bus,
 * and onDestroy unregisters it, so a LoginFinishEvent closes any login screen still registered,
 * with RESULT_OK. Most methods first ask Robust's PatchProxy whether a patch handles the call, and
 * run their own body only when the result is not supported. onCreate also stores the activity in a
 * field that the delayed keyboard runnable reads later, and locks the orientation to portrait
 * except for new users. getSizeInDp and isBaseOnWidth supply the SizeConfig values.
 */
package com.baidu.homework.activity.user.newpassport;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;

import com.baidu.homework.activity.user.UserStateProvider;
import com.baidu.homework.activity.user.newpassport.util.EventBusUtils;
import com.baidu.homework.base.AppContextHolder;
import com.baidu.homework.common.ui.dialog.CommonDialog;
import com.baidu.homework.common.utils.ActivityNavigator;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.homework.livecommon.layout.config.SizeConfig;
import com.baidu.homework.livecommon.util.ScreenUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.common.logger.Logger;
import com.syronix.services.provider.ServiceProvider;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginNewBaseActivity extends LiveBaseActivity implements SizeConfig {
    /**
     * Every PatchProxy.proxy call in this class receives this static, and PatchProxy uses it to
     * decide whether a patch replaces the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static String emptyText = "";


    public Logger logger = new Logger("log_login", true);
    protected boolean isSoftInputVisible;
    /**
     * Holds null until onCreate assigns this. The runnable posted by showSoftInputDelayed passes
     * it to ActivityNavigator.
     */
    public Activity activity;

    public CommonDialog loadingDialog = new CommonDialog();

    public boolean isDialogShown = false;


    @Override
    public int getSizeInDp() {
        // When a patch supports the call, its boxed Integer is returned instead of the computed
        // size.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3791, new Class[0], Integer.TYPE);
        if( result.isSupported ) {
            return (Integer) result.result;
        }else {
            // Returns 1024 when ScreenUtil judges the device a pad, and 360 otherwise.
            return ScreenUtil.isPad(AppContextHolder.getContext())?1024:360;
        }
    }

    @Override
    public void onCreate(Bundle paramBundle) {
        if( !PatchProxy.proxy(new Object[]{paramBundle}, this, changeQuickRedirect, false, 3793, new Class[]{Bundle.class}, Void.TYPE).isSupported ) {
            super.onCreate(paramBundle);
            // Registered after super.onCreate so that onEvent can receive LoginFinishEvent.
            // onDestroy unregisters it.
            EventBusUtils.register(this);
            this.activity = this;
            // New users keep the orientation given by the theme or manifest.
            if( !ServiceProvider.getService(UserStateProvider.class).isNewUser() ) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
    }

    @Override
    public void onResume() {
        if( !PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3794, new Class[0], Void.TYPE).isSupported ) {
            super.onResume();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean paramBoolean) {
        if( !PatchProxy.proxy(new Object[]{new Byte(paramBoolean ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3795, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported ) {
            super.onWindowFocusChanged(paramBoolean);
        }
    }

    @Override
    public void onDestroy() {
        if( !PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3796, new Class[0], Void.TYPE).isSupported ) {
            super.onDestroy();
            // After this, the bus no longer delivers LoginFinishEvent to the destroyed activity.
            EventBusUtils.unregister(this);
        }
    }

    /**
     * Delivered on the main thread, so setResult and finish are safe to call from here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(com.baidu.homework.activity.user.passport.event.LoginFinishEvent event) {
        if( !PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 3797, new Class[]{com.baidu.homework.activity.user.passport.event.LoginFinishEvent.class}, Void.TYPE).isSupported ) {
            // -1 is Activity.RESULT_OK, so a caller that started this screen for a result sees
            // success before the screen finishes.
            setResult(-1);
            finish();
        }
    }

    public void showSoftInput(View paramView) {
        if( !PatchProxy.proxy(new Object[]{paramView}, this, changeQuickRedirect, false, 3798, new Class[]{View.class}, Void.TYPE).isSupported ) {
            // A zero delay still goes through the view's message queue. The keyboard request
            // therefore runs after the work already queued, not inside this call.
            showSoftInputDelayed(paramView, 0L);
        }
    }

    public void showSoftInputDelayed(final View paramView, long paramLong) {
        if( !PatchProxy.proxy(new Object[]{paramView, new Long(paramLong)}, this, changeQuickRedirect, false, 3799, new Class[]{View.class, Long.TYPE}, Void.TYPE).isSupported ) {
            // The request is posted through the view. When it runs, it passes the activity field
            // set in onCreate together with the view to ActivityNavigator.showSoftInput.
            paramView.postDelayed(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if( !PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3801, new Class[0], Void.TYPE).isSupported ) {
                        ActivityNavigator.showSoftInput(activity, paramView);
                    }
                }
            }, paramLong);
        }
    }

    @Override
    public boolean isBaseOnWidth() {
        return true;
    }
}
