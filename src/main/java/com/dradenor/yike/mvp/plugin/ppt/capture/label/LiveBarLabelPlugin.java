/*
 * Drives lesson marking during live or replay playback. takeLessonLable stamps the click time and
 * logs it, and isTakeLabel refuses a new mark within 8 seconds of that stamp. showLessonLabel
 * plays a capture animation of the slide bitmap and, 100 ms later, opens a right-hand panel with
 * three choices. Choosing important or unknown uploads a thumbnail and then posts a JSON mark; the
 * custom choice opens a text entry window instead. The static deleteSign methods remove marks by
 * id. The activity, lesson ids, thumbnail and chosen tag are written by showLessonLabel and read
 * by the later click and network callbacks, so it has to run first.
 */
package com.dradenor.yike.mvp.plugin.ppt.capture.label;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.baidu.homework.base.ResultCallback;
import com.baidu.homework.common.net.NetError2;
import com.baidu.homework.common.net.NetRequest;
import com.baidu.homework.common.net.model.v1.LessonAddVdeoSign;
import com.baidu.homework.common.net.model.v1.LessonAlterVideoSign;
import com.baidu.homework.common.net.model.v1.common.Picture;
import com.baidu.homework.common.statistics.EventLogger;
import com.baidu.homework.common.utils.ImageUtils;
import com.baidu.homework.common.utils.ClientInfo;
import com.baidu.homework.livecommon.baseroom.component.service.base.ComponentServiceManager;
import com.baidu.homework.livecommon.event.EventKeys;
import com.baidu.homework.livecommon.log.LiveLog;
import com.baidu.homework.livecommon.model.LiveLessonVideoSign;
import com.baidu.homework.livecommon.photo.PictureUploadHelper;
import com.baidu.homework.livecommon.request.EnterRoomRequester;
import com.baidu.homework.livecommon.util.ScreenUtil;
import com.baidu.homework.livecommon.util.ToastUtils;
import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.dialogs.WaitingDialog;
import com.dradenor.lib_teaching_mvp_ui.R;
import com.dradenor.yike.mvp.plugin.group.util.ToastUtil;
import com.dradenor.yike.mvp.plugin.ppt.capture.service.ContainerCaptureComponentServiceImpl;
import com.dradenor.yike.mvp.plugin.ppt.capture.service.ICaptureComponentService;
import com.dradenor.yike.mvp.plugin.ppt.capture.view.CaptureShowView;

import java.util.ArrayList;

import org.json.JSONArray;

/**
 * Description：播放课程打标功能入口
 */

public class LiveBarLabelPlugin implements CaptureShowView.OnShowFinishListener {
    /**
     * Read by every PatchProxy.proxy guard in this class. When a guard reports isSupported, the
     * method returns at once, or returns the proxied result, and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private View view;
    private LinearLayout importLayout;
    private LinearLayout unknowLayout;
    private LinearLayout undefineLayout;

    /**
     * Tag values are stored on the panel rows with setTag and read back in onClick. The chosen one
     * is also sent as titletype in the mark JSON; 0 means nothing has been chosen yet.
     */
    public static final int NOLABEL_TAG = 0;
    public static final int IMPORT_BTN_TAG = 1;
    public static final int UNKNOW_BTN_TAG = 2;
    public static final int UNDEFIN_BTN_TAG = 3;

    /**
     * Compared with lessonType to choose the click event name. The lessonType value is also sent
     * as signtype in the mark.
     */
    public static int IS_LIVE_TYPE = 1;
    public static int IS_PLAYBACK_TYPE = 0;


    private Activity mActivity;
    private PopupWindow labelWindow;


    private Handler mHandler;

    public static final long DELAY_DISMINSS_MILLS = 4 * 1000;

    private LiveBarSendPopupWindow sendPopupWindow;
    private long currentMideaTime;
    /**
     * A re-decoded copy of the captured slide, used for both the panel and the upload. The upload
     * callback recycles it and sets it to null, so a second upload without a new showLessonLabel
     * returns early.
     */
    private Bitmap thumbnailBitmap;
    private long mLesssonId;
    private long mCourseId;
    private int lessonType;

    /**
     * Reset to NOLABEL_TAG on each showLessonLabel and set in onClick. It decides both the title
     * and the titletype of the uploaded mark.
     */
    private int mLabelTagType;

    /**
     * Written only by takeLessonLable and checked by isTakeLabel.
     */
    private long lastTakeLabelTime;
    /**
     * Minimum gap in milliseconds between two marks, enforced by isTakeLabel.
     */
    private long lableIntervalTime = 8 * 1000;
    /**
     * Given an empty string each time a mark JSON is built in parseResultToJSONSTRING.
     */
    private ResultCallback<String> mChooseCallback;
    private SoftHideKeyBoardUtils keyBoardUtils;

    /**
     * Title used for a custom mark; it comes in through setUndefineText.
     */
    private String unDefineText;
    /**
     * Source string sent with the add request; the four-argument takeLessonLable sets it and the
     * shorter overload passes "default".
     */
    private String mFrom;

    //播放课程打标
    private View.OnClickListener onButtonClickListener = new View.OnClickListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onClick(View view) {
            if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 53011, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            // The tag was set as an Integer in getLabelView, so the unboxing cast holds for the
            // three panel rows. Important and unknown upload right away, while custom closes the
            // panel and opens the text window.
            int tag = (int) view.getTag();

            String logEventId = "";
            switch (tag) {
                case IMPORT_BTN_TAG:
                case UNKNOW_BTN_TAG:
                    uploadLabel();
                    break;
                case UNDEFIN_BTN_TAG:
                    dismiss();
                    showEditPopupWindow();
                    break;
                default:
                    break;
            }
            // The tag is stored after the first switch, so parseResultToJSONSTRING reads this
            // value when it later builds the title from the upload result.
            mLabelTagType = tag;
            dismiss();
            LiveLog.log("LiveLessonLabelHelper.onButtonClickListener mLabelTagType " + mLabelTagType);

            switch (tag) {
                case IMPORT_BTN_TAG:
                    logEventId = EventKeys.LABEL_IMPORTANT_CLICK.eventId;
                    break;
                case UNKNOW_BTN_TAG:
                    logEventId = EventKeys.LABEL_UNKNOWN_CLICK.eventId;
                    break;
                case UNDEFIN_BTN_TAG:
                    logEventId = EventKeys.LABEL_CUSTOM_CLICK.eventId;
                    break;
                default:
                    break;
            }
            // Logs one of three click events keyed by the chosen tag, together with the lesson and
            // course ids.
            EventLogger.logEvent(logEventId, new String[]{
                            "lessonID", mLesssonId + "", "courseID", mCourseId + ""});
        }
    };


    /**
     * 截屏结束响应事件
     */
    @Override
    public void finish() {
        // Called by CaptureShowView when its animation ends. It resets capture state only when the
        // registered service is the container implementation; any other service, or none, is left
        // alone.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 52992, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ICaptureComponentService captureComponentService = ComponentServiceManager.getInstance().getService(ICaptureComponentService.class);
        if (captureComponentService != null && captureComponentService instanceof ContainerCaptureComponentServiceImpl) {
            ((ContainerCaptureComponentServiceImpl) captureComponentService).resetCapture();
        }
    }

    public boolean isTakeLabel() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 52993, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // Example: a mark was taken at t=10000 and now t=17000. The gap of 7000 ms is at most
        // 8000, so a toast appears and false is returned; at t=18001 it returns true.
        if (System.currentTimeMillis() - lastTakeLabelTime <= lableIntervalTime) {
            LiveLog.log("LiveLessonLabelHelper.takeLessonLable 标记频繁");
            ToastUtils.showToast(R.string.live_lesson_label_frequency_limit);
            return false;
        }
        return true;
    }

    /**
     * Convenience overload that forwards "default" as the source.
     */
    public void takeLessonLable(long mLesssonId, View pptView, int lessonType) {
        if (PatchProxy.proxy(new Object[]{new Long(mLesssonId), pptView, new Integer(lessonType)}, this, changeQuickRedirect, false, 52994, new Class[]{Long.TYPE, View.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        takeLessonLable(mLesssonId, pptView, lessonType, "default");
    }

    public void takeLessonLable(long mLesssonId, View pptView, int lessonType, String from) {
        if (PatchProxy.proxy(new Object[]{new Long(mLesssonId), pptView, new Integer(lessonType), from}, this, changeQuickRedirect, false, 52995, new Class[]{Long.TYPE, View.class, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        mFrom = from;
        // Starts the 8-second window that isTakeLabel checks; the stamp is taken before any event
        // is logged.
        lastTakeLabelTime = System.currentTimeMillis();


        if (lessonType == IS_LIVE_TYPE) {
            EventLogger.logEvent("LIVE_MARK_CLICKED", new String[]{"lesson_id", mLesssonId + ""});
        } else {
            EventLogger.logEvent("LIVE_REPLAY_MARK_CLICKED", new String[]{"lesson_id", mLesssonId + ""});
        }
    }


    /**
     * Bound to the main looper, so the delayed panel display runs on the UI thread.
     */
    public LiveBarLabelPlugin() {
        mHandler = new Handler(Looper.getMainLooper());
    }


    public void showLessonLabel(final Bitmap bitmap, final Activity activity, final ViewGroup pptView, final long currentMideaTime, long mLesssonId, long mCourseId, int lessonType) {

        if (PatchProxy.proxy(new Object[]{bitmap, activity, pptView, currentMideaTime, new Long(mLesssonId), new Long(mCourseId), new Integer(lessonType)}, this, changeQuickRedirect, false, 52996, new Class[]{Bitmap.class, Activity.class, ViewGroup.class, Long.TYPE, Long.TYPE, Long.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Missing input or a finishing activity makes the call a no-op, and the stored lesson
        // state stays as it was.
        if (activity == null || bitmap == null || pptView == null) {
            return;
        }
        if (activity.isFinishing()) {
            return;
        }
        this.mActivity = activity;
        this.currentMideaTime = currentMideaTime;
        this.mLesssonId = mLesssonId;
        this.mCourseId = mCourseId;
        this.lessonType = lessonType;
        // Clears the choice from any earlier panel, so a stale tag cannot reach a new mark.
        this.mLabelTagType = NOLABEL_TAG;

        // The capture animation reports back through finish(), which resets the capture service.
        CaptureShowView captureShowView = new CaptureShowView();

        captureShowView.setOnShowFinishListener(this);

        captureShowView.show(pptView, bitmap, false);

        // Opens the label panel 100 ms after the animation starts. release() removes this callback
        // if it is still pending.
        mHandler.postDelayed(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 53010, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                showLabelPopupWindow(bitmap, activity, pptView);
            }
        }, 100);

    }


    /**
     * Only chooseCallback is stored.
     */
    public void setCloseCallback(ResultCallback closeCallback, ResultCallback<String> chooseCallback) {
        this.mChooseCallback = chooseCallback;

    }

    private void showLabelPopupWindow(Bitmap bitmap, Activity activity, ViewGroup pptView) {

        if (PatchProxy.proxy(new Object[]{bitmap, activity, pptView}, this, changeQuickRedirect, false, 52997, new Class[]{Bitmap.class, Activity.class, ViewGroup.class}, Void.TYPE).isSupported) {
            return;
        }
        // A bitmap that is already recycled cannot be compressed, so the panel is skipped.
        if (bitmap != null && bitmap.isRecycled()) {
            return;
        }

        //步骤1：优化图片大小

        byte[] s1 = ImageUtils.bitmapToBytes(bitmap, 100);
        // The slide is compressed to bytes at quality 100 and decoded again with 800, 800
        // arguments. This gives a separate bitmap that survives the recycle of the original at the
        // end of this method.
        thumbnailBitmap = ImageUtils.decodeBitmap(s1, 800, 800);

        LiveLog.log("LiveLessonLabelHelper.showLabelPopupWindow thumbnailBitmap w : " + thumbnailBitmap.getWidth() + "" + thumbnailBitmap.getHeight());


        View contentView = getLabelView(activity, thumbnailBitmap);
        int width = ScreenUtil.dp2px(212.0F);

        // Closes any panel still on screen before the field is replaced, so the old window is not
        // left showing without a reference.
        dismiss();
        labelWindow = new PopupWindow(width, ViewGroup.LayoutParams.MATCH_PARENT);
        labelWindow.setContentView(contentView);
        // Gives the popup a background, which is what lets the outside-touch setting close it on
        // older Android versions.
        labelWindow.setBackgroundDrawable(new BitmapDrawable());
        labelWindow.setOutsideTouchable(true);
        labelWindow.setTouchable(true);
        labelWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onDismiss() {
            }
        });

        try {
            // Anchored to the parent of the slide view at the top right corner. A failure is only
            // printed, so the recycle below still runs.
            labelWindow.showAtLocation((View) pptView.getParent(), Gravity.TOP | Gravity.RIGHT, 0, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }


        // The caller's bitmap is recycled here, once the thumbnail copy exists. It must not be
        // used after showLessonLabel.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }


    /**
     * 获取打标面板
     *
     * @param thumbnailBitmap  缩略图bitmap
     */
    private View getLabelView(Context context, Bitmap thumbnailBitmap) {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, thumbnailBitmap}, this, changeQuickRedirect, false, 52998, new Class[]{Context.class, Bitmap.class}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        // A fresh layout is inflated for each panel, and the three row fields are rebound to it,
        // each carrying its tag and the shared click listener.
        view = LayoutInflater.from(context).inflate(com.baidu.homework_livecommon.R.layout.live_lesson_mix_label_layout, null);
        importLayout = view.findViewById(com.baidu.homework_livecommon.R.id.ll_live_live_lesson_label_important);
        unknowLayout = view.findViewById(com.baidu.homework_livecommon.R.id.ll_live_live_lesson_label_unknow);
        undefineLayout = view.findViewById(com.baidu.homework_livecommon.R.id.ll_live_live_lesson_label_undefine);

        importLayout.setTag(IMPORT_BTN_TAG);
        importLayout.setOnClickListener(onButtonClickListener);

        unknowLayout.setTag(UNKNOW_BTN_TAG);
        unknowLayout.setOnClickListener(onButtonClickListener);

        undefineLayout.setTag(UNDEFIN_BTN_TAG);
        undefineLayout.setOnClickListener(onButtonClickListener);

        return view;
    }


    /**
     * 显示打标自定义面板
     */
    void showEditPopupWindow() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 52999, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The text window is created once and reused, with this plugin set as its presenter.
        if (sendPopupWindow == null) {
            sendPopupWindow = new LiveBarSendPopupWindow(mActivity);
            sendPopupWindow.setPresenter(this);
        }
        if (mActivity != null) {
            // Clearing FLAG_LAYOUT_NO_LIMITS keeps the activity window within screen bounds while
            // the text window and keyboard are shown.
            mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
        // A new keyboard helper is made on every show, tied to the current activity and text
        // window.
        keyBoardUtils = new SoftHideKeyBoardUtils(mActivity, sendPopupWindow);
        sendPopupWindow.showAtLocation(mActivity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * 打标自定义窗口消失
     */
    public void dismissEditPopupWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 53000, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Closes the text window only when it exists and is showing, so repeated calls do nothing.
        if (sendPopupWindow != null && sendPopupWindow.isShowing()) {

            sendPopupWindow.dismiss();
        }
    }


    /**
     * 关闭面板
     */
    public void dismiss() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 53001, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Closes the panel only when it exists and is showing, so onClick can call this more than
        // once in a row.
        if (labelWindow != null && labelWindow.isShowing()) {
            labelWindow.dismiss();
        }
    }


    public void setUndefineText(String undefineText) {
        this.unDefineText = undefineText;
    }

    //直接上传
    public void uploadLabel() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 53002, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // No thumbnail means no panel was prepared since the last upload, so nothing is sent.
        if (thumbnailBitmap == null) {
            return;
        }
        final PictureUploadHelper mPictureUploadHelper = new PictureUploadHelper();
        byte[] bytes = ImageUtils.bitmapToBytes(thumbnailBitmap, 100);
        LiveLog.log("LiveLessonLabelHelper.uploadLabel ");
        // Without a network connection a toast is shown and the upload is not started; the
        // thumbnail is kept.
        if (!ClientInfo.isNetworkConnected()) {//没有网络
            ToastUtils.showToast(com.baidu.homework_livecommon.R.string.live_playbak_lable_nonetwork);
            return;
        }

        // Two steps in a row: upload the picture bytes, then send the add-mark request that refers
        // to the uploaded picture.
        mPictureUploadHelper.uploadPicture(mActivity, bytes, new ResultCallback<Picture>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void callback(Picture result) {
                if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 53012, new Class[]{Picture.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The thumbnail is released as soon as the upload answers, whether or not a
                // picture came back.
                if (thumbnailBitmap != null && !thumbnailBitmap.isRecycled()) {
                    thumbnailBitmap.recycle();
                    thumbnailBitmap = null;
                }
                // A null result ends the flow silently, and no mark request is sent.
                if (result != null) {
                    String signStr = parseResultToJSONSTRING(result);
                    long lessonID = mLesssonId;
                    // Sends the lesson id, the one-item JSON array and mFrom. A success only shows
                    // a toast and writes a log line.
                    EnterRoomRequester.request(mActivity, LessonAddVdeoSign.Input.buildInput(lessonID, signStr, mFrom),
                            new NetRequest.ResponseListener<LessonAddVdeoSign>() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                @Override
                                public void onResponse(LessonAddVdeoSign s) {
                                    if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 53014, new Class[]{LessonAddVdeoSign.class}, Void.TYPE).isSupported) {
                                        return;
                                    }
                                    ToastUtil.showToast(mActivity.getString(com.baidu.homework_livecommon.R.string.live_lesson_label_success));
                                    LiveLog.log("LiveLessonLabelHelper.uploadLabel netsuccess ");

                                    if (lessonType == IS_LIVE_TYPE) {
                                    } else {
                                    }

                                }
                            }, new
                                    NetRequest.ErrorListener() {
                                        public static ChangeQuickRedirect changeQuickRedirect;

                                        public void onErrorResponse(NetError2 error) {
                                            if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 53016, new Class[]{NetError2.class}, Void.TYPE).isSupported) {
                                                return;
                                            }
                                            // For error numbers 52901 and 52902 the server's own
                                            // error text is shown; any other error shows the
                                            // generic label failure string.
                                            if (error.getErrorCode().getErrorNo() == 52901 || error.getErrorCode().getErrorNo() == 52902) {
                                                ToastUtils.showToast(error.getErrorCode().getErrorInfo());
                                            } else {
                                                ToastUtils.showToast(R.string.live_lesson_lable_neterror);
                                            }
                                            LiveLog.log("LiveLessonLabelHelper.uploadLabel netError " + error.getErrorCode().getErrorInfo());
                                        }
                                    });

                }
            }
        });
    }

    /**
     * 构造打标json
     */
    private String parseResultToJSONSTRING(Picture result) {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 53003, new Class[]{Picture.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Builds one sign item: the title follows the tag (important and unknown use string
        // resources, custom uses unDefineText, no tag leaves it empty), plus the picture id and
        // size, the media time and the lesson type.
        Gson gson = new Gson();
        LiveLessonVideoSign signObj = new LiveLessonVideoSign();
        LiveLessonVideoSign.LiveLessonVideoSignItem signItem = new LiveLessonVideoSign.LiveLessonVideoSignItem();
        signItem.titletype = mLabelTagType;
        signItem.title = "";
        if (IMPORT_BTN_TAG == mLabelTagType) {
            signItem.title = mActivity.getString(com.baidu.homework_livecommon.R.string.live_lesson_label_important);
        } else if (UNKNOW_BTN_TAG == mLabelTagType) {
            signItem.title = mActivity.getString(com.baidu.homework_livecommon.R.string.live_lesson_label_unkonwn);
        } else if (UNDEFIN_BTN_TAG == mLabelTagType) {
            signItem.title = unDefineText;
        }
        // Reports the choice to the registered callback before the remaining fields are filled in.
        if (mChooseCallback != null) {
            mChooseCallback.callback("");
        }
        signItem.pictures.pid = result.pid;
        signItem.pictures.width = result.width;
        signItem.pictures.height = result.height;
        signItem.signtime = currentMideaTime;
        signItem.signtype = lessonType;

        signObj.items.add(signItem);
        // Only the items list is serialized, so the request carries a JSON array. Example: tag 1
        // gives one object with titletype 1, the important title, the picture fields, signtime set
        // to currentMideaTime and signtype set to lessonType.
        return gson.toJson(signObj.items);
    }


    /**
     * Single-id form: the id is wrapped in a one-element list and sent with the "default" source.
     */
    public static void deleteSign(final Activity activity, long lessonID, long id, final ResultCallback callback) {
        if (PatchProxy.proxy(new Object[]{activity, new Long(lessonID), new Long(id), callback}, null, changeQuickRedirect, true, 53004, new Class[]{Activity.class, Long.TYPE, Long.TYPE, ResultCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        ArrayList<Long> list = new ArrayList<>();
        list.add(id);
        deleteSign(activity, lessonID, list, callback,"default");
    }

    public static void deleteSign(final Activity activity, long lessonId, final ArrayList<Long> ids, final ResultCallback callback) {
        if (PatchProxy.proxy(new Object[]{activity, new Long(lessonId), ids, callback}, null, changeQuickRedirect, true, 53005, new Class[]{Activity.class, Long.TYPE, ArrayList.class, ResultCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // List form without a source, forwarded with "default".
        deleteSign(activity,lessonId,ids,callback,"default");
    }

    public static void deleteSign(final Activity activity, long lessonId, final ArrayList<Long> ids, final ResultCallback callback, String from) {
        if (PatchProxy.proxy(new Object[]{activity, new Long(lessonId), ids, callback, from}, null, changeQuickRedirect, true, 53006, new Class[]{Activity.class, Long.TYPE, ArrayList.class, ResultCallback.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The id list is serialized with JSONArray; for example, ids 5 and 9 become "[5,9]".
        LessonAlterVideoSign.Input mRequest = LessonAlterVideoSign.Input.buildInput(lessonId, new JSONArray(ids).toString(),from);
        // A waiting dialog is shown for the whole request, and both listeners dismiss it.
        final WaitingDialog dialog = WaitingDialog.show(activity, activity.getString(com.baidu.homework_livecommon.R.string.common_loading_text), true);
        EnterRoomRequester.request(activity, mRequest, new
                NetRequest.ResponseListener<LessonAlterVideoSign>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    public void onResponse(LessonAlterVideoSign result) {
                        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 53017, new Class[]{LessonAlterVideoSign.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // On success the dialog closes, a toast confirms the deletion, and the
                        // callback receives null.
                        dialog.dismiss();
                        ToastUtils.showToast((CharSequence) "标记删除成功");
                        if (callback != null) {
                            callback.callback(null);
                        }
                    }
                }, new
                NetRequest.ErrorListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    public void onErrorResponse(NetError2 error) {
                        if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 53019, new Class[]{NetError2.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        dialog.dismiss();
                        // On failure only a toast is shown, and the callback is not called.
                        ToastUtils.showToast(com.baidu.homework_livecommon.R.string.live_sign_no_net_toast);
                    }
                });
    }


    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 53007, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Drops the pending delayed panel display, so no panel opens after release, then closes
        // any panel that was already created.
        mHandler.removeCallbacksAndMessages(null);
        if (labelWindow != null) {
            labelWindow.dismiss();
            LiveLog.log("LiveLessonLabelHelper.dimissRunnable dismiss");
        }
    }
}
