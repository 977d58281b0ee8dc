/*
 * Opens or closes a Flutter mask page, chosen by name, through the PermissionHelper service. The
 * service must exist and must grant hasPermission for the activity and name before anything
 * happens. When opening, the response carries tabWidth and topHeight and requestPermission is
 * called; otherwise showPermissionDialog is called. A response with code 0 follows either case.
 * Every early return and every caught error ends without calling the callback.
 */
package com.syronix.airclass.flutter.action.common;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import com.baidu.homework.common.utils.ActivityNavigator;
import com.baidu.homework.livecommon.util.DimensionUtil;
import com.baidu.homework.livecommon.util.ScreenUtil;
import com.melviro.JsCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.airclass.flutter.action.common.permission.PermissionHelper;
import com.syronix.airclass.flutter.util.FlutterLogger;
import com.syronix.services.provider.ServiceProvider;

import org.json.JSONObject;

/**
 * 展示/隐藏全局蒙层 Action
 */
public final class FalconFullScreenMaskAction {
    /**
     * Handed to PatchProxy at the start of performAction.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final Companion Companion = new Companion();
    private static final String TAG = "FalconFullScreenMaskAction";

    /**
     * 执行 Action
     * @param activity 当前页面
     * @param actionArgs action 参数
     * @param callback 回调
     */
    public final void performAction(Activity activity, JSONObject actionArgs, JsCallback callback) {
        if (PatchProxy.proxy(new Object[]{activity, actionArgs, callback}, this, changeQuickRedirect, false, 18040, new Class[]{Activity.class, JSONObject.class, JsCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null activity or null arguments returns without any response.
        if(activity==null||actionArgs==null){
            return;
        }
        
        try {
            // A missing operate_type defaults to 1 and opens the mask; any other value, such as 0
            // or 2, closes it.
            int isOpen = actionArgs.optInt("operate_type", 1); // 1 打开，其他为关闭
            String name = actionArgs.optString("flutter_name","");
            // A missing or empty flutter_name falls back to the fixed default name.
            if(TextUtils.isEmpty(name)){
                // name 为空时使用默认值
                name="go_to_class_xlsy_guide";
            }



            PermissionHelper mFlutterMask = ServiceProvider.getService(PermissionHelper.class);

            // Logged at error level on every call, including normal ones.
            FlutterLogger.logError(TAG, "IFlutterMask服务 " + "展示界面：" + "isOpen=" + isOpen + " name=" + name);
            if (mFlutterMask == null) {
                FlutterLogger.logError(TAG, "IFlutterMask服务异常");
                return;
            }

            //判断是否在当前产品下,不在当前tab不能进
            if(!mFlutterMask.hasPermission(activity,name)){
               FlutterLogger.logError(TAG, "不在当前Tab下 " + "name=" + name);
                return;
            }

            int tabWidth = 0;
            
            boolean isTablet = ScreenUtil.isTablet(activity);
            JSONObject jsonObject = new JSONObject();
            // Read in both branches but added to the response only when opening.
            tabWidth=mFlutterMask.getPermissionStatus(activity);
            //如果是打开蒙层
            if (isOpen==1) {
                jsonObject.put("tabWidth", tabWidth);
                // On tablets, topHeight comes from DimensionUtil.getPixelValue applied to
                // ActivityNavigator's top activity; on phones it is 0. The Object cast lets the
                // two branch types share one expression.
                jsonObject.put("topHeight", isTablet ? (Object) DimensionUtil.getPixelValue(ActivityNavigator.getTopActivity()) : Integer.valueOf(0));
                // An activity that is not a FragmentActivity is passed on as null.
                mFlutterMask.requestPermission(activity instanceof FragmentActivity ? (FragmentActivity) activity : null,name);
            } else {
                mFlutterMask.showPermissionDialog(activity instanceof FragmentActivity ? (FragmentActivity) activity : null,name);
            }
            // The mask operation has already run; a null callback only skips the reply.
            if (callback != null) {
                jsonObject.put("code", 0);
                callback.onResponse(jsonObject);
            }
        } catch (Throwable e) {
            // Any Throwable is logged with its stack trace, and no response is sent.
            FlutterLogger.logError(TAG, "onAction异常 ："+ Log.getStackTraceString(e));
        }
    }

    /**
     * Holds no members, and its private constructor limits it to the single static instance above.
     */
    public static final class Companion {
        private Companion() {}
    }
}
