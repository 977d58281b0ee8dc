package com.syronix.airclass.resourcedown.live;

import android.content.Context;
import android.content.Intent;

import com.baidu.homework.livecommon.baseroom.model.RoomDownInfoList;

/**
 * What the download page before a live room is opened with: the two ids of the lesson, its
 * download list, where it was opened from, and whether the live room follows the download.
 */
public class LiveIntents {
    // ResourceDownManager and ILiveService name the course lessonId and the lesson classId here;
    // the extras carry what they are, as the pages of the group room's entry read them.
    public static final String INPUT_LESSON_ID = "courseId";
    public static final String INPUT_CLASS_ID = "lessonId";
    public static final String INPUT_DOWN_INFO_LIST = "downInfoList";
    public static final String INPUT_FROM = "from";
    public static final String INPUT_ENTER_LIVE = "enterLive";

    public long lessonId;
    public long classId;
    public RoomDownInfoList downInfoList;
    public String from;
    public boolean enterLive;

    public static Intent createIntent(Context context, Class<?> cls, long lessonId, long classId,
                                      RoomDownInfoList downInfoList, String from, boolean enterLive) {
        Intent intent = new Intent(context, cls);
        intent.putExtra(INPUT_LESSON_ID, lessonId);
        intent.putExtra(INPUT_CLASS_ID, classId);
        intent.putExtra(INPUT_DOWN_INFO_LIST, downInfoList);
        intent.putExtra(INPUT_FROM, from);
        intent.putExtra(INPUT_ENTER_LIVE, enterLive);
        return intent;
    }

    /** Reads back what createIntent put in; absent values stay 0, null and false. */
    public static LiveIntents fromIntent(Intent intent) {
        LiveIntents intents = new LiveIntents();
        intents.lessonId = intent.getLongExtra(INPUT_LESSON_ID, 0L);
        intents.classId = intent.getLongExtra(INPUT_CLASS_ID, 0L);
        intents.downInfoList = (RoomDownInfoList) intent.getSerializableExtra(INPUT_DOWN_INFO_LIST);
        intents.from = intent.getStringExtra(INPUT_FROM);
        intents.enterLive = intent.getBooleanExtra(INPUT_ENTER_LIVE, false);
        return intents;
    }
}
