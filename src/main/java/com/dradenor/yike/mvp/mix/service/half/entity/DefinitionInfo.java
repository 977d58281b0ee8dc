package com.dradenor.yike.mvp.mix.service.half.entity;

import com.baidu.homework.livecommon.util.GsonUtil;
import com.dradenor.zms.constants.ZmsEngineStreamDefinition;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * The definitions (clarities) that a lesson's video offers, read from the list in its preloading
 * data, and the one that plays now. Types are named FHD, HD and SD, from the highest down.
 */
public class DefinitionInfo {
    /** The types from the highest clarity down, as the player's stream definitions name them. */
    private static final String[] ORDER = {"FHD", "HD", "SD"};

    public List<DefinitionType> types;
    public DefinitionType currType;

    /** One definition of the video: its type, the title the bar shows, an optional icon and its resolution. */
    public static class DefinitionType {
        public String definitionType = "";
        public String title = "";
        public String icon;
        public String resolution;
        /** 1 for the definition that plays first. */
        public int isDefault;

        public String getResolution() {
            return resolution == null ? "" : resolution;
        }
    }

    /** The lesson's definitions from their JSON list; null when the list is bad or empty. */
    public static DefinitionInfo getDefinitionInfo(String json) {
        try {
            List<DefinitionType> types = GsonUtil.getGson().fromJson(json, new TypeToken<List<DefinitionType>>() {
            }.getType());
            if (types == null || types.isEmpty()) {
                return null;
            }
            DefinitionInfo info = new DefinitionInfo();
            info.types = types;
            return info;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The type that the player's stream definition stands for; "" for auto or none. */
    public static String streamDefinitionToType(ZmsEngineStreamDefinition definition) {
        if (definition == ZmsEngineStreamDefinition.DEFINITION_SUPER) {
            return "FHD";
        } else if (definition == ZmsEngineStreamDefinition.DEFINITION_HIGH) {
            return "HD";
        } else if (definition == ZmsEngineStreamDefinition.DEFINITION_STANDARD) {
            return "SD";
        }
        return "";
    }

    /** Plays the definition marked default, else the first of the list. */
    public void findDefaultType() {
        currType = types.get(0);
        for (DefinitionType type : types) {
            if (type.isDefault == 1) {
                currType = type;
                return;
            }
        }
    }

    /** Plays the definition of that type; a type that the lesson lacks changes nothing. */
    public void switchType(String definitionType) {
        DefinitionType type = find(definitionType);
        if (type != null) {
            currType = type;
        }
    }

    public String getCurrentDefinitionType() {
        return currType == null ? "" : currType.definitionType;
    }

    /** The title of the definition that a lagging stream is offered: the next lower one. */
    public String getToastDefinitionTypeName() {
        DefinitionType lower = lowerType();
        return lower == null ? "" : lower.title;
    }

    public String getToastDefinitionType() {
        DefinitionType lower = lowerType();
        return lower == null ? "" : lower.definitionType;
    }

    /** The highest definition of the lesson below the one that plays; null when none is lower. */
    private DefinitionType lowerType() {
        int current = rank(getCurrentDefinitionType());
        for (int i = current + 1; i < ORDER.length; i++) {
            DefinitionType type = find(ORDER[i]);
            if (type != null) {
                return type;
            }
        }
        return null;
    }

    private static int rank(String definitionType) {
        for (int i = 0; i < ORDER.length; i++) {
            if (ORDER[i].equals(definitionType)) {
                return i;
            }
        }
        return ORDER.length;
    }

    private DefinitionType find(String definitionType) {
        for (DefinitionType type : types) {
            if (type.definitionType.equals(definitionType)) {
                return type;
            }
        }
        return null;
    }
}
