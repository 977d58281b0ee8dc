package com.syronix.yike.study.write.view;

/** The page that holds the section list: the scroll offset that brings its anchor under the banner, or -1 without one. */
public interface SectionView {
    int getScrollOffset();
}
