/*
 * Drives on-screen danmu for a live class. The signal handler calls openDanmu, pushDanmuData and
 * closeDanmu, and raw messages go into a DanmuStrategy queue. The strategy's worker thread calls
 * back onDanmuReceived, which hands each parsed message to a lazily created DanmuView. The view
 * exists only from opening (or the first pushed data) until closing or release, and every view
 * call is skipped while it is null.
 */
package com.syronix.airclass.live.plugin.voicedanmu;

import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.homework.livecommon.util.ToastUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.airclass.live.plugin.base.BasePluginPresenter;
import com.syronix.airclass.live.plugin.voicedanmu.model.VoiceDanmuMessage;
import com.syronix.airclass.live.plugin.voicedanmu.request.DanmuRequest;
import com.syronix.airclass.live.plugin.voicedanmu.view.DanmuView;

import java.lang.ref.WeakReference;

public final class DanmuChatPlugin extends BasePluginPresenter implements DanmuStrategy.DanmuListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final DanmuRequest request;
    private final DanmuStrategy strategy;
    private DanmuView danmuView;

    /**
     * Registers itself as the strategy's listener before any data can arrive and hands itself to
     * the request through initPlugin.
     */
    public DanmuChatPlugin(LiveBaseActivity liveBaseActivity, DanmuRequest danmuRequest) {
        super(liveBaseActivity);
        this.request = danmuRequest;
        this.strategy = new DanmuStrategy();
        this.strategy.setListener(this);
        this.request.initPlugin(this);
    }

    public final void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21306, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Idempotent: repeated open or data signals reuse the existing view instead of building
        // another.
        if (this.danmuView == null) {
            WeakReference<LiveBaseActivity> weakReference = this.activityRef;
            this.danmuView = new DanmuView(weakReference, this.request);
        }
    }

    public final void openDanmu() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21307, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        initView();
        ToastUtils.showToast((CharSequence) "老师开启弹幕啦，快来发言吧");
    }

    public final void pushDanmuData(String data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 21308, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        DanmuStrategy danmuStrategy = this.strategy;
        // start is a no-op while the worker is running, so calling it on every push only matters
        // for the first message after creation or a stop, which then waits the strategy's initial
        // delay.
        danmuStrategy.start();
        danmuStrategy.enqueue(data);
    }

    public final void closeDanmu() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21309, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.strategy.stop();
        DanmuView danmuView = this.danmuView;
        if (danmuView != null) {
            danmuView.release();
        }
        // Cleared so a later openDanmu or data push builds a fresh view.
        this.danmuView = null;
        ToastUtils.showToast((CharSequence) "老师已经关闭弹幕");
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21310, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        DanmuView danmuView = this.danmuView;
        if (danmuView != null) {
            danmuView.resume();
        }
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21311, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // View playback follows the activity lifecycle; with no view open nothing happens.
        super.onPause();
        DanmuView danmuView = this.danmuView;
        if (danmuView != null) {
            danmuView.pause();
        }
    }

    @Override
    public void onDanmuReceived(VoiceDanmuMessage voiceDanmuMessage) {
        if (PatchProxy.proxy(new Object[]{voiceDanmuMessage}, this, changeQuickRedirect, false, 21312, new Class[]{VoiceDanmuMessage.class}, Void.TYPE).isSupported) {
            return;
        }
        if (voiceDanmuMessage != null) {
            DanmuView danmuView = this.danmuView;
            if (danmuView != null) {
                long uid = voiceDanmuMessage.uid;
                String content = voiceDanmuMessage.content;
                String uname = voiceDanmuMessage.uname;
                String avatar = voiceDanmuMessage.avatar;
                danmuView.addDanmu(uid, content, uname, avatar);
            }
        }
    }

    @Override
    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21313, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        DanmuView danmuView = this.danmuView;
        if (danmuView != null) {
            danmuView.release();
        }
        this.danmuView = null;
        // Unlike stop, release also shuts down the executor and drops the listener, so no further
        // callbacks reach this plugin.
        this.strategy.release();
    }
}
