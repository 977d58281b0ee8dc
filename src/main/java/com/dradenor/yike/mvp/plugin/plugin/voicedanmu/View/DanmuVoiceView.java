package com.dradenor.yike.mvp.plugin.plugin.voicedanmu.View;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.dradenor.yike.mvp.plugin.plugin.voicedanmu.input.VoiceDanmuInfo;
import com.dradenor.yike.mvp.plugin.plugin.voicedanmu.input.VoiceDanmuRequest;
import com.syronix.airclass.live.plugin.voicedanmu.view.DanmuView;

import java.lang.ref.WeakReference;

/**
 * The voice danmu on screen: classmates' messages run over the room (the live room's DanmuView),
 * and while the own voice input is open the student's microphone level shows as a bar at the
 * bottom of the danmu layer.
 */
public class DanmuVoiceView {
    private final VoiceDanmuRequest request;
    private final DanmuView danmuView;
    private ProgressBar volumeBar;
    private boolean voiceInput;

    public DanmuVoiceView(VoiceDanmuInfo info, VoiceDanmuRequest request) {
        this.request = request;
        this.danmuView = new DanmuView(new WeakReference<>(info.mActivity), null);
    }

    public void addDanmuData(long uid, String content, String uname, String avatar) {
        danmuView.addDanmu(uid, content, uname, avatar);
    }

    /** Opens or closes the own voice input: the room records the microphone while it is open. */
    public void setOpenVoiceInput(boolean open) {
        if (open == voiceInput) {
            return;
        }
        voiceInput = open;
        if (open) {
            ViewGroup parent = request.getParentView();
            volumeBar = new ProgressBar(parent.getContext(), null, android.R.attr.progressBarStyleHorizontal);
            volumeBar.setMax(100);
            parent.addView(volumeBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
            request.onStartRecord();
        } else {
            request.onStopRecord();
            if (volumeBar != null && volumeBar.getParent() instanceof ViewGroup) {
                ((ViewGroup) volumeBar.getParent()).removeView(volumeBar);
            }
            volumeBar = null;
        }
    }

    /** The own microphone's level, 0 to 100. */
    public void updateSelfVolume(float volume) {
        if (volumeBar != null) {
            volumeBar.setProgress(Math.round(volume));
        }
    }

    public void onResume() {
        danmuView.resume();
    }

    public void onPause() {
        danmuView.pause();
    }

    public void release() {
        setOpenVoiceInput(false);
        danmuView.release();
    }
}
