package com.dradenor.yike.mvp.aidetect;

/** The room's hand-gesture recognition: its requester and whether the camera is being asked for. */
public class AiDetectPlugin {
    private final AiRequester requester;
    private boolean granting;

    public AiDetectPlugin(AiRequester requester) {
        this.requester = requester;
    }

    /** True while the camera is being asked for. */
    public void setGrantingStatus(boolean granting) {
        this.granting = granting;
    }
}
