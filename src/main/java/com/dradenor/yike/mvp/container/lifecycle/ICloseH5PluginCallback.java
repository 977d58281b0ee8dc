package com.dradenor.yike.mvp.container.lifecycle;

/** Told to close the H5 plug-in page when the courseware moves on. */
public interface ICloseH5PluginCallback {
    void closeH5Plugin();
}
