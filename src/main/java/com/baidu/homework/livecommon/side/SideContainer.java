package com.baidu.homework.livecommon.side;

import android.view.ViewGroup;

/** The place in the room's layout that a side card is added to. */
public class SideContainer {
    private final ViewGroup containerLayout;

    public SideContainer(ViewGroup containerLayout) {
        this.containerLayout = containerLayout;
    }

    public ViewGroup getContainerLayout() {
        return containerLayout;
    }
}
