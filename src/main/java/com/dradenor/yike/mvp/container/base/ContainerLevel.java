package com.dradenor.yike.mvp.container.base;

/**
 * Where a container's view lies in the room's container layer: a higher level is drawn above a
 * lower one, so an interaction covers the courseware and a wall covers the interaction.
 */
public enum ContainerLevel {
    LEVEL_COCOS_INTERACT_DEFAULT(10),
    LEVEL_H5_INTERACT(20),
    LEVEL_H5_INTERACT_SHOW(30),
    LEVEL_INTERACT_COCOS(40),
    LEVEL_H5_INTERACT_WALL(50),
    LEVEL_H5_INTERACT_WALL_DRAW(60);

    public final int level;

    ContainerLevel(int level) {
        this.level = level;
    }
}
