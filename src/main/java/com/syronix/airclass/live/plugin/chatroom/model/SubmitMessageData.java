/*
 * Gson model that pairs the sender uid under "from_uid" with a v2 submit response under "data",
 * the input type of the static getSubmitMsg.
 */
package com.syronix.airclass.live.plugin.chatroom.model;

import com.baidu.homework.common.net.model.v1.SubmitmessageV2;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SubmitMessageData implements Serializable {

    @SerializedName("from_uid")
    public long from_uid;

    @SerializedName("data")
    public SubmitmessageV2 data;

}
