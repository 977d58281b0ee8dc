/*
 * Models the month timetable response as a list of class date strings and builds its request.
 * buildInput wraps a month time value in an Input, getParams sends that value as monthTime, and
 * toString renders the syalltimetable URL. Methods begin with the same Robust PatchProxy check,
 * returning a supported replacement's result instead of running the body.
 */
package com.syronix.yike.study.coursetable.model;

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

public class MonthTimeTable implements INoProguard, Serializable {

    /**
     * Dates with classes in the requested month, kept as strings; the list starts empty rather
     * than null.
     */
    public List<String> classDateList = new ArrayList<>();

    public static class Input extends InputBase {

        public static ChangeQuickRedirect changeQuickRedirect;

        public String monthTime = "";

        /**
         * Private, so instances come from buildInput; the time is stored as given, with no
         * formatting or null check.
         */
        private Input(String monthTime) {
            __aClass = MonthTimeTable.class;
            __url = "/study/learn/syalltimetable";
            __pid = "";
            __method = 0;
            this.monthTime = monthTime;
        }

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31273,
                    new Class[0], Map.class);
            if (proxyResult.isSupported) {
                return (Map<String, Object>) proxyResult.result;
            }
            Map<String, Object> mapParams = new HashMap();
            mapParams.put("monthTime", this.monthTime);
            return mapParams;
        }

        @Override
        public String toString() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31274,
                    new Class[0], String.class);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
            // monthTime is URL-encoded with StringUtils.encode before being appended to the host
            // and path.
            return HostConfig.getHost(this.__pid) + "/study/learn/syalltimetable?" + "&monthTime=" + StringUtils.encode(this.monthTime);
        }

        public static Input buildInput(String time){
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{time}, null, changeQuickRedirect, true, 31275,
                    new Class[]{String.class}, Input.class);
            if (proxyResult.isSupported) {
                return (Input) proxyResult.result;
            }
            return new Input(time);
        }
    }
}
