/*
 * Finds the downloaded 3D Unity resource directory for a course, lesson and tid, reads its
 * config.json into a ConfigInfo and caches it. getConfigInfo drives the flow: getFilePath stores
 * the directory in filePath, and readConfigFile parses the file. The result's basePath is then set
 * to that directory. filePath and configInfo persist between calls until clear resets them, and
 * getVideoPath depends on both.
 */
package com.dradenor.coding.unity.file;

import android.text.TextUtils;
import android.util.Log;

import com.baidu.homework.livecommon.util.GsonUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.coding.unity.model.ConfigInfo;
import com.dradenor.yike.mvp.resourcedown.core.download.DownPathConfig;
import com.dradenor.yike.mvp.util.ChangeSkinUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

/**
 * @Description 文件读取
 */
public final class UnityFileManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final String TAG = UnityFileManager.class.getSimpleName();
    private String filePath = "";
    private ConfigInfo configInfo;

    public final ConfigInfo getConfigInfo(long courseId, long lessonId, long tid) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(courseId), new Long(lessonId), new Long(tid)}, this, changeQuickRedirect, false, 34325, new Class[]{Long.TYPE, Long.TYPE, Long.TYPE}, ConfigInfo.class);
        if (proxy.isSupported) {
            return (ConfigInfo) proxy.result;
        }
        // The ids are only used while nothing is cached. Once a config is loaded, later calls
        // return it whatever ids are passed, until clear runs.
        if (this.configInfo == null) {
            getFilePath(courseId, lessonId, tid);
            if (!TextUtils.isEmpty(filePath)) {
                File file = new File(filePath);
                // A missing path or a plain file leaves configInfo null, so callers must handle a
                // null result.
                if (file.exists() && file.isDirectory()) {
                    readConfigFile(filePath);
                }
            }
        }
        // basePath is not part of the JSON, so it is reassigned on every call to keep getAbsPath
        // resolving against the current directory.
        if (this.configInfo != null) {
            this.configInfo.basePath = filePath;
        }
        return this.configInfo;
    }

    /**
     * Stores the resolved directory in filePath instead of returning it.
     */
    public final void getFilePath(long courseId, long lessonId, long tid) {
        if (PatchProxy.proxy(new Object[]{new Long(courseId), new Long(lessonId), new Long(tid)}, this, changeQuickRedirect, false, 34326, new Class[]{Long.TYPE, Long.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.filePath = DownPathConfig.get3DUnityPath(courseId, lessonId, tid);
    }

    private final void readConfigFile(String dirPath) {
        if (PatchProxy.proxy(new Object[]{dirPath}, this, changeQuickRedirect, false, 34327, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // config.json is expected directly inside the directory. Any read or parse error lands
            // in the catch below and leaves configInfo unchanged.
            FileReader fileReader = new FileReader(new File(dirPath, "config.json"));

            BufferedReader bufferedReader = new BufferedReader(fileReader);
            StringBuffer stringBuffer = new StringBuffer();
            while (true) {
                String readLine = bufferedReader.readLine();
                if (readLine != null) {
                    // Line breaks are dropped while joining, and Gson then parses the concatenated
                    // text as one document.
                    stringBuffer.append(readLine);
                } else {
                    bufferedReader.close();
                    String json = stringBuffer.toString();
                    this.configInfo = (ConfigInfo) GsonUtil.getGson().fromJson(json, ConfigInfo.class);
                    return;
                }
            }
        } catch (Exception e) {
            ChangeSkinUtil.L.e("unityFile", "文件读取失败: " + Log.getStackTraceString(e));
        }
    }

    public final String getVideoPath() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34328, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (this.configInfo != null) {
            // filePath and video are concatenated directly with no separator, unlike
            // ConfigInfo.getAbsPath. Before a config is loaded this returns null.
            return this.filePath + this.configInfo.video;
        }
        return null;
    }

    /**
     * Resets both cached values so the next getConfigInfo resolves the path again and rereads the
     * file.
     */
    public final void clear() {
        this.filePath = "";
        this.configInfo = null;
    }
}
