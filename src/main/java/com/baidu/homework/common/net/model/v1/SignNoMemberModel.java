package com.baidu.homework.common.net.model.v1;

import java.io.Serializable;

/** The room signal that a student went on the microphone. */
public class SignNoMemberModel implements Serializable {
    public long userId = 0;
    public String uname = "";
    public String avatar = "";
    public int micPrivilege = 0;
    public String pandentImgUrl = "";
    public String pandentData = "";
}
