package com.baidu.homework.livecommon.config;

/** The keys of the server's experiments, by the part of the app that reads them. */
public final class ExperimentKeys {
    private ExperimentKeys() {
    }

    public static final class RoomEntry {
        /** Whether lessons are fetched by the guard downloader (the DashVader core). */
        public static final String room_entry_guard_switch_v1 = "room_entry_guard_switch_v1";

        private RoomEntry() {
        }
    }
}
