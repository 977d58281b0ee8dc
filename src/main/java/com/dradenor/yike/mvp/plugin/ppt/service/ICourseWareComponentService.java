package com.dradenor.yike.mvp.plugin.ppt.service;

import android.content.Intent;
import android.view.ViewGroup;

import com.baidu.homework.livecommon.baseroom.component.service.ServiceMarker;

/**
 * The room service of the courseware area: shows or hides it, passes data and activity results to
 * the courseware container, and tells where the courseware's videos go and whether the area is
 * drawn from a stream (with the id of that stream).
 */
public interface ICourseWareComponentService extends ServiceMarker {
    void visibilityCourseWareComponent(boolean visible);

    void onGetActivityResult(int requestCode, int resultCode, Intent intent);

    /** Hands data of that type to the courseware page. */
    void injectData2CourseWare(String type, String data);

    void configStreamIdWhenStreamRenderMode(String streamId);

    String getStreamIdWhenStreamRenderMode();

    ViewGroup getVideoArea(int index);

    boolean isCanCapture();

    boolean isStreamRenderMode();
}
