package com.syronix.airclass.live.playback.base;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.baidu.homework.common.net.model.v1.Videomap;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.homework.livecommon.log.LiveLog;
import com.syronix.airclass.lib_teaching_ui.R;
import com.syronix.airclass.live.playback.util.MoreMenuController;
import com.syronix.airclass.live.playback.util.PlaybackUtil;
import com.syronix.airclass.live.plugin.lessonlabel.view.LessonLabelHelper;
import com.syronix.airclass.videomap.VideomapIntentHelper;

import java.util.List;

/**
 * A playback screen: the lesson's rooms from the intent, its page (PlaybackPageBaseFragment) in
 * the mode the intent asks for, and in the title bar the chat switch, the more menu and the mark
 * button, which marks the lesson's video where it plays with a picture of the page.
 */
public class PlaybackBaseActivity extends LiveBaseActivity implements LessonLabelHelper.LabelHostController {
    public Videomap currentVideomap;
    public List<Videomap> videomapList;
    public PlaybackPageData pageData;
    private PlaybackPageBaseFragment pageFragment;
    private MoreMenuController moreMenuController;
    private final LessonLabelHelper labelHelper = new LessonLabelHelper(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PlaybackUtil.onOpen(this);
        pageData = PlaybackPageData.from(getIntent());
        videomapList = VideomapIntentHelper.getVideomaps(getIntent(), "INPUT_VIDEO_MAP", "INPUT_BUNDLE");
        if (videomapList != null && !videomapList.isEmpty()) {
            currentVideomap = videomapList.get(0);
            pageData.liveRoomId = currentVideomap.liveRoomId;
        }
        setContentView(R.layout.live_playback_activity);
        setTitleText(getString(R.string.live_ui_playback_title));
        addTitleButton(R.string.live_ui_playback_chat, v -> pageFragment.getScreenUi().toggleChat());
        moreMenuController = new MoreMenuController(this, result -> LiveLog.d("playback more menu: " + result), pageData);
        addTitleButton(R.string.live_ui_playback_more, v -> moreMenuController.showMoreMenu());
        addTitleButton(com.baidu.homework_livecommon.R.string.live_lesson_label_mark, this::takeLabel);
        pageFragment = new PlaybackPageBaseFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_playback_page_container, pageFragment).commitNow();
    }

    private void addTitleButton(int text, View.OnClickListener listener) {
        TextView button = new TextView(this);
        button.setText(text);
        button.setPadding(16, 0, 16, 0);
        button.setOnClickListener(listener);
        getTitleBarRightLayout().addView(button);
    }

    private void takeLabel(View anchor) {
        if (!labelHelper.canTakeLabel()) {
            return;
        }
        labelHelper.takeLessonLabel(pageData.lessonId, anchor, LessonLabelHelper.TYPE_REPLAY);
        View page = pageFragment.getView();
        Bitmap picture = Bitmap.createBitmap(Math.max(1, page.getWidth()), Math.max(1, page.getHeight()), Bitmap.Config.ARGB_8888);
        page.draw(new Canvas(picture));
        long position = pageFragment.getNormalScreenUi().getPlayer().getCurrentTimeStamp();
        labelHelper.showLabel(picture, this, anchor, pageData.lessonId, position, pageData.lessonId, LessonLabelHelper.TYPE_REPLAY);
    }

    /** The label popup shows: the more menu folds away. */
    @Override
    public void hideController() {
        moreMenuController.collapseView();
    }

    /** The split screen ends (a test in it was handed in): the page goes back to the normal screen. */
    public void onSplitScreenExit() {
        pageFragment.setScreenMode(PlaybackData.MODE_NORMAL);
    }

    @Override
    protected void onDestroy() {
        PlaybackUtil.onClose(this);
        moreMenuController.release();
        labelHelper.release();
        super.onDestroy();
    }
}
