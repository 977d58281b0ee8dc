/*
 * Turns a JSON array of SignalCook entries into MediaMessage objects that carry the given lesson,
 * course and live-room ids. jsonArray2MediaMessage parses the array and passes each element,
 * turned back into a string, to json2MediaMessage. That method converts the element through
 * SignalUtil, writes the ids, clears signalChannel, marks the message with channel 6 and returns
 * it in a list. The outer method then joins those lists in array order. Both methods are static
 * and keep no state, so they can be called in any order.
 */
package com.dradenor.course_ai.signal.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.mvp.container.signal.v2.utils.SignalUtil;
import com.dradenor.yike.mvp.video.message.MediaMessage;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 信令&SignalCook工具类
 */

public final class SignalCookUtilKt {
    /**
     * Every method checks this hook first: when PatchProxy.proxy reports the call as supported,
     * its result is returned and the method body below is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 将jsonArray转为MediaMessage集合，并添加到列表中
     *
     * @param lessonId      课节id
     * @param courseId      课程id
     * @param liveRoomId    直播间id
     * @param jsonArray     SignalCook数据
     * @return MediaMessage列表
     */
    public static final List<MediaMessage> jsonArray2MediaMessage(long lessonId, long courseId, long liveRoomId, String jsonArray) throws JSONException {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(lessonId), new Long(courseId), new Long(liveRoomId), jsonArray}, null, changeQuickRedirect, true, 35922, new Class[]{Long.TYPE, Long.TYPE, Long.TYPE, String.class}, List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        // The result list is filled in array order, so an empty array such as "[]" returns an
        // empty list.
        List<MediaMessage> messages = new ArrayList<>();
        // A malformed string, or an element that is not an object (checked by getJSONObject
        // below), throws JSONException, which propagates to the caller and discards any messages
        // already built.
        JSONArray array = new JSONArray(jsonArray);
        int length = array.length();
        for (int i = 0; i < length; i++) {
            JSONObject element = array.getJSONObject(i);
            // Each element is turned back into text with toString, and json2MediaMessage parses it
            // again; an array of three objects therefore yields three messages in the same order.
            List<MediaMessage> list = json2MediaMessage(lessonId, courseId, liveRoomId, element.toString());
            CollectionsKt.addAll(messages, list);
        }
        return messages;
    }

    /**
     * 将json对象转为MediaMessage
     *
     * @param lessonId      课节id
     * @param courseId      课程id
     * @param liveRoomId    直播间id
     * @param data          封装后的数据
     * @return MediaMessage
     */
    public static final List<MediaMessage> json2MediaMessage(long lessonId, long courseId, long liveRoomId, String data) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(lessonId), new Long(courseId), new Long(liveRoomId), data}, null, changeQuickRedirect, true, 35923, new Class[]{Long.TYPE, Long.TYPE, Long.TYPE, String.class}, List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        // The first argument is always 0L here, and the ids from the parameters are written right
        // after, replacing whatever the conversion put in those fields.
        MediaMessage message = SignalUtil.transfer2MediaMessage(0L, data);
        message.lessonId = lessonId;
        message.courseId = courseId;
        message.liveRoomId = liveRoomId;
        // signalChannel is set to 0 before markMessage2SpecifyChannel is called with 6, so the
        // mark is always applied after the reset.
        message.signalChannel = 0;
        SignalUtil.markMessage2SpecifyChannel(message, 6);
        return CollectionsKt.listOf(new MediaMessage[]{message});
    }
}
