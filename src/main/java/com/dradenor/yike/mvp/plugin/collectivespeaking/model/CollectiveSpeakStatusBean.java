package com.dradenor.yike.mvp.plugin.collectivespeaking.model;

import java.io.Serializable;

/**
 * Another student's mic state during collective speaking: whose it is and whether the mic is on
 * (1) or off (0).
 */
public class CollectiveSpeakStatusBean implements Serializable {
    public long uid;
    public int micStatus;
}
