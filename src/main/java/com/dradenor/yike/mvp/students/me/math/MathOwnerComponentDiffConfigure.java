package com.dradenor.yike.mvp.students.me.math;

import android.content.Context;

import com.dradenor.yike.mvp.view.TeacherVideoAvatarView;

/** What a room's skin gives the student's own seat: the seat's view. */
public interface MathOwnerComponentDiffConfigure {
    <AvatarView extends TeacherVideoAvatarView> AvatarView configStudentAvatarView(Context context);
}
