package com.baidu.homework.livecommon.baseroom.model.switchvalue;

import java.io.Serializable;

/** The marketing pop-up switch of a lesson: the page shown when the trial time is used up. */
public class MarketPopopConfig implements Serializable {
    public String url;
}
