/*
 * Names each enter-room step with a numeric code and a readable label; StorePermissionStep, for
 * example, reports STEP_ID_STORE_PERMISSION_CHECK with code 1.
 */
package com.baidu.homework.livecommon.baseroom.aienterroom.step.id;

import com.meituan.robust.ChangeQuickRedirect;

public enum StepId {
    /**
     * Codes 1 to 10 run in sequence, one per step.
     */
    STEP_ID_STORE_PERMISSION_CHECK(1, "存储权限请求"),
    STEP_ID_DOUBLE_CLOUD_REQUEST(2, "双云请求"),
    STEP_ID_ROOM_INFO_REQUEST(3, "房间信息接口请求"),
    STEP_ID_APP_UPDATE(4, "强升判断"),
    STEP_ID_LOW_DEVICE_CHECK(5, "低端设备检测"),
    STEP_ID_PERMISSION(6, "语音相机权限"),
    STEP_ID_SPACE_CHECK(7, "空间大小检测"),
    STEP_ID_4G_HINT(8, "4G提醒"),
    STEP_ID_DOWNLOADING(9, "下载解压过程"),
    STEP_ID_ENTER_ROOM(10, "跳转进教室"),
    /**
     * The last two constants start a separate range at 101, so their codes cannot clash with the 1
     * to 10 run.
     */
    STEP_ID_COCOS(101, "COCOS初始化"),
    STEP_ID_SIGNAL(102, "信令初始化");
    
    public static ChangeQuickRedirect changeQuickRedirect;
    private final int stepCode;
    private final String stepName;

    StepId(int stepCode, String stepName) {
        this.stepCode = stepCode;
        this.stepName = stepName;
    }

    public final int getStepCode() {
        return this.stepCode;
    }

    public final String getStepName() {
        return this.stepName;
    }
}
