package com.dradenor.yike.mvp.plugin.plugin.redbag.input;

/** Told when the tap count reaches a key point of the speed red bag: the box there opens. */
public interface OnProgressListener {
    void boxOpen(int pointScore);
}
