package com.dradenor.yike.mvp.plugin.group.ui.item;

import android.app.Activity;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.homework.common.net.RecyclingImageView;
import com.dradenor.yike.mvp.plugin.group.model.GroupUserInfo;

/**
 * One seat of a group tile: the member's avatar and name, or an empty seat. A chosen seat (the
 * student's own, or every seat of the chosen group) shows selected.
 */
public class GroupHeadView {
    private final LinearLayout head;
    private final RecyclingImageView avatar;
    private final TextView name;
    private long groupId;

    /** pos is the seat (1 to 6) the head stands for, in the order heads are added to the parent. */
    public GroupHeadView(Activity activity, LinearLayout parent, int pos) {
        int size = (int) (40 * activity.getResources().getDisplayMetrics().density);
        head = new LinearLayout(activity);
        head.setOrientation(LinearLayout.HORIZONTAL);
        head.setGravity(Gravity.CENTER_VERTICAL);
        avatar = new RecyclingImageView(activity);
        name = new TextView(activity);
        head.addView(avatar, new LinearLayout.LayoutParams(size, size));
        head.addView(name);
        parent.addView(head);
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    /** Shows the member, or an empty seat for null. */
    public void setUserInfo(GroupUserInfo user) {
        name.setText(user == null ? "" : user.uname);
        avatar.bind(user == null ? null : user.avatar);
    }

    public void updateChoiceStatus(boolean isSelf, boolean isChecked) {
        head.setSelected(isSelf || isChecked);
        name.setSelected(isSelf);
    }
}
