/*
 * Gson model that pairs the sender uid under "from_uid" with a v1 pulled chat item under "data".
 */
package com.syronix.airclass.live.plugin.chatroom.model;

import com.baidu.homework.common.net.model.v1.Pullmessage;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PullMessageData implements Serializable{

    @SerializedName("from_uid")
    public long from_uid;

    @SerializedName("data")
    public Pullmessage.ListItem data;

}
