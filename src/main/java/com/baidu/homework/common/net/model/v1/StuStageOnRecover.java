/*
 * Restores an on-stage interaction after reconnecting. The reply gives the interaction id, its
 * status and type, whether the user submitted, and an ExtData block with timing, question progress
 * and the participator list. Input carries lessonId, liveRoomId, roomType and an extData string,
 * is created only by buildInput, and targets the recover endpoint. getParams and toString turn
 * those four values into a map and into a URL on AppVersion.getBaseUrl(), each returning a patched
 * result from PatchProxy instead when one is supported.
 */
package com.baidu.homework.common.net.model.v1;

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

public class StuStageOnRecover implements Serializable {

    /**
     * Nested reply data. Every field has a default, so a reply that fills none of them still gives
     * zeros, empty strings, false and an empty participator list.
     */
    public static class ExtData implements Serializable {

        /**
         * One participant's standing; booleans default to false and counters to 0.
         */
        public static class ParticipatorItem implements Serializable {
            
            public long participatorUid = 0;	// 参与者用户id
            public long participatorStatus = 0;	// 参与者状态
            public long winNum = 0;	// 获胜次数
            public long avgPoints = 0;	// 平均成绩
            public long subPoints = 0;	// 作答成绩
            public boolean hasSubmited = false;	// 是否已经提交，true：已提交
            public boolean finalWin = false;	// 决胜获胜标志
        }

        public static ChangeQuickRedirect changeQuickRedirect;
        public long startTime = 0;	// 活动开始时间
        public long currTime = 0;	// 服务器当前时间
        public String msgData = "";	// 信息串
        public List<ParticipatorItem> participator = new ArrayList<>();	// 参与者列表
        public int groupStatus = 0;	// 组抢上台状态
        public long lastSubmitSubTid = 0;	// 最后一次作答题目id
        public long timeRemain = 0;	// 剩余时间
        public long subStatus = 0;	// 题目状态
        public long currSubTid = 0;	// 当前题目id
        public long currSubStart = 0;	// 当前题目开始时间
        public boolean isFinal = false;
        /**
         * True only when groupStatus is exactly 1; the default 0 and every other value give false.
         */
        public boolean isNobodyOnStage () {
        	return this.groupStatus == 1;
        }

    }

    
    public long interactId = 0;	// 互动表id
    public long interactStatus = 0;	// 互动时间状态
    public int bizType = 0;	// 互动类型
    public boolean submitted = false;
    /**
     * Created eagerly, so extData is never null on a freshly constructed reply.
     */
    public ExtData extData = new ExtData();
    public static class Input extends InputBase  {
        /**
         * Package-private, unlike the fields of the other Input classes here, so code outside this
         * package can set them only through buildInput.
         */
        long lessonId;
        long liveRoomId;
        int roomType;
        String extData;

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7499, new Class[0], Map.class);
            if (result.isSupported) {
                return (Map) result.result;
            }
            // extData is sent as a single string value; it is separate from the ExtData object in
            // the reply.
            Map<String, Object> map = new HashMap<>();
            map.put("lessonId", this.lessonId);
            map.put("liveRoomId", this.liveRoomId);
            map.put("roomType", this.roomType);
            map.put("extData", this.extData);
            return map;
        }

        private Input (long lessonId, long liveRoomId, int roomType, String extData) {
            super();
            this.__aClass = StuStageOnRecover.class;
            this.__url = "/interactproxy/api/recover";
            this.__method = 1;
            this.lessonId = lessonId;
            this.liveRoomId = liveRoomId;
            this.roomType = roomType;
            this.extData = extData;
        }

        public static ChangeQuickRedirect changeQuickRedirect;
        @Override
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7500, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            // Example: lessonId 1, liveRoomId 2, roomType 0 and extData "e" give base +
            // "/interactproxy/api/recover?&lessonId=1&liveRoomId=2&roomType=0&extData=e".
            String left= AppVersion.getBaseUrl();
            String right = (left + "/interactproxy/api/recover");
            right += "?";
            right += ("&lessonId=" + this.lessonId);
            right += ("&liveRoomId=" + this.liveRoomId);
            right += ("&roomType=" + this.roomType);
            right += ("&extData=" + this.extData);
            return right;
        }
        /**
         * The only entry point for creating an Input; the Object and Class arrays follow the
         * parameter order and the primitive types.
         */
        public static StuStageOnRecover.Input buildInput(long lessonId, long liveRoomId, int roomType, String extData){
            PatchProxyResult result = PatchProxy.proxy(new Object[]{lessonId, liveRoomId, roomType, extData}, null, changeQuickRedirect, true, 7501, new Class[]{long.class, long.class, int.class, String.class}, StuStageOnRecover.Input.class);
            if (result.isSupported) {
                return (StuStageOnRecover.Input) result.result;
            }

            return new StuStageOnRecover.Input(lessonId, liveRoomId, roomType, extData);
        }
    }
}
