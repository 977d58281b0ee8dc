/*
 * Removes cached lesson videos chosen by the page. It collects each list entry's lessonId as a
 * decimal string, the same id AddLiveCacheDownLoadAction gives a task, and hands the whole batch
 * to GuardVideoInfoDispatcher.removeTasks in one call.
 */
package com.syronix.airclass.live.h5.action.h5down;

import android.app.Activity;
import android.util.Log;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.livecommon.util.playback.GuardVideoInfoDispatcher;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@FeAction(name = "deleteCacheVideo")
public class DeleteCacheVideoAction extends WebAction {

    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "deleteCacheVideo";
    //video列表
    private static final String KEY = "list";
    private static final String COURSEID = "courseId";
    private static final String LESSONID = "lessonId";

    @Override
    public void onAction(final Activity activity, final JSONObject paramsData, HybridWebView.AdInfo adInfo) {
        if (PatchProxy.proxy(new Object[]{activity, paramsData, adInfo}, this, changeQuickRedirect, false, 18716, new Class[]{Activity.class, JSONObject.class, HybridWebView.AdInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        Log.e(".", ".\n\n");
        AddLiveCacheDownLoadAction.L.e(TAG, "\u5220\u9664\u4efb\u52a1 \u3010 params " + paramsData + " \u3011");

        // Ids are gathered first so removal happens once for the whole list, after every entry has
        // parsed.
        List<String> namesAndToDownLoadList = new ArrayList<>();
        String listString = paramsData.optString(KEY);
        try {
            JSONArray array = new JSONArray(listString);
            for (int i = 0; i < array.length(); i++) {
                // A malformed entry throws before removeTasks runs, so one bad item means no task
                // in the batch is removed.
                JSONObject item = array.getJSONObject(i);
                // A missing lessonId reads as 0 and yields the id "0".
                namesAndToDownLoadList.add(item.optLong(LESSONID) + "");
            }
            GuardVideoInfoDispatcher.getInstance().removeTasks(activity, namesAndToDownLoadList);
        } catch (JSONException e) {
            AddLiveCacheDownLoadAction.L.e(TAG, "\u5220\u9664\u4efb\u52a1 \u3010 params error " + Log.getStackTraceString(e) + " \u3011");
            e.printStackTrace();
        }
    }
}
