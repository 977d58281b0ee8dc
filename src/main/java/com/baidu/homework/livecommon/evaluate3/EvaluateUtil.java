/*
 * Asks the server whether a lesson's evaluation page should open, and shows it in an H5 plugin,
 * for both live lessons and playback. Both public entry points end in a Stuattendancetime request
 * built from lessonId and closeFrom. A response with isShowEvaluate equal to 1 and a non-empty
 * evaluateUrl makes evaluatePlugin show that URL. The attendanceRequest field holds the single
 * request in flight, so starting another one cancels the previous one. Playback also remembers,
 * per lesson in DataStorage and per instance in showEvaluatePage, that the page was shown. release
 * drops pending delayed work and requests, and must be called when the owner is done.
 */
package com.baidu.homework.livecommon.evaluate3;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;

import com.android.volley.Request;
import com.baidu.homework.base.ResultCallback;
import com.baidu.homework.common.net.NetError2;
import com.baidu.homework.common.net.NetRequest;
import com.baidu.homework.common.net.model.v1.Stuattendancetime;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.homework.livecommon.config.key.SwitchKey;
import com.baidu.homework.livecommon.config.SwitchConfig;
import com.baidu.homework.livecommon.request.EnterRoomRequester;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.common.datastorage.DataStorage;
import com.syronix.common.logger.LogcatHelper;
import com.syronix.plugin.H5PluginController;

import java.util.Random;

public class EvaluateUtil {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created once in the constructor and reused for every show; release forwards release to it
     * but keeps the reference.
     */
    private H5PluginController evaluatePlugin;
    /**
     * Latest Stuattendancetime request from either fetch method; it is shared so that a new fetch
     * can cancel the old one and release can cancel whatever is still pending.
     */
    private Request attendanceRequest;
    /**
     * Set to true only by the playback flow once an evaluation was shown; while it is true,
     * showEvaluateInPlayback returns false without contacting the server.
     */
    private boolean showEvaluatePage = false;
    private Random random = new Random();
    /**
     * Handler() binds to the Looper of the thread that builds this object, so construct it on a
     * thread that has one; release sets it to null, after which showEvaluateWithDelay returns
     * early.
     */
    private Handler handler = new Handler();


    public EvaluateUtil(Activity activity) {
        // The flag is true only when the h5PluginErrorPage config's match value equals 1, and it
        // is handed to H5PluginController unchanged.
        boolean isInitFailedUsePlugin
                = SwitchConfig.getSwitch(SwitchKey.h5PluginErrorPage).match == 1;
        evaluatePlugin = new H5PluginController(activity, isInitFailedUsePlugin);
    }

    private int randomDelay() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0],
                this, changeQuickRedirect, false,
                13208, new Class[0],
                Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // nextInt(3) yields 0, 1 or 2, which postDelayed treats as milliseconds; a result of 0
        // skips posting entirely.
        return random.nextInt(3);
    }

    private void showEvaluateWithDelay(final LiveBaseActivity activity, final long lessonId, final int closeFrom, final boolean needDelay) {
        if (PatchProxy.proxy(new Object[]{activity, new Long(lessonId), new Integer(closeFrom), new Byte(needDelay ? (byte) 1 : (byte) 0)},
                this, changeQuickRedirect, false,
                13209, new Class[]{LiveBaseActivity.class, Long.TYPE, Integer.TYPE, Boolean.TYPE},
                Void.TYPE).isSupported) {
            return;
        }
        if (activity == null ||
                activity.isFinishing() ||
                handler == null) {
            return;
        }
        // With needDelay true and a draw of 2, the fetch is posted 2 ms later on the handler; with
        // needDelay false or a draw of 0, it runs at once on the calling thread.
        int delay = needDelay ? randomDelay() : 0;
        if (delay > 0) {
            // release removes this posted Runnable through removeCallbacksAndMessages(null), so a
            // delayed fetch never starts if release runs before it fires.
            handler.postDelayed(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                            13216, new Class[0],
                            Void.TYPE).isSupported) {
                        return;
                    }
                    fetchAndShowEvaluate(activity, lessonId, closeFrom);
                }
            }, delay);
        } else {
            fetchAndShowEvaluate(activity, lessonId, closeFrom);
        }
    }

    private void fetchAndShowEvaluate(final LiveBaseActivity activity, long lessonId, int closeFrom) {
        if (PatchProxy.proxy(new Object[]{activity, new Long(lessonId), new Integer(closeFrom)},
                this, changeQuickRedirect, false,
                13210, new Class[]{LiveBaseActivity.class, Long.TYPE, Integer.TYPE},
                Void.TYPE).isSupported) {
            return;
        }
        if (activity != null && !activity.isFinishing()) {
            // Only a still-live earlier request is cancelled; this keeps a single attendance
            // request in flight and stops a stale response from opening the page.
            if (attendanceRequest != null && !attendanceRequest.isCanceled()) {
                attendanceRequest.cancel();
                attendanceRequest = null;
            }
            attendanceRequest = EnterRoomRequester.request(activity,
                    Stuattendancetime.Input.buildInput(lessonId, closeFrom),
                    new NetRequest.ResponseListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onResponse(Object stuattendancetime) {
                            if (PatchProxy.proxy(new Object[]{stuattendancetime},
                                    this, changeQuickRedirect, false,
                                    13218, new Class[]{Object.class},
                                    Void.TYPE).isSupported) {
                                return;
                            }
                            handleResponse((Stuattendancetime) stuattendancetime);
                        }

                        public void handleResponse(Stuattendancetime stuattendancetime) {
                            if (PatchProxy.proxy(new Object[]{stuattendancetime},
                                    this, changeQuickRedirect, false,
                                    13217, new Class[]{Stuattendancetime.class},
                                    Void.TYPE).isSupported) {
                                return;
                            }
                            // The activity may finish while the request is pending, so in that
                            // case the response is ignored rather than opening the plugin on a
                            // closing screen.
                            if (activity.isFinishing()) {
                                return;
                            }

                            if (stuattendancetime == null) {
                                return;
                            }

                            // Both conditions must hold: for example, isShowEvaluate 1 with an
                            // empty URL shows nothing.
                            if (stuattendancetime.isShowEvaluate == 1 && !TextUtils.isEmpty(stuattendancetime.evaluateUrl)) {
                                if (evaluatePlugin != null) {
                                    evaluatePlugin.show(stuattendancetime.evaluateUrl);
                                }

                            }

                        }
                    },
                    new NetRequest.ErrorListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        // In this flow errors are dropped, with no message and no retry.
                        @Override
                        public void onErrorResponse(NetError2 error) {
                        }
                    }
            );
        }
    }

    public void showEvaluate(final LiveBaseActivity activity, long lessonId, int closeFrom) {
        if (PatchProxy.proxy(new Object[]{activity, new Long(lessonId), new Integer(closeFrom)},
                this, changeQuickRedirect, false,
                13211, new Class[]{LiveBaseActivity.class, Long.TYPE, Integer.TYPE},
                Void.TYPE).isSupported) {
            return;
        }
        // Live entry point: it never delays, so the fetch starts immediately.
        showEvaluateWithDelay(activity, lessonId, closeFrom, false);
    }

    /**
     * Sends the same request as fetchAndShowEvaluate but reports through callback: true only when
     * the plugin was asked to show a URL, and false for a null response, an ineligible response or
     * a network error.
     */
    private void fetchEvaluateStatus(final LiveBaseActivity activity, long lessonId, int closeFrom, final ResultCallback<Boolean> callback) {
        if (PatchProxy.proxy(new Object[]{activity, new Long(lessonId), new Integer(closeFrom), callback},
                this, changeQuickRedirect, false,
                13212, new Class[]{LiveBaseActivity.class, Long.TYPE, Integer.TYPE, ResultCallback.class},
                Void.TYPE).isSupported) {
            return;
        }
        if (activity != null && !activity.isFinishing()) {
            LogcatHelper.e("LivePlayBackActivity-onBackPressed showEvaluate");
            if (attendanceRequest != null && !attendanceRequest.isCanceled()) {
                attendanceRequest.cancel();
                attendanceRequest = null;
            }
            attendanceRequest = EnterRoomRequester.request(activity,
                    Stuattendancetime.Input.buildInput(lessonId, closeFrom),
                    new NetRequest.ResponseListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onResponse(Object stuattendancetime) {
                            if (PatchProxy.proxy(new Object[]{stuattendancetime},
                                    this, changeQuickRedirect, false,
                                    13220, new Class[]{Object.class},
                                    Void.TYPE).isSupported) {
                                return;
                            }
                            handleResponse((Stuattendancetime) stuattendancetime);
                        }

                        public void handleResponse(Stuattendancetime stuattendancetime) {
                            if (PatchProxy.proxy(new Object[]{stuattendancetime},
                                    this, changeQuickRedirect, false,
                                    13219, new Class[]{Stuattendancetime.class},
                                    Void.TYPE).isSupported) {
                                return;
                            }
                            // While the activity is finishing, callback is not called at all, on
                            // the success path and the error path alike.
                            if (activity.isFinishing()) {
                                return;
                            }

                            if (stuattendancetime == null) {
                                if (callback != null) {
                                    callback.callback(false);
                                }
                                return;
                            }

                            if (stuattendancetime.isShowEvaluate == 1 && !TextUtils.isEmpty(stuattendancetime.evaluateUrl)
                                    && evaluatePlugin != null) {
                                evaluatePlugin.show(stuattendancetime.evaluateUrl);
                                if (callback != null) {
                                    callback.callback(true);
                                }

                            } else {
                                if (callback != null) {
                                    callback.callback(false);
                                }
                            }

                        }
                    },
                    new NetRequest.ErrorListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onErrorResponse(NetError2 error) {
                            if (PatchProxy.proxy(new Object[]{error},
                                    this, changeQuickRedirect, false,
                                    13221, new Class[]{NetError2.class},
                                    Void.TYPE).isSupported) {
                                return;
                            }
                            if (activity.isFinishing()) {
                                return;
                            }

                            if (callback != null) {
                                callback.callback(false);
                            }

                        }
                    }
            );
        }
    }

    /**
     * 在回放时打开评价页面
     *
     * @param activity
     * @param lessonId
     */
    public boolean showEvaluateInPlayback(final LiveBaseActivity activity, final long lessonId, final ResultCallback<Boolean> callback) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity, new Long(lessonId), callback},
                this, changeQuickRedirect, false,
                13213, new Class[]{LiveBaseActivity.class, Long.TYPE, ResultCallback.class},
                Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Returns false when nothing was started; true means a status request was sent and its
        // outcome arrives later through the inner callback.
        if (activity == null || activity.isFinishing()) {
            return false;
        }
        LogcatHelper.e("EvaluateUtil-showEvaluateInPlaybackPage showEvaluatePage=[" + showEvaluatePage + "]");
        if (!showEvaluatePage) {
            // The key is the fixed prefix followed by the id, so lessonId 42 reads
            // "EVALUATE_PREFREX42"; a stored true means the page was already shown in an earlier
            // session, and no request is made.
            boolean hasShowedEvaluate = DataStorage.getBoolean("EVALUATE_PREFREX" + lessonId);
            LogcatHelper.e("EvaluateUtil-showEvaluateInPlaybackPage hasShowedEvaluate=[" + hasShowedEvaluate + "]");
            if (!hasShowedEvaluate) {
                // The closeFrom value 2 is fixed for playback and goes into the request input
                // unchanged.
                fetchEvaluateStatus(activity, lessonId, 2, new ResultCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void callback(Object aBoolean) {
                        if (PatchProxy.proxy(new Object[]{aBoolean},
                                this, changeQuickRedirect, false,
                                13223, new Class[]{Object.class},
                                Void.TYPE).isSupported) {
                            return;
                        }
                        handleResult((Boolean) aBoolean);
                    }

                    public void handleResult(Boolean aBoolean) {
                        if (PatchProxy.proxy(new Object[]{aBoolean},
                                this, changeQuickRedirect, false,
                                13222, new Class[]{Boolean.class},
                                Void.TYPE).isSupported) {
                            return;
                        }
                        // When the page opened, both the in-memory flag and the stored flag are
                        // set and the caller's callback is not invoked; when it did not open, the
                        // caller's callback receives true.
                        if (aBoolean) {
                            showEvaluatePage = true;
                            DataStorage.putBoolean("EVALUATE_PREFREX" + lessonId, true);
                        } else {
                            showEvaluatePage = false;
                            if (callback != null) {
                                callback.callback(true);
                            }
                        }
                    }
                });
                // True is returned before the server answers; the caller's callback fires later
                // only in the not-shown case, and not at all if the activity finishes first.
                return true;
            }
        }

        return false;
    }

    public void release() {
        if (PatchProxy.proxy(new Object[0],
                this, changeQuickRedirect, false,
                13214, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        // Releases the plugin first, then clears pending posts, then cancels the in-flight
        // request; because handler stays null, later delayed shows return early.
        if (evaluatePlugin != null) {
            evaluatePlugin.release();
        }

        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }

        // cancel is called even if the request was already cancelled, and then the reference is
        // dropped.
        if (attendanceRequest != null) {
            attendanceRequest.cancel();
            attendanceRequest = null;
        }
    }

}
