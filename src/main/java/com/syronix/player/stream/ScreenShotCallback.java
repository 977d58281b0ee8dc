/*
 * Receives the path of a saved screenshot together with its width and height.
 */
package com.syronix.player.stream;

public interface ScreenShotCallback {
    void onScreenShot(String path, int width, int height);
}
