/*
 * Describes the response of the aiclassroom videoInfo request as a tree of public-field classes,
 * together with the Input that builds that request. Input.buildInput fills in the ids and router
 * string, getParams supplies the request parameters and toString produces the full URL. __aClass
 * names LiveAiRoomInfo as the result type. Every nested class is Serializable, so a whole response
 * can be kept in RoomInfoCache. Most fields start as empty strings, zeros or empty lists, so a
 * freshly created instance can be read without null checks on those fields.
 */
package com.baidu.homework.livecommon.baseroom.aienterroom.data.net;

import com.baidu.homework.base.HostConfig;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.utils.StringUtils;
import com.baidu.homework.livecommon.baseroom.RoomInfoModel;
import com.baidu.homework.livecommon.baseroom.model.SourceListItem;
import com.baidu.homework.livecommon.config.LcsConfigHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveAiRoomInfo implements RoomInfoModel, Serializable {
    /**
     * Each top-level part starts as an empty object or list rather than null, which is what lets
     * RoomInfoCache return new LiveAiRoomInfo() on a miss.
     */
    public RoomInfo roomInfo = new RoomInfo();
    public StuInfo stuInfo = new StuInfo();
    public List<LcsConfigItem> lcsConfig = new ArrayList();
    /**
     * Typed as List<Object>, so its elements have no fixed shape in this model.
     */
    public List<Object> appUpdateInfo = new ArrayList();
    public SourceList sourceList = new SourceList();
    public VideoInfo videoInfo = new VideoInfo();
    public List<VideoDirectoryItem> videoDirectory = new ArrayList();
    public List<VideoDirectoryItem> videoDirectoryNew = new ArrayList();
    public InteractInitConf interactInitConf = new InteractInitConf();
    public DeviceConfig deviceConfig = new DeviceConfig();
    public Currency currency = new Currency();
    public List<RoomSwitchConfig> switchConfig = new ArrayList();

    public static class RoomInfo implements Serializable {
        public int cocosContainerSelect = 0;
        public long liveRoomId = 0;
        public long lessonId = 0;
        public long courseId = 0;
        public String lessonName = "";
        public String liveRoomExtraInfo = "";
        public String classCommonData = "";
        public String streamRoomId = "";
        public String appId = "";
        public String token = "";
        public long audioMixSwitch = 0;
        /**
         * Created eagerly, so roomInfo.aiRoomWinUrl.enter reads "" on a new instance instead of
         * throwing.
         */
        public AiRoomWinUrl aiRoomWinUrl = new AiRoomWinUrl();

        public static class AiRoomWinUrl implements Serializable {
            public String enter = "";
            public String room = "";
            public String commonUI = "";
        }
    }

    public static class StuInfo implements Serializable {
        public int courseScore;
        public String stuExtData = "";
        public String pathInfo = "";
        public long milliSecond = 0;
    }

    /**
     * The nested LongConnSign and Idc objects are created together with each item, so
     * lcsConfig.get(i).longConnSign.idc.idcList on an item built here is an empty list, not null.
     */
    public static class LcsConfigItem implements Serializable {
        public long liveRoomId = 0;
        public LongConnSign longConnSign = new LongConnSign();
        public String lcsChannelId = "";

        /**
         * Intervals and timeouts mix int and long fields, so only the long-typed ones, such as
         * notePingInterval, can hold values outside int range.
         */
        public static class LongConnSign implements Serializable {
            public long ackNoteSyncInterval = 0;
            public int ackSyncInterval = 0;
            public int checkInterval = 0;
            public long checkNoteInterval = 0;
            public String connSign = "";
            public Idc idc = new Idc();
            public int imUserType = 0;
            public int lcsversion = 0;
            public long notePingInterval = 0;
            public long notePongTimeout = 0;
            public long noteSendTimeout = 0;
            public int pingInterval = 0;
            public String product = "";
            public int scsInterval = 0;
            public long scsNoteInterval = 0;
            public long signAvailableTime = 0;
            public long waitNotetime = 0;

            public static class Idc implements Serializable {
                public int enabled = 0;
                public int failTimes = 0;
                public int getconfinterval = 0;
                /**
                 * Nothing in this class keeps idcIdx or oldIdcIdx within the size of idcList, and
                 * that list starts with size 0.
                 */
                public int idcIdx = 0;
                public List<IdcListItem> idcList = new ArrayList();
                public int oldIdcIdx = 0;

                public static class IdcListItem implements Serializable {
                    public String atsAddr = "";
                    public long atsMinInterval = 0;
                    public long atsTimerInterval = 0;
                    public String fetchsignalsUrl = "";
                    public String getlastsignalUrl = "";
                    public String getsignalsUrl = "";
                    public String idcTag = "";
                    public String messageUrl = "";
                    public String noteUrl = "";
                    public String scsPathDomain = "";
                    public String scsUrl = "";
                    public String wsHost = "";
                    public int wsPort = 0;
                    public String wssHost = "";
                    public int wssPort = 0;
                }
            }
        }
    }

    public static class SourceList implements Serializable {
        /**
         * Both package lists are typed ArrayList<SourceListItem>, unlike the raw lists elsewhere
         * in this file.
         */
        public ArrayList<SourceListItem> softwarePackageList = new ArrayList<>();
        public ArrayList<SourceListItem> resourcePackageList = new ArrayList<>();
        public int downloadVolume = 0;
        public long lastSendTid = 0;
    }

    public static class VideoInfo implements Serializable {
        public List<VideoAddressItem> videoAddress = new ArrayList();
        public long currentVideoProgress = 0;
        public String transparentJson = "";

        public static class VideoAddressItem implements Serializable {
            public List<String> urls = new ArrayList();
            public String clarity = "";
            /**
             * videoSize is a String, so any arithmetic on it needs parsing first.
             */
            public String videoSize = "";
        }
    }

    public static class VideoDirectoryItem implements Serializable {
        /**
         * These constants are public static but not final, so any code can reassign them at
         * runtime, and the compiler does not inline them.
         */
        public static int INTERACT_TYPE = 2;
        public static int KEY_FRAME_TYPE = 1;
        public static int LIGHT_NO = 0;
        public static int LIGHT_YES = 1;
        public static int LOCK_TYPE = 0;
        public static int UNLOCK_TYPE = 1;
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * These six fields have no initializer: the numbers start at 0, isExecute at false and
         * coverUrl at null.
         */
        public int backgroundType;
        public String coverUrl;
        public int dotType;
        public boolean isExecute;
        public int isUnlock;
        public int type;
        public int id = 0;
        public int isLight = 0;
        public int anchorType = 0;
        public String name = "";
        public long interactId = 0;
        public long startTime = 0;
        /**
         * Children are of the same type, so a directory can nest to any depth.
         */
        public List<VideoDirectoryItem> subDir = new ArrayList();

        public String toString() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12323, new Class[0], String.class);
            if (proxy.isSupported) {
                return (String) proxy.result;
            }
            // The text leaves out type, dotType, backgroundType, coverUrl, isExecute and subDir; a
            // null name prints as name='null'.
            return "VideoDirectoryItem{id=" + this.id + ", isLight=" + this.isLight + ", anchorType=" + this.anchorType + ", name='" + this.name + "', interactId=" + this.interactId + ", startTime=" + this.startTime + ", isUnlock=" + this.isUnlock + "}";
        }
    }

    public static class InteractInitConf implements Serializable {
        public List<InteractAnswerStatusItem> interactAnswerStatus = new ArrayList();

        public static class InteractAnswerStatusItem implements Serializable {
            public static ChangeQuickRedirect changeQuickRedirect;
            public int bizType;
            public int excludeInPlayback;
            public int isFirstAnswer;
            public int isUnLocked;
            public int status;
            public String interactType;
            public long interactId = 0;
            public String zipUrl = "";

            public JSONObject toJSONObject() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12321, new Class[0], JSONObject.class);
                if (proxy.isSupported) {
                    return (JSONObject) proxy.result;
                }
                JSONObject jSONObject = new JSONObject();
                try {
                    jSONObject.put("interactId", this.interactId);
                    jSONObject.put("isUnLocked", this.isUnLocked);
                    jSONObject.put("status", this.status);
                    jSONObject.put("bizType", this.bizType);
                    jSONObject.put("excludeInPlayback", this.excludeInPlayback);
                    // interactType has no initializer, and org.json's put with a null value
                    // removes the key, so the JSON of a new item lacks "interactType".
                    jSONObject.put("interactType", this.interactType);
                    jSONObject.put("zipUrl", this.zipUrl);
                    jSONObject.put("isFirstAnswer", this.isFirstAnswer);
                } catch (JSONException e) {
                    // The exception is printed and swallowed, so the caller gets whatever keys
                    // were added before the put that failed.
                    e.printStackTrace();
                }
                return jSONObject;
            }
        }
    }

    public static class DeviceConfig implements Serializable {
        public long type = 0;
        public String toast = "";
    }

    public static class Currency implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String currencyName;
        public int currencyType;
        public Map<String, Object> logo = new HashMap();

        public Currency() {
            // Defaults are set here, not in field initializers: currencyType 1, a fixed
            // currencyName and an empty logo map.
            this.currencyType = 1;
            this.currencyName = "\u5b66\u5206";
        }

        /**
         * Unlike InteractAnswerStatusItem.toJSONObject, this method lets JSONException reach the
         * caller.
         */
        public JSONObject toJsonObject() throws JSONException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12317, new Class[0], JSONObject.class);
            if (proxy.isSupported) {
                return (JSONObject) proxy.result;
            }
            JSONObject jSONObject = new JSONObject();
            JSONObject jSONObject2 = new JSONObject();
            jSONObject2.put("currencyType", this.currencyType);
            jSONObject2.put("currencyName", this.currencyName);
            JSONObject jSONObject3 = new JSONObject();
            // Copies the logo entries into a new object; put drops an entry whose value is null,
            // and the HashMap gives no fixed iteration order.
            for (Map.Entry<String, Object> entry : this.logo.entrySet()) {
                jSONObject3.put(entry.getKey(), entry.getValue());
            }
            jSONObject2.put("logo", jSONObject3);
            // The outer put adds the wrapper level, so a new Currency yields
            // {"currency":{"currencyType":1,"currencyName":...,"logo":{}}}.
            jSONObject.put("currency", jSONObject2);
            return jSONObject;
        }
    }

    /**
     * Request description for the videoInfo endpoint; the constructor is private, so instances
     * come only from buildInput.
     */
    public static class Input extends InputBase {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String approuter;
        public long courseId;
        public long lessonId;
        public int lcsversion;
        public long liveRoomId;
        public String product;
        public int protoVersion;

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12318, new Class[0], Map.class);
            if (proxy.isSupported) {
                return (Map) proxy.result;
            }
            // Only five fields go into the parameter map: lcsversion and product are set by the
            // constructor but are not sent here, and approuter goes in as it is, null included.
            HashMap hashMap = new HashMap();
            hashMap.put("lessonId", Long.valueOf(this.lessonId));
            hashMap.put("liveRoomId", Long.valueOf(this.liveRoomId));
            hashMap.put("courseId", Long.valueOf(this.courseId));
            hashMap.put("approuter", this.approuter);
            hashMap.put("protoVersion", Integer.valueOf(this.protoVersion));
            return hashMap;
        }

        @Override
        public String toString() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12319, new Class[0], String.class);
            if (proxy.isSupported) {
                return (String) proxy.result;
            }
            // Builds the same five values into a URL on the host that HostConfig returns for
            // __pid. Only approuter passes through StringUtils.urlEncode, and the numbers are
            // appended as they are. Example: protoVersion 2, lessonId 5, liveRoomId 6 and courseId
            // 7 give "...videoInfo?&protoVersion=2&lessonId=5&liveRoomId=6&courseId=7&approuter="
            // followed by the encoded router.
            return HostConfig.getHost(this.__pid) + "/classme/student/aiclassroom/videoInfo?&protoVersion=" + this.protoVersion + "&lessonId=" + this.lessonId + "&liveRoomId=" + this.liveRoomId + "&courseId=" + this.courseId + "&approuter=" + StringUtils.urlEncode(this.approuter);
        }

        private Input(long lessonId, long liveRoomId, long courseId, String approuter) {
            // __aClass is set to LiveAiRoomInfo, and __pid is the key that toString passes to
            // HostConfig.getHost.
            this.__aClass = LiveAiRoomInfo.class;
            this.__url = "/classme/student/aiclassroom/videoInfo";
            this.__pid = "liveme";
            this.__method = 1;
            this.lessonId = lessonId;
            this.liveRoomId = liveRoomId;
            this.courseId = courseId;
            this.approuter = approuter;
            // These three values are copied from LcsConfigHelper's static fields when the Input is
            // built, so later changes there do not alter an existing Input.
            this.protoVersion = LcsConfigHelper.priority;
            this.lcsversion = LcsConfigHelper.retryCount;
            this.product = LcsConfigHelper.bizType;
        }

        public static Input buildInput(long courseId, long lessonId, long liveRoomId, String approuter) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(courseId), new Long(lessonId), new Long(liveRoomId), approuter}, null, changeQuickRedirect, true, 12320, new Class[]{Long.TYPE, Long.TYPE, Long.TYPE, String.class}, Input.class);
            // The argument order differs: buildInput takes courseId first and the constructor
            // takes lessonId first, and this line reorders them. Callers pass (courseId, lessonId,
            // liveRoomId, approuter).
            return proxy.isSupported ? (Input) proxy.result : new Input(lessonId, liveRoomId, courseId, approuter);
        }
    }

    public static class RoomSwitchConfig implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * None of the three fields has an initializer, so name and configVal start as null and
         * status as 0.
         */
        public String configVal;
        public String name;
        public int status;

        public String toString() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12322, new Class[0], String.class);
            if (proxy.isSupported) {
                return (String) proxy.result;
            }
            // A null name or configVal prints as 'null' inside the quotes.
            return "RoomSwitchConfig{name='" + this.name + "', status=" + this.status + ", configVal='" + this.configVal + "'}";
        }
    }
}
