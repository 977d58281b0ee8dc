package com.dradenor.yike.mvp.plugin.plugin.livetest.input;

/** The in-class test's request side, handed in by the room with the test's info. */
public class LiveTestRequest {
}
