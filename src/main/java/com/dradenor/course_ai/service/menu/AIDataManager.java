package com.dradenor.course_ai.service.menu;

import com.baidu.homework.base.AppContextHolder;
import com.baidu.homework.livecommon.baseroom.aienterroom.data.net.LiveAiRoomInfo;
import com.dradenor.course_ai.signal.AiDirectoryManager;

import java.util.ArrayList;
import java.util.List;

/**
 * What the AI room knows of its lesson while it runs: whether the courseware now covers the
 * video, and the catalogue that the menu shows.
 */
public final class AIDataManager {
    public static final AIDataManager INSTANCE = new AIDataManager();
    private boolean showCocos;
    private List<LiveAiRoomInfo.VideoDirectoryItem> originDirectoryList = new ArrayList<>();

    private AIDataManager() {
    }

    public void setShowCocos(boolean showCocos) {
        this.showCocos = showCocos;
    }

    /** Takes the lesson's catalogue as it stands now (which entry is lit, which are unlocked) for the menu. */
    public void filterData() {
        originDirectoryList = new ArrayList<>(AiDirectoryManager.catalogue());
    }

    public List<LiveAiRoomInfo.VideoDirectoryItem> getOriginDirectoryList() {
        return originDirectoryList;
    }

    /** The room runs on a tablet: its screen is at least 600dp wide on its short side. */
    public boolean isPad() {
        return AppContextHolder.getContext().getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }
}
