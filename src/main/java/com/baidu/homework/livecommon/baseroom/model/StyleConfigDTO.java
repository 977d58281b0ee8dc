package com.baidu.homework.livecommon.baseroom.model;

import com.baidu.homework.livecommon.util.GsonUtil;

import java.io.Serializable;

/**
 * The look of the student's room as the room template sets it: each entry turns a part of the
 * room on (1) or off, or picks its type.
 */
public class StyleConfigDTO implements Serializable {
    public SwitchConf claritySwitchV2;
    public SwitchConf fastMode;
    public FastmodeOwnStreamDTO fastmodeOwnStream;
    public SwitchConf fullScreenConfig;
    public SwitchConf helpCenter;
    public SwitchConf isliveConf;
    public SwitchConf lcrVersion;
    public SwitchConf liveMarkEntry;
    public SwitchConf liveMarkEntryLive;
    public SwitchConf liveMarkList;
    public PlaybackCompletePrompt playbackCompletePrompt;
    public PlaybackPlayInvisible playbackPlayInvisible;
    public SwitchConf refreshBtnFuns;
    public SwitchConf showEndPageConf;
    public SwitchConf showTeacherChat;
    public SwitchConf signoLcsChannel;
    public SwitchConf speedSwitch;

    /** True for the value 1. */
    public static boolean isSwitchOn(Integer value) {
        return value != null && value == 1;
    }

    /** Reads the template's style JSON into its styleConfigDTO; a missing or bad JSON keeps it as it was. */
    public static void transfer(TeachingInitroom initroom) {
        if (initroom == null || initroom.studentTplConf == null) {
            return;
        }
        String json = initroom.studentTplConf.styleConfig;
        if (json == null || json.isEmpty()) {
            return;
        }
        try {
            StyleConfigDTO dto = GsonUtil.getGson().fromJson(json, StyleConfigDTO.class);
            if (dto != null) {
                initroom.studentTplConf.styleConfigDTO = dto;
            }
        } catch (RuntimeException e) {
            // A template with a bad style JSON keeps the parsed style it had.
        }
    }

    /** One entry of the template. */
    public static class SwitchConf implements Serializable {
        public Integer showSwitch;
        public Integer showSwitch_v2;
        public Integer type;
        public Integer statusloop;
    }

    /** Whether the student's own stream shows in fast mode, and with what. */
    public static class FastmodeOwnStreamDTO implements Serializable {
        public int preview;
        public int audio;
        public int video;
    }

    public static class PlaybackCompletePrompt implements Serializable {
        public Integer type;
    }

    public static class PlaybackPlayInvisible implements Serializable {
        public Integer type;
    }
}
