package com.baidu.homework.camera;

/** Who asked for the picture; each source keeps its own capture file. */
public enum CaptureSource {
    WEBVIEW
}
