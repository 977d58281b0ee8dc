package com.dradenor.yike.mvp.plugin.aibanxue.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.baidu.homework.livecommon.baseroom.component.service.base.ComponentServiceManager;
import com.dradenor.yike.mvp.aibx.AiBxLog;
import com.dradenor.yike.mvp.plugin.aibanxue.IAiBxService;
import com.dradenor.yike.mvp.util.DeviceChecker;

import java.lang.ref.WeakReference;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * The base of the AI companion's views: it inflates the view's layout and finds its children at
 * once, tells the companion's service which screen area the view takes, plays the view's bundled
 * sounds, and releases the view when it leaves the window.
 */
public abstract class AiBxBaseView extends FrameLayout {
    private final WeakReference<Context> contextRef;
    /** Set while the view waits for its audio's first report; the view clears it then. */
    private boolean reset = true;
    private MediaPlayer player;

    public AiBxBaseView(Context context) {
        this(context, null, 0);
    }

    public AiBxBaseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        contextRef = new WeakReference<>(context);
        LayoutInflater.from(context).inflate(getLayoutId(), this, true);
        initView();
    }

    /** The constructor with the defaults that bit 2 (attrs) and bit 4 (defStyleAttr) of mask ask for. */
    public AiBxBaseView(Context context, AttributeSet attrs, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    public abstract int getLayoutId();

    public abstract void initView();

    public abstract void release();

    public WeakReference<Context> getContextRef() {
        return contextRef;
    }

    public boolean isReset() {
        return reset;
    }

    public void setReset(boolean reset) {
        this.reset = reset;
    }

    /** True once the page the view lies on is gone or going. */
    public boolean pageIsFinish() {
        Context context = contextRef.get();
        return !(context instanceof Activity) || ((Activity) context).isFinishing() || ((Activity) context).isDestroyed();
    }

    /** A device too weak for the animations gets the still pictures. */
    public boolean isNotRecommend() {
        Context context = contextRef.get();
        return context instanceof Activity && DeviceChecker.isNotRecommendedSupportDevice((Activity) context);
    }

    public void setBoxAreaReady(boolean ready) {
        IAiBxService service = ComponentServiceManager.getInstance().getService(IAiBxService.class);
        if (service != null) {
            service.setBoxAreaReady(ready);
        }
    }

    public void setCourseAreaReady(boolean ready) {
        IAiBxService service = ComponentServiceManager.getInstance().getService(IAiBxService.class);
        if (service != null) {
            service.setCourseAreaReady(ready);
        }
    }

    /** Plays a sound of the app's assets; a second sound stops the first. */
    public void playAudioByPath(String path) {
        stopAudio();
        try (AssetFileDescriptor fd = getContext().getAssets().openFd(path)) {
            player = new MediaPlayer();
            player.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
            player.setOnCompletionListener(MediaPlayer::release);
            player.prepare();
            player.start();
        } catch (Exception e) {
            AiBxLog.L.e("AiBxBaseView", "play " + path + " failed: " + e);
            stopAudio();
        }
    }

    private void stopAudio() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    public void _$_clearFindViewByIdCache() {
    }

    public View _$_findCachedViewById(int id) {
        return findViewById(id);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAudio();
        release();
    }
}
