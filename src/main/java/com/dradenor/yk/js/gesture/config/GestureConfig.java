/*
 * Holds constants and screen-derived sizes for gesture recognition: state values, numeric error
 * codes, the JS callback method name, an image folder name and a byte limit for storage. The
 * recognition area's height is half the screen height, and its width is that height times whRatio.
 */
package com.dradenor.yk.js.gesture.config;

import com.baidu.homework.livecommon.util.ScreenUtil;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public final class GestureConfig {
    public static final GestureConfig INSTANCE = new GestureConfig();

    private GestureConfig() {
    }

    public static final int STATE_GESTURE_NONE = 0;
    public static final int STATE_GESTURE_INIT_ING = 1;
    public static final int STATE_GESTURE_SUCCESS = 2;
    public static final int ERR_INIT_ING = 2003;
    public static final int ERR_NOT_INIT = 2004;
    public static final int ERR_PERMISSION_NO = 3101;
    public static final int ERR_PERMISSION_DENY_NEVER = 3102;
    public static final int ERR_PERMISSION_DENY = 3103;
    /**
     * A float, so getHeight multiplies in floating point before casting to int.
     */
    public static final float heightPercent = 0.5F;
    public static final int whRatio = 1;
    public static final String METHOD_ON_RECOGNITION_RESULT = "gesture_onRecognitionResult";

    /**
     * 手势识别图片保存路径
     */
    public static final String IMG_SAVE_PATH = "gestureRe";

    /**
     * 存储空间大小，单位字节（500MB）
     */
    public static final int STORAGE_MB = 500 * 1024 * 1024;

    /**
     * 高度
     */
    public final int getHeight() {
        // The cast truncates toward zero, so a 2340-pixel screen gives 1170 and a 2341-pixel
        // screen also gives 1170.
        return (int) (ScreenUtil.getScreenHeight() * heightPercent);
    }

    /**
     * 宽度
     */
    public final int getWidth() {
        // Calls getHeight again, so the screen height is read on each call; with whRatio 1 the
        // area is square, for example 1170 by 1170.
        return getHeight() * whRatio;
    }

    /**
     * With SOURCE retention the annotation exists only in source and cannot be read at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface GestureState {
    }
}
