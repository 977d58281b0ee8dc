/*
 * Deletes lesson video sign marks on the server. deleteSign wraps one id in a one-element list and
 * passes it to deleteSigns. deleteSigns serialises the ids as a JSON array, opens a waiting dialog
 * and sends a LessonAlterVideoSign request. Each response listener closes that dialog and shows a
 * toast. Only the success path notifies the caller's callback, passing it null.
 */
package com.baidu.homework.livecommon.lessonmark;

import android.app.Activity;

import com.baidu.homework.base.ResultCallback;
import com.baidu.homework.common.net.NetError2;
import com.baidu.homework.common.net.NetRequest;
import com.baidu.homework.common.net.model.v1.LessonAlterVideoSign;
import com.baidu.homework.livecommon.request.EnterRoomRequester;
import com.baidu.homework.livecommon.util.ToastUtils;
import com.baidu.homework_livecommon.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.dialogs.WaitingDialog;

import java.util.ArrayList;

import org.json.JSONArray;

public class SignMarkDeleter {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static int defaultSignStatus = 1;
    public static int signResult;

    /**
     * 删除某一个标记
     *
     * @param activity [Activity]
     * @param lessonId [课堂id]
     * @param signId   [标记id]
     * @param callback [删除结果回调]
     */
    public static void deleteSign(Activity activity, long lessonId, long signId, ResultCallback callback) {
        // Each method first asks Robust's PatchProxy whether a replacement implementation is
        // registered; when isSupported is true, that replacement has already run and this body is
        // skipped.
        if (PatchProxy.proxy(new Object[]{activity, new Long(lessonId), new Long(signId), callback},
                null, changeQuickRedirect, true, 13445,
                new Class[]{Activity.class, Long.TYPE, Long.TYPE, ResultCallback.class},
                Void.TYPE).isSupported) {
            return;
        }

        ArrayList<Long> signs = new ArrayList<>();
        signs.add(signId);
        // Single deletions always use the sign type "default"; for signId 7 the request carries
        // the ids string "[7]".
        deleteSigns(activity, lessonId, signs, callback, "default");
    }

    /**
     * 删除list中的多个标记
     *
     * @param activity [Activity]
     * @param lessonId [课堂id]
     * @param signIds  [标记id list]
     * @param callback [删除结果回调]
     */
    public static void deleteSigns(final Activity activity, long lessonId, ArrayList<Long> signIds,
                                   final ResultCallback callback, String signType) {
        if (PatchProxy.proxy(new Object[]{activity, new Long(lessonId), signIds, callback, signType},
                null, changeQuickRedirect, true, 13447,
                new Class[]{Activity.class, Long.TYPE, ArrayList.class, ResultCallback.class, String.class},
                Void.TYPE).isSupported) {
            return;
        }

        // JSONArray renders the Long list as JSON text, so ids 3 and 5 become "[3,5]"; an empty
        // list becomes "[]" and is still sent.
        LessonAlterVideoSign.Input input = LessonAlterVideoSign.Input.buildInput(lessonId,
                new JSONArray(signIds).toString(), signType);

        // The activity must be non-null here, because its string resource is read before any
        // request is made; both listeners capture this dialog so that each outcome can close it.
        final WaitingDialog dialog = WaitingDialog.showWaitingDialog(activity,
                activity.getString(R.string.common_loading_text),
                true);
        EnterRoomRequester.request(activity, input, new NetRequest.ResponseListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResponse(Object res) {
                if (PatchProxy.proxy(new Object[]{res}, this, changeQuickRedirect, false,
                        13461, new Class[]{Object.class},
                        Void.TYPE).isSupported) {
                    return;
                }
                handleResponse((LessonAlterVideoSign) res);
            }

            public void handleResponse(LessonAlterVideoSign res) {
                if (PatchProxy.proxy(new Object[]{res}, this, changeQuickRedirect, false,
                        13460, new Class[]{LessonAlterVideoSign.class},
                        Void.TYPE).isSupported) {
                    return;
                }
                // The response body is not inspected; reaching this listener is treated as a
                // successful deletion.
                dialog.dismiss();
                ToastUtils.showToast((CharSequence) "标记删除成功");

                // The callback is optional and receives null rather than a result object; it is
                // never called from the error listener, so a caller waiting on it hears nothing
                // when the request fails.
                if (null != callback) {
                    callback.callback(null);
                }
            }
        }, new NetRequest.ErrorListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onErrorResponse(NetError2 netError2) {
                if (PatchProxy.proxy(new Object[]{netError2}, this, changeQuickRedirect, false,
                        13462, new Class[]{NetError2.class}, Void.TYPE).isSupported) {
                    return;
                }
                // On failure the dialog is closed and the no-network toast resource is shown, with
                // no retry.
                dialog.dismiss();
                ToastUtils.showToast(R.string.live_sign_no_net_toast);
            }
        });
    }
}
