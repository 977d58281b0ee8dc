package com.dradenor.course_ai.player.controller;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.baidu.homework.livecommon.baseroom.aienterroom.data.cache.RoomInfoCache;
import com.baidu.homework.livecommon.baseroom.aienterroom.data.net.LiveAiRoomInfo;
import com.dradenor.course_ai.player.AiPlayerUtil;
import com.dradenor.course_ai.player.interfacePlayer.IAIPlayService;

import java.util.ArrayList;
import java.util.List;

/**
 * The seek rules of the AI room's player. The seek bar runs in per mille of the video. A seek is a
 * drag of the bar or a sideways drag on the player, where the player's whole width is the whole
 * video; while it lasts the time label shows the place aimed at, and the video goes there when
 * the finger lifts. While a question is open the video keeps its place.
 */
public class AiSeekViewWrapper {
    public interface SeekWrapperListener {
        void startTrack();

        void stopTrack();
    }

    private final AiSeekView seekView;
    private final TextView timeCurrent;
    private final FrameLayout container;
    private final long courseId;
    private final long lessonId;
    private SeekWrapperListener listener;
    private boolean inQuestion;
    private boolean seeking;
    private boolean showPicture;
    private float dragProgress;

    public AiSeekViewWrapper(AiSeekView seekView, TextView timeCurrent, FrameLayout container, long courseId, long lessonId, Context context) {
        this.seekView = seekView;
        this.timeCurrent = timeCurrent;
        this.container = container;
        this.courseId = courseId;
        this.lessonId = lessonId;
        seekView.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser && seeking) {
                    showAimedTime(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                startSeek(seekBar.getProgress());
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                endSeek(seekBar.getProgress());
            }
        });
    }

    public void setSeekWrapperListener(SeekWrapperListener listener) {
        this.listener = listener;
    }

    public void setInQuestion(boolean inQuestion) {
        this.inQuestion = inQuestion;
    }

    public boolean isSeekBarOrScreenSeeking() {
        return seeking;
    }

    /** Whether the time label shows the place that a seek aims at rather than the video's. */
    public boolean isShowPicture() {
        return showPicture;
    }

    public void hidePopWindow() {
        showPicture = false;
    }

    /** The sideways drag on the player moved by offset pixels. */
    public void changeSeekBarPositionFromLeftRightTouch(float offset) {
        if (inQuestion) {
            return;
        }
        if (!seeking) {
            startSeek(seekView.getProgress());
        }
        dragProgress = Math.max(0, Math.min(1000, dragProgress + offset * 1000 / Math.max(1, container.getWidth())));
        seekView.setProgress((int) dragProgress);
        showAimedTime((int) dragProgress);
    }

    /** The finger left the player after a sideways drag. */
    public void dragTouchUp() {
        if (seeking) {
            endSeek((int) dragProgress);
        }
    }

    public void updateSeekBarProgress(int position) {
        if (!seeking) {
            seekView.setProgress(position);
        }
    }

    public void updateSeekBarCacheProgress(int position) {
        seekView.setSecondaryProgress(position);
    }

    /** Marks the lesson's questions on the bar, once the video's length is known. */
    public void initInteractQuestionOnSeekBar() {
        long duration = duration();
        if (duration <= 0) {
            return;
        }
        List<Integer> points = new ArrayList<>();
        for (LiveAiRoomInfo.VideoDirectoryItem item : RoomInfoCache.INSTANCE.getRoomInfo(courseId, lessonId).videoDirectory) {
            addQuestionPoints(item, duration, points);
        }
        seekView.setQuestionPoints(points);
    }

    private static void addQuestionPoints(LiveAiRoomInfo.VideoDirectoryItem item, long duration, List<Integer> points) {
        if (item.type == LiveAiRoomInfo.VideoDirectoryItem.INTERACT_TYPE) {
            points.add((int) (item.startTime * 1000 * 1000 / duration));
        }
        for (LiveAiRoomInfo.VideoDirectoryItem sub : item.subDir) {
            addQuestionPoints(sub, duration, points);
        }
    }

    private void startSeek(int progress) {
        seeking = true;
        dragProgress = progress;
        if (listener != null) {
            listener.startTrack();
        }
    }

    private void endSeek(int progress) {
        seeking = false;
        showPicture = false;
        IAIPlayService player = AiPlayerUtil.getAiPlayerService();
        if (player != null) {
            if (inQuestion) {
                seekView.setProgress((int) (player.getCurrentPosition() * 1000 / Math.max(1, duration())));
            } else {
                player.seekTo(progress * duration() / 1000);
            }
        }
        if (listener != null) {
            listener.stopTrack();
        }
    }

    private void showAimedTime(int progress) {
        showPicture = true;
        timeCurrent.setText(AiPlayerUtil.secondToTime((int) (progress * duration() / 1000 / 1000)));
    }

    private static long duration() {
        IAIPlayService player = AiPlayerUtil.getAiPlayerService();
        return player == null ? 0 : player.getDurationOfMillionSecond();
    }
}
