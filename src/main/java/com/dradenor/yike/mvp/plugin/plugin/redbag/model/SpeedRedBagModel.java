package com.dradenor.yike.mvp.plugin.plugin.redbag.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** The speed red bag of an interaction: how many taps fill the bar, and the boxes along it. */
public class SpeedRedBagModel implements Serializable {
    public SpeedPacketInfo speedPacketInfo = new SpeedPacketInfo();

    public static class SpeedPacketInfo implements Serializable {
        /** The tap count of a full bar. */
        public int progressMaxCount;
        /** The boxes along the bar, each opening at its tap count. */
        public List<ProgressKeyPoint> progressKeyPoint = new ArrayList<>();
    }

    public static class ProgressKeyPoint implements Serializable {
        public int tapCount;
        /** The score that the box at this point gives. */
        public int pointScore;
    }
}
