package com.syronix.yike.study.tab.calendar;

import com.syronix.yike.study.tab.model.StudyCourseInfo;
import com.syronix.yike.study.tab.model.SySelectListItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

/**
 * Keeps the course-list request's filter parameters: the pack number of the tab, one entry per
 * filter of the tab, and the option chosen in each. They travel in the request's extraMap.
 */
public final class CalendarHelper {
    public static final CalendarHelper instance = new CalendarHelper();

    private static final String KEY_PACK_NUM = "packNum";

    private CalendarHelper() {
    }

    public void setPackNum(StudyCourseInfo.Input input, String packNum) {
        input.extraMap.put(KEY_PACK_NUM, packNum);
    }

    /** Starts every filter of the list with no option chosen. */
    public void setSelectList(StudyCourseInfo.Input input, ArrayList<SySelectListItem> selectList) {
        if (selectList == null) {
            return;
        }
        for (SySelectListItem item : selectList) {
            if (item != null) {
                input.extraMap.put(item.getSelectName(), "");
            }
        }
    }

    public void applySelection(String key, StudyCourseInfo.Input input, String value) {
        input.extraMap.put(key, value);
    }

    /** Clears the chosen options, keeping key (the tab's own filter) and the pack number. */
    public void resetSelection(String key, StudyCourseInfo.Input input) {
        Iterator<Map.Entry<String, String>> it = input.extraMap.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, String> entry = it.next();
            if (!entry.getKey().equals(key) && !KEY_PACK_NUM.equals(entry.getKey())) {
                entry.setValue("");
            }
        }
    }
}
