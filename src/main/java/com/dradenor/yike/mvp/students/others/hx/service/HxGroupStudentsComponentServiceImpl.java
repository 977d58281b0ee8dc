package com.dradenor.yike.mvp.students.others.hx.service;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService;
import com.baidu.homework.livecommon.baseroom.component.service.base.ControllerProvider;
import com.dradenor.yike.mvp.data.UserStatusManager;
import com.dradenor.yike.mvp.students.others.hx.HxGroupStudentComponentDiffConfigure;
import com.dradenor.yike.mvp.view.BaseAvatarView;
import com.dradenor.yike.mvp.view.HxLiveUserAvatarView;
import com.syronix.player.stream.mode.PushStreamMode;

import androidx.lifecycle.LifecycleOwner;

import java.util.ArrayList;
import java.util.List;

/**
 * The group room's students area: a row of the group's seats along the top of the room, as many as
 * the skin gives the group. The room's students (not the teacher) take the seats in the order the
 * room knows them, the student here first, and keep them; a student's seat is found by uid (the
 * hands-up shows on it) and the seats hold the chat's student bubbles.
 */
public class HxGroupStudentsComponentServiceImpl extends AbsComponentService implements IGroupStudentsComponentService {
    /** The seats of one group. */
    private static final int GROUP_SIZE = 4;

    private final UserStatusManager userStatusManager;
    private final HxGroupStudentComponentDiffConfigure diffConfigure;
    private final LinearLayout container;
    /** The uids of the seated students, by seat. */
    private final List<Long> seatedUids = new ArrayList<>();
    private final UserStatusManager.UserStatusChangeListener joinListener = new UserStatusManager.DefaultUserStatusChangeListenerImpl() {
        @Override
        public void onUserJoin() {
            seatUsers();
        }
    };

    public HxGroupStudentsComponentServiceImpl(ControllerProvider provider, ViewGroup parent, UserStatusManager userStatusManager) {
        super(provider);
        this.userStatusManager = userStatusManager;
        Context context = provider.getContext();
        diffConfigure = configDiffConfigure();
        container = new LinearLayout(context);
        for (int i = 0; i < diffConfigure.configGroupStudentsSize(); i++) {
            container.addView(diffConfigure.configStudentAvatarView(context), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        parent.addView(container, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        userStatusManager.addChangeListener(joinListener);
        seatUsers();
    }

    /** The group room's seats: a live user's seat each, the voice and camera sent. */
    public HxGroupStudentComponentDiffConfigure configDiffConfigure() {
        return new HxGroupStudentComponentDiffConfigure() {
            @Override
            @SuppressWarnings("unchecked")
            public <AvatarView extends com.dradenor.yike.mvp.view.BaseVideoAvatarView> AvatarView configStudentAvatarView(Context context) {
                return (AvatarView) new HxLiveUserAvatarView(context);
            }

            @Override
            public PushStreamMode configPushStreamMode() {
                return PushStreamMode.AUDIO_VIDEO;
            }

            @Override
            public int configGroupStudentsSize() {
                return GROUP_SIZE;
            }

            @Override
            public View configGroupItemDivider(Context context, int firstGroupViewPosition) {
                return new View(context);
            }

            @Override
            public View configLayoutGroupStudentItemView(ViewGroup parent, int viewType) {
                return configStudentAvatarView(parent.getContext());
            }
        };
    }

    /** Seats the room's students who have no seat yet, while seats are free. */
    private void seatUsers() {
        UserStatusManager.UserItem teacher = userStatusManager.getTeacherInfo();
        for (UserStatusManager.UserItem user : userStatusManager.getUsers()) {
            if (seatedUids.size() >= container.getChildCount()) {
                return;
            }
            if ((teacher == null || user.uid != teacher.uid) && !seatedUids.contains(user.uid)) {
                seatedUids.add(user.uid);
            }
        }
    }

    @Override
    public ViewGroup queryGroupStudentContainer() {
        return container;
    }

    @Override
    public int configGroupStudentsSize() {
        return diffConfigure.configGroupStudentsSize();
    }

    @Override
    public BaseAvatarView queryUserAvatarView(long uid) {
        int seat = seatedUids.indexOf(uid);
        return seat < 0 ? null : (BaseAvatarView) container.getChildAt(seat);
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        super.onDestroy(owner);
        userStatusManager.removeChangeListener(joinListener);
        if (container.getParent() instanceof ViewGroup) {
            ((ViewGroup) container.getParent()).removeView(container);
        }
    }
}
