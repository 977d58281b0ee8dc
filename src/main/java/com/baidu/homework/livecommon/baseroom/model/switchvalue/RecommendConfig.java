package com.baidu.homework.livecommon.baseroom.model.switchvalue;

import java.io.Serializable;

/** The recommend switch of a lesson: what the sell bubble recommends. */
public class RecommendConfig implements Serializable {
    public String recommend;
}
