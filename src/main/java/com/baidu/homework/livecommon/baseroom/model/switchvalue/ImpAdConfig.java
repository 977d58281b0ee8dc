package com.baidu.homework.livecommon.baseroom.model.switchvalue;

import java.io.Serializable;

/** The ad switch of a lesson: the page shown when the trial time is used up. */
public class ImpAdConfig implements Serializable {
    public String url;
}
