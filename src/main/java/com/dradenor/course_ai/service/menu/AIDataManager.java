package com.dradenor.course_ai.service.menu;

/** What the AI room knows of its lesson while it runs: whether the courseware now covers the video. */
public final class AIDataManager {
    public static final AIDataManager INSTANCE = new AIDataManager();
    private boolean showCocos;

    private AIDataManager() {
    }

    public void setShowCocos(boolean showCocos) {
        this.showCocos = showCocos;
    }
}
