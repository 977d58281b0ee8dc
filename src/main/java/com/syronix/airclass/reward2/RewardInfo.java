/*
 * RewardInfo is a serializable reward record and prints its main fields through toString. The
 * nested TaskRewardRequest is an InputBase request for a task reward that names RewardInfo as its
 * __aClass. Requests are built only through create. The same taskId and __xunjian__ values appear
 * both in the URL that toString builds and in the map returned by getParams.
 */
package com.syronix.airclass.reward2;

import com.baidu.homework.base.HostConfig;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.infra.commoncore.appinfo.BaseAppInfo;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class RewardInfo implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public int type = 0;
    public long quantity = 0;
    public String imageUrl = "";
    public String reward = "";
    public String desc = "";
    public String rewardContent = "";

    public static class TaskRewardRequest extends InputBase {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Computed once when the class loads; an app id of "x" gives "/mcourse/x/task/reward".
         */
        public static final String URL = "/mcourse/" + BaseAppInfo.getInstance().getAppId() + "/task/reward";

        public String xunjianToken;
        public Long taskId;

        /**
         * Private, so create is the only way to build a request and can be patched as a static
         * call.
         */
        private TaskRewardRequest(Long taskId, String xunjianToken) {
            __aClass = RewardInfo.class;
            __url = URL;
            __pid = "";
            __method = 1;
            this.taskId = taskId;
            this.xunjianToken = xunjianToken;
        }

        public static TaskRewardRequest create(Long taskId, String xunjianToken) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{taskId, xunjianToken}, null, changeQuickRedirect, true, 21833, new Class[]{Long.class, String.class}, TaskRewardRequest.class);
            return result.isSupported ? (TaskRewardRequest) result.result : new TaskRewardRequest(taskId, xunjianToken);
        }

        @Override
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21832, new Class[0], String.class);
            // Host is looked up for an empty __pid. A null taskId or token appears as the literal
            // text "null" in the query.
            return result.isSupported ? (String) result.result : HostConfig.getHost(__pid) + URL + "?&taskId=" + this.taskId + "&__xunjian__=" + this.xunjianToken;
        }

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21831, new Class[0], Map.class);
            if (result.isSupported) {
                return (Map) result.result;
            }
            // Keys match the query names used in toString, and null values are stored as they are.
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("taskId", this.taskId);
            params.put("__xunjian__", this.xunjianToken);
            return params;
        }

    }

    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21830, new Class[0], String.class);
        // rewardContent is left out of this text.
        return result.isSupported ? (String) result.result : "@type=" + this.type + "@quantity=" + this.quantity + "@imageUrl=" + this.imageUrl + "@reward=" + this.reward + "@desc=" + this.desc;
    }

}
