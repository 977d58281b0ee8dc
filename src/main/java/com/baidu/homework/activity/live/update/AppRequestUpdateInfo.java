package com.baidu.homework.activity.live.update;

import android.text.TextUtils;

import com.baidu.homework.base.AppContextHolder;
import com.baidu.homework.base.ResultCallback;
import com.baidu.homework.common.net.NetError2;
import com.baidu.homework.common.net.NetRequest;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.dradenor.api.ApiCore;
import com.syronix.common.datastorage.DataStorage;

import java.util.HashMap;
import java.util.Map;

/**
 * Asks the server which update it offers for a place of the app (the trigger source), keeps the
 * answer in {@link AppUpdateStoreInfo}, and reports an offered update as done once the app runs
 * the newer version.
 */
public class AppRequestUpdateInfo {
    private static final String KEY_PENDING_TASK_ID = "APP_UPDATE_PENDING_TASK_ID";
    private static final String KEY_PENDING_VERSION_CODE = "APP_UPDATE_PENDING_VERSION_CODE";

    private AppRequestUpdateInfo() {
    }

    /**
     * The page that shows the update of a trigger source: "1" the index page, "16" the new index
     * (study) page; an unknown source gives "".
     */
    public static String convertTriggerSource(String triggerSource) {
        if ("1".equals(triggerSource)) {
            return "index";
        }
        if ("16".equals(triggerSource)) {
            return "new_index";
        }
        return "";
    }

    /**
     * Requests the update offers; on success they are stored and the callback gets null, else it
     * gets the error.
     */
    public static void requestAppUpgradeInfo(String triggerSource, String triggerType, String courseId, String version,
                                             ResultCallback<NetError2> callback) {
        NetRequest.request(AppContextHolder.getContext(), Input.buildInput(triggerSource, triggerType, courseId, version),
                new NetRequest.ResponseListener<AppUpdateStoreInfo>() {
                    @Override
                    public void onResponse(AppUpdateStoreInfo response) {
                        if (response != null) {
                            AppUpdateStoreInfo.getInstance().storeUpdateInfoNew(response);
                            rememberOfferedUpdate(response);
                        }
                        if (callback != null) {
                            callback.callback(null);
                        }
                    }
                }, new NetRequest.ErrorListener() {
                    @Override
                    public void onErrorResponse(NetError2 error) {
                        if (callback != null) {
                            callback.callback(error);
                        }
                    }
                });
    }

    /** Keeps the task of an offered update with the version that was running when it was offered. */
    private static void rememberOfferedUpdate(AppUpdateStoreInfo info) {
        if (info.updateInfo == null) {
            return;
        }
        for (AppUpdateStoreItem item : info.updateInfo.values()) {
            if (item != null && item.needUpdate != 0 && item.taskId != 0) {
                DataStorage.putLong(KEY_PENDING_TASK_ID, item.taskId);
                DataStorage.putLong(KEY_PENDING_VERSION_CODE, AppContextHolder.getVersionCode());
                return;
            }
        }
    }

    /**
     * When an update was offered and the app now runs a newer version, reports the update's task
     * as done, once.
     */
    public static void judgeLocalUpgradeDataIsNeedReport() {
        long taskId = DataStorage.getLong(KEY_PENDING_TASK_ID);
        if (taskId == 0) {
            return;
        }
        long offeredOn = DataStorage.getLong(KEY_PENDING_VERSION_CODE);
        if (AppContextHolder.getVersionCode() > offeredOn) {
            DataStorage.remove(KEY_PENDING_TASK_ID);
            DataStorage.remove(KEY_PENDING_VERSION_CODE);
            ApiCore.getInstance().updateReport(AppContextHolder.getContext(), taskId, 1, null, null);
        }
    }

    public static class Input extends InputBase {
        public String triggerSource;
        public String triggerType;
        public String courseId;
        public String version;

        private Input(String triggerSource, String triggerType, String courseId, String version) {
            this.__aClass = AppUpdateStoreInfo.class;
            this.__url = "/updateapi/app/upgradeinfo";
            this.__method = 0;
            this.triggerSource = triggerSource;
            this.triggerType = triggerType;
            this.courseId = courseId;
            this.version = version;
        }

        public static Input buildInput(String triggerSource, String triggerType, String courseId, String version) {
            return new Input(triggerSource, triggerType, courseId, version);
        }

        @Override
        public Map<String, Object> getParams() {
            HashMap<String, Object> params = new HashMap<>();
            params.put("triggerSource", triggerSource);
            if (!TextUtils.isEmpty(triggerType)) {
                params.put("triggerType", triggerType);
            }
            if (!TextUtils.isEmpty(courseId)) {
                params.put("courseId", courseId);
            }
            if (!TextUtils.isEmpty(version)) {
                params.put("version", version);
            }
            return params;
        }
    }
}
