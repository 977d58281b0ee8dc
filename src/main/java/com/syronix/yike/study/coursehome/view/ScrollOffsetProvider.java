package com.syronix.yike.study.coursehome.view;

/** Gives the scroll position that brings the page's anchor (the current card) under the title, or -1 without one. */
public interface ScrollOffsetProvider {
    int getScrollTarget();
}
