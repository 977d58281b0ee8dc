/*
 * Runs the in-lesson marking flow for live and replay lessons, and every method first hands its
 * arguments to PatchProxy and returns that result instead when it reports isSupported.
 * takeLessonLabelFrom records the tap time and anchor position, and canTakeLabel uses that time to
 * allow one mark per 8 seconds. showLabel stores the lesson, sign time and sign type, then after
 * 500 ms shows a popup holding a screenshot copy and three tag choices beside the anchor. Tags 1
 * and 2 upload the screenshot and then post a sign JSON built from the stored state. Tag 3 opens
 * the custom label menu, and the static delete methods remove signs by id.
 */
package com.syronix.airclass.live.plugin.lessonlabel.view;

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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.baidu.homework.base.ResultCallback;
import com.baidu.homework.common.net.NetError2;
import com.baidu.homework.common.net.NetRequest;
import com.baidu.homework.common.net.model.v1.LessonAddVdeoSign;
import com.baidu.homework.common.net.model.v1.LessonAlterVideoSign;
import com.baidu.homework.common.net.model.v1.common.Picture;
import com.baidu.homework.common.statistics.EventLogger;
import com.baidu.homework.common.utils.BitmapUtil;
import com.baidu.homework.common.utils.ClientInfo;
import com.baidu.homework.livecommon.helper.LiveHelper;
import com.baidu.homework.livecommon.log.LiveLog;
import com.baidu.homework.livecommon.model.LiveLessonVideoSign;
import com.baidu.homework.livecommon.net.EnterRoomRequester;
import com.baidu.homework.livecommon.photo.PictureUploadHelper;
import com.baidu.homework.livecommon.util.ScreenUtil;
import com.baidu.homework.livecommon.util.ToastUtils;
import com.baidu.homework_livecommon.R;
import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.dialogs.WaitingDialog;

import java.util.ArrayList;

import org.json.JSONArray;

/**
 * 用于课堂内标记的助手类
 */
public class LessonLabelHelper {
    /**
     * Passed to every PatchProxy.proxy call in this class, including those inside the anonymous
     * listeners.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Compared with the type and signType arguments to choose event names; any value other than
     * TYPE_LIVE is logged under the replay event.
     */
    public static int TYPE_REPLAY = 0;
    public static int TYPE_LIVE =  1 ;
    //这个触发标记的频率显示,8s
    private long frequencyLimitMs = 8000L;
    //上次点击时间错,用于显示频率限制
    private long lastClickTime;
    private LinearLayout importantLabelLayout;
    private LinearLayout unknownLabelLayout;
    private LinearLayout undefinedLabelLayout;
    private ImageView closeIcon;
    /**
     * Screen position of the anchor from the last takeLessonLabelFrom call that had a non-null
     * view; stays {0,0} until one does, which disables the fallback in calculatePopWindowPos.
     */
    private int[] anchorLocation = new int[2];
    private PopupWindow popupWindow;
    /**
     * Reduced copy of the frame made in showLabelPopupWindow; uploadLabel sends it, and the upload
     * callback recycles it and sets it to null.
     */
    private Bitmap screenshot;
    /**
     * Bound to the main looper so the delayed popup runs on the UI thread; release removes
     * anything still pending.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Called with null when the close icon is tapped.
     */
    private ResultCallback callback;
    /**
     * Receives the tag id string "1", "2" or "3" from buildSignJson just before the sign request
     * is sent.
     */
    private ResultCallback<String> signCallback;
    private Activity activity;
    //分活动类型的正常课和回放课
    private int signType;
    private String customTitle;
    private long lessonId;
    private long signTime;
    /**
     * Reset to 0 by showLabel and set to 1, 2 or 3 by a tag tap; buildSignJson reads it when the
     * upload callback runs.
     */
    private int labelTagType;
    private String source;
    /**
     * Root of the tag popup; showLabelController uses it as the parent view when it shows the
     * custom menu.
     */
    private View labelView;
    /**
     * Created on the first showLabelController call and reused after that, with this helper as its
     * host.
     */
    private LoadMoreEvent labelMenuPopup;
    private LabelHostController controller;
    private LabelPopupHelper labelPopupHelper;
    public LessonLabelHelper(LabelHostController controller) {
        this.controller = controller;
    }

    /**
     * Returns false and shows a toast while no more than 8000 ms have passed since lastClickTime;
     * it does not update that time itself. Example: a tap at 10,000 ms and a check at 17,500 ms
     * gives 7,500 ≤ 8,000, so false; a check at 18,001 ms passes.
     */
    public boolean canTakeLabel() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19603,
                new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (System.currentTimeMillis() - lastClickTime <= frequencyLimitMs) {
            LiveLog.d("LiveLessonLabelHelper.takeLessonLable 标记频繁");
            ToastUtils.show(com.syronix.airclass.lib_teaching_ui.R.string.live_ui_label_frequency_limit);
            return false;
        }
        return true;
    }

    /**
     * 打标记的功能
     * @param lessonId 课程ID
     * @param anchorView 点击的标记图标所在的view
     * @param type 判断是正常课堂还是回放
     */
    public void takeLessonLabel(long lessonId, View anchorView, int type) {
        if (PatchProxy.proxy(new Object[]{new Long(lessonId), anchorView, new Integer(type)},
                this, changeQuickRedirect, false, 19604, new Class[]{Long.TYPE, View.class,
                Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        takeLessonLabelFrom(lessonId, anchorView, type, "default");
    }

    /**
     * Records where and when the mark was requested and logs a click event for the lesson; it
     * shows nothing, so the caller must call showLabel to open the popup.
     */
    public void takeLessonLabelFrom(long lessonId, View anchorView, int type, String source) {
        if (PatchProxy.proxy(new Object[]{new Long(lessonId), anchorView, new Integer(type), source},
                this, changeQuickRedirect, false, 19605, new Class[]{Long.TYPE, View.class,
                Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        this.source = source;
        // When anchorView is null, the previous anchorLocation stays and is still logged.
        if (anchorView != null) {
            anchorView.getLocationOnScreen(anchorLocation);
        }
        LiveLog.d("LiveLessonLabelHelper.takeLessonLable mAchorLoc " + anchorLocation[0] + "----" + anchorLocation[1]);
        // This time starts the 8-second window that canTakeLabel checks.
        lastClickTime = System.currentTimeMillis();
        if (type == LessonLabelHelper.TYPE_LIVE) {
            EventLogger.onEvent("LIVE_MARK_CLICKED", new String[]{"lesson_id", lessonId + ""});
        } else {
            EventLogger.onEvent("LIVE_REPLAY_MARK_CLICKED", new String[]{"lesson_id", lessonId + ""});
        }
    }

    /**
     * 显示打标记后的显示出来的分类标记控制面板
     * @param bitmap 当前播放的截图
     * @param view 显示分类标记的锚点View
     * @param signTime 当前的播放进度，用来记录
     * @param lessonId 课程ID
     * @param signType 正常直播课还是直播回放
     */
    public void showLabel(final Bitmap bitmap, final Activity activity,
                          final View view, final long popupLessonId,
                          long signTime, long lessonId, int signType) {
        if (PatchProxy.proxy(new Object[]{bitmap, activity, view,
                new Long(popupLessonId), new Long(signTime), new Long(lessonId), new Integer(signType)},
                this, changeQuickRedirect, false, 19606, new Class[]{Bitmap.class, Activity.class,
                View.class, Long.TYPE, Long.TYPE, Long.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Nothing is stored when any input is missing or the activity is finishing, so earlier
        // state stays in place.
        if (activity == null || bitmap == null || view == null || activity.isFinishing()) {
            return;
        }
        this.activity = activity;
        this.signTime = signTime;
        this.lessonId = lessonId;
        this.signType = signType;
        // Clears any tag from an earlier popup so this mark starts with no tag chosen.
        labelTagType = 0;
        LiveHelper.prepareWindow(activity);
        //延迟500ms执行
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19621, new
                        Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Runs 500 ms after showLabel. popupLessonId reaches showLabelPopupWindow, while
                // the lessonId stored above is the one uploadLabel sends.
                showLabelPopupWindow(bitmap, activity, view, popupLessonId);
            }
        }, 500);
    }

    public void setCallbacks(ResultCallback defaultCallback, ResultCallback<String> resultCallback) {
        this.callback = defaultCallback;
        this.signCallback = resultCallback;
    }

    /**
     * Builds the tag popup from a compressed and re-decoded copy of the frame, replaces any open
     * popup, hides the host controller and places the popup beside the anchor. The caller's bitmap
     * is recycled at the end, so it must not be used after showLabel.
     */
    private void showLabelPopupWindow(Bitmap bitmap, Activity activity,
                                      View anchorView, final long lessonId) {
        if (PatchProxy.proxy(new Object[]{bitmap, activity, anchorView,
                new Long(lessonId)}, this, changeQuickRedirect, false, 19607, new Class[]{Bitmap.class,
                Activity.class, View.class, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        LiveLog.d("LiveLessonLabelHelper.showLabelPopupWindow ");
        byte[] compressed = BitmapUtil.compress(bitmap, 100);
        // The decoded copy, not the caller's bitmap, becomes the screenshot that uploadLabel later
        // sends.
        screenshot = BitmapUtil.decodeByteArray(compressed, 800, 800);
        View labelView = createLabelView(activity, screenshot);
        // Closes a popup left open by an earlier showLabel before the field is replaced.
        dismissLabelPopup();
        popupWindow = new PopupWindow(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setContentView(labelView);
        // A non-null background together with setOutsideTouchable lets a tap outside the popup
        // close it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
        controller.hideController();
        //开始显示弹窗
        int[] pos = calculatePopWindowPos(anchorView, labelView);
        popupWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY, pos[0], pos[1]);
        // Recycling the original is safe here because only the decoded copy is kept.
        if (bitmap != null && !bitmap.isRecycled()) {
            //释放资源
            bitmap.recycle();
        }
    }


    /**
     * Returns screen coordinates that place the popup's right edge near the anchor's right edge,
     * centred a little above the anchor's vertical position.
     */
    private int[] calculatePopWindowPos(final View anchorView, final View contentView) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{anchorView, contentView}, this, changeQuickRedirect,
                false, 19608, new Class[]{View.class, View.class}, int[].class);
        if (result.isSupported) {
            return (int[]) result.result;
        }
        final int[] windowPos = new int[2];
        final int[] anchorLoc = new int[2];
        // 获取目标按钮的坐标值
        anchorView.getLocationOnScreen(anchorLoc);
        // 获取popup弹窗的大小
        contentView.measure(0, 0);
        final int anchorHeight = anchorView.getHeight();
        // measure(0, 0) passes unspecified specs, which gives the content view its natural size
        // before it is attached.
        int windowWidth = contentView.getMeasuredWidth();
        int windowHeight = contentView.getMeasuredHeight();
        //标记按钮是否可见，如果不可见就用标记按钮的锚点的值给定
        LiveLog.d("LiveLessonLabelHelper.calculatePopWindowsPos anchorView.getVisibility() " + (anchorView.getVisibility() == View.VISIBLE));
        // A hidden anchor may report a useless position, so the location saved at tap time is used
        // instead when both of its coordinates are positive.
        if (anchorView.getVisibility() != View.VISIBLE && (anchorLocation[0] > 0 && anchorLocation[1] > 0)) {
            anchorLoc[0] = anchorLocation[0];
            anchorLoc[1] = anchorLocation[1];
            LiveLog.d("LiveLessonLabelHelper.calculatePopWindowsPos achorLoc " + anchorLocation[0] + "----" + anchorLocation[1]);
        }
        // 计算弹窗位置
        //显示在标记控制按钮上顶部
        windowPos[0] = anchorLoc[0] - windowWidth + anchorView.getMeasuredWidth() + (int) ScreenUtil.dp(4.0F);
        // Example: anchor at x 1000 and y 400, anchor width 40, popup 300 by 200. Then x = 1000 −
        // 300 + 40 + dp(4) = 740 + dp(4), and y = 400 − 100 − dp(9) = 300 − dp(9).
        windowPos[1] = anchorLoc[1] - windowHeight / 2 - (int) ScreenUtil.dp(9.0F);
        LiveLog.d("LiveLessonLabelHelper.calculatePopWindowsPos windowPos " + anchorLoc[0] + "----" + anchorLoc[1]);
        return windowPos;
    }


    /**
     * Inflates the tag layout and stores its views in fields, replacing those of any earlier
     * popup. The tag integers 1 to 3 on the choices are what tagClickListener reads to decide the
     * action.
     */
    private View createLabelView(Context context, final Bitmap screenshot) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, screenshot}, this, changeQuickRedirect, false,
                19609, new Class[]{Context.class, Bitmap.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        labelView = LayoutInflater.from(context).inflate(R.layout.live_lesson_label_layout, null);
        importantLabelLayout = (LinearLayout) labelView.findViewById(R.id.ll_live_live_lesson_label_important);
        unknownLabelLayout = (LinearLayout) labelView.findViewById(R.id.ll_live_live_lesson_label_unknow);
        undefinedLabelLayout = (LinearLayout) labelView.findViewById(R.id.ll_live_live_lesson_label_undefine);
        closeIcon = (ImageView) labelView.findViewById(R.id.iv_live_lesson_sign_close_icon);
        importantLabelLayout.setTag(1);
        importantLabelLayout.setOnClickListener(tagClickListener);
        unknownLabelLayout.setTag(2);
        unknownLabelLayout.setOnClickListener(tagClickListener);
        undefinedLabelLayout.setTag(3);
        undefinedLabelLayout.setOnClickListener(tagClickListener);
        closeIcon.setOnClickListener(closeClickListener);
        return labelView;
    }

    /**
     * Opens the custom label menu at the bottom of the screen, using labelView as the parent.
     * labelView must already exist, so this only works after a tag popup has been built.
     */
    void showLabelController() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19610, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        if (labelMenuPopup == null) {
            labelMenuPopup = new LoadMoreEvent(activity);
            labelMenuPopup.setHost(this);
            labelMenuPopup.setController(controller);
        }
        if (activity != null) {
            // Clears FLAG_LAYOUT_NO_LIMITS on the activity window before the bottom menu is shown.
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
        // A new LabelPopupHelper is made on every call, while the menu it wraps is reused.
        labelPopupHelper = new LabelPopupHelper(activity,labelMenuPopup);
        labelPopupHelper.show();

        // Shown last, after the popup helper, with labelView as the parent view.
        labelMenuPopup.showAtLocation(labelView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Does nothing if the menu was never created or is already closed.
     */
    public void dismissLabelController() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19611, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        if (labelMenuPopup != null && labelMenuPopup.isShowing()) {
            labelMenuPopup.dismiss();
        }
    }

    /**
     * Safe to call repeatedly; only a showing popup is dismissed.
     */
    public void dismissLabelPopup() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19612, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * Used as the title when the tag is 3.
     */
    public void setCustomTitle(String customTitle) {
        this.customTitle= customTitle;
    }
    /**
     * Uploads the screenshot and, when a picture comes back, posts the sign for the stored
     * lessonId and source. Success and error are reported through toasts and events only.
     */
    public void uploadLabel() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19613, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        //如果截图没有生成，不上传
        if (screenshot == null) {
            // Also reached on a second call after a successful upload, because the callback sets
            // screenshot to null; a new showLabel makes a fresh one.
            return;
        }
        final PictureUploadHelper uploader = new PictureUploadHelper();
        // Compressed at quality 100 before the network check, so the bytes are built even when the
        // call stops offline.
        final byte[] bytes = BitmapUtil.compress(screenshot, 100);
        LiveLog.d("LiveLessonLabelHelper.uploadLabel ");
        // Without a network the screenshot is kept, so a later call can still upload it.
        if (!ClientInfo.isNetworkAvailable()) {
            ToastUtils.show(R.string.live_playbak_lable_nonetwork);
            return;
        }
        uploader.uploadPicture(activity, bytes, new ResultCallback() {
            @Override
            public void callback(Object object) {
                if (PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false,
                        19625, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                handlePicture((Picture) object);
            }

            public void handlePicture(final Picture picture) {
                if (PatchProxy.proxy(new Object[]{picture}, this, changeQuickRedirect, false,
                        19624, new Class[]{Picture.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The screenshot is released once the upload answers, whether or not a picture
                // came back.
                if (screenshot != null && !screenshot.isRecycled()) {
                    screenshot.recycle();
                    screenshot = null;
                }
                // With a null picture no sign request is made and no message is shown.
                if (picture != null) {
                    // buildSignJson also fires signCallback here, before the request result is
                    // known.
                    String signJson = buildSignJson(picture);
                    //当picture不为null时，执行最终的课程标记签名上传操作
                    EnterRoomRequester.request(activity, LessonAddVdeoSign.Input.buildInput(lessonId,
                            signJson, source),
                            new NetRequest.ResponseListener() {
                                @Override
                                public void onResponse(Object object) {
                                    if (PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 19627, new Class[]{Object.class}, Void.TYPE).isSupported) {
                                        return;
                                    }
                                    handleSignResponse((LessonAddVdeoSign) object);
                                }

                                public void handleSignResponse(LessonAddVdeoSign LessonAddVdeoSign) {
                                    if (PatchProxy.proxy(new Object[]{LessonAddVdeoSign}, this, changeQuickRedirect, false, 19626, new Class[]{LessonAddVdeoSign.class}, Void.TYPE).isSupported) {
                                        return;
                                    }
                                    // Each success shows the toast and logs an event with the
                                    // lesson id and the chosen tag type.
                                    ToastUtils.show(R.string.live_lesson_label_success);
                                    LiveLog.d("LiveLessonLabelHelper.uploadLabel netsuccess ");
                                    if (signType == LessonLabelHelper.TYPE_LIVE) {
                                        //正常课堂的时候的标记
                                        EventLogger.onEvent("LIVE_MARK_LABEL_CLICKED", new String[]{"lesson_id", lessonId + "", "type", labelTagType + ""});
                                    } else {
                                        EventLogger.onEvent("LIVE_REPLAY_MARK_LABEL_CLICKED", new String[]{"lesson_id", lessonId + "", "type", labelTagType + ""});
                                    }
                                }
                            }, new NetRequest.ErrorListener() {
                                @Override
                                public void onErrorResponse(NetError2 netError) {
                                    if (PatchProxy.proxy(new Object[]{netError}, this, changeQuickRedirect, false, 19628, new Class[]{NetError2.class}, Void.TYPE).isSupported) {
                                        return;
                                    }
                                    // For error 52901 the server's own message is shown; every
                                    // other error shows the generic network error text.
                                    if (netError.getErrorCode().getErrorNo() == 52901) {
                                        ToastUtils.show(netError.getErrorCode().getErrorInfo());
                                    } else {
                                        ToastUtils.show(com.syronix.airclass.lib_teaching_ui.R.string.live_ui_lable_neterror);
                                    }
                                    LiveLog.d("LiveLessonLabelHelper.uploadLabel netError " + netError.getErrorCode().getErrorInfo());
                                }
                            });
                }
            }

        });
    }


    /**
     * Tags 1 and 2 start the upload, and tag 3 hides the controller and opens the custom menu.
     * labelTagType is set after uploadLabel returns, before its asynchronous callbacks read it.
     */
    private View.OnClickListener tagClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false,
                    19622, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            int type = (Integer) view.getTag();
            if (type == 1 || type == 2) {
                uploadLabel();
            } else if (type == 3) {
                controller.hideController();
                dismissLabelPopup();
                showLabelController();
            }
            labelTagType = type;
            // Closes the tag popup for every tag value, including values that start no action.
            dismissLabelPopup();
            LiveLog.d("LiveLessonLabelHelper.onButtonClickListener mLabelTagType " + labelTagType);
        }
    };



    /**
     * Only the close icon's id is acted on; it closes the popup and tells the host through
     * callback.
     */
    private View.OnClickListener closeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false,
                    19623, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            if (view.getId() == R.id.iv_live_lesson_sign_close_icon) {
                dismissLabelPopup();
                if (callback != null) {
                    callback.callback(null);
                }
            }
        }
    };

    /**
     * Maps labelTagType to a title and id: 1 gives the important title with "1", 2 gives the
     * unknown title with "2", and 3 gives customTitle with "3". The stored picture fields,
     * signTime and signType are added, and the result is a JSON array holding one item.
     */
    private String buildSignJson(Picture picture) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{picture}, this, changeQuickRedirect, false, 19614,
                new Class[]{Picture.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        Gson outJs = new Gson();
        LiveLessonVideoSign liveVideoSign = new LiveLessonVideoSign();
        LiveLessonVideoSign.LiveLessonVideoSignItem liveVideoSignItem = new LiveLessonVideoSign.LiveLessonVideoSignItem();
        liveVideoSignItem.titletype = labelTagType;
        String eid;
        if (1 == labelTagType) {
            liveVideoSignItem.title = activity.getString(R.string.live_lesson_label_important);
            eid = "1";
        } else if (2 == labelTagType) {
            liveVideoSignItem.title = activity.getString(R.string.live_lesson_label_unkonwn);
            eid = "2";
        } else if (3 == labelTagType) {
            liveVideoSignItem.title = customTitle;
            eid = "3";
        } else {
            // Reached when labelTagType is still 0 or any other value: empty title, id "3".
            liveVideoSignItem.title = "";
            eid = "3";
        }
        if (null != signCallback) {
            signCallback.callback(eid);
        }
        // Only pid, width and height are taken from the uploaded picture.
        liveVideoSignItem.pictures.pid = picture.pid;
        liveVideoSignItem.pictures.width = picture.width;
        liveVideoSignItem.pictures.height = picture.height;
        liveVideoSignItem.signtime = signTime;
        liveVideoSignItem.signtype = signType;
        liveVideoSign.items.add(liveVideoSignItem);
        // The items list is serialized, not the wrapper object, so the output starts with "[".
        return outJs.toJson(liveVideoSign.items);
    }

    /**
     * Same as deleteLabelWithType with the source set to "default".
     */
    public static void deleteLabel(Activity activity, long lessonId,
                                   ArrayList<Long> eid, final ResultCallback callback) {
        if (PatchProxy.proxy(new Object[]{activity, new Long(lessonId), eid,
                callback}, null, changeQuickRedirect, true, 19616, new Class[]{Activity.class,
                Long.TYPE, ArrayList.class, ResultCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        LessonLabelHelper.deleteLabelWithType(activity, lessonId,eid,callback,"default");

    }

    /**
     * Sends the sign ids as a JSON array string and shows a cancelable waiting dialog until either
     * listener runs. Both paths dismiss the dialog, and only success calls callback, with null.
     */
    public static void deleteLabelWithType(Activity activity, long lessonId,
                                   ArrayList<Long> eid, final ResultCallback callback,String source) {
        if (PatchProxy.proxy(new Object[]{activity, new Long(lessonId), eid,
                callback,source}, null, changeQuickRedirect, true, 19617, new Class[]{Activity.class,
                Long.TYPE, ArrayList.class, ResultCallback.class,String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Example: ids [12, 34] become the string "[12,34]".
        LessonAlterVideoSign.Input input = LessonAlterVideoSign.Input.buildInput(lessonId, new JSONArray(eid).toString(),source);
        final WaitingDialog dialog = WaitingDialog.showDialog(activity, activity.getString(R
                .string.common_loading_text), true);
        EnterRoomRequester.request(activity, input, new NetRequest.ResponseListener() {
            @Override
            public void onResponse(Object object) {
                if (PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect,
                        false, 19630, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                handleDeleteResponse((LessonAlterVideoSign) object);
            }

            public void handleDeleteResponse(LessonAlterVideoSign LessonAlterVideoSign) {
                if (PatchProxy.proxy(new Object[]{LessonAlterVideoSign}, this,
                        changeQuickRedirect, false, 19629, new Class[]{LessonAlterVideoSign.class},
                        Void.TYPE).isSupported) {
                    return;
                }
                dialog.dismiss();
                ToastUtils.show("标记删除成功");
                if (callback != null) {
                    callback.callback(null);
                }
            }
        }, new NetRequest.ErrorListener() {

            @Override
            public void onErrorResponse(NetError2 netError) {
                if (PatchProxy.proxy(new Object[]{netError}, this, changeQuickRedirect, false,
                        19631, new Class[]{NetError2.class}, Void.TYPE).isSupported) {
                    return;
                }
                dialog.dismiss();
                // On any error only the no-network toast is shown, and callback is not called.
                ToastUtils.show(R.string.live_sign_no_net_toast);
            }
        });
    }

    /**
     * Cancels the pending delayed popup and closes the tag popup; the custom menu is left to
     * dismissLabelController.
     */
    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19618, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        handler.removeCallbacksAndMessages(null);
        if (popupWindow != null) {
            popupWindow.dismiss();
            LiveLog.d("LiveLessonLabelHelper.dimissRunnable dismiss");
        }
    }

    /**
     * 自定义标记的控制器
     */
    public interface LabelHostController {
        /**
         * Called before the tag popup is shown and again when tag 3 opens the custom menu.
         */
        void hideController();
    }


}
