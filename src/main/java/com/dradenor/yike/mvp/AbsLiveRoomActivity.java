package com.dradenor.yike.mvp;

import com.baidu.homework.livecommon.base.LiveBaseActivity;

/**
 * The base of the live classroom screens. What the pages and actions inside a room learn about it
 * (such as a granted microphone) goes to the room's LivingRoomViewModel, which lives as long as
 * the room screen.
 */
public abstract class AbsLiveRoomActivity extends LiveBaseActivity {
}
