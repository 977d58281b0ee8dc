/*
 * Collects device information and reports it to the server, allowing only one report in flight at
 * a time. upload() sets the static uploading flag, serializes the collected info and schedules an
 * UploadTask2 carrying that string. When the task runs, it sends the string through
 * EnterRoomRequester. The response listener and the error listener both clear the flag. Calls to
 * upload() made while the flag is set return without doing anything.
 */
package com.syronix.airclass.device;

import com.baidu.homework.common.net.NetError2;
import com.baidu.homework.common.net.NetRequest.ErrorListener;
import com.baidu.homework.common.net.NetRequest.ResponseListener;
import com.baidu.homework.common.net.model.v1.devcheck.DevCheckInfo;
import com.baidu.homework.livecommon.AppVersion;
import com.baidu.homework.livecommon.request.EnterRoomRequester;
import com.baidu.homework.livecommon.task.BackgroundTaskRunner;
import com.baidu.homework.livecommon.task.WorkTask;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.common.logger.Logger;

/**
 * 上报设备信息工作类
 *
 */
public final class DevUploadUtil {
    /**
     * Patch redirect checked by PatchProxy at the top of each method here. The nested classes keep
     * their own separate field.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final DevUploadUtil INSTANCE = new DevUploadUtil();
    private static final String TAG = DevUploadUtil.class.getSimpleName();

    private static final Logger logger = new Logger("DevUploadUtil", true);

    private DevUploadUtil() {
    }

    /**
     * Static, so one flag is shared by every caller. It becomes true when upload() starts and goes
     * back to false only when one of the listeners runs.
     */
    private static boolean uploading = false;

    /**
     * Called by both listeners to release the flag after the request finishes.
     */
    public static final void setUploading(boolean uploading) {
        DevUploadUtil.uploading = uploading;
    }

    public static final String getTag() {
        return TAG;
    }

    public final Logger getLogger() {
        return logger;
    }

    /**
     * 开始执行上报任务
     */
    public final void upload() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17341, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Drops the call while an earlier report has had neither a response nor an error, so at
        // most one report is pending.
        if (uploading) {
            return;
        }

        // Set before the info is collected, so a repeated call during collection is also dropped.
        uploading = true;
        String extraInfo = DeviceInfoCollector.instance.collectExtraInfo().transfer();

        logger.d(TAG, "准备数据:" + extraInfo);
        // Device info is collected on the calling thread. The request goes out 5 s later from a
        // task posted to the main thread.
        BackgroundTaskRunner.postDelayed(new UploadTask2(extraInfo), 5000);
    }

    /**
     * Holds the serialized device info captured when upload() ran. The request body is built from
     * this string in work(), and the info is not collected again.
     */
    public static final class UploadTask2 extends WorkTask {
        public static ChangeQuickRedirect changeQuickRedirect;
        final String data;

        UploadTask2(String data) {
            this.data = data;
        }

        @Override // com.baidu.homework.livecommon.task.WorkTask
        public void work() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17342, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            DevUploadUtil.INSTANCE.getLogger().d(getTag(), "上报数据");
            // Neither listener reads the response or error content. Each one only clears the
            // uploading flag.
            EnterRoomRequester.request(AppVersion.getContext(), DevCheckInfo.Input.buildInput(this.data), (ResponseListener) new DevCheckListener(), (ErrorListener) new DevCheckErrorListener());
        }

        public static final class DevCheckListener extends ResponseListener {
            public static ChangeQuickRedirect changeQuickRedirect;

            DevCheckListener() {
            }

            @Override // com.baidu.homework.common.net.NetRequest.ResponseListener
            public void onResponse(Object obj) {
                if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 17344, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                handleResult((DevCheckInfo) obj);
            }

            public void handleResult(DevCheckInfo devCheckInfo) {
                if (PatchProxy.proxy(new Object[]{devCheckInfo}, this, changeQuickRedirect, false, 17343, new Class[]{DevCheckInfo.class}, Void.TYPE).isSupported) {
                    return;
                }
                // On success, resetting the flag is the only effect, which lets a later upload()
                // send again.
                DevUploadUtil.setUploading(false);
            }
        }

        public static final class DevCheckErrorListener extends ErrorListener {
            public static ChangeQuickRedirect changeQuickRedirect;

            DevCheckErrorListener() {
            }

            @Override // com.baidu.homework.common.net.NetRequest.ErrorListener
            public void onErrorResponse(NetError2 netError2) {
                if (PatchProxy.proxy(new Object[]{netError2}, this, changeQuickRedirect, false, 17345, new Class[]{NetError2.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Errors end the same way as success: the flag is cleared and nothing is retried
                // here, so the next upload() call is the retry.
                DevUploadUtil.setUploading(false);
            }
        }
    }
}
