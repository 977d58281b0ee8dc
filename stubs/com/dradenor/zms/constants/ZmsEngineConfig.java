/*
 * Stand-in for the Java API of the native streaming engine (com.dradenor.zms.constants.ZmsEngineConfig). The engine is a native
 * library that no registry serves: this stand-in streams nothing. It keeps the state that the
 * app's player code sets and reads, so that code runs.
 */
package com.dradenor.zms.constants;

import com.dradenor.zms.utils.DeviceStatusUtils;

public class ZmsEngineConfig {
    public String apiServer;
    public String msgHttpServer;
    public String ntpServer;
    public String appName;
    public String appVersion;
    public String device;
    public String osVersion;
    public String netType;
    public String logPath;
    public String lessonId;
    public String liveRoomId;
    public String roomId;
    public long userId;
    public boolean xunjian;
    public boolean usePuclishNewAdd;
    public boolean useSoundtouch;
    public boolean rtcUseDOH;
    public ZmsEngineCameraProfile cameraProfile;
    public DeviceStatusUtils deviceStatus;
}
