package com.baidu.homework.livecommon.baseroom.component.viewmodel;

/** A user of a live room whose status {@code UserStatusHolder} follows; the room's user types extend it. */
public class UserItem {
    public long uid;
}
