package com.syronix.plugin.listener;

import android.view.ViewGroup;

/** Gives the view that plugin pages are shown in, instead of the whole screen. */
public interface IGetLectureAreaListener {
    ViewGroup getLectureArea();

    /** A parent at least minRequestWidth wide for a page that asks for one; null if none. */
    ViewGroup getCustomParent(int minRequestWidth);
}
