package com.baidu.homework.livecommon.baseroom.model;

import java.io.Serializable;

/** The class's assistant (tutor) teacher and whether they are online (1). */
public class AssistantInfo implements Serializable {
    public long assistantId;
    public String assistantName = "";
    public String assistantShortName = "";
    public int assistantOnlineStatus;
}
