package com.dradenor.yike.mvp.container.base;

/** The life of one container: made, loaded and showing, then gone. */
public enum ContainerStatus {
    CREATED,
    ACTIVE,
    DESTROYED
}
