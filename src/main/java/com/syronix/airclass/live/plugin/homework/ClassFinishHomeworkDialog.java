/*
 * Shows a small homework prompt in the bottom-right corner of the screen, with a five-second
 * countdown. After setHomeworkInfo supplies the URL and ids, initView sizes the window, routes the
 * close and do-homework views to onClick, and starts a main-thread Handler that ticks once a
 * second through updateCountdownText. When the count reaches zero, or the do-homework view is
 * tapped, the homework URL is opened through UrlRouter and the host activity is finished.
 * Dismissing or pausing the dialog removes the handler's pending messages, so the countdown cannot
 * fire afterwards.
 */
package com.syronix.airclass.live.plugin.homework;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.baidu.homework.router2.UrlRouter;
import com.baidu.homework.livecommon.dialog.LiveBaseDialog;
import com.baidu.homework.livecommon.event.EventBus;
import com.baidu.homework.livecommon.event.EventKeys;
import com.baidu.homework.livecommon.util.ScreenUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.airclass.lib_teaching_plugin.R;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.LinkedHashMap;
import java.util.Map;

public final class ClassFinishHomeworkDialog extends LiveBaseDialog implements View.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    public static final ClassFinishHomeworkDialogCompanion Companion = new ClassFinishHomeworkDialogCompanion(null);

    private ImageView closeImage;
    private TextView doHomeworkView;
    private TextView countTextView;
    private Handler countdownHandler;
    /**
     * Seconds left to show. updateCountdownText displays the current value and then decrements it,
     * so from 5 the text reads 5, 4, 3, 2, 1 before the handler finds 0.
     */
    private int countdownSeconds = 5;

    /**
     * Set only through setHomeworkInfo and passed to UrlRouter when the countdown ends or the
     * do-homework view is tapped.
     */
    private String homeworkUrl;
    private long lessonId;
    private long courseId;
    /**
     * Cleared in onDestroyView through clearViewCache.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap();

    /**
     * Call this before the dialog's view is created: initView starts the countdown, and its last
     * tick reads homeworkUrl. The lessonId and courseId values feed only the click event.
     */
    public final void setHomeworkInfo(String homeworkUrl, long lessonId, long courseId) {
        this.homeworkUrl = homeworkUrl;
        this.lessonId = lessonId;
        this.courseId = courseId;
    }

    public final void startCountdown() {
        // When PatchProxy reports the call as supported, the method returns without running its
        // own body. Every method below opens with the same guard.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20134, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.countdownSeconds = 5;
        // Ticks once per second; when the count runs out the homework is opened and the room is closed.
        this.countdownHandler = new Handler(Looper.getMainLooper()) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void handleMessage(Message message) {
                if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 20145, new Class[]{Message.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.handleMessage(message);
                // Only the tick code this handler posts to itself is acted on; any other code does
                // nothing.
                if (message.what == 1234) {
                    if (ClassFinishHomeworkDialog.this.countdownSeconds > 0) {
                        ClassFinishHomeworkDialog.this.updateCountdownText();
                        // Re-posting after each tick drives the countdown. Starting at 5, the
                        // ticks at 0 to 4 seconds show 5 down to 1, and the tick at 5 seconds
                        // finds 0 and takes the path below.
                        sendEmptyMessageDelayed(1234, 1000L);
                        return;
                    }
                    // Clears any queued tick before leaving, so the homework page is opened only
                    // once from here.
                    removeCallbacksAndMessages(null);
                    // dismissAllowingStateLoss needs an attached fragment. With no fragment
                    // manager the dismiss is skipped, but the URL is still opened and the activity
                    // finished.
                    if (ClassFinishHomeworkDialog.this.getFragmentManager() != null) {
                        ClassFinishHomeworkDialog.this.dismissAllowingStateLoss();
                    }
                    UrlRouter.open((Activity) ClassFinishHomeworkDialog.this.getActivity(), ClassFinishHomeworkDialog.this.homeworkUrl);
                    FragmentActivity activity = ClassFinishHomeworkDialog.this.getActivity();
                    if (activity != null) {
                        activity.finish();
                    }
                }
            }
        };
        Handler handler = this.countdownHandler;
        if (handler == null) {
            return;
        }
        // The first tick goes out with no delay, so the starting number appears as soon as the
        // view is set up.
        handler.sendEmptyMessage(1234);
    }

    @Override
    public int getLayoutId() {
        return R.layout.live_finish_homework_dialog;
    }

    @Override
    public void initView(View view, Bundle bundle) throws Exception {
        if (PatchProxy.proxy(new Object[]{view, bundle}, this, changeQuickRedirect, false, 20135, new Class[]{View.class, Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                WindowManager.LayoutParams attributes = window.getAttributes();
                // bottom | right
                attributes.gravity = 85;
                // The window is 360 by 85 dp. With bottom-right gravity, x and y move it 60 dp in
                // from the right edge and 20 dp up from the bottom.
                attributes.width = ScreenUtil.dp2px(360.0f);
                attributes.height = ScreenUtil.dp2px(85.0f);
                attributes.x = ScreenUtil.dp2px(60.0f);
                attributes.y = ScreenUtil.dp2px(20.0f);
                window.setAttributes(attributes);
            }
        }
        this.closeImage = (ImageView) view.findViewById(R.id.img_dialog_homework_close);
        this.doHomeworkView = (TextView) view.findViewById(R.id.txt_do_homework);
        this.countTextView = (TextView) view.findViewById(R.id.txt_do_homework_count);
        ImageView imageView = this.closeImage;
        if (imageView != null) {
            imageView.setOnClickListener(this);
        }
        TextView textView = this.doHomeworkView;
        if (textView != null) {
            textView.setOnClickListener(this);
        }
        // The countdown starts as soon as the view is built, so each showing of the dialog runs
        // its own five-second timer.
        startCountdown();
    }

    private final void updateCountdownText() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20136, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        TextView textView = this.countTextView;
        if (textView != null) {
            int i = this.countdownSeconds;
            this.countdownSeconds = i - 1;
            textView.setText(String.valueOf(i));
        }
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 20137, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (v.getId() == R.id.img_dialog_homework_close) {
            // Closing only dismisses the dialog. onDismiss then stops the countdown, so the
            // homework URL is not opened.
            dismissAllowingStateLoss();
        } else if (v.getId() == R.id.txt_do_homework) {
            // Reports the tap with whether_playback fixed to "0" and the lesson and course ids as
            // strings. It then opens the homework and finishes the host activity, the same exit
            // the countdown takes at zero.
            EventBus.sendEvent(EventKeys.DO_HOMEWORK_CLICK, "whether_playback", "0", "lessonID", String.valueOf(this.lessonId), "courseID", String.valueOf(this.courseId));
            UrlRouter.open((Activity) getActivity(), this.homeworkUrl);
            FragmentActivity activity = getActivity();
            if (activity == null) {
                return;
            }
            activity.finish();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 20138, new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onDismiss(dialog);
        // Stops pending ticks after any dismissal, whether it comes from the close button, from
        // onPause or from the countdown itself.
        releaseCountdownHandler();
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20139, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onPause();
        // Leaving the screen cancels the countdown and dismisses the prompt, so the timer cannot
        // open the homework while the screen is paused.
        releaseCountdownHandler();
        dismissAllowingStateLoss();
    }

    private final void releaseCountdownHandler() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20140, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Handler handler = this.countdownHandler;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        // Dropping the reference lets a later startCountdown build a new handler.
        this.countdownHandler = null;
    }

    public void clearViewCache() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20141, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.viewCache.clear();
    }

    /**
     * Has no members; the constructor that takes DefaultConstructorMarker only delegates to the
     * private one.
     */
    public static final class ClassFinishHomeworkDialogCompanion {
        private ClassFinishHomeworkDialogCompanion() {
        }

        public ClassFinishHomeworkDialogCompanion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    @Override
    public void onDestroyView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20144, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroyView();
        clearViewCache();
    }
}
