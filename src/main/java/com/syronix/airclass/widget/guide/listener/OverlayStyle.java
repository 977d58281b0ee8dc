package com.syronix.airclass.widget.guide.listener;

/** Told which page of a guide is shown, counting from 0. */
public interface OverlayStyle {
    void onPageChanged(int page);
}
