/*
 * Holds a lesson's download descriptions. Each RoomDownInfo lists packages, courseware URLs and
 * switches for a set of live room ids. The outer object sums sizes and combines switches across
 * all entries, and getCurrentInfo picks the entry that applies to one room.
 */
package com.baidu.homework.livecommon.baseroom.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RoomDownInfoList implements Serializable {

    public static class RoomDownInfo implements Serializable {
        public List<SourceListItem> softwarePackageList=new ArrayList<SourceListItem>(); //软件模块
        public List<SourceListItem> resourcePackageList=new ArrayList<SourceListItem>(); //资源模块
        public List<SourceListItem> veinPackageList=new ArrayList<SourceListItem>();
        public List<SourceListItem> sourceList=new ArrayList<SourceListItem>();//老的资源模块
        public List<LectureZipsItem> lectureZips = new ArrayList<>();
        public String lectureZipMd5 = "";
        public float zipSize = 0;  //总大小
        public long zipUpgrade = 0;
        public String coursewareUrl = "";//离线课件
        public boolean lectureSwitch = false;
        public int coursewareDisasterFlag; // 0: 不存在容灾, 1: 存在容灾
        public int coursewareDisasterUserSwitch; // 当coursewareDisasterFlag为1时生效, 0: 容灾CDN url没有命中率, 需客户端重试,  1: 直接使用容灾CDN url拉取course_ware_pull.json
        public String coursewareOnlineUrl = ""; //在线课件
        public int courseWareCocosRuntimeSwitch; // cocos在线支持开关：0-不支持， 非0-支持cocos
        public int cocosContainerSelect; // cocos容器选择
        public int courseWareSwitch;//在线课件 0 不支持在线课件  1 支持
        public String onlineHdResourcePath = "";
        public List<Long> liveRoomIdList = new ArrayList<>();
        public String fileId = "";

        /**
         * Joins the room ids, each prefixed by an underscore, so [12, 34] gives "_12_34". A null
         * or empty list gives EMPTY_FILE_ID instead.
         */
        public String generateFileId() {
            if (liveRoomIdList == null || liveRoomIdList.size() == 0) {
                return RoomDownInfoList.EMPTY_FILE_ID;
            }
            StringBuilder builder = new StringBuilder();
            for (long id : liveRoomIdList) {
                builder.append("_").append(id);
            }
            return builder.toString();
        }
    }

    public final static String EMPTY_FILE_ID = "empty_file";

    public long courseId = 0;
    public long lessonId = 0;
    public long lastSendTid;
    public int destStatus = 0;
    public int downloadVolume;
    public int mixRoomStepType = 0;
    // 是否开启资源拆分配置
    public boolean resourceSplitConfig;
    // 定时请求中服务端的里面资源大小
    public long serverTotalResourceSize;
    // 定时请求中服务端返回的业务组的拆分资源大小
    public long serverSplitTotalResourceSize;
    public List<RoomDownInfo> downInfoList = new ArrayList<>();
    public int coursewareCdnUrlListSwitch = 0;

    /**
     * Sums zipSize over every entry, so sizes 1.5 and 2.5 give 4.0; an empty list gives 0.
     */
    public float getAllDownZipSize() {
        float fSize = 0;
        for (RoomDownInfo info : getValidInfoList()) {
            fSize += info.zipSize;
        }
        return fSize;
    }

    /**
     * Returns true if any entry has its lecture switch on. The loop does not stop early, but that
     * does not change the result.
     */
    public boolean getLectureSwitch() {
        boolean lectureSwitch = false;
        for (RoomDownInfo info : getValidInfoList()) {
            if (info.lectureSwitch) {
                lectureSwitch = true;
            }
        }
        return lectureSwitch;
    }

    /**
     * Returns the list itself without filtering, so callers see every entry.
     */
    @Deprecated
    public List<RoomDownInfo> getValidInfoList() {
        return downInfoList;
    }

    /**
     * Returns the first entry whose room list is null, empty or contains the room id, so an entry
     * with no room ids placed first matches any room. With no match, a fresh RoomDownInfo with
     * default fields is returned rather than null.
     */
    public RoomDownInfo getCurrentInfo(long currentRoomId) {
        RoomDownInfo currentDownInfo = new RoomDownInfo();
        for (RoomDownInfo downItem : downInfoList) {
            if (downItem.liveRoomIdList == null || downItem.liveRoomIdList.size() == 0 || downItem.liveRoomIdList.contains(currentRoomId)) {
                currentDownInfo = downItem;
                break;
            }
        }
        return currentDownInfo;
    }
}
