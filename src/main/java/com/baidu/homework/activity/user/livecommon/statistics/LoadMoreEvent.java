package com.baidu.homework.activity.user.livecommon.statistics;

/** A statistics event of the login pages: what it records, and the id that it is sent under. */
public class LoadMoreEvent {

    public final String name;
    public final String eventId;

    public LoadMoreEvent(String name, String eventId) {
        this.name = name;
        this.eventId = eventId;
    }
}
