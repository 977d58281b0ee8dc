package com.baidu.homework.livecommon.lifecycle;

/** Posted when the user turns eye protection on or off; the stored setting holds the new state. */
public class EyeProtectChangeEvent {
}
