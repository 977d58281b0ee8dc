/*
 * Implements JsonBridge, and its main work is in getJsonValue. When a URL contains impneed=1,
 * getJsonValue appends device, network, screen, location, grade and school query parameters read
 * from Build, the application and LoginManager. notifyClose calls the given callback with an empty
 * string, and setCloseCallback ignores its argument. Both non-empty methods first offer their call
 * to PatchProxy.
 */
package com.syronix.airclass.serviceimpl.webparam;

import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.baidu.homework.activity.live.helper.NetworkHelper;
import com.baidu.homework.base.AppContextHolder;
import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.common.ui.util.ScreenUtil;
import com.baidu.homework.common.utils.LocationUtils;
import com.baidu.homework.common.utils.NetworkUtils;
import com.baidu.homework.livecommon.AppVersion;
import com.baidu.homework.common.login.LoginManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.services.api.json.JsonBridge;
import com.syronix.services.api.usercenter.UserCenter;
import com.syronix.services.provider.ServiceProvider;

import org.json.JSONException;

public class WebUrlAppender implements JsonBridge {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void notifyClose(CloseCallback callback) throws JSONException {
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 22228, new Class[]{CloseCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        if (callback != null) {
            //callback != null才会回回调，否则没有回调，忽略
            callback.close("");
        }
    }

    /**
     * The callback passed here is not stored, so notifyClose reaches only the callback handed to
     * it directly.
     */
    @Override
    public void setCloseCallback(CloseCallback callback) {
    }

    @Override
    public String getJsonValue(String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 22229, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // A null or empty URL, or one without impneed=1, is returned unchanged.
        String newUrl = url;
        // A plain substring test, so impneed=10 or impneed=1 inside a fragment also matches.
        if (!TextUtils.isEmpty(url) && url.contains("impneed=1")) {
            StringBuilder sb = new StringBuilder(newUrl);
            // Picks the separator: a URL with no ? gets one, otherwise & joins the existing query.
            // For example, a/b?impneed=1 becomes a/b?impneed=1&devicebrand=... and so on.
            if (!url.contains("?")) {
                sb.append("?");
            } else {
                sb.append("&");
            }
            // 链接声明 impneed=1 时追加设备、位置与用户参数
            sb.append("devicebrand=").append(Uri.encode(Build.BRAND)).append("&");
            // Only brand and model are URI-encoded; every later value, including the version name,
            // OS release and LoginManager values, is appended raw.
            sb.append("devicemodel=").append(Uri.encode(Build.MODEL)).append("&");

            // pm, a and platform are fixed literals: 2, 4 and 2.
            sb.append("pm=").append("2").append("&");
            sb.append("v=").append(AppContextHolder.getVersionName()).append("&");
            sb.append("conn=").append(NetworkHelper.getConnType(BaseApplication.getApplication())).append("&");
            // conn and networkid both come from NetworkHelper.getConnType, one given the
            // application and the other the active NetworkInfo.
            sb.append("networkid=").append(NetworkHelper.getConnType(NetworkUtils.getActiveNetworkInfo())).append("&");
            sb.append("screen_width=").append(ScreenUtil.getScreenWidth()).append("&");
            // The key is spelled screen_hight; changing the spelling changes the parameter name
            // sent.
            sb.append("screen_hight=").append(ScreenUtil.getScreenHeight()).append("&");
            sb.append("pkgname=").append(AppContextHolder.getApplication().getPackageName()).append("&");
            // Orientation is appended as the numeric Configuration constant, and density as a
            // float, such as 2.0.
            sb.append("screen_orientation=").append(AppContextHolder.getApplication().getResources().getConfiguration().orientation).append("&");
            sb.append("lng=").append(LocationUtils.getLongitude()).append("&");
            sb.append("lat=").append(LocationUtils.getLatitude()).append("&");
            sb.append("screen_density=").append(BaseApplication.getApplication().getResources().getDisplayMetrics().density).append("&");
            sb.append("a=").append("4").append("&");
            sb.append("platform=").append("2").append("&");
            sb.append("gradeid=").append(AppVersion.getGradeId()).append("&");
            sb.append("os_version=").append(Build.VERSION.RELEASE).append("&");
            // getCount from the UserCenter service is turned into a string by concatenation and
            // passed to getGradeYear; a null service from ServiceProvider would throw here.
            sb.append("enroll_year=").append(LoginManager.getInstance().getGradeYear(ServiceProvider.getService(UserCenter.class).getCount() + "")).append("&");
            sb.append("school_area=").append(LoginManager.getInstance().getSchoolCityId()).append("&");
            sb.append("edu_system=").append(LoginManager.getInstance().getEducationalSystem()).append("&");
            sb.append("grade_change_time=").append(LoginManager.getInstance().getLastChangeGradeTime()).append("&");
            // The last parameter has no trailing &, so the finished URL does not end with a
            // separator.
            sb.append("gps_city=").append(LoginManager.getInstance().getLocationCityCode());
            newUrl = sb.toString();
        }
        return newUrl;
    }
}
