/*
 * Declares shared LiveEvent objects, each built from a readable description string and a YK_ id
 * string. They cover the mall card and its red dot, the message-center entry, rating prompts and
 * age-check dialogs. Each field's own comment gives the matching tracking name.
 */
package com.baidu.homework.stat;

import com.baidu.homework.livecommon.event.LiveEvent;

/**
 * The fields are public static and not final, so any caller can replace an event object. Every id
 * here is distinct. Show events end their id in _1 and click events end in _2, matching the Show
 * and Click suffixes of the field names.
 */
public class LiveStatEvents {

    //    *个人中心（一课APP）商城--展现*
    public static LiveEvent homeCardShow = new LiveEvent("一课_APP_个人中心（一课APP）页_商城_展现", "YK_N83_39_1");

    //    *个人中心（一课APP）商城--点击*
    public static LiveEvent homeCardClick = new LiveEvent("一课_APP_个人中心（一课APP）页_商城_点击", "YK_N83_39_2");

    //    *个人中心（一课APP）商城小红点--展现*
    public static LiveEvent homeRedDotShow = new LiveEvent("一课_APP_个人中心（一课APP）页_商城小红点_展现", "YK_N83_40_1");

    //    *个人中心（一课APP）商城小红点--点击*
    public static LiveEvent homeRedDotClick = new LiveEvent("一课_APP_个人中心（一课APP）页_商城小红点_点击", "YK_N83_40_2");

    //    *个人中心（一课APP）一课消息中心入口--点击*
    public static LiveEvent msgEntryClick = new LiveEvent("一课_APP_个人中心（一课APP）页_一课消息中心入口_点击", "YK_N83_9_2");

    //    *个人中心（一课APP）一课消息中心入口小红点--点击（表示出现了小红点时的入口点击）*
    public static LiveEvent msgEntryRedDotClick = new LiveEvent("一课_APP_个人中心（一课APP）页_一课消息中心入口小红点_点击（表示出现了小红点时的入口点击）", "YK_N83_38_2");

    //    *个人中心（一课APP）一课消息中心入口小红点--展现*
    public static LiveEvent msgEntryRedDotShow = new LiveEvent("一课_APP_个人中心（一课APP）页_一课消息中心入口小红点_展现：YK_N83_38_1", "YK_N83_38_1");

    //    *直播课--设置--展现*
    public static LiveEvent ratingShow = new LiveEvent("一课_APP_直播课-设置_去评分_展现", "YK_N406_1_1");

    //    *直播课--设置--点击*
    public static LiveEvent ratingClick = new LiveEvent("一课_APP_直播课-设置_去评分_点击", "YK_N406_1_2");

    //    *去评分弹窗_拦截弹窗-去吐槽-点击*
    public static LiveEvent ratingDialogCriticize = new LiveEvent("一课_APP_去评分弹窗_拦截弹窗-去吐槽-点击", "YK_N408_0_2");

    //    *去评分弹窗_拦截弹窗-去鼓励-点击*
    public static LiveEvent ratingDialogEncourage = new LiveEvent("一课_APP_去评分弹窗_拦截弹窗-去鼓励-点击", "YK_N408_1_2");

    //    *去评分弹窗_拦截弹窗-下次再说-点击*
    public static LiveEvent ratingDialogLater = new LiveEvent("一课_APP_去评分弹窗_拦截弹窗-下次再说-点击", "YK_N408_2_2");

    //    *一课_APP_未满14周岁弹窗1_展现*
    public static LiveEvent age14CardShow = new LiveEvent("一课_APP_未满14周岁弹窗1展现", "YK_N426_1_1");

    //    *一课_APP_已满14周岁_按钮*
    public static LiveEvent age14ButtonClick = new LiveEvent("一课_APP_已满14周岁按钮点击", "YK_N426_1_2");

    //    一课_APP_未满14周岁弹窗2_展现
    public static LiveEvent age14Card2Show = new LiveEvent("一课_APP_未满14周岁弹窗2展现", "YK_N426_2_1");

    //    一课_APP_监护人已同意按钮点击
    public static LiveEvent guardianAgreeClick = new LiveEvent("一课_APP_监护人已同意按钮点击", "YK_N426_2_2");

    //    一课_APP_首页_本地存储大小（MMKV）
    public static LiveEvent MMKV_SIZE = new LiveEvent("一课_APP_首页_本地存储大小", "MMKV_SIZE");

}
