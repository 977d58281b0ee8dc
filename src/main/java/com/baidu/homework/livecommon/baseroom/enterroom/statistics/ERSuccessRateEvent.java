/*
 * A plain data holder for one enter-room success-rate event, grouping course and lesson ids, a
 * trace id, platform, user and app fields, a type code and device details in public fields, with a
 * toString that prints all of them for logs.
 */
package com.baidu.homework.livecommon.baseroom.enterroom.statistics;

import com.baidu.homework.common.utils.INoProguard;

public class ERSuccessRateEvent implements INoProguard {

    // 事件名称
    public String name;
    public long courseId;
    public long lessonId;
    public int isMixRoom;
    public long time;
    // 平台名称
    public String sysPlat;
    public String uid;
    public String vccode;
    public String vcname;
    public String appID;

    public int type;

    // 设备信息
    public String deviceName;
    public String deviceModel;
    public String deviceBrand;
    public String systemVersion;

    /**
     * The trace id is kept apart from the other identifiers in the declarations but printed second
     * in toString, right after name.
     */
    public String traceId;

    @Override
    public String toString() {
        // String fields are printed in single quotes and numeric fields bare, so a field that was
        // never set shows as 'null' for strings and 0 for numbers.
        return "ERSuccessRateEvent{" +
                "name='" + name + '\'' +
                ", traceId='" + traceId + '\'' +
                ", courseId=" + courseId +
                ", lessonId=" + lessonId +
                ", isMixRoom=" + isMixRoom +
                ", time=" + time +
                ", sysPlat='" + sysPlat + '\'' +
                ", uid='" + uid + '\'' +
                ", vccode='" + vccode + '\'' +
                ", vcname='" + vcname + '\'' +
                ", appID='" + appID + '\'' +
                ", type=" + type +
                ", deviceName='" + deviceName + '\'' +
                ", deviceModel='" + deviceModel + '\'' +
                ", deviceBrand='" + deviceBrand + '\'' +
                ", systemVersion='" + systemVersion + '\'' +
                '}';
    }
}
