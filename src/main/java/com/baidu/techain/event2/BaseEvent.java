/*
 * Holds the shared fields of every event, built through a self-typed builder so that subclass
 * builders keep their own type. Builder defaults give a fresh LinkedList, the current wall-clock
 * time and a newly generated id. The constructor checks these before copying them.
 */
package com.baidu.techain.event2;

import com.baidu.techain.common.CommonUtils;
import com.baidu.techain.entry.EventEntry;
import com.baidu.techain.ids.IdGenerator;

import java.util.LinkedList;
import java.util.List;

public class BaseEvent {
    public final List<EventEntry> entries;
    public final long  timestamp;
    public final String eventId;

    /**
     * Only entries and eventId are checked, and eventId must be non-empty; timestamp is taken as
     * given. The entries list is the builder's own list object, so later changes made through the
     * builder also show in this event.
     */
    public BaseEvent(Builder<?> builder) {
        CommonUtils.checkNotNull(builder.entries);
        CommonUtils.checkNotNull(builder.eventId);
        CommonUtils.checkArgument(!builder.eventId.isEmpty(), "eventId cannot be empty");

        this.entries = builder.entries;
        this.timestamp = builder.timestamp;
        this.eventId = builder.eventId;
    }


    public abstract static class Builder<T extends Builder<T>> {

        /**
         * Entry list
         */
        public List<EventEntry> entries = new LinkedList<>();

        /**
         * Timestamp for event
         */
        public long timestamp = System.currentTimeMillis();

        /**
         * ID for an event
         */
        public String eventId = IdGenerator.nextId();

        public abstract T self();

    }
}
