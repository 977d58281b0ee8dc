/*
 * Each public method hands record a type label, an error flag and alternating name/value
 * arguments. record numbers the event from a shared counter, logs one text line at error or debug
 * level, and sends the same values to the LIVE_PLUGIN_REPORT statistics event. The counter is the
 * only shared state: it rises by one per record across all threads until reset sets it back to
 * zero, so the first record after a reset is #1.
 */
package com.syronix.airclass.live.common.report;

import com.baidu.homework.common.statistics.EventLogger;
import com.syronix.common.logger.Logger;

/**
 * Records what the class-room plugins (question card, ligature, mic, read-aloud) report about a
 * signal or a plugin state: each record goes to the log and to the statistics events, with the
 * values it names. reset starts the numbering again for a new room.
 */
public final class LiveErrorReporter {
    private static final Logger logger = new Logger("LiveErrorReporter", true);
    private static final String EVENT = "LIVE_PLUGIN_REPORT";
    /**
     * The last index handed out; reset and record both change it only while holding the class
     * lock.
     */
    private static int count;

    private LiveErrorReporter() {
    }

    public static synchronized void reset() {
        count = 0;
    }

    /**
     * This overload fixes the error flag at false, so it logs at debug level; the overload with a
     * boolean lets the caller choose the level.
     */
    public static void report(Object data, Object signNo, Object msgId, String message) {
        record("report", false, "data", data, "signNo", signNo, "msgId", msgId, "message", message);
    }

    public static void report(Object data, Object signNo, Object msgId, String message, boolean error) {
        record("report", error, "data", data, "signNo", signNo, "msgId", msgId, "message", message);
    }

    public static void report(Object data, Object signNo, Object msgId, int state, String from) {
        record("report", false, "data", data, "signNo", signNo, "msgId", msgId, "state", state, "from", from);
    }

    public static void reportShown(Object plugin, Object roomInfo, Object roomController) {
        record("shown", false, "plugin", plugin, "roomInfo", roomInfo, "room", roomController);
    }

    /**
     * Show errors, exceptions, submit failures and mic errors always log at error level, while
     * reportError leaves the level to its caller.
     */
    public static void reportShowError(Object plugin, Object roomInfo, Object roomController, String message) {
        record("showError", true, "plugin", plugin, "roomInfo", roomInfo, "room", roomController, "message", message);
    }

    public static void reportHidden(Object plugin, Object roomInfo, Object roomController, Object extraInfo, String from) {
        record("hidden", false, "plugin", plugin, "roomInfo", roomInfo, "room", roomController, "extra", extraInfo, "from", from);
    }

    public static void reportError(Object plugin, Object roomInfo, Object roomController, String message, boolean error) {
        record("error", error, "plugin", plugin, "roomInfo", roomInfo, "room", roomController, "message", message);
    }

    public static void reportException(Object plugin, Object roomInfo, Object roomController, String message) {
        record("exception", true, "plugin", plugin, "roomInfo", roomInfo, "room", roomController, "message", message);
    }

    public static void reportSubmitSuccess(Object plugin, Object roomInfo, Object roomController) {
        record("submitSuccess", false, "plugin", plugin, "roomInfo", roomInfo, "room", roomController);
    }

    public static void reportSubmitFailure(Object plugin, Object roomInfo, Object roomController, String reason) {
        record("submitFailure", true, "plugin", plugin, "roomInfo", roomInfo, "room", roomController, "reason", reason);
    }

    public static void reportMicEvent(Object micParams, Object signNo, Object msgId, String message) {
        record("micEvent", false, "mic", micParams, "signNo", signNo, "msgId", msgId, "message", message);
    }

    public static void reportMicError(Object micParams, Object signNo, Object msgId, String message) {
        record("micError", true, "mic", micParams, "signNo", signNo, "msgId", msgId, "message", message);
    }

    public static void reportSignReceived(Object micParams, Object signNo, Object msgId) {
        record("signReceived", false, "mic", micParams, "signNo", signNo, "msgId", msgId);
    }

    public static void reportStatusRefresh(Object micParams, Object signNo, Object msgId) {
        record("statusRefresh", false, "mic", micParams, "signNo", signNo, "msgId", msgId);
    }

    /** keyValues holds names and values in turn. */
    private static void record(String type, boolean error, Object... keyValues) {
        // Only taking the index is locked and the rest runs unlocked, so two threads may log their
        // lines out of index order, though no two records share an index.
        int index;
        synchronized (LiveErrorReporter.class) {
            index = ++count;
        }
        // params begins with the type and index pairs, then copies keyValues as strings, and
        // String.valueOf turns a null value into "null". For record("shown", false, "plugin", p,
        // "roomInfo", r, "room", c) with count at 4, params holds type, shown, index, 5, plugin,
        // p, roomInfo, r, room, c: ten entries.
        String[] params = new String[keyValues.length + 4];
        params[0] = "type";
        params[1] = type;
        params[2] = "index";
        params[3] = String.valueOf(index);
        for (int i = 0; i < keyValues.length; i++) {
            params[i + 4] = String.valueOf(keyValues[i]);
        }
        StringBuilder line = new StringBuilder(type).append(" #").append(index);
        // The i + 1 bound stops at the last full pair, so an odd trailing name would be left out
        // of the text line, though it still goes into params. The example above gives the line
        // "shown #5 plugin=p roomInfo=r room=c".
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            line.append(' ').append(keyValues[i]).append('=').append(keyValues[i + 1]);
        }
        if (error) {
            logger.e("LiveErrorReporter", line.toString());
        } else {
            logger.d("LiveErrorReporter", line.toString());
        }
        // The statistics event is sent for every record; the error flag changes only the log
        // level.
        EventLogger.log(EVENT, params);
    }
}
