package com.baidu.homework.livecommon.baseroom.util;

/** The names of the room switches that the lesson's init answers carry. */
public class SwitchKey {
    public static final String COURSECONSULTSWI = "courseConsultSwi";
    public static final String FOCUSSWITCH = "focusSwitch";
    public static final String HOMEWORK_SWITCH = "homeworkSwitch";
    public static final String IMPADSWITCH = "impAdSwitch";
    public static final String LU_BO_SUMMARY = "luboSummary";
    public static final String MARKETINGPOPUPSWITCH = "marketingPopupSwitch";
    public static final String MEETING_MODE = "meetingMode";
    public static final String RECOMMENDSWITCH = "recommendSwitch";
    public static final String SHOW_COURSE_EVALUATE = "classFeedback";
    public static final String SHOW_EMOJI_HOT_CHAT = "showEmojiHotChat";
    public static final String SHOW_PERSONAL_TITLE = "showPersonalTitle";
    public static final String STAGE = "stage";

    /** The room's AI detection (distance, concern) of the student's camera; 1 on. */
    public static final String AI_DISTINGUISH = "aiDistinguish";

    private SwitchKey() {
    }
}
