/*
 * show builds the panel from the model's rank list and from the rank set by updateRankData. It
 * needs the room to be resumed, no panel yet, and an activity that is not finishing. When praise
 * is 1, it adds the student's own line, starts the particle animation and plays the rank's spoken
 * praise in order, one MediaPlayer at a time. onStop and onResume pause and resume that player. A
 * show skipped while stopped runs on resume, and close removes the panel and frees the player.
 */
package com.dradenor.yike.mvp.lib_live_praise_rank;

import android.app.Activity;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradenor.yike.mvp.lib_live_praise_rank.model.CommonPraiseRank;
import com.dradenor.yike.mvp.lib_live_praise_rank.model.PraiseRankData;
import com.dradenor.yike.mvp.lib_live_praise_rank.model.PraiseRankListData;
import com.dradenor.yike.mvp.lib_live_praise_rank.model.TtlUrlListBean;
import com.dradenor.yike.mvp.lib_live_praise_rank.view.ParticleView;

/**
 * The praise rank panel over the room: the praised classmates of one rank signal and, when the
 * student is praised too, that line with flowers falling and the rank's spoken praise. It shows
 * only while the room is in front.
 */
public class PraiseRankView {
    private final PraiseRankData model;
    private final int screenWidth;
    private Activity activity;
    private CommonPraiseRank rank;
    private ParticleView panel;
    /**
     * This starts true, so show works before any lifecycle call.
     */
    private boolean resumed = true;
    private MediaPlayer player;
    /**
     * The index of the next spoken praise url to play.
     */
    private int ttsIndex;
    /**
     * Set only when onStop paused a player that was playing, so onResume restarts only that one.
     */
    private boolean pausedByStop;

    public PraiseRankView(PraiseRankData model, int screenWidth, int screenHeight) {
        this.model = model;
        this.screenWidth = screenWidth;
    }

    public PraiseRankData getModel() {
        return model;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void updateRankData(CommonPraiseRank rank) {
        this.rank = rank;
    }

    /** Lays the panel over the room's content, once; a stopped room shows it when it comes back. */
    public void show(Activity activity) {
        this.activity = activity;
        // The activity is stored before this check, so onResume can show the panel later. An
        // existing panel makes a repeated show do nothing.
        if (!resumed || panel != null || activity == null || activity.isFinishing()) {
            return;
        }
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (content == null) {
            return;
        }
        panel = new ParticleView(activity);
        LinearLayout list = new LinearLayout(activity);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setGravity(Gravity.CENTER_HORIZONTAL);
        list.setBackgroundColor(Color.parseColor("#CC5A2D00"));
        list.setPadding(24, 16, 24, 16);
        addLine(list, "表扬榜", Color.parseColor("#FFD54F"));
        // A null rank (updateRankData never called) shows only the title and the list.
        boolean praised = rank != null && rank.getPraise() == 1;
        if (praised) {
            addLine(list, "你也上榜了", Color.parseColor("#FFD54F"));
        }
        for (PraiseRankListData student : model.getRankList()) {
            // A student with no name shows the uid instead, e.g. uid 123 shows "123".
            addLine(list, TextUtils.isEmpty(student.getStudentName()) ? String.valueOf(student.getStudentUid()) : student.getStudentName(), Color.WHITE);
        }
        // The list is a third of the screen wide, e.g. 1080 px gives 360 px. A width of 0 or less
        // falls back to wrap content.
        panel.addView(list, new FrameLayout.LayoutParams(screenWidth > 0 ? screenWidth / 3 : ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        content.addView(panel, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        if (praised) {
            panel.startAnim(activity);
            ttsIndex = 0;
            playNextTts();
        }
    }

    private void addLine(LinearLayout list, String text, int color) {
        TextView line = new TextView(list.getContext());
        line.setText(text);
        line.setTextColor(color);
        list.addView(line);
    }

    /** Plays the rank's spoken praise one after another. */
    private void playNextTts() {
        // The previous player is freed first, so at most one plays.
        releasePlayer();
        TtlUrlListBean[] urls = rank.getTtsUrlList();
        // The chain stops when tts is not 1, there is no url list, every url has played, or the
        // panel has been closed.
        if (rank.getTts() != 1 || urls == null || ttsIndex >= urls.length || panel == null) {
            return;
        }
        player = new MediaPlayer();
        try {
            // The index moves on before preparing. If this url throws, the catch frees the player
            // and nothing calls playNextTts again.
            player.setDataSource(urls[ttsIndex++].getUrl());
            player.setOnPreparedListener(MediaPlayer::start);
            // Each completion calls back here, which frees the finished player and starts the next
            // url.
            player.setOnCompletionListener(mp -> playNextTts());
            player.prepareAsync();
        } catch (Exception e) {
            releasePlayer();
        }
    }

    private void releasePlayer() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    public void close() {
        releasePlayer();
        // The panel is removed only while it is attached to a parent.
        if (panel != null && panel.getParent() instanceof ViewGroup) {
            ((ViewGroup) panel.getParent()).removeView(panel);
        }
        // Clearing panel lets show build a new one and ends any pending spoken praise at its next
        // step.
        panel = null;
    }

    public void onResume() {
        resumed = true;
        if (pausedByStop && player != null) {
            player.start();
        }
        pausedByStop = false;
        // This also shows the panel again after close whenever a rank is set.
        if (panel == null && rank != null) {
            show(activity);
        }
    }

    public void onStop() {
        resumed = false;
        // Only a player that is playing is paused; one still preparing is left alone.
        if (player != null && player.isPlaying()) {
            player.pause();
            pausedByStop = true;
        }
    }
}
