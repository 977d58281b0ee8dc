/*
 * Reports CDN stream timing to the server. notifyStudentCdn, gated by the CDN log config flag,
 * maps the network type and starts an IpResolveTask, which resolves the stream URL's host to an IP
 * address off the main thread. When it finishes, the task posts a Studentcdnsubmit request
 * carrying that IP, app version, device model and timing, provided its Context has not been
 * collected. appVersion is shared static state, loaded lazily on the first submit that finds it
 * empty.
 */
package com.syronix.airclass.live.report;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;

import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.net.model.v1.Studentcdnsubmit;
import com.baidu.homework.common.utils.ClientInfo;
import com.baidu.homework.livecommon.LiveCommonConfig;
import com.baidu.homework.livecommon.log.LiveLog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.ref.WeakReference;
import java.net.InetAddress;
import java.net.UnknownHostException;

public class StreamCdnHelper {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Empty after a failed lookup, and TextUtils.isEmpty treats empty like null, so sendCdnSubmit
     * retries the lookup on each later call until one succeeds.
     */
    public static String appVersion;

    /**
     * Built once at class load as MANUFACTURER_MODEL.
     */
    private static String deviceModel = Build.MANUFACTURER + "_" + Build.MODEL;

    public static void loadAppVersion(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 18732, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        PackageInfo pInfo;
        try {
            String packageName = context.getPackageName();
            pInfo = context.getPackageManager().getPackageInfo(packageName, 0);
            appVersion = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Leaves a non-null empty value so the request can still be built without a version.
            appVersion = "";
            LiveLog.e(e.getMessage(), e);
        }
    }

    /**
     * Called from IpResolveTask.reportResult, which passes the resolved IP address, not the
     * hostname, as the host argument.
     */
    static void sendCdnSubmit(Context context, int type, int pageType, String netType, long startTime, long endTime, String host, String url, String extra) {
        if (PatchProxy.proxy(new Object[]{context, new Integer(type), new Integer(pageType), netType, new Long(startTime), new Long(endTime), host, url, extra}, null, changeQuickRedirect, true, 18733, new Class[]{Context.class, Integer.TYPE, Integer.TYPE, String.class, Long.TYPE, Long.TYPE, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(appVersion)) {
            loadAppVersion(context);
        }
        LiveLog.d("buffer Analysis LiveStreamHelper " + extra);
        // The final timestamp is the submit time in whole seconds, while startTime and endTime
        // pass through unchanged.
        Net.post(context, Studentcdnsubmit.Input.buildWebSocketInput(type, startTime, endTime, appVersion, deviceModel, pageType, url, host, netType, System.currentTimeMillis() / 1000, extra), null, null);
    }

    public static void notifyStudentCdn(Context context, int type, int pageType, long startTime, long endTime, String url, String extra) {
        if (PatchProxy.proxy(new Object[]{context, new Integer(type), new Integer(pageType), new Long(startTime), new Long(endTime), url, extra}, null, changeQuickRedirect, true, 18734, new Class[]{Context.class, Integer.TYPE, Integer.TYPE, Long.TYPE, Long.TYPE, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // When CDN logging is disabled, no DNS lookup and no network request happen.
        if (!LiveCommonConfig.getInstance().isCdnLogEnabled()) {
            return;
        }
        LiveLog.i("notifyStudentCDNLog type: " + type);
        IpResolveTask resolveTask;
        int connectedNetworkType = ClientInfo.getNetworkType();
        String netWorkType = "";
        // Only network type 1 maps to "wifi"; every other type is sent as an empty string.
        switch (connectedNetworkType) {
            case 1:
                netWorkType = "wifi";
                break;
            default:
                break;
        }
        resolveTask = new IpResolveTask(url, context, type, pageType, netWorkType, startTime, endTime);
        // A null extra leaves extraInfo null in the task.
        if (extra != null) {
            resolveTask.setExtraInfo(extra);
        }
        // The lookup runs in doInBackground on a worker thread and the submit follows in
        // onPostExecute on the main thread.
        resolveTask.execute(new Void[0]);
    }

    // Strips the scheme prefix up to "://" and returns the part before the first '/'.
    public static String getHostFromUrl(String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 18735, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        if (url.indexOf("://") == -1) {
            return "";
        }
        url = url.substring(url.indexOf("://") + 3);
        int index = url.indexOf("/");
        if (index == -1) {
            return "";
        }
        return url.substring(0, index);
    }

    /**
     * Does a blocking DNS lookup, so it must not run on the main thread; IpResolveTask calls it
     * from doInBackground.
     */
    public static String getIpAddress(String host) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{host}, null, changeQuickRedirect, true, 18736, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            try {
                InetAddress inetAddress = InetAddress.getByName(host);
                return inetAddress.getHostAddress();
            } catch (UnknownHostException e) {
                e.printStackTrace();
            }
            // Failed resolution returns an empty string, which is still submitted as the host.
            return "";
        }
    }

    /**
     * Declared with raw types, so parameters and result travel as Object and are cast back in each
     * callback.
     */
    public static class IpResolveTask extends AsyncTask {
        public static ChangeQuickRedirect changeQuickRedirect;
        String url;
        /**
         * Held weakly so a pending lookup does not keep the Context alive; if it is collected,
         * nothing is submitted.
         */
        private WeakReference<Context> contextRef;
        private int logType;
        private int pageType;
        private String networkType;
        private long startTime;
        private long endTime;
        private String extraInfo;

        @Override
        public Object doInBackground(Object[] params) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 18740, new Class[]{Object[].class}, Object.class);
            if (result.isSupported) {
                return result.result;
            }
            // The cast holds because notifyStudentCdn executes the task with a Void array.
            return resolveIp((Void[]) params);
        }

        @Override
        public void onPostExecute(Object ip) {
            if (PatchProxy.proxy(new Object[]{ip}, this, changeQuickRedirect, false, 18739, new Class[]{Object.class}, Void.TYPE).isSupported) {
                return;
            }
            // The value returned by resolveIp arrives here, so the cast to String holds.
            reportResult((String) ip);
        }

        IpResolveTask(String url, Context context, int logType, int pageType, String netType, long startTime, long endTime) {
            this.url = url;
            this.contextRef = new WeakReference<>(context);
            this.logType = logType;
            this.pageType = pageType;
            this.networkType = netType;
            this.startTime = startTime;
            this.endTime = endTime;
        }

        public String resolveIp(Void... params) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 18737, new Class[]{Void[].class}, String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            String host = getHostFromUrl(url);
            return getIpAddress(host);
        }

        public void reportResult(String result) {
            if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 18738, new Class[]{String.class}, Void.TYPE).isSupported) {
                return;
            }
            super.onPostExecute(result);
            // Submits only while the Context is still reachable.
            if (contextRef.get() != null) {
                sendCdnSubmit(contextRef.get(), logType, pageType, networkType, startTime, endTime, result, url, extraInfo);
            }
        }

        /**
         * Must be set before execute, since reportResult reads it after the lookup finishes.
         */
        void setExtraInfo(String extraInfo) {
            this.extraInfo = extraInfo;
        }
    }
}
