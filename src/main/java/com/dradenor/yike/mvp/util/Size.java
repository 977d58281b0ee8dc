package com.dradenor.yike.mvp.util;

/**
 * A width and a height in pixels, as the room's layout gives them to an area or a view.
 */
public class Size {
    private final int width;
    private final int height;

    public Size(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
