package com.dradenor.yike.mvp.plugin.collectivespeaking.service;

import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService;
import com.baidu.homework.livecommon.baseroom.component.service.base.ControllerProvider;
import com.baidu.homework.livecommon.config.LcsModel;
import com.dradenor.yike.mvp.data.MvpData;
import com.dradenor.yike.mvp.data.UserStatusManager;
import com.dradenor.yike.mvp.plugin.collectivespeaking.model.CollectiveSpeakStatusBean;
import com.dradenor.yike.mvp.video.MvpVideoPlayerPresenter;
import com.dradenor.yike.mvp.video.StreamPlayerController;
import com.syronix.common.logger.Logger;

import java.io.File;

/**
 * Collective speaking, the whole class speaking at once: startRecord opens the own mic, whose voice
 * the room's video presenter records into the cache, stopRecord (or submit) closes it. Another
 * student whose mic opens is the room's user on the mic until it closes. A room whose presenter
 * streams runs the newer mode, where the voice goes out on the own stream instead.
 */
public abstract class AbsCollectiveSpeakComponentServiceImpl extends AbsComponentService implements ICollectiveSpeakComponentService {
    protected static final Logger L = new Logger("CollectiveSpeak", true);
    protected final MvpVideoPlayerPresenter mMvpVideoPlayerPresenter;
    protected final UserStatusManager mUserStatusManager;
    protected final MvpData mMvpData;
    protected final long mCourseId;
    protected final long mLessonId;
    protected final boolean isNewCollectiveSpeak;
    /** Sends the voice on the own stream in the newer mode; null in the older one. */
    protected final StreamStrategy streamStrategy;
    private boolean speaking;
    private boolean micOpen;

    protected interface StreamStrategy {
        void startRecord();
    }

    public AbsCollectiveSpeakComponentServiceImpl(ControllerProvider provider, MvpVideoPlayerPresenter mMvpVideoPlayerPresenter,
                                                  UserStatusManager mUserStatusManager, MvpData mMvpData, long mCourseId, long mLessonId) {
        super(provider);
        this.mMvpVideoPlayerPresenter = mMvpVideoPlayerPresenter;
        this.mUserStatusManager = mUserStatusManager;
        this.mMvpData = mMvpData;
        this.mCourseId = mCourseId;
        this.mLessonId = mLessonId;
        isNewCollectiveSpeak = mMvpVideoPlayerPresenter instanceof StreamPlayerController;
        streamStrategy = isNewCollectiveSpeak ? () -> ((StreamPlayerController) mMvpVideoPlayerPresenter).startAudioListener(true, null) : null;
    }

    @Override
    public void startRecord() {
        speaking = true;
        openMic();
    }

    @Override
    public void stopRecord(LcsModel lcsModel) {
        closeMic();
        speaking = false;
    }

    /** Records the own voice while collective speaking runs (in the newer mode the stream takes it). */
    @Override
    public void openMic() {
        if (!speaking || micOpen) {
            return;
        }
        micOpen = true;
        if (isNewCollectiveSpeak) {
            return;
        }
        File voice = new File(controllerProvider.getContext().getCacheDir(), "collective_speak_" + mLessonId + ".m4a");
        mMvpVideoPlayerPresenter.startAudioListener(false, null, 0, null, voice.getAbsolutePath());
    }

    @Override
    public void closeMic() {
        if (micOpen) {
            micOpen = false;
            mMvpVideoPlayerPresenter.stopAudioListener(isNewCollectiveSpeak);
        }
    }

    @Override
    public void updateOtherStudentMicStatus(CollectiveSpeakStatusBean micStatus) {
        UserStatusManager.UserItem micing = mUserStatusManager.getMicingUser();
        if (micStatus.micStatus == 1) {
            UserStatusManager.UserItem user = new UserStatusManager.UserItem();
            user.uid = micStatus.uid;
            user.streamId = mUserStatusManager.queryStreamIdByUid(micStatus.uid);
            mUserStatusManager.setMicingUser(user);
        } else if (micing != null && micing.uid == micStatus.uid) {
            mUserStatusManager.setMicingUser(null);
        }
    }

    /** The student is done speaking: the mic closes, collective speaking goes on for the others. */
    @Override
    public void submit() {
        closeMic();
    }

    @Override
    public boolean isCollectiveSpeaking() {
        return speaking;
    }
}
