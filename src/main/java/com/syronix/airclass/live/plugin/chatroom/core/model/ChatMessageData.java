package com.syronix.airclass.live.plugin.chatroom.core.model;

import com.baidu.homework.common.net.model.v1.Pullmessage;

import java.io.Serializable;

/**
 * One entry of a batch of chat messages in the old JSON layout: the sender's uid and the
 * message itself.
 */
public class ChatMessageData implements Serializable {
    public long from_uid = 0;
    public Pullmessage.ListItem data = new Pullmessage.ListItem();
}
