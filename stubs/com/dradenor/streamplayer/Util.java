/*
 * Stand-in for the stream player SDK's Util (com.dradenor.streamplayer): the listener that the
 * SDK hands its log lines to.
 */
package com.dradenor.streamplayer;

public class Util {
    public interface WriteLogListener {
        void writeLog(int level, String tag, String message);
    }
}
