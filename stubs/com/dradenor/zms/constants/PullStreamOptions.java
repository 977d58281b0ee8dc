/*
 * Stand-in for the Java API of the native streaming engine (com.dradenor.zms.constants.PullStreamOptions). The engine is a native
 * library that no registry serves: this stand-in streams nothing. It keeps the state that the
 * app's player code sets and reads, so that code runs.
 */
package com.dradenor.zms.constants;

import java.util.Map;
import java.util.Vector;
import com.dradenor.zms.callback.MediaSideInfoListener;

public class PullStreamOptions {
    public String protocol;
    public String cdnUrl;
    public String[] cdnUrlList;
    public String urlJsonString;
    public String definitionConfigString;
    public int definitionGray;
    public ZmsEngineStreamDefinition definitionNo = ZmsEngineStreamDefinition.NONE_STANDARD;
    public int startPos;
    public long hlsLivingStartTime;
    public boolean hasVideo = true;
    public boolean isHost;
    public boolean meetingMode;
    public boolean mediaInfoReliable;
    public MediaSideInfoListener mediaSideInfoListener;
    public boolean cacheEnable;
    public long cacheTime;
    public boolean prepareCache;
    public int maxCacheFileCount;
    public String m3u8DirPath;
    public Vector<Long> aiPositionVector;
    public Map<Long, Long> aiPositionMap;
}
