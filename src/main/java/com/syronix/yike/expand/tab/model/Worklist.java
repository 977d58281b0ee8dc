/*
 * Models the work-list response and the request that fetches it. The response holds a total, a
 * practice-id string and a list of entries, each pairing a user with a work. Input is the request
 * to /literacy/main/worklist: buildInput is the only way to create one, toString forms the
 * host-prefixed URL with practiceIds URL-encoded, and getParams sends the same value unencoded in
 * a map. Each Input method first lets a Robust patch answer the call through PatchProxy.
 */
package com.syronix.yike.expand.tab.model;

import com.baidu.homework.base.HostConfig;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.utils.INoProguard;
import com.baidu.homework.common.utils.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Worklist implements INoProguard, Serializable {
    /**
     * Set independently of workList; nothing here ties it to the list's size.
     */
    public long total = 0;
    public String practiceIds = "";

    /**
     * Starts as an empty list rather than null, so a default instance can be iterated directly.
     */
    public List<ExpandWorkInfo> workList = new ArrayList<>();

    /**
     * One list entry: a user and the work they made. An entry whose work.subjectId equals
     * TYPE_FRAME is a blank placeholder, which WorkListAdapter draws as an empty frame without
     * loading any image.
     */
    public static class ExpandWorkInfo implements Serializable {
        public static final int TYPE_FRAME = -100;   // 空白框

        public User user = new User();
        public Work work = new Work();

        public ExpandWorkInfo() {
            // Replaces the Work from the field initializer with one tagged TYPE_FRAME, so a
            // default-constructed entry stays a placeholder until its work is replaced or its
            // subjectId is changed.
            work = new Work();
            work.subjectId = TYPE_FRAME;
        }

        public static class Work implements Serializable {
            /**
             * WorkListAdapter tests only SUBJECT_PYTHON, so any other non-frame subject, including
             * 40, gets the Scratch label.
             */
            public static final int SUBJECT_SCRATCH = 40;
            public static final int SUBJECT_PYTHON = 41;

            public String title = "";
            public int subjectId = 0;
            public String coverImgUrl = "";
            public String jumpUrl = "";
            public long practiceId = 0;

            public Work() {
            }

            public Work(int subjectId) {
                this.subjectId = subjectId;
            }
        }

        public static class User implements Serializable {
            public String avatar = "";
            public String name = "";
            public long uid = 0;
        }
    }


    public static class Input extends InputBase {

        public static ChangeQuickRedirect changeQuickRedirect;
        public String practiceIds;

        /**
         * Private, so buildInput is the only way in; the empty __pid set here is what toString
         * passes to HostConfig.getHost.
         */
        private Input(String practiceIds) {
            __aClass = Worklist.class;
            __url = "/literacy/main/worklist";
            __pid = "";

            __method = 1;
            this.practiceIds = practiceIds;
        }

        public static Input buildInput(String practiceIds) {
            // If a Robust patch takes this call, its result is returned instead of a new Input;
            // the same check opens the other Input methods.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{practiceIds}, null, changeQuickRedirect, true, 30444,
                    new Class[]{String.class}, Input.class);
            if (result.isSupported) {
                return (Input) result.result;
            }

            return new Input(practiceIds);
        }

        @Override
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30443,
                    new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            // Appends the URL-encoded practiceIds to the host and path; a null practiceIds is
            // passed to StringUtils.urlEncode as it is.
            return HostConfig.getHost(__pid) + "/literacy/main/worklist?"
                    + "&practiceIds=" + StringUtils.urlEncode(this.practiceIds);
        }


        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30442,
                    new Class[0], Map.class);
            if (result.isSupported) {
                return (Map) result.result;
            }
            Map<String, Object> params = new HashMap<String, Object>();
            // The raw, unencoded value goes here, and a null practiceIds becomes a null entry,
            // which HashMap accepts.
            params.put("practiceIds", practiceIds);

            return params;
        }
    }
}
