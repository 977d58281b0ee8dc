package com.syronix.airclass.live.playback.util;

import android.app.Activity;

import com.baidu.homework.common.net.NetError2;
import com.baidu.homework.common.net.NetRequest;
import com.baidu.homework.common.net.model.v1.Videomessage;
import com.baidu.homework.livecommon.log.LiveLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The chat history of a lesson's video: it asks for the messages once and gives the ones sent up
 * to a play position, in time order.
 */
public class PlaybackChatUtil {
    /** The user types whose messages the only-teachers switch keeps: the teacher and assistants. */
    private static final Set<Integer> TEACHER_TYPES = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(2, 3)));
    private final Activity activity;
    private final long courseId;
    private final long lessonId;
    private final long liveRoomId;
    private final List<Videomessage.DataListItem.MsgListItem> messages = new ArrayList<>();
    private boolean released;

    public PlaybackChatUtil(Activity activity, long courseId, long lessonId, long liveRoomId, long classId, long videoStartTime) {
        this.activity = activity;
        this.courseId = courseId;
        this.lessonId = lessonId;
        this.liveRoomId = liveRoomId;
    }

    /** Asks for the video's messages; the page given is the first play position, in seconds. */
    public void loadMessages(int page) {
        NetRequest.request(activity, Videomessage.Input.buildInput(courseId, lessonId, liveRoomId), new NetRequest.ResponseListener<Videomessage>() {
            @Override
            public void onResponse(Videomessage response) {
                if (released || response == null) {
                    return;
                }
                messages.clear();
                for (Videomessage.DataListItem block : response.dataList) {
                    messages.addAll(block.msgList);
                }
                messages.sort(Comparator.comparingLong(item -> item.time));
            }
        }, new NetRequest.ErrorListener() {
            @Override
            public void onErrorResponse(NetError2 error) {
                LiveLog.d("playback chat request failed: " + error);
            }
        });
    }

    public void setMode(int mode) {
        loadMessages(mode);
    }

    /** The messages sent up to the play position, in seconds. */
    public List<Videomessage.DataListItem.MsgListItem> getMessages(int positionSeconds) {
        List<Videomessage.DataListItem.MsgListItem> due = new ArrayList<>();
        for (Videomessage.DataListItem.MsgListItem item : messages) {
            if (item.time > positionSeconds * 1000L) {
                break;
            }
            due.add(item);
        }
        return due;
    }

    public List<Videomessage.DataListItem.MsgListItem> filterMessages(int positionSeconds) {
        return getMessages(positionSeconds);
    }

    public Set<Integer> getDisplayOption() {
        return TEACHER_TYPES;
    }

    public Set<Integer> getTeacherFilter() {
        return TEACHER_TYPES;
    }

    public void release() {
        released = true;
        messages.clear();
    }
}
