package com.dradenor.yike.mvp.plugin.chat2.playback.data;

import com.baidu.homework.common.net.model.v1.ChatMsgInfo;
import com.baidu.homework.common.net.model.v1.Pullmessage;
import com.baidu.homework.common.net.model.v1.Videomessage;
import com.syronix.common.logger.Logger;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * The video's chat messages in time order, handed out as the video reaches them: each once while
 * it plays on; after a seek the messages before the new position are passed over.
 */
public class MsgHandle {
    public static final Logger l = new Logger("PlaybackChat", true);
    private final List<Videomessage.DataListItem.MsgListItem> messages = new ArrayList<>();
    private int next;

    public void setMessages(Videomessage videomessage) {
        messages.clear();
        for (Videomessage.DataListItem block : videomessage.dataList) {
            messages.addAll(block.msgList);
        }
        messages.sort(Comparator.comparingLong(item -> item.time));
        next = 0;
    }

    /** The messages that came up to positionMs and were not handed out yet. */
    public List<ChatMsgInfo> take(long positionMs, boolean isSeek) {
        List<ChatMsgInfo> due = new ArrayList<>();
        if (isSeek) {
            next = 0;
            while (next < messages.size() && messages.get(next).time <= positionMs) {
                next++;
            }
            return due;
        }
        while (next < messages.size() && messages.get(next).time <= positionMs) {
            Videomessage.DataListItem.MsgListItem item = messages.get(next++);
            Pullmessage.ListItem row = new Pullmessage.ListItem();
            row.uid = item.uid;
            row.uname = item.uname;
            row.utype = item.utype;
            row.content = item.content;
            due.add(ChatMsgInfo.transfer(row));
        }
        return due;
    }
}
