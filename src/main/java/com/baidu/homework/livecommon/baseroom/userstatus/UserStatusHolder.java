/*
 * Keeps a list of user-status listeners and gives a base for their callbacks. Subclasses answer
 * which user is on the mic and map a uid to a stream id. Listeners are registered and removed
 * here. Code that dispatches events gets the list through getUserStatusListeners and calls the
 * five required callbacks or the four optional ones. UserStatusAdapter lets a listener implement
 * only the events it needs.
 */
package com.baidu.homework.livecommon.baseroom.userstatus;

import com.baidu.homework.livecommon.baseroom.component.viewmodel.UserItem;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;

public abstract class UserStatusHolder {
    public static ChangeQuickRedirect changeQuickRedirect;
    public int liveStatus = 0;
    /**
     * Listeners kept in the order they were registered. Duplicates are possible because add never
     * checks whether a listener is already present.
     */
    protected ArrayList<UserStatusListener> userStatusListeners = new ArrayList<>();

    public abstract UserItem getMicingUser();

    public abstract String queryStreamIdByUid(long uid);

    /**
     * Gives empty bodies for the five abstract callbacks, so a subclass overrides only the events
     * it cares about and ignores the rest.
     */
    public static class UserStatusAdapter<UserItemType extends UserItem> extends UserStatusListener<UserItemType> {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override // com.baidu.homework.livecommon.baseroom.userstatus.UserStatusHolder.UserStatusListener
        public void onLessonStatusUpdate() {
        }

        @Override // com.baidu.homework.livecommon.baseroom.userstatus.UserStatusHolder.UserStatusListener
        public void onOwnForbidStatusUpdate(UserItemType userItemtype) {
        }

        @Override // com.baidu.homework.livecommon.baseroom.userstatus.UserStatusHolder.UserStatusListener
        public void onTeacherCamerStatChange(boolean openTeacherCamera) {
        }

        @Override // com.baidu.homework.livecommon.baseroom.userstatus.UserStatusHolder.UserStatusListener
        public void onUserJoin() {
        }

        @Override // com.baidu.homework.livecommon.baseroom.userstatus.UserStatusHolder.UserStatusListener
        public void onUserStatusUpdate(UserItemType mUpdateUser) {
        }
    }

    public <T extends UserStatusListener> void addChangeListener(T userListener) {
        if (PatchProxy.proxy(new Object[]{userListener}, this, changeQuickRedirect, false, 12836, new Class[]{UserStatusListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null listener is silently ignored. Adding the same listener twice registers it twice,
        // so it would be notified twice per event.
        if (userListener != null) {
            this.userStatusListeners.add(userListener);
        }
    }

    public <T extends UserStatusListener> void removeChangeListener(T userListener) {
        if (PatchProxy.proxy(new Object[]{userListener}, this, changeQuickRedirect, false, 12837, new Class[]{UserStatusListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (userListener != null && this.userStatusListeners != null) {
            // ArrayList.remove drops only the first matching entry. A listener added twice
            // therefore stays registered once after one removal.
            this.userStatusListeners.remove(userListener);
        }
    }

    /**
     * Returns the live list, not a copy. Adding or removing through the returned list changes
     * registration directly, and changing it while another caller iterates it can break that
     * iteration.
     */
    public ArrayList<UserStatusListener> getUserStatusListeners() {
        return this.userStatusListeners;
    }

    public static abstract class UserStatusListener<UserItemType extends UserItem> {
        public static ChangeQuickRedirect changeQuickRedirect;

        public abstract void onLessonStatusUpdate();

        public abstract void onOwnForbidStatusUpdate(UserItemType useritemtype);

        public abstract void onTeacherCamerStatChange(boolean openTeacherCamera);

        public abstract void onUserJoin();

        public abstract void onUserStatusUpdate(UserItemType useritemtype);

        /**
         * These four have empty default bodies, so unlike the abstract callbacks above, subclasses
         * need not implement them.
         */
        public void onUserListChanged() {
        }

        public void onMuteAudioByLcs(UserItemType userItem) {
        }

        public void onUnMuteAudio(UserItemType userItem) {
        }

        public void onMuteVideoByLcs(UserItemType userItem) {
        }
    }
}
