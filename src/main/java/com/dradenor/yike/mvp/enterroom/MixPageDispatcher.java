package com.dradenor.yike.mvp.enterroom;

import android.app.Activity;

import com.baidu.homework.livecommon.baseroom.model.RoomDownInfoList;
import com.dradenor.yike.mvp.plugin.signin.SignInActivity;
import com.dradenor.yike.mvp.process.MvpEntryStrategy;
import com.dradenor.yike.mvp.resourcedown.live.DownData;
import com.dradenor.yike.screen.data.RoomDownInfoConverter;

/** The pages before a mixed live room: sign-in when the lesson asks for it, then the download page. */
public class MixPageDispatcher {
    private static final int GO_SIGN_PAGE = 2;
    private static final MixPageDispatcher INSTANCE = new MixPageDispatcher();

    public static MixPageDispatcher getInstance() {
        return INSTANCE;
    }

    /** Throws when the lesson's room data were not loaded before. */
    public void enterMixRoomDispatchPage(Activity activity, long courseId, long lessonId, String from) {
        RoomDownInfoList infoList = RoomDownInfoConverter.createPreloadData(courseId, lessonId);
        if (infoList == null) {
            throw new IllegalStateException("no room data for course " + courseId + " lesson " + lessonId);
        }
        if (infoList.destStatus == GO_SIGN_PAGE) {
            activity.startActivity(DownData.builderDownIntent(activity, SignInActivity.class, lessonId, courseId, infoList, from));
        } else {
            activity.startActivity(MvpEntryStrategy.getDownIntent(activity, lessonId, courseId, infoList));
        }
    }

    /** After sign-in the lesson's resources are fetched, and the sign-in page closes. */
    public void signInPageNextGo(Activity activity, long courseId, long lessonId, RoomDownInfoList infoList, String from) {
        activity.startActivity(MvpEntryStrategy.getDownIntent(activity, lessonId, courseId, infoList));
        activity.finish();
    }
}
