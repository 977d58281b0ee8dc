/*
 * Holds the server's answer to the classroom preloading request and the request object that asks
 * for it. Input.buildInput creates an Input, which records the request path, method flag 1 and
 * TeachingPreloading.class in the InputBase fields; getParams supplies the request fields and
 * toString renders the same values as a URL on HostConfig's host. The response is a tree of
 * public Serializable fields covering courseware packages, sign-in, mix-room video, branching
 * playback rules, currency and AI companion settings. Most fields start with non-null defaults
 * such as empty lists and new objects. Every method that has a changeQuickRedirect field first
 * calls PatchProxy.proxy, and when the result reports isSupported it returns that result instead
 * of running its own body.
 */
package com.baidu.homework.livecommon.baseroom.model;

import com.baidu.homework.base.HostConfig;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.utils.StringUtils;
import com.baidu.homework.livecommon.baseroom.util.LoadMoreEvent;
import com.google.gson.Gson;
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

/**
 * 课上预加载, 查询直播所需资源包各类细项信息
 */
public class TeachingPreloading implements Serializable {

    /**
     * Static hook that PatchProxy.proxy consults; the nested classes that own methods each declare
     * their own hook of the same type, and methods pass the one of their class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public List<Object> htmlCachList = new ArrayList<>();

    public List<CourseWareItem> courseWare = new ArrayList<>();

    // 签到信息
    public Signin signin = new Signin();

    public MixRoomVideoInfo mixRoomVideoInfo = new MixRoomVideoInfo();

    public PlayVideoRules playVideoRules = new PlayVideoRules();

    public int multiClarityStrategySwitch = 0; //是否开启多清晰度 0 关闭  1打开

    /**
     * True only when the value is exactly 1, so any other number, for example 2, counts as off
     * just like the default 0.
     */
    public boolean isMultiClarityStrategySwitch(){
        return multiClarityStrategySwitch == 1;
    }

    public int coursewareCdnUrlListSwitch = 0; //控制某次课是否需要获取多CDN地址的开关 默认0 不获取， 1 获取
    public String switchClarityRecommendStrategy; //控制清晰度推荐策略的总开关

    public int mixRoomStepType = 0;

    public int skinsDownloadType = 0;

    public Currency currency = new Currency();

    public AIAccompany AIAccompany = new AIAccompany();

    /**
     * The branching playback description. segmentsSeq lists video segments, and tiInfo lists
     * questions that are placed in a segment. Each question's branchPoints choose the next segment
     * by answer option. The fields ending in 2 hold single instances of each nested type alongside
     * the two lists.
     */
    public static class PlayVideoRules implements Serializable {

        public SegmentModel segmentModel2 = new SegmentModel();
        public TiInfoModel tiInfoModel2 = new TiInfoModel();
        public BranchPointModel branchPointModel2 = new BranchPointModel();
        public List<SegmentModel> segmentsSeq = new ArrayList<>();
        public List<TiInfoModel> tiInfo = new ArrayList<>();

        /**
         * A segment covers startTime to endTime and points at the following segment by
         * nextSegmentId, so segments form a chain through their ids.
         */
        public static class SegmentModel implements Serializable {

            /**
             * 片段id
             */
            public String segmentId = "";

            /**
             * 开始时间
             */
            public long startTime = 0;

            /**
             * 结束时间
             */
            public long endTime = 0;

            /**
             * 下一片段id
             */
            public String nextSegmentId = "";
        }

        /**
         * segmentId ties a question to the SegmentModel with the same id, and startTime places it
         * within the playback timeline.
         */
        public static class TiInfoModel implements Serializable {

            /**
             * 调休题id
             */
            public long tid = 0;

            /**
             * 题目在互动中的顺序
             */
            public long interactId = 0;

            /**
             * 播放题目的时间
             */
            public long  startTime = 0;

            /**
             * 播放调休题的时间
             * 默认0
             */
            public int score = 0;

            /**
             * 发题片段
             */
            public String segmentId = "";

            /**
             * 该题中包含的选项和点节对象
             */
            public List<BranchPointModel> branchPoints = new ArrayList<>();
        }

        /**
         * Links one answer option to a segment: targetSegmentId is compared against
         * SegmentModel.segmentId values, not positions in segmentsSeq.
         */
        public static class BranchPointModel implements Serializable {
            /**
             * 选项id
             */
            public String optionId = "";

            /**
             * 跳转的目标segmentId
             */
            public String targetSegmentId = "";
        }
    }

    /**
     * Unlike the other nested types, these fields have no initializers: numbers start at 0, and
     * the strings and videoAddressList start as null until set, so readers must handle null.
     */
    public static class MixRoomVideoInfo implements Serializable {

        /**
         * application/vnd.apple.mpegurl 设备支持多视频
         */
        public String definition;

        /**
         * 是否学完课程 0 未学完； 1 试听结束
         */
        public int isFinishLesson;

        /**
         * 是否结束宝箱  0 不加   1 加
         * */
        public int  isFinishBox;

        /**
         * 当前视频播放进度
         */
        public int currentVideoProgress;

        /**
         * 最大视频播放进度
         */
        public int maxVideoProgress;

        public String lubo;

        /**
         * 分辨率下视频体积(bytes)
         */
        public long videoSize;

        /** 跨考倒计时 -1 表示不倒计时*/
        public int banxueCountDown;

        /**视频透传*/
        public String transparentJson;
        public String videoAddress;
        public List<String> videoAddressList;
        /**
         * 服务器返回多清晰度Json数据
         * */
        public String multiClarityPlaybackVideoData;

    }


    public static class Signin implements Serializable {
        // 签到类型
        public long type = 0;
        // 签到图片资源
        public List<Object> imgs = new ArrayList<>();
        // 默认未签到图片资源
        public String defaultImg = "";
        // 签到成功增加积分
        public long score = 0;
        // 静态图
        public String lastImg = "";
    }


    /**
     * One courseware entry. Its package lists are split between the newer layout
     * (softwarePackageList, resourcePackageList) and the older one (veinPackageList, sourceList),
     * with separate total-size fields for each. The lists default to empty, not null.
     */
    public static class CourseWareItem implements Serializable {

        public static ChangeQuickRedirect changeQuickRedirect;
        public int coursewareProportion;
        public long totalResourceSize = 0; //资源总大小
        //是否分包加载
        public boolean resourceSplitConfig;
        public int courseWareCocosRuntimeSwitch; //0-540|1-960
        public int courseWareSwitch; //软件包版本，1-1.0.0，2-2.0.0
        //新包部分 总包大小
        public long splitWarpTotalResourceSize = 0;
        public long splitVeinWarpTotalResourceSize = 0;
        public long lastSendTid;
        //新包主包
        public List<SourceListItem> softwarePackageList = new ArrayList<>();
        //新包预加载包
        public List<SourceListItem> resourcePackageList = new ArrayList<>();
        //老包包含课件的包
        public List<SourceListItem> veinPackageList = new ArrayList<>();
        //老包不包含课件的包
        public List<SourceListItem> sourceList = new ArrayList<>();
        public List<LectureZipsItem> lectureZips = new ArrayList<>();
        public String lectureZipMd5 = "";
        /**
         * zipSize is a float, while the other size fields are long, so it is not directly
         * comparable to totalResourceSize without conversion.
         */
        public float zipSize = 0;
        public int  cocosContainerSelect;
        public long zipUpgrade = 0;
        public String coursewareUrl = "";
        public boolean lectureSwitch = false; //是否走新流启动
        public int coursewareDisasterFlag = 0; //0-启动网页，1-启动PPT
        public int coursewareDisasterUserSwitch = 0;
        public String coursewareOnlineUrl = "";
        public String onlineHdResourcePath = "";
        public List<Long> liveRoomIdList = new ArrayList<>();
        public int destStatus = 0;
        public int downloadVolume;
        public int scoreStatus = 0; //0: 不展示积分（考试）；1: 展示积分（答题卡）
        /**
         * Returns true only for scoreStatus 1; the default 0 and any unknown value hide the score.
         */
        public boolean showScore() { return scoreStatus == 1; }
    }
    

    /**
     * Request descriptor for the preloading call. Its constructor is private, so instances come
     * only from buildInput.
     */
    public static class Input extends InputBase {
        public static ChangeQuickRedirect changeQuickRedirect;
        public long lessonId;
        public long courseId;
        public String policy;     // 直播类型
        public long liveRoomId;
        public String appVersion;
        public String cocosAppVersion;
        public String lectureMd5;
        public String lectureZipMd5;
        public String appMd5;
        public String cocosAppMd5;
        public int roomMode = 0; //roomMode == 1为看课模式

        /**
         * Sets the three InputBase fields first, then copies each argument unchanged into the
         * public field of the same name; no argument is checked or defaulted.
         */
        private Input(long lessonId, long courseId, String policy, long liveRoomId,
                      String appVersion, String cocosAppVersion,
                      String lectureMd5, String lectureZipMd5, String appMd5, String cocosAppMd5, int roomMode) {
            __aClass = TeachingPreloading.class;
            __url = "/liveui/student/classroom/preloading";
            __method = 1;
            this.lessonId = lessonId;
            this.courseId = courseId;
            this.policy = policy;
            this.liveRoomId = liveRoomId;
            this.appVersion = appVersion;
            this.cocosAppVersion = cocosAppVersion;
            this.lectureMd5 = lectureMd5;
            this.lectureZipMd5 = lectureZipMd5;
            this.appMd5 = appMd5;
            this.cocosAppMd5 = cocosAppMd5;
            this.roomMode = roomMode;
        }

        /**
         * Returns a new HashMap on every call. Numbers are boxed as Long or Integer, and null
         * strings are stored as null values. The runtimeSDK entry is read from LoadMoreEvent at
         * call time rather than stored on the object, so two calls can differ if that value
         * changes between them.
         */
        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12794, new Class[0], Map.class);
            if (result.isSupported) {
                return (Map<String, Object>)result.result;
            }
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("lessonId", lessonId);
            map.put("courseId", courseId);
            map.put("policy", policy);
            map.put("liveRoomId", liveRoomId);
            map.put("appVersion", appVersion);
            map.put("cocosAppVersion", cocosAppVersion);
            map.put("lectureMd5", lectureMd5);
            map.put("lectureZipMd5", lectureZipMd5);
            map.put("appMd5", appMd5);
            map.put("cocosAppMd5", cocosAppMd5);
            map.put("roomMode", roomMode);
            map.put("runtimeSDK", LoadMoreEvent.getRuntimeSdk());
            return map;
        }

        /**
         * Static factory. PatchProxy is given null as the target and true as the static flag. The
         * primitives are boxed into the Object array, and the Class array names the primitive
         * types so that they match this method's signature.
         */
        public static Input buildInput(long lessonId, long courseId, String policy, long liveRoomId,
                                       String appVersion, String cocosAppVersion,
                                       String lectureMd5,
                                       String lectureZipMd5, String appMd5, String cocosAppMd5, int roomMode) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(lessonId), new Long(courseId), policy,
                            new Long(liveRoomId), appVersion, cocosAppVersion, lectureMd5, lectureZipMd5, appMd5,
                            cocosAppMd5, new Integer(roomMode)}, null, changeQuickRedirect, true, 12796,
                    new Class[]{long.class, long.class, String.class, long.class, String.class, String.class,
                            String.class, String.class, String.class, String.class, int.class}, Input.class);
            if (result.isSupported) {
                return (Input)result.result;
            }

            return new Input(lessonId, courseId, policy, liveRoomId, appVersion, cocosAppVersion
                    , lectureMd5, lectureZipMd5, appMd5, cocosAppMd5, roomMode);
        }

        /**
         * Builds a readable URL from the same fields as getParams, minus runtimeSDK. String values
         * go through StringUtils.urlEncode while numbers are appended raw. For example, lessonId 5
         * and roomMode 1 appear as "&lessonId=5" and "&roomMode=1".
         */
        @Override
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12795, new Class[0], String.class);
            if (result.isSupported) {
                return (String)result.result;
            }
            return HostConfig.getHost()
                    + "/liveui/student/classroom/preloading?"
                    + "&lessonId=" + lessonId
                    + "&courseId=" + courseId
                    + "&policy=" + StringUtils.urlEncode(policy)
                    + "&liveRoomId=" + liveRoomId
                    + "&appVersion=" + StringUtils.urlEncode(appVersion)
                    + "&cocosAppVersion=" + StringUtils.urlEncode(cocosAppVersion)
                    + "&lectureMd5=" + StringUtils.urlEncode(lectureMd5)
                    + "&lectureZipMd5=" + StringUtils.urlEncode(lectureZipMd5)
                    + "&appMd5=" + StringUtils.urlEncode(appMd5)
                    + "&cocosAppMd5=" + StringUtils.urlEncode(cocosAppMd5)
                    + "&roomMode=" + roomMode;
        }
    }

    /**
     * Groups the AI companion settings: warp SDK strings in resource, rule configuration kept as
     * raw JSON in config, and practice clip lists in aiPracticeResource.
     */
    public static class AIAccompany implements Serializable {

        public AIResource resource = new AIResource();

        public AiConfig config = new AiConfig();

        //课上AI资源包
        public AiPracticeResource aiPracticeResource = new AiPracticeResource();

        public static class AIResource implements Serializable{
            /**
             * 传入warp SDK，用于破冰
             */
            public String icebreak = "";

            /**
             *  传入warp SDK，用于目标
             */
            public String goal = "";

            /**
             *  传入warp SDK，用于加油5轮
             */
            public String gimmefive = "";
        }

        /**
         * Keeps the configuration as unparsed JSON text in data; parseData decodes it on each call
         * with a new Gson, and nothing is cached.
         */
        public static class AiConfig implements Serializable{

            public static ChangeQuickRedirect changeQuickRedirect;
            public String data = "";

            public ConfigData parseData() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12791, new Class[0], ConfigData.class);
                if (result.isSupported) {
                    return (ConfigData)result.result;
                }
                // This default ConfigData is returned only if fromJson throws; on success the
                // assignment replaces it with whatever Gson returns, which can include null, so
                // callers should check.
                ConfigData configData = new ConfigData();
                try {
                    configData = new Gson().fromJson(this.data, ConfigData.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return configData;
            }

        }

        /**
         * Decoded form of AiConfig.data: pre holds the before-class prompts and inclass holds the
         * in-class monitors. printConfigData turns it back into JSON with Gson.
         */
        public static class ConfigData implements Serializable{

            public static ChangeQuickRedirect changeQuickRedirect;

            public PreConf pre = new PreConf();

            public InClassConf inclass = new InClassConf();

            public String printConfigData() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12792, new Class[0], String.class);
                if (result.isSupported) {
                    return (String)result.result;
                }
                return new Gson().toJson(this);
            }

            public static class PreConf implements Serializable{

                public IceBreak iceBreak = new IceBreak();

                public RewardTarget rewardTarget = new RewardTarget();

                public GimmeFive gimmeFive = new GimmeFive();

                /**
                 * Extends BaseRule, so besides its own valid, text and audio fields it also
                 * carries ruleType, maxReminds and remindAt at the top level.
                 */
                public static class IceBreak extends BaseRule implements Serializable {
                    public int valid = 0;
                    public String text = "";
                    public String audio = "";
                }

                public static class RewardTarget implements Serializable{
                    public int valid = 0;
                    public String audio = "";
                    public List<Reward> rewards = new ArrayList<>();

                    /**
                     * One reward entry. achieveTypeId chooses between equality (1) and
                     * greater-or-equal (2), as its own comment states, and exportedFrom records
                     * which side produced it.
                     */
                    public static class Reward implements Serializable{
                        public int rewardTypeId = 0;

                        //1，等于 2，大于等于
                        public int achieveTypeId = 0;

                        public int count = 0;

                        public int target = 0;

                        //**\n**
                        public String condDesc = "";

                        //1,AI出，2，ES出
                        public int exportedFrom = 0;

                        //图审图
                        public String image = "";
                    }
                }

                public static class GimmeFive implements Serializable{
                    public int valid = 0;

                    public String text = "";

                    public String audio = "";
                }

            }

            /**
             * Six in-class monitors, each switched by an int valid. MultiInactive and LeaveSeat
             * extend BaseRule, while the others hold a BaseRule in remindRule, so the same setting
             * sits at different paths: leaveSeat.ruleType versus
             * distanceMonitor.remindRule.ruleType.
             */
            public static class InClassConf implements Serializable{

                public MultiInactive multiInactive = new MultiInactive();

                public MultiCorrect multiCorrect = new MultiCorrect();

                public LeaveSeat leaveSeat = new LeaveSeat();

                public DistanceMonitor distanceMonitor = new DistanceMonitor();

                public LeaveRoom leaveRoom = new LeaveRoom();

                public ErrorNote errorNote = new ErrorNote();

                public static class MultiInactive extends BaseRule implements Serializable{

                    public int valid = 0;

                    //暂未使用
                    public String text = "";
                }

                public static class MultiCorrect implements Serializable{

                    public int valid = 0;

                    //暂未使用
                    public List<Object> remindRules = new ArrayList<>();
                }

                /**
                 * Carries rule fields twice: inherited directly from BaseRule and again inside
                 * remindRule, and the two sets are independent objects.
                 */
                public static class LeaveSeat extends BaseRule implements Serializable{

                    public int valid = 0;

                    public String text = "";

                    public String audio = "";

                    //暂未使用
                    public BaseRule remindRule = new BaseRule();
                }

                public static class DistanceMonitor implements Serializable{
                    public int valid = 0;

                    public String text = "";

                    //暂未使用
                    public BaseRule remindRule = new BaseRule();
                }

                public static class LeaveRoom implements Serializable{

                    public int valid = 0;

                    public String audio = "";

                    //暂未使用
                    public BaseRule remindRule = new BaseRule();
                }

                public static class ErrorNote implements Serializable{

                    public int valid = 0;

                    //暂未使用
                    public String text = "";

                    public BaseRule remindRule = new BaseRule();
                }

            }

            /**
             * Shared reminder rule. ruleType selects one of the coded rules in its comment, and
             * remindAt lists integer reminder points.
             */
            public static class BaseRule implements Serializable{
                //0,highScore,1.allCountLessThanN,2,rightLessN
                public int ruleType = 0;

                /**
                 * Boxed Integer rather than int, so it can hold null. Code that unboxes it must
                 * check for null first, unlike the int fields around it.
                 */
                public Integer maxReminds = 0;

                public List<Integer> remindAt = new ArrayList<>();

            }
        }

        /**
         * Every clip list here starts as null rather than as an empty list. This differs from the
         * rest of the model, so a list that is never filled stays null, and callers must check
         * before iterating.
         */
        public static class AiPracticeResource implements Serializable{
            //上课开始语练习 小课等待p
            public List<String> daiji = null;
            //上课开始语练习 直播开始引导语
            public List<String> chuxian_jieshao = null;
            //上课开始语练习 直播重新作答
            public List<String> chongxin_zuoda = null;
            //上课开始语练习 学生听清跟读
            public List<String> qingting_xunhuan = null;
            //互动环节练习 直播听清批改
            public List<String> qingting_pigai = null;
            //上课开始语练习 课中跟读单词循环
            public List<String> jieshao_xunhuan = null;
            //上课开始语练习 课中批改单词循环
            public List<String> pigai_xunhuan = null;
            //下课结束语练习 直播执行简示法
            public List<String> shimofa = null;
            //互动环节练习 战力跟读听清上条批改
            public List<String> zhanli_qiantiao_qingting = null;
            //上课开始语练习 课程介绍跟读单词循环
            public List<String> jieshao_zhanli = null;
            //下课结束语练习 直播结束语
            public List<String> jieshu_zaijian = null;
            //互动环节练习 直播中途进入讲话循环
            public List<String> zhongtu_jinru_jianghua = null;
            //互动环节练习 直播中途进入讲话既跟读又听清
            public List<String> zhongtu_jinru_jianghua_qingting = null;
            //互动环节练习 直播中途进入接话
            public List<String> zhongtu_jinru_jiehao = null;
            //上课开始语练习 直播开始引导语ai带小程序
            public List<String> chuxian_dazhaohu_jieshao = null;
        }
    }

    /**
     * Reward currency shown in class. The defaults are currencyType 1 and currencyName "学分", with
     * an empty logo map.
     */
    public static class Currency implements Serializable {

        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * 奖励名称: 1 学分 2 优币
         */
        public int currencyType = 1;

        /**
         * Builds a nested object of the form
         * {"currency":{"currencyType":1,"currencyName":"学分","logo":{}}} when the defaults are in
         * place. A new JSONObject is made on each call, and any JSONException from org.json's put
         * is passed to the caller.
         */
        public JSONObject toJsonObject() throws JSONException {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12793, new Class[0], JSONObject.class);
            if (result.isSupported) {
                return (JSONObject)result.result;
            }
            JSONObject root = new JSONObject();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("currencyType", currencyType);
            jsonObject.put("currencyName", currencyName);
            JSONObject logoJson = new JSONObject();
            // Copies each logo entry into a new JSONObject so that the result does not share the
            // map. Values are put unchanged, and keys keep the HashMap's iteration order.
            for (Map.Entry<String, Object> entry : logo.entrySet()) {
                logoJson.put(entry.getKey(), entry.getValue());
            }
            jsonObject.put("logo", logoJson);
            root.put("currency", jsonObject);
            return root;
        }

        /**
         * 学分logo url
         */
        public Map<String, Object> logo = new HashMap<>();

        /**
         * 学分/优币名称
         */
        public String currencyName = "学分";
    }

}
