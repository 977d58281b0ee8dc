/*
 * Response model for the training part of the expand entrance, nested as Expandentrance.expand.
 * Each field starts as an empty string, an empty list or a new child object, so a value the server
 * omits still reads as non-null unless the payload sets it to null explicitly.
 */
package com.syronix.yike.expand.tab.model;

import com.baidu.homework.common.utils.INoProguard;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ExpandTrainInfo implements INoProguard, Serializable {

    public CreationCenter creationCenter = new CreationCenter();
    public Contest contest = new Contest();
    public Fingering fingering = new Fingering();

    public static class Contest implements Serializable {
        public String title = "";
        public String subTitle = "";
        public String link = "";
        public String toast = "";
    }

    public static class ButtonListItem implements Serializable {
        public int type = 0;
        public String title = "";
        public String icon = "";
        public String link = "";
        public String toast = "";
    }

    public static class Fingering implements Serializable {
        public String title = "";
        public String subTitle = "";
        public String link = "";
        public String toast = "";
    }

    public static class CreationCenter implements Serializable {

        public static ChangeQuickRedirect changeQuickRedirect;
        public String title = "";
        public String subTitle = "";
        public String link = "";
        public String toast = "";
        public List<String> avatarUrlList = new ArrayList<>();
        public List<ButtonListItem> buttonList = new ArrayList<>();

        /**
         * Values compared against ButtonListItem.type by getButtonItem; an item left at its
         * default type of 0 matches neither.
         */
        public static final int TYPE_PYTHON = 1;
        public static final int TYPE_SCRATCH = 2;

        /**
         * Scans buttonList in order and returns the first item whose type equals the argument, so
         * when types are duplicated the later items are never returned. It returns null when the
         * list is empty or nothing matches, and callers must handle that.
         */
        public ButtonListItem getButtonItem(int type) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(type)}, this, changeQuickRedirect, false, 30422, new Class[]{Integer.TYPE}, ButtonListItem.class);
            if (result.isSupported) {
                return (ButtonListItem) result.result;
            }
            Iterator<ButtonListItem> it = buttonList.iterator();
            while (it.hasNext()) {
                ButtonListItem buttonListItem = it.next();
                if (buttonListItem.type == type) {
                    return buttonListItem;
                }
            }
            return null;
        }
    }


}
