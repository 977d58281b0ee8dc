package com.dradenor.yike.mvp.container.util.oeperate;

/** The order in which ContainerOpeRunner runs the operations it is given, first to last. */
public enum OpePriority {
    FIRST
}
