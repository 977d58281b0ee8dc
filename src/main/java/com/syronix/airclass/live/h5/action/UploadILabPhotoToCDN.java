/*
 * Takes a base64 photo from the page and runs two network steps: it uploads the decoded image
 * bytes, then submits lab data that includes the returned picture id. onAction copies every
 * request parameter into instance fields, and the nested callbacks read those fields when they
 * fire, not when onAction ran. If the first upload yields no picture id, retryUpload uploads once
 * more and then submits even when the id is still empty. Every outcome goes back to the page
 * through adInfo.call as a JSON string with errorTips and data, plus errorNo on network errors.
 */
package com.syronix.airclass.live.h5.action;

import android.app.Activity;
import android.util.Base64;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.base.ResultCallback;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.NetError2;
import com.baidu.homework.common.net.NetRequest;
import com.baidu.homework.common.net.model.v1.Submitlabdata;
import com.baidu.homework.common.net.model.v1.common.Picture;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.imsdk.common.ImLogger;
import com.baidu.homework.livecommon.request.EnterRoomRequester;
import com.baidu.homework.livecommon.photo.PictureUploadHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;

import org.json.JSONException;
import org.json.JSONObject;

@FeAction(name = "uploadILabPhotoToCDN")
public class UploadILabPhotoToCDN extends WebAction {
    /**
     * Robust patch hook; every method here first asks PatchProxy whether a loaded patch handles
     * the call, and returns at once if it does.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Request parameters are kept on the instance so the asynchronous upload and submit callbacks
     * can read them; all start empty, and optString also turns a missing key into an empty string.
     */
    String imgBaseString = "";
    String interactId = "";
    String roomId = "";
    String roomType = "";
    String courseId = "";
    String lessonId = "";
    String classId = "";
    String purpose = "";
    String exerciseId = "";
    String duration = "";
    String nobookName = "";
    String tid = "";
    String liveRoomId = "";

    @Override
    public void onAction(final Activity activity, JSONObject params, final HybridWebView.AdInfo adInfo) throws JSONException {
        if (PatchProxy.proxy(new Object[]{activity, params, adInfo}, this, changeQuickRedirect, false, 18701, new Class[]{Activity.class, JSONObject.class, HybridWebView.AdInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        ImLogger.log("pickUp floatingButtonControl params [ " + params + " ]");
        this.imgBaseString = params.optString("imgBaseString");
        this.interactId = params.optString("interactId");
        this.roomId = params.optString("roomId");
        this.roomType = params.optString("roomType");
        this.courseId = params.optString("courseId");
        this.lessonId = params.optString("lessonId");
        this.classId = params.optString("classId");
        this.purpose = params.optString("purpose");
        this.exerciseId = params.optString("exerciseId");
        this.duration = params.optString("duration");
        // The page sends this value under "title"; it is stored as nobookName and passed to
        // buildInput in that slot.
        this.nobookName = params.optString("title");
        this.tid = params.optString("tid");
        this.liveRoomId = params.optString("liveRoomId");
        // A value such as "data:image/png;base64,AAAA" contains the marker, so only the text after
        // the first comma ("AAAA") is kept for decoding; a bare base64 string passes through
        // unchanged.
        if (this.imgBaseString.contains("base64")) {
            this.imgBaseString = this.imgBaseString.split(",")[1];
        }
        // Flag 0 is Base64.DEFAULT; the decoded bytes are uploaded, while imgBaseString keeps the
        // stripped text in case a retry is needed.
        new PictureUploadHelper().uploadPicture(activity, Base64.decode(this.imgBaseString, 0), new ResultCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void submitPicture(Picture picture) {
                if (PatchProxy.proxy(new Object[]{picture}, this, changeQuickRedirect, false, 18703, new Class[]{Picture.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A null result or an empty pid counts as a failed upload and hands over to
                // retryUpload; this path then returns without submitting anything itself.
                if (picture == null || picture.pid.isEmpty()) {
                    UploadILabPhotoToCDN.this.retryUpload(activity, UploadILabPhotoToCDN.this.imgBaseString, adInfo);
                    return;
                }
                // The argument order must match buildInput's parameter order; the picture id goes
                // tenth, between duration and the name.
                Submitlabdata.Input input = Submitlabdata.Input.buildInput(UploadILabPhotoToCDN.this.interactId, UploadILabPhotoToCDN.this.roomId, UploadILabPhotoToCDN.this.roomType, UploadILabPhotoToCDN.this.courseId, UploadILabPhotoToCDN.this.lessonId, UploadILabPhotoToCDN.this.classId, UploadILabPhotoToCDN.this.purpose, UploadILabPhotoToCDN.this.exerciseId, UploadILabPhotoToCDN.this.duration, picture.pid, UploadILabPhotoToCDN.this.nobookName, UploadILabPhotoToCDN.this.tid, UploadILabPhotoToCDN.this.liveRoomId);
                EnterRoomRequester.submitLabData(activity, input, new NetRequest.ResponseListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onResponse(Object obj) {
                        if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 18706, new Class[]{Object.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        handleSubmitResult((Submitlabdata) obj);
                    }

                    public void handleSubmitResult(Submitlabdata submitlabdata) {
                        if (PatchProxy.proxy(new Object[]{submitlabdata}, this, changeQuickRedirect, false, 18705, new Class[]{Submitlabdata.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Success is reported with empty errorTips and submitStatus as the data
                        // string, so a status of 1 gives {"errorTips":"","data":"1"}.
                        adInfo.call("{\"errorTips\":\"\",\"data\":\"" + submitlabdata.submitStatus + "\"}");
                    }
                }, new NetRequest.ErrorListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override // com.baidu.homework.common.net.NetRequest.ErrorListener
                    public void onErrorResponse(NetError2 netError) {
                        if (PatchProxy.proxy(new Object[]{netError}, this, changeQuickRedirect, false, 18707, new Class[]{NetError.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        String message = netError.getMessage();
                        int code = netError.getErrorCode().getCode();
                        // The message is spliced raw into a JSON string literal, so double quotes
                        // become single quotes to keep the payload parseable; for example, timeout
                        // "x" becomes timeout 'x'.
                        if (message.contains("\"")) {
                            message = message.replaceAll("\"", "'");
                        }
                        adInfo.call("{\"errorTips\":\"" + message + "\",\"data\":\"\",\"errorNo\":\"" + code + "\"}");
                    }
                });
            }

            @Override // com.baidu.homework.base.ResultCallback
            public void callback(Object obj) {
                if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 18704, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                submitPicture((Picture) obj);
            }
        });
    }

    /**
     * Second and last upload attempt, reached only when the first upload returned no picture id;
     * it never retries again and always goes on to submit.
     */
    public void retryUpload(final Activity activity, String imgBaseString, final HybridWebView.AdInfo adInfo) {
        if (PatchProxy.proxy(new Object[]{activity, imgBaseString, adInfo}, this, changeQuickRedirect, false, 18702, new Class[]{Activity.class, String.class, HybridWebView.AdInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        new PictureUploadHelper().uploadPicture(activity, Base64.decode(imgBaseString, 0), new ResultCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void submitPicture(Picture picture) {
                String pid;
                if (PatchProxy.proxy(new Object[]{picture}, this, changeQuickRedirect, false, 18708, new Class[]{Picture.class}, Void.TYPE).isSupported) {
                    return;
                }
                // An empty id is still submitted, so the page receives a submit result or an error
                // on this path too.
                if (picture == null || picture.pid.isEmpty()) {
                    pid = "";
                } else {
                    pid = picture.pid;
                }
                Submitlabdata.Input input = Submitlabdata.Input.buildInput(UploadILabPhotoToCDN.this.interactId, UploadILabPhotoToCDN.this.roomId, UploadILabPhotoToCDN.this.roomType, UploadILabPhotoToCDN.this.courseId, UploadILabPhotoToCDN.this.lessonId, UploadILabPhotoToCDN.this.classId, UploadILabPhotoToCDN.this.purpose, UploadILabPhotoToCDN.this.exerciseId, UploadILabPhotoToCDN.this.duration, pid, UploadILabPhotoToCDN.this.nobookName, UploadILabPhotoToCDN.this.tid, UploadILabPhotoToCDN.this.liveRoomId);
                EnterRoomRequester.submitLabData(activity, input, new NetRequest.ResponseListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onResponse(Object obj) {
                        if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 18711, new Class[]{Object.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        handleSubmitResult((Submitlabdata) obj);
                    }

                    public void handleSubmitResult(Submitlabdata submitlabdata) {
                        if (PatchProxy.proxy(new Object[]{submitlabdata}, this, changeQuickRedirect, false, 18710, new Class[]{Submitlabdata.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        adInfo.call("{\"errorTips\":\"\",\"data\":\"" + submitlabdata.submitStatus + "\"}");
                    }
                }, new NetRequest.ErrorListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override // com.baidu.homework.common.net.NetRequest.ErrorListener
                    public void onErrorResponse(NetError2 netError) {
                        if (PatchProxy.proxy(new Object[]{netError}, this, changeQuickRedirect, false, 18712, new Class[]{NetError.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        String message = netError.getMessage();
                        if (message.contains("\"")) {
                            message = message.replaceAll("\"", "'");
                        }
                        int code = netError.getErrorCode().getCode();
                        adInfo.call("{\"errorTips\":\"" + message + "\",\"data\":\"\",\"errorNo\":\"" + code + "\"}");
                    }
                });
            }

            @Override // com.baidu.homework.base.ResultCallback
            public void callback(Object obj) {
                if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 18709, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                submitPicture((Picture) obj);
            }
        });
    }
}
