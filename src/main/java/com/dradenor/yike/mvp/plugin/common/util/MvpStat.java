/*
 * Holds the classroom's statistics events as shared constants, each a LiveEvent built once when
 * the class is initialised from a readable label and a code. The class has no methods and no other
 * state, so reporting code passes these fields instead of building its own events.
 */
package com.dradenor.yike.mvp.plugin.common.util;

import com.baidu.homework.livecommon.event.LiveEvent;

/**
 * The stat events of the class room, each under its event name.
 */
public class MvpStat {
    /**
     * In each entry the second argument repeats the field's own name, so the constant and the code
     * it carries match; a new event should keep that pairing, or it would report under a code
     * other than the one its field name suggests.
     */
    public static final LiveEvent DU8_012 = new LiveEvent("签到接口请求结果", "DU8_012");
    public static final LiveEvent E8A_040 = new LiveEvent("AI课播放器开始", "E8A_040");
    public static final LiveEvent E8A_041 = new LiveEvent("AI课播放器首帧", "E8A_041");
    public static final LiveEvent E8A_042 = new LiveEvent("AI课播放器错误", "E8A_042");
    public static final LiveEvent E8A_045 = new LiveEvent("语音弹幕展现", "E8A_045");
    public static final LiveEvent E8A_048 = new LiveEvent("舒尔特方格性能", "E8A_048");
    public static final LiveEvent E8A_049 = new LiveEvent("互动开始", "E8A_049");
    /**
     * HVR_002 and YK_N294_114_1 share the same label, so only their codes tell the two events
     * apart.
     */
    public static final LiveEvent HVR_002 = new LiveEvent("聊天发送成功", "HVR_002");
    public static final LiveEvent HVR_003 = new LiveEvent("快捷聊天发送成功", "HVR_003");
    public static final LiveEvent HVR_004 = new LiveEvent("只看老师切换", "HVR_004");
    public static final LiveEvent YK_N293_4_1 = new LiveEvent("设备检测结果", "YK_N293_4_1");
    public static final LiveEvent YK_N293_5_1 = new LiveEvent("设备检测弹窗展现", "YK_N293_5_1");
    public static final LiveEvent YK_N294_1_1 = new LiveEvent("退出教室弹窗展现", "YK_N294_1_1");
    public static final LiveEvent YK_N294_1_2 = new LiveEvent("退出教室弹窗点击离开", "YK_N294_1_2");
    public static final LiveEvent YK_N294_80_1 = new LiveEvent("课程推荐弹窗展现", "YK_N294_80_1");
    public static final LiveEvent YK_N294_82_1 = new LiveEvent("课程推荐弹窗关闭", "YK_N294_82_1");
    public static final LiveEvent YK_N294_82_2 = new LiveEvent("课程推荐按钮点击", "YK_N294_82_2");
    public static final LiveEvent YK_N294_83_2 = new LiveEvent("倍速播放切换", "YK_N294_83_2");
    public static final LiveEvent YK_N294_97_1 = new LiveEvent("被动退出教室", "YK_N294_97_1");
    public static final LiveEvent YK_N294_114_1 = new LiveEvent("聊天发送成功", "YK_N294_114_1");
    public static final LiveEvent YK_N294_115_1 = new LiveEvent("聊天发送失败", "YK_N294_115_1");
    public static final LiveEvent YK_N294_177_3 = new LiveEvent("教室提示弹窗展现", "YK_N294_177_3");
    public static final LiveEvent YK_N298_0_1 = new LiveEvent("课前资源下载开始", "YK_N298_0_1");
    public static final LiveEvent YK_N298_5_1 = new LiveEvent("课前资源下载完成", "YK_N298_5_1");
    public static final LiveEvent YK_N299_0_1 = new LiveEvent("签到结果展现", "YK_N299_0_1");
    public static final LiveEvent YK_N325_COURSE_WARE_READY = new LiveEvent("课件加载完成", "YK_N325_COURSE_WARE_READY");
}
