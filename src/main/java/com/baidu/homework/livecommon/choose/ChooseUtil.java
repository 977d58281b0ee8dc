package com.baidu.homework.livecommon.choose;

import com.baidu.homework.livecommon.AppVersion;
import com.baidu.homework.livecommon.util.GsonUtils;
import com.google.gson.reflect.TypeToken;
import com.syronix.common.datastorage.DataStorage;

import java.util.HashMap;
import java.util.Map;

/**
 * The grade the user is in, kept across starts: its id (set on login and on each grade choice),
 * the names that the chosen grades came with, by id, and a tag shown while the name is unknown.
 */
public final class ChooseUtil {
    private static final String KEY_GRADE_ID = "CHOOSE_GRADE_ID";
    private static final String KEY_GRADE_NAMES = "CHOOSE_GRADE_NAMES";
    private static final String KEY_GRADE_TAG = "CHOOSE_GRADE_TAG";

    private ChooseUtil() {
    }

    public static void setMode(int gradeId) {
        DataStorage.putInt(KEY_GRADE_ID, gradeId);
    }

    /** The current grade's id; the logged-in user's grade until one is set. */
    public static int getCount() {
        int gradeId = DataStorage.getInt(KEY_GRADE_ID);
        return gradeId != 0 ? gradeId : AppVersion.getGradeId();
    }

    /** Names the current grade; an empty name leaves the name known before. */
    public static void openUrl(String gradeName) {
        if (gradeName == null || gradeName.isEmpty()) {
            return;
        }
        Map<String, String> names = names();
        names.put(String.valueOf(getCount()), gradeName);
        DataStorage.putString(KEY_GRADE_NAMES, GsonUtils.getGson().toJson(names));
    }

    public static void setTag(String tag) {
        DataStorage.putString(KEY_GRADE_TAG, tag == null ? "" : tag);
    }

    /** The current grade's name, else the tag. */
    public static String getTitle() {
        String name = getName(getCount());
        if (name != null) {
            return name;
        }
        String tag = DataStorage.getString(KEY_GRADE_TAG);
        return tag == null ? "" : tag;
    }

    /** The name that grade came with when it was chosen, or null. */
    public static String getName(int gradeId) {
        return names().get(String.valueOf(gradeId));
    }

    private static Map<String, String> names() {
        String json = DataStorage.getString(KEY_GRADE_NAMES);
        Map<String, String> names = json == null || json.isEmpty() ? null
                : GsonUtils.getGson().<Map<String, String>>fromJson(json, new TypeToken<Map<String, String>>() {
                }.getType());
        return names == null ? new HashMap<>() : names;
    }
}
