/*
 * Starts offline video download tasks requested by the page. onAction requests permission first,
 * and only after it is granted parses the "list" array. It reads each lesson's fields by the key
 * constants and passes them to GuardVideoInfoDispatcher.startTask, keyed by the lesson id as a decimal
 * string. DeleteCacheVideoAction passes ids of this same form to removeTasks. The logger L
 * declared here is shared with the other cache actions.
 */
package com.syronix.airclass.live.h5.action.h5down;

import android.app.Activity;
import android.util.Log;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.net.model.v1.TeacherInfo;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.livecommon.baseroom.enterroom.permission.PermissionUtils;
import com.baidu.homework.livecommon.util.playback.GuardVideoInfoDispatcher;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.common.logger.Logger;
import com.dradenor.annotation.FeAction;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@FeAction(name = "addLiveCacheDownLoad")
public class AddLiveCacheDownLoadAction extends WebAction {

    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "addLiveCacheDownLoad";
    private static final String KEY = "list";
    /**
     * Shared with DeleteCacheVideoAction and GetCacheSpaceInfoAction, so all three write through
     * this one instance.
     */
    public static final Logger L = new Logger("h5_cache_down", true);

    //video数据解析keys
    private static final String FILENAME = "lessonName";
    private static final String EXPIRATIONTIME = "videoExpire";
    private static final String VIDEOSIZE = "downloadVideoByte";
    private static final String LESSONID = "lessonId";
    private static final String COURSENAME = "courseName";
    private static final String COURSETAG = "courseTag";
    private static final String COURSEID = "courseId";
    private static final String LESSONINDEX = "lessonIndex";
    private static final String SUBTITLE = "subTitle";
    private static final String COURSEDATETITLE = "courseDateTitle";
    private static final String COURSETYPE = "courseType";
    private static final String JMPURLFORPLAYBACK = "jmpUrlForPlayback";
    private static final String COURSETEACHERINFO = "courseTeacherInfo";
    private static final String TEACHERAVATARWIDTH = "teacherAvatarWidth";
    private static final String TEACHERAVATARHEIGHT = "teacherAvatarHeight";
    private static final String IS3SCREEN = "is3Screen";
    /**
     * Public, static and volatile so other classes and threads can read it; this action only ever
     * sets it to true, when a batch has more than one entry, and never clears it.
     */
    public static volatile boolean isALLDown = false;

    @Override
    public void onAction(final Activity activity, final JSONObject paramsData, final HybridWebView.AdInfo adInfo) {
        if (PatchProxy.proxy(new Object[]{activity, paramsData, adInfo}, this, changeQuickRedirect, false, 18713, new Class[]{Activity.class, JSONObject.class, HybridWebView.AdInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // All parsing and task creation run inside the grant callback, so nothing starts unless
        // permission is granted.
        PermissionUtils.requestPermission(activity, new PermissionUtils.PermissionListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onPermissionGranted() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18715, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                Log.e(".", ".\n\n");
                AddLiveCacheDownLoadAction.L.e(AddLiveCacheDownLoadAction.TAG, "\u6dfb\u52a0\u4e0b\u8f7d\u4efb\u52a1 \u3010 params " + paramsData + " \u3011");
                // A missing key gives an empty string, and new JSONArray("") throws, which lands
                // in the catch below before any task starts.
                String listString = paramsData.optString(AddLiveCacheDownLoadAction.KEY);
                try {
                    JSONArray array = new JSONArray(listString);
                    // A single-item list leaves the flag as it was, so an earlier true stays true.
                    if (array.length() > 1) {
                        AddLiveCacheDownLoadAction.isALLDown = true;
                    }
                    // Tasks start one at a time; if getJSONObject fails at index 2, the tasks for
                    // indexes 0 and 1 have already started and are not undone.
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject item = array.getJSONObject(i);
                        String lessonName = item.optString(AddLiveCacheDownLoadAction.FILENAME);
                        // optLong and optInt give 0 for missing or unparsable values, so an entry
                        // without lessonId starts a task with id "0".
                        long expireTime = item.optLong(AddLiveCacheDownLoadAction.EXPIRATIONTIME);
                        long videoSize = item.optLong(AddLiveCacheDownLoadAction.VIDEOSIZE);
                        long lessonId = item.optLong(AddLiveCacheDownLoadAction.LESSONID);
                        String courseName = item.optString(AddLiveCacheDownLoadAction.COURSENAME);
                        String courseTag = item.optString(AddLiveCacheDownLoadAction.COURSETAG);
                        long courseId = item.optLong(AddLiveCacheDownLoadAction.COURSEID);
                        int lessonIndex = item.optInt(AddLiveCacheDownLoadAction.LESSONINDEX);
                        String subTitle = item.optString(AddLiveCacheDownLoadAction.SUBTITLE);
                        String courseDateTitle = item.optString(AddLiveCacheDownLoadAction.COURSEDATETITLE);
                        int courseType = item.optInt(AddLiveCacheDownLoadAction.COURSETYPE);
                        String playbackUrl = item.optString(AddLiveCacheDownLoadAction.JMPURLFORPLAYBACK);
                        AddLiveCacheDownLoadAction.L.e(AddLiveCacheDownLoadAction.TAG, "\u5f00\u59cb\u4e0b\u8f7d\u4efb\u52a1 \u3010 taskId " + lessonId + " \u3011");
                        // The task id is lessonId + "", so 1234 becomes "1234"; the argument order
                        // must match startTask, with the fixed "", 0, null and null filling the
                        // trailing slots.
                        GuardVideoInfoDispatcher.getInstance().startTask(lessonId + "", videoSize, lessonName, expireTime, courseId, lessonIndex, courseName, courseTag, playbackUrl, "", subTitle, courseDateTitle, courseType, 0, null, null);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    AddLiveCacheDownLoadAction.L.e(AddLiveCacheDownLoadAction.TAG, "\u6dfb\u52a0\u4e0b\u8f7d\u4efb\u52a1 \u3010 params error " + Log.getStackTraceString(e) + " \u3011");
                }
            }
        });
    }

    /**
     * Parses a JSON string into TeacherInfo with Gson and returns null for null input; the
     * anonymous TypeToken subclass carries the target type.
     */
    private TeacherInfo getVideoTeacherInfo(String teacherInfoJson) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{teacherInfoJson}, this, changeQuickRedirect, false, 18714, new Class[]{String.class}, TeacherInfo.class);
        if (result.isSupported) {
            return (TeacherInfo) result.result;
        }
        if (teacherInfoJson == null) {
            return null;
        }
        return (TeacherInfo) new Gson().fromJson(teacherInfoJson, new TypeToken<TeacherInfo>() {
        }.getType());
    }
}
