package com.db.model;

import java.util.ArrayList;

/** One row of the playback store: what is kept of a cached lesson video for one user. */
public class PlaybackScheduleModel {
    /** The cached video's task id. */
    public String videoId;
    public long userid;
    /** The parts of the video that the player has listed. */
    public ArrayList<String> videoPartList;
    /** The lesson's node data and page data, as the player reports them. */
    public String preJson;
    public String enterJson;
}
