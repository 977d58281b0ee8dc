package com.dradenor.yike.mvp.aidetect;

/**
 * A run of hand-gesture recognition through the room's requester: it starts only when the room can
 * recognise and the camera may be used, and asks for the camera once while no answer has come.
 */
public class AiDetectPlugin {
    private final AiRequester requester;
    private boolean granting;
    private boolean running;

    public AiDetectPlugin(AiRequester requester) {
        this.requester = requester;
    }

    /** True while the camera is being asked for. */
    public void setGrantingStatus(boolean granting) {
        this.granting = granting;
    }

    /** Starts recognising; false when it can't now (the camera is asked for when missing). */
    public boolean startHand() {
        if (running || !requester.canRecognise()) {
            return running;
        }
        if (!requester.getCameraPermission()) {
            if (!granting) {
                requester.grantCamera();
            }
            return false;
        }
        running = true;
        requester.startAiHand();
        return true;
    }

    public void stopHand() {
        if (running) {
            running = false;
            requester.stopAiHand();
        }
    }

    public boolean isRunning() {
        return running;
    }
}
