package com.dradenor.yike.mvp.chat.math.service;

/** A room variant's chat panel: the corner radius of its background. */
public interface ChatPopDiffConfigure {

    int configBgRadius();
}
