/*
 * Plain holder pairing an event's description with the id that StatReporter sends.
 */
package com.baidu.homework.stat;

public class StatEvent {
    public String desc;
    public String eventId;

    public StatEvent(String desc, String eventId) {
        this.desc = desc;
        this.eventId = eventId;
    }
}
