/*
 * Extends BaseEvent with push-related strings and a version number, copied from a LoadMoreBuilder
 * after the base checks run in super(builder). LoadMoreBuilder keeps the self-type parameter so
 * that deeper builders keep their own type. Builder is the concrete raw-typed form whose self()
 * returns the builder itself, so callers can fill the public fields and pass it to the
 * constructor.
 */
package com.baidu.techain.event2;

public class LoadMoreEvent extends BaseEvent {
    public final String appId;
    public final String appKey;
    public final String packageName;
    public final String token;
    public final String sdkVersion;
    public final String pushType;
    public final String extra;
    public final String content;
    public final String clientId;
    public final int version;

    /**
     * Nothing here is validated beyond the base fields. Any of these strings may be null, and
     * version stays 0 unless the builder set it.
     */
    public LoadMoreEvent(LoadMoreBuilder<?> builder) {
        super(builder);

        this.appId = builder.appId;
        this.appKey = builder.appKey;
        this.packageName = builder.packageName;
        this.token = builder.token;
        this.sdkVersion = builder.sdkVersion;
        this.pushType = builder.pushType;
        this.extra = builder.extra;
        this.content = builder.content;
        this.clientId = builder.clientId;
        this.version = builder.version;
    }


    public static abstract class LoadMoreBuilder<T extends LoadMoreBuilder<T>> extends BaseEvent.Builder<T> {
        public String appId;
        public String appKey;
        public String packageName;
        public String token;
        public String sdkVersion;
        public String pushType;
        public String extra;
        public String content;
        public String clientId;
        public int version = 0;

        public LoadMoreBuilder() {
        }
    }

    public static class Builder extends LoadMoreBuilder {

        @Override
        public BaseEvent.Builder self() {
            return this;
        }
    }
}
