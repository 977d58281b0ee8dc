package com.dradenor.yike.mvp.grouptitle.abs;

import android.view.ViewGroup;

/** What a group room's title style gives the group-title component: its layout, where it goes, and its own touches. */
public interface IGroupTitleRequester {

    int configLayoutId();

    ViewGroup configContainer();

    /** Runs once the title's layout stands in its container. */
    void configUIDetail();
}
