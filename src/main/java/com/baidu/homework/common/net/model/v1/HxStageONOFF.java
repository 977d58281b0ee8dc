package com.baidu.homework.common.net.model.v1;

import java.io.Serializable;

/** The signal that puts the student on the stage or takes them off it (state 0). */
public class HxStageONOFF implements Serializable {
    private int state = 0;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
