/*
 * Shows a centered volume overlay, an icon plus a SeekBar, inside a given parent and removes it
 * when a delayed message fires. show() reschedules that message on a main-looper SoundHandler,
 * inflates and adds the layout on its first call only, and then hides the controller bar.
 * setProgress fills the bar and picks the icon. When message 100 arrives, the handler calls
 * hide(), which detaches the view and resets contentView and lastTime, so the next show() starts
 * over.
 */
package com.dradenor.course_ai.player.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.baidu.homework.livecommon.baseroom.component.service.base.ComponentServiceManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.common.logger.Logger;
import com.dradenor.course_ai.player.interfacePlayer.IAiAddedView;
import com.dradenor.course_ai.player.interfacePlayer.IAiControllerBarServiceImpl;
import com.dradenor.lib_teaching_course_ai.R;

import java.lang.ref.WeakReference;

public final class SoundMiddleProgressUi implements IAiAddedView {
    public static ChangeQuickRedirect changeQuickRedirect;

    private final Context context;
    private final ViewGroup parentGroup;

    /**
     * Replaceable through setHandler. dealMessage always goes through getHandler, so a replacement
     * must itself react to message 100 for the overlay to disappear.
     */
    private Handler handler;
    private final Logger mLog;

    /**
     * Non-null exactly while the overlay has been inflated and added. show() uses it to avoid
     * adding the layout twice.
     */
    private View contentView;

    private ImageView aiSoundIcon;

    private SeekBar aiSoundProgress;

    private View soundCoverView;

    /**
     * Time in milliseconds of the last show() call; it is 0 after hide().
     */
    private long lastTime;

    public SoundMiddleProgressUi(Context context, ViewGroup parentGroup) {



        this.mLog = new Logger("SoundMiddleProgressUi", true);

        this.context = context;
        this.parentGroup = parentGroup;

        // Bound to the main looper, so the delayed hide always runs on the UI thread, whichever
        // thread called show().
        this.handler = new SoundHandler(Looper.getMainLooper(), this);
    }

    public final Context getContext() {
        return this.context;
    }

    public final Handler getHandler() {
        return this.handler;
    }

    public final void setHandler(Handler handler) {
        if (PatchProxy.proxy(new Object[]{handler}, this, changeQuickRedirect, false, 35570, new Class[]{Handler.class}, Void.TYPE).isSupported) {
            return;
        }
        this.handler = handler;
    }

    @Override
    public void show() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35571, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Called before the early return, so every show(), including one on an overlay that is
        // already visible, can push the auto-hide back.
        dealMessage();
        if (contentView != null) return;

        // Inflated with no root; the layout params are supplied explicitly when the view is added
        // below.
        contentView = LayoutInflater.from(context).inflate(R.layout.ai_view_sound_ui, null);
        aiSoundIcon = (contentView == null) ? null : (ImageView) contentView.findViewById(R.id.ai_sound_icon);
        aiSoundProgress = (contentView == null) ? null : (SeekBar) contentView.findViewById(R.id.ai_sound_progress);
        soundCoverView = (contentView == null) ? null : (View) contentView.findViewById(R.id.sound_cover_view);

        final SoundMiddleProgressUi ui = this;
        if (soundCoverView != null) {
            // Setting a listener makes the cover clickable, so taps landing on it are consumed
            // there and don't reach the parent's onTouchEvent.
            soundCoverView.setOnClickListener((v) -> {
                if (PatchProxy.proxy(new Object[]{ui,v}, null, changeQuickRedirect, true, 35576, new Class[]{SoundMiddleProgressUi.class, View.class}, Void.TYPE).isSupported) {
                    return;
                }
                ui.mLog.i("", "sound cover click");
            });
        }

        FrameLayout.LayoutParams layoutParams
                = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        parentGroup.addView(contentView, layoutParams);


        // Runs only when the overlay is first added, not on every refresh.
        hideControllerBar();
    }

    @Override
    public void hide() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35572, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        parentGroup.removeView(contentView);
        contentView = null;
        // Resetting to 0 guarantees that the next show() passes the 400 ms check and schedules a
        // fresh hide.
        lastTime = 0;


        mLog.i("", "隐藏声音栏");
    }

    public final long getLastTime() {
        return this.lastTime;
    }

    public final void setLastTime(long lastTime) {
        this.lastTime = lastTime;
    }

    private final void dealMessage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35573, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        long lCurrentTimeMillis = System.currentTimeMillis();
        // Calls less than 400 ms apart only move lastTime and keep the pending hide. Example: show
        // at 0 schedules a hide at 1500; show at 300 is throttled, so the hide stays at 1500; show
        // at 1000 is 700 ms after 300, so the hide moves to 2500. Calls steadily under 400 ms
        // apart therefore never postpone the first hide.
        if (lCurrentTimeMillis - this.lastTime < 400) {
            setLastTime(lCurrentTimeMillis);
            this.mLog.i("", "声音回调频繁被拦截");
            return;
        }
        setLastTime(lCurrentTimeMillis);
        // The pending message is removed before sending, so at most one hide is queued at any
        // time.
        getHandler().removeMessages(100);
        getHandler().sendEmptyMessageDelayed(100, 1500);
    }

    private final void hideControllerBar() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35574, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        ComponentServiceManager.getInstance().getService(IAiControllerBarServiceImpl.class).hideView();
    }

    public final void setProgress(int maxVolume, int volume) {
        if (PatchProxy.proxy(new Object[]{maxVolume, volume}, this, changeQuickRedirect, false, 35575, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        mLog.i("", "maxVolume=  " + maxVolume + "   currentVolume=  " + volume);


        if (aiSoundProgress != null) {
            // The max is set before the progress, so a volume above the old max isn't clamped.
            // Example: max 15 and volume 12 on a bar whose max was 10.
            aiSoundProgress.setMax(maxVolume);
        }

        if (aiSoundProgress != null) {
            aiSoundProgress.setProgress(volume);
        }

        // A volume of 0 shows the muted icon; any other value shows the normal icon.
        if (volume == 0) {
            if (aiSoundIcon == null) return;
            aiSoundIcon.setImageResource(R.drawable.ai_sound_zero);
        } else {
            if (aiSoundIcon == null) return;
            aiSoundIcon.setImageResource(R.drawable.ai_sound_icon);
        }
    }

    /**
     * Static, and holds the UI only through a WeakReference, so a queued message doesn't keep the
     * overlay object alive.
     */
    public static final class SoundHandler extends Handler {
        public static ChangeQuickRedirect changeQuickRedirect;
        
        private final WeakReference<SoundMiddleProgressUi> mWeakReference;

        public SoundHandler(Looper looper, SoundMiddleProgressUi soundMiddleProgressUi) {
            super(looper);
            this.mWeakReference = new WeakReference<>(soundMiddleProgressUi);
        }

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 35577, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            super.handleMessage(msg);
            // Any other message code is ignored.
            if (msg.what == 100) {
                SoundMiddleProgressUi SoundMiddleProgressUi = this.mWeakReference.get();
                // If the overlay object has already been collected, the message is dropped.
                if (SoundMiddleProgressUi != null) {
                    SoundMiddleProgressUi.hide();
                }
            }
        }
    }
}
