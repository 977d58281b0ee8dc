/*
 * Static helpers behind the add-WeChat button of both teacher dialogs. jumpToWechat takes one of
 * two paths chosen by isOnlyShow: copy the teacher's WeChat number and open the WeChat app, after
 * checking with isWeixinAvilible that it is installed, or launch a WeChat mini program through the
 * WeChat OpenSDK and record a course task stat.
 */
package com.dradenor.yike.senior.router;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.baidu.homework.common.net.model.v1.GetTeacherWeChat;
import com.baidu.homework.livecommon.AppVersion;
import com.baidu.homework.livecommon.helper.HelperStrings;
import com.baidu.homework.livecommon.util.ToastUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.dradenor.yike.senior.coursetask.CourseTaskStat;

public class TeacherWechatHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Returns true when the package manager knows com.tencent.mm; any exception from
     * getPackageInfo, such as the not-found error when it is absent, is swallowed and leaves pinfo
     * null, giving false.
     */
    public static boolean isWeixinAvilible(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 57765, new Class[]{Context.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        PackageManager packageManager = context.getPackageManager();// 获取packagemanager
        PackageInfo pinfo = null;
        try {
            pinfo = packageManager.getPackageInfo("com.tencent.mm", 0);
        } catch (Exception e) {
        }
        return pinfo != null;
    }

    /**
     * isOnlyShow is true when the response has no QR image; courseId is used only for the stat on
     * the mini program path.
     */
    public static void jumpToWechat(Activity activity, boolean isOnlyShow, GetTeacherWeChat teacherWeChat, long courseId) {
        if (PatchProxy.proxy(new Object[]{activity, new Byte(isOnlyShow ? (byte) 1 : (byte) 0), teacherWeChat, new Long(courseId)}, null, changeQuickRedirect, true, 57766, new Class[]{Activity.class, Boolean.TYPE, GetTeacherWeChat.class, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (isOnlyShow) {
            // 安装微信
            if (isWeixinAvilible(activity)) {
                // Copying first lets the user paste wxNum inside WeChat after it opens.
                ClipboardManager cm = (ClipboardManager) activity.getSystemService(Activity.CLIPBOARD_SERVICE);
                cm.setText(teacherWeChat.wxNum); // 复制微信号
                // Only the component of WeChat's launch intent is used; a fresh MAIN/LAUNCHER
                // intent with FLAG_ACTIVITY_NEW_TASK starts it in its own task, as a launcher tap
                // would.
                Intent LaunchIntent = activity.getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setComponent(LaunchIntent.getComponent());
                activity.startActivity(intent);
                ToastUtils.show((CharSequence) "微信号已复制，正在打开微信");
            } else {
                ToastUtils.show((CharSequence) "添加微信前请先下载微信哦～");
            }
        } else {
            // appId falls back in order: the response's appId if non-empty, else
            // HelperStrings.debugAppId in a debug build, else the fixed literal; e.g. an empty
            // appId in a debug build uses debugAppId.
            String appId = TextUtils.isEmpty(teacherWeChat.appId) ? (AppVersion.isDebugMode() ? HelperStrings.debugAppId : "YOUR_WECHAT_APP_ID") : teacherWeChat.appId;
            // userName picks the mini program to open; an empty one falls back to
            // HelperStrings.miniProgramUserName.
            String userName = TextUtils.isEmpty(teacherWeChat.userName) ? HelperStrings.miniProgramUserName : teacherWeChat.userName;
            String path = teacherWeChat.path;
            IWXAPI api = WXAPIFactory.createWXAPI(activity, appId);
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = userName;

            // An empty path leaves req.path at its default instead of setting an empty string.
            if (!TextUtils.isEmpty(path)) {
                req.path = path;
            }
            // The response's type is passed through unchanged as the mini program type.
            req.miniprogramType = teacherWeChat.type;

            // The stat below is recorded after sendReq on this branch only; the copy-and-open
            // branch records none.
            api.sendReq(req);
            // 添加微信按钮点击
            CourseTaskStat.courseTaskStat(CourseTaskStat.YK_N111_38_2, courseId, 0);
        }
    }
}
