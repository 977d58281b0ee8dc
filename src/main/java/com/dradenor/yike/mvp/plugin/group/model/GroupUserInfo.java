package com.dradenor.yike.mvp.plugin.group.model;

import java.io.Serializable;

/** A member of a study group at a seat (1 to 6); isSelf marks the signed-in student. */
public class GroupUserInfo implements Serializable {
    public int pos;
    public boolean isSelf;
    public String uname;
    public String avatar;
}
