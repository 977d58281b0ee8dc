package com.dradenor.yike.mvp.plugin.group.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** A study group of the class: its name, icon and members by seat, and whether it is chosen. */
public class GroupInfo implements Serializable {
    public long groupId;
    public String groupName;
    public String groupIcon;
    public List<GroupUserInfo> members = new ArrayList<>();
    public boolean checked;

    public boolean isChecked() {
        return checked;
    }
}
