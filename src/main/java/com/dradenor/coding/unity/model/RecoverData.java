/*
 * Request and response types for restoring interaction state. Input collects the lesson, live room
 * and interaction ids plus an extra-data string. It exposes them through getParams and a readable
 * URL via toString, and is created through buildInput. The outer fields, ExtData and
 * ParticipatorItem hold the recovered state. Their defaults give a freshly built object a non-null
 * extData and participator list.
 */
package com.dradenor.coding.unity.model;

import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.livecommon.AppVersion;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description 互动恢复数据
 */
public class RecoverData implements Serializable {

    public static class Input extends InputBase {
        public static ChangeQuickRedirect changeQuickRedirect;

        public static final String URL = "/interactproxy/api/recover";
        long lessonId;
        long liveRoomId;
        long interactId;
        String extData;

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34344, new Class[0], Map.class);
            if (proxy.isSupported) {
                return (Map) proxy.result;
            }
            // Ids are boxed as Long; extData is put as given, so a null string becomes a null map
            // value.
            HashMap hashMap = new HashMap();
            hashMap.put("lessonId", Long.valueOf(lessonId));
            hashMap.put("liveRoomId", Long.valueOf(liveRoomId));
            hashMap.put("interactId", Long.valueOf(interactId));
            hashMap.put("extData", extData);
            return hashMap;
        }

        /**
         * Fills the InputBase fields with RecoverData.class, the endpoint path and method 1, then
         * stores the values that getParams and toString read.
         */
        private Input(long lessonId, long liveRoomId, long interactId, String extData) {
            this.__aClass = RecoverData.class;
            this.__url = URL;
            this.__method = 1;
            this.lessonId = lessonId;
            this.liveRoomId = liveRoomId;
            this.interactId = interactId;
            this.extData = extData;
        }

        @Override
        public String toString() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34345, new Class[0], String.class);
            if (proxy.isSupported) {
                return (String) proxy.result;
            }
            // Appends the same four values as a query string after the host and path, without
            // encoding; e.g. "?&lessonId=5&liveRoomId=7&interactId=9&extData=null" when extData is
            // null.
            return AppVersion.getHost() + URL + "?&lessonId=" + this.lessonId + "&liveRoomId=" + this.liveRoomId + "&interactId=" + this.interactId + "&extData=" + this.extData;
        }

        /**
         * The constructor is private, so this factory is how other classes create an Input.
         */
        public static Input buildInput(long lessonId, long liveRoomId, long interactId, String extData) {
            Object[] objArr = {new Long(lessonId), new Long(liveRoomId), new Long(interactId), extData};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            Class cls = Long.TYPE;
            PatchProxyResult proxy = PatchProxy.proxy(objArr, null, redirect, true, 34346, new Class[]{cls, cls, cls, String.class}, Input.class);
            // A supported patch supplies the Input; otherwise a new one is built from the
            // arguments.
            return proxy.isSupported ? (Input) proxy.result : new Input(lessonId, liveRoomId, interactId, extData);
        }
    }

    public long interactId = 0;
    public long interactStatus = 0;
    public int bizType = 0;
    public boolean isSubmit = false;
    public ExtData extData = new ExtData();

    public static class ExtData implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;

        public long startTime = 0;
        public long currTime = 0;
        public String msgData = "";
        public List<ParticipatorItem> participator = new ArrayList<>();
        public int groupStatus = 0; //为 1 时表示无人在台上
        public long lastSubmitSubTid = 0;
        public long timeRemain = 0;
        public long subStatus = 0;
        public long currSubTid = 0;
        public long currSubStart = 0;
        public boolean isFinal = false;

        public boolean isNobodyOnStage() {
            return this.groupStatus == 1;
        }

        public static class ParticipatorItem implements Serializable {
            public long participatorUid = 0;
            public long participatorStatus = 0;
            public long winNum = 0;
            public long avgPoints = 0;
            public long subPoints = 0;
            public boolean hasSubmited = false;
            public boolean finalWin = false;
        }
    }
}
