/*
 * Sink for outgoing events, each carried as either an integer or a string.
 */
package com.syronix.airclass.flutter.action.bridge.api;

public interface ActionEventSender {

    void send(int position);

    void send(String result);

    void report(String result);

    void report(int position);
}
