/*
 * Empty event type; posting one makes FlutterEventReceiver finish its activity.
 */
package com.syronix.airclass.flutter.util;

public class FlutterStub {
}
