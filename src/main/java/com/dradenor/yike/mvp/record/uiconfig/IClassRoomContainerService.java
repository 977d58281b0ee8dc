package com.dradenor.yike.mvp.record.uiconfig;

import android.view.ViewGroup;

import com.baidu.homework.livecommon.baseroom.component.service.ServiceMarker;

/**
 * The room service that owns the class room's layout: its areas (courseware, teacher avatar, the
 * other students), the size of the room's view container, and whether the room seats the tutor.
 */
public interface IClassRoomContainerService extends ServiceMarker {
    ViewGroup getCourseContainer();

    ViewGroup getTeacherAvatarContainer();

    ViewGroup getOtherStudentsMixContainer();

    /** The student's own avatar's area. */
    ViewGroup getMyAvatarContainer();

    /** The whole room's view, that the areas lie in. */
    ViewGroup getRoomContainer();

    int getViewContainerWidth();

    int getViewContainerHeight();

    /** Whether the room's layout has a seat for the tutor's avatar. */
    boolean isTutorStyleSite();
}
