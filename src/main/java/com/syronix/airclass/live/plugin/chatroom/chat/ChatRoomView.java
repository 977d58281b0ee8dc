/*
 * Callback contract through which a chat room plugin reads host state, such as hot words, mute,
 * focus and consult switches, teacher and score privilege info. It also asks the host to send
 * danmu, toggle visibility or open course consult.
 */
package com.syronix.airclass.live.plugin.chatroom.chat;

import com.baidu.homework.common.net.model.v1.Courselessoncontent;
import com.baidu.homework.livecommon.baseroom.model.Signalrestore;
import com.baidu.homework.livecommon.side.TeacherInfo;
import com.syronix.airclass.live.plugin.base.PluginListener;
import com.syronix.airclass.live.plugin.voicedanmu.model.VoiceDanmuMessage;

import java.util.ArrayList;

public interface ChatRoomView extends PluginListener {

    ArrayList<String> getHotWords();

    int getShutupStatus();

    int getFocusSwitch();

    int getConsultSwitch();

    void sendDanmu(VoiceDanmuMessage danmuMessage);

    void showAndHide();

    Courselessoncontent.ScorePrivilegeInfo getScorePrivilegeInfo();

    default void onShutStatusChange(long uid, int mute) {
    }

    TeacherInfo getFocusTeacherInfo();

    /**
     * Hosts that do not override this return null, so callers must handle no restored chat state.
     */
    default Signalrestore.FeatureStatus.Chat getShutUp() {
        return null;
    }

    void gotoCourseConsult();

    default boolean mediaViewIsEnabled() {
        return false;
    }

    default void hideController(){}
}
