package com.dradenor.yike.mvp.students.others.hx.service;

import android.view.ViewGroup;

import com.baidu.homework.livecommon.baseroom.component.service.ServiceMarker;
import com.dradenor.yike.mvp.view.BaseAvatarView;

/** The group room's students area: its seats and each student's avatar. */
public interface IGroupStudentsComponentService extends ServiceMarker {

    ViewGroup queryGroupStudentContainer();

    int configGroupStudentsSize();

    BaseAvatarView queryUserAvatarView(long uid);
}
