package com.dradenor.course_ai.service.menu.helper;

import com.baidu.homework.livecommon.baseroom.aienterroom.data.net.LiveAiRoomInfo;

/** Told when the student taps a catalogue entry of the AI room's menu. */
public interface AIMenuListener {
    void onItemClick(LiveAiRoomInfo.VideoDirectoryItem data);
}
