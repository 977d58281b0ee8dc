/*
 * Describes the response of /syclass/index/outline: a score entry, jump settings for the timetable
 * and local video entries, a list of select items, tab info, a content URL and a last token. Input
 * takes no parameters and can only be obtained through buildInput, since its constructor is
 * private. Its toString yields the host plus the path and a bare question mark. Every field starts
 * as an empty string, 0 or an empty object, so nested values can be read without null checks
 * unless something assigns null.
 */
package com.syronix.yike.study.tab.model;

import com.baidu.homework.base.HostConfig;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StudyGTC2Outline implements Serializable {
    public SyScoreInfo syScoreInfo = new SyScoreInfo();
    public SyJumpInfo syJumpInfo = new SyJumpInfo();
    public List<SySelectListItem> sySelectList = new ArrayList();
    public SyTabInfo syTabInfo = new SyTabInfo();
    public String contentUrl = "";
    public String lastToken = "";

    public static class Input extends InputBase {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * 接口参数
         */
        @Override
        public Map<String, Object> getParams() {
            Map<String, Object> hashMap;
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31747, new Class[0], Map.class);
            if (proxy.isSupported) {
                return (Map<String, Object>) proxy.result;
            }
            // An empty map means the request sends no query parameters.
            hashMap = new HashMap<>();
            return hashMap;
        }

        /**
         * Fills the inherited request fields with this class, the path, an empty pid and method 0.
         * HostConfig resolves the host from that pid in toString.
         */
        private Input() {
            __aClass = StudyGTC2Outline.class;
            __url = "/syclass/index/outline";
            __pid = "";
            __method = 0;
        }

        @Override
        public String toString() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31748, new Class[0], String.class);
            if (proxy.isSupported) {
                return (String) proxy.result;
            }
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(HostConfig.getHost(__pid));
            stringBuilder.append("/syclass/index/outline?");
            return stringBuilder.toString();
        }

        public static Input buildInput() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 31749, new Class[0], Input.class);
            if (proxy.isSupported) {
                return (Input) proxy.result;
            }
            return new Input();
        }
    }

    public static class SyTabInfo implements Serializable {
        public String tabType = "";
        public List<TabInfo> tabList = new ArrayList();
    }

    public static class SyJumpInfo implements Serializable {
        public SyJumpInfoItem syTimetable = new SyJumpInfoItem();
        public SyJumpInfoItem syLocalVideo = new SyJumpInfoItem();

        public static class SyJumpInfoItem implements Serializable {
            /**
             * Defaults to 0. The one-argument constructor sets it directly, as in new
             * SyJumpInfoItem(1).
             */
            public int isHide = 0;

            public SyJumpInfoItem() {
            }

            public SyJumpInfoItem(int isHide) {
                this.isHide = isHide;
            }
        }
    }

    public static class SyScoreInfo implements Serializable {
        /**
         * Defaults to 0. StudyCourseInfo.SyclOutlineInfo also creates one of these through the
         * no-argument constructor.
         */
        public int show = 0;
        public String url = "";
        public String text = "";
        public String icon = "";

        public SyScoreInfo() {
        }

        public SyScoreInfo(int show) {
            this.show = show;
        }
    }

}
