package com.dradenor.yike.mvp.data;

import android.util.SparseArray;

import com.dradenor.yike.mvp.plugin.plugin.meeting.MeetingLcsData;
import com.baidu.homework.livecommon.baseroom.userstatus.UserStatusHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The users of a group live room as the room knows them: the student on this device, the teacher,
 * the one on the mic, the label pictures by label id. It hands them out to the room's services and
 * tells its listeners when the own score changes; the own seat listens there for the teacher's
 * meeting command as well.
 */
public class UserStatusManager extends UserStatusHolder {
    private UserItem ownUserInfo;
    private UserItem teacherInfo;
    private UserItem micingUser;
    private final List<UserItem> users = new ArrayList<>();
    private final SparseArray<String> labelUrls = new SparseArray<>();
    private final List<IUserScroeChangeListener> scoreListeners = new ArrayList<>();
    private final List<IMeetingUserStatesChangeListener> meetingListeners = new ArrayList<>();

    /** A user of the room, with what the room shows of them. */
    public static class UserItem extends com.baidu.homework.livecommon.baseroom.component.viewmodel.UserItem {
        public String streamId;
        public String name;
        public String avatar;
        public int labelId;
        public int score;
    }

    public static class UserStatusChangeListener extends UserStatusHolder.UserStatusAdapter<UserItem> {
    }

    public static class DefaultUserStatusChangeListenerImpl extends UserStatusChangeListener {
    }

    public interface IUserScroeChangeListener {
        void onSelfScoreUpdate(int currentScore);
    }

    public interface IMeetingUserStatesChangeListener {
        void onMeetingUserStates(MeetingLcsData meetingLcsData);
    }

    public UserItem getOwnUserInfo() {
        return ownUserInfo;
    }

    public void setOwnUserInfo(UserItem ownUserInfo) {
        this.ownUserInfo = ownUserInfo;
        addUser(ownUserInfo);
    }

    public UserItem getTeacherInfo() {
        return teacherInfo;
    }

    public void setTeacherInfo(UserItem teacherInfo) {
        this.teacherInfo = teacherInfo;
        addUser(teacherInfo);
    }

    /** Adds a user who joined, or replaces the one with the same uid, and tells the listeners. */
    public void addUser(UserItem user) {
        if (user == null) {
            return;
        }
        for (int i = 0; i < users.size(); i++) {
            if (users.get(i).uid == user.uid) {
                users.set(i, user);
                return;
            }
        }
        users.add(user);
        for (UserStatusListener listener : new ArrayList<>(userStatusListeners)) {
            listener.onUserJoin();
        }
    }

    /** The room's users, in the order they joined. */
    public List<UserItem> getUsers() {
        return Collections.unmodifiableList(users);
    }

    public void setMicingUser(UserItem micingUser) {
        this.micingUser = micingUser;
    }

    @Override
    public UserItem getMicingUser() {
        return micingUser;
    }

    @Override
    public String queryStreamIdByUid(long uid) {
        for (UserItem user : users) {
            if (user.uid == uid) {
                return user.streamId;
            }
        }
        return null;
    }

    public void putLabelUrl(int labelId, String url) {
        labelUrls.put(labelId, url);
    }

    public String getLabelUrl(int labelId) {
        return labelUrls.get(labelId, "");
    }

    /** Sets the own score and tells the score listeners. */
    public void updateOwnScore(int score) {
        if (ownUserInfo != null) {
            ownUserInfo.score = score;
        }
        for (IUserScroeChangeListener listener : new ArrayList<>(scoreListeners)) {
            listener.onSelfScoreUpdate(score);
        }
    }

    public void addUserScoreListener(IUserScroeChangeListener listener) {
        if (listener != null) {
            scoreListeners.add(listener);
        }
    }

    public void removeUserScoreListener(IUserScroeChangeListener listener) {
        scoreListeners.remove(listener);
    }

    public void addMeetingUserStatesChangeListener(IMeetingUserStatesChangeListener listener) {
        if (listener != null) {
            meetingListeners.add(listener);
        }
    }

    public void removeMeetingUserStatesChangeListener(IMeetingUserStatesChangeListener listener) {
        meetingListeners.remove(listener);
    }
}
