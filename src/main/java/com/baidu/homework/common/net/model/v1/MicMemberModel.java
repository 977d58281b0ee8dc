package com.baidu.homework.common.net.model.v1;

import java.io.Serializable;

/** A student on the microphone, as the room shows them. */
public class MicMemberModel implements Serializable {
    public long uid = 0;
    public String uname = "";
    public String avatar = "";
    public int micPrivilege = 0;
    public String pandentImgUrl = "";
    public String pandentData = "";
}
