/*
 * Holds the most recently received outline in one shared instance and works out from it which tab
 * is the default. setOutlineData stores the outline and scans its tab list, and clear resets all
 * three fields. The getters return whatever the last of those calls left. The instance is created
 * on the first Companion.getInstance call, through a lazy delegate backed by
 * StudyGTCDataCenterFactory.
 */
package com.syronix.yike.study.tab.model.local;

import com.syronix.yike.study.tab.util.StudyLog;
import com.syronix.yike.study.tab.model.StudyGTC2Outline;
import com.syronix.yike.study.tab.model.TabInfo;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.List;

public final class StudyGTCDataCenter {

    private String defaultType = "";
    private int defaultPos;
    /**
     * volatile makes a newly set outline visible to other threads calling getOutlineData.
     * defaultType and defaultPos are not volatile.
     */
    private volatile StudyGTC2Outline mOutlineData;

    private StudyGTCDataCenter() {
    }

    /**
     * Only forwards to the private constructor; the factory calls it with a null marker.
     */
    public StudyGTCDataCenter(DefaultConstructorMarker marker) {
        this();
    }

    public final String getDefaultType() {
        return defaultType;
    }


    public final int getDefaultPos() {
        return defaultPos;
    }


    public final StudyGTC2Outline getOutlineData() {
        return mOutlineData;
    }

    public final void setOutlineData(StudyGTC2Outline mOutlineData) {
        this.mOutlineData = mOutlineData;
        StudyLog.INSTANCE.getLogger().e("MainGTCDataCenter", "setOutlineData" + this.mOutlineData);
        List<TabInfo> tabInfo = null;
        if (mOutlineData != null && mOutlineData.syTabInfo != null) {
            tabInfo = mOutlineData.syTabInfo.tabList;
        }
        // remember the type and position of the tab marked as default
        if (tabInfo != null) {
            // Every entry is checked, so when several tabs are marked default the last one wins:
            // defaults at 1 and 3 leave defaultPos at 3. If no tab is marked, or the outline or
            // its tab list is null, the previous defaultType and defaultPos are kept.
            for (int i = 0, size = mOutlineData.syTabInfo.tabList.size(); i < size; i++) {
                final TabInfo realTabInfo = mOutlineData.syTabInfo.tabList.get(i);
                if (realTabInfo != null && realTabInfo.isDefault() == 1) {
                    defaultType = realTabInfo.getValues();
                    defaultPos = i;
                }
            }
        }
    }


    /**
     * Returns the fields to the values a new instance starts with.
     */
    public final void clear() {
        mOutlineData = null;
        defaultPos = 0;
        defaultType = "";
    }


    public static final Companion Companion = new Companion(null);

    /**
     * LazyKt.lazy without a mode is synchronized, so concurrent first calls still create only one
     * instance.
     */
    private static final Lazy<StudyGTCDataCenter> instanceDelegate = LazyKt.lazy(StudyGTCDataCenterFactory.INSTANCE);

    public static final class Companion {

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final StudyGTCDataCenter getInstance() {
            return instanceDelegate.getValue();
        }
    }
}
