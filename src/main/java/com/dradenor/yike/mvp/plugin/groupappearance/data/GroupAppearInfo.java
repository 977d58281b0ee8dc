package com.dradenor.yike.mvp.plugin.groupappearance.data;

/**
 * The student's group in a group appearance: its name, and from the start signal the interaction
 * and the gesture (AI type) the group shows.
 */
public class GroupAppearInfo {
    public String groupName;
    private long interactid;
    private String aiType;

    public GroupAppearInfo(String groupName) {
        this.groupName = groupName;
    }

    public long getInteractid() {
        return interactid;
    }

    public void setInteractid(long interactid) {
        this.interactid = interactid;
    }

    public String getAiType() {
        return aiType;
    }

    public void setAiType(String aiType) {
        this.aiType = aiType;
    }
}
