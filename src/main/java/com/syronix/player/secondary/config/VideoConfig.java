package com.syronix.player.secondary.config;

import com.syronix.player.model.ScaleMode;
import com.syronix.player.model.SplitContent;
import com.dradenor.zms.constants.ZmsEngineStreamDefinition;

import java.util.Map;
import java.util.Vector;

/**
 * What a video controller plays and how: the stream's addresses and definitions, the room and
 * user it plays for, the engine's settings, and the split of the picture into a main and a second
 * view.
 */
public class VideoConfig {
    public String cdnUrl = "";
    public String[] cdnUrlList;
    public String urlJsonString = "";
    public String definitionConfigString = "";
    public int definitionGray;
    public ZmsEngineStreamDefinition definitionNo = ZmsEngineStreamDefinition.NONE_STANDARD;
    public int startPos;
    /** Start of a live HLS stream. */
    public long liveStartTime;
    public long cacheTime;
    public Vector<Long> aiPositionVector;
    public Map<Long, Long> aiPositionMap;
    /** Positions and lengths are in milliseconds (else seconds). */
    public boolean isMillis;
    public ScaleMode scaleMode = ScaleMode.SCALE_TO_FIT;
    public SplitContent splitContent;
    public boolean useAsync;

    public long userId;
    public long roomId;
    public long lessonId;
    public String appKey = "";
    public String apiServer = "";
    public String ntpServer = "";
    /** The engine's own SDK and audio/video source are used. */
    public boolean zmsEnabled = true;
    public boolean arcLogEnabled;
    public boolean useSoundTouch;
    public boolean usePublishNewAdd;
    /** Played without sound. */
    public boolean mute;
    /** The app version that the player reports. */
    public String appVersion = "";
    /** Playing starts as soon as the source is ready. */
    public boolean playWhenReady;
    /** The source is loaded before playing is asked for. */
    public boolean preload;
    /** What is played is kept in the player's cache. */
    public boolean cache;
    /** How often, in milliseconds, the player reports its position. */
    public long progressInterval;
    /** The source is a live stream. */
    public boolean isLive;
    /** The player shows its own loading view. */
    public boolean showLoading;
    /** The user may seek in the source. */
    public boolean seekable;

    /** The picture is split into a main view and a second view. */
    public boolean hasSecondView() {
        return splitContent != null && splitContent.isSplit
                && splitContent.mainSplitInfo != null && splitContent.secondSplitInfo != null;
    }

    /** The region of the picture in the main view: all of it unless the picture is split. */
    public ViewRect getMainRect() {
        return hasSecondView() ? new ViewRect(splitContent.mainSplitInfo) : new ViewRect(null);
    }

    /** The region of the picture in the second view, when the picture is split. */
    public ViewRect getSecondRect() {
        return hasSecondView() ? new ViewRect(splitContent.secondSplitInfo) : new ViewRect(null);
    }

    /** Builds the config of one video source. */
    public static class Builder {
        private final VideoConfig config = new VideoConfig();

        public Builder(String url) {
            config.cdnUrl = url;
            config.cdnUrlList = new String[]{url};
        }

        public Builder setSplitContent(SplitContent splitContent) {
            config.splitContent = splitContent;
            return this;
        }

        public Builder setScaleMode(ScaleMode scaleMode) {
            config.scaleMode = scaleMode;
            return this;
        }

        public Builder setMute(boolean mute) {
            config.mute = mute;
            return this;
        }

        public Builder setAppVersion(String appVersion) {
            config.appVersion = appVersion;
            return this;
        }

        public Builder setRoomId(long roomId) {
            config.roomId = roomId;
            return this;
        }

        public Builder setPlayWhenReady(boolean playWhenReady) {
            config.playWhenReady = playWhenReady;
            return this;
        }

        public Builder setPreload(boolean preload) {
            config.preload = preload;
            return this;
        }

        public Builder setCache(boolean cache) {
            config.cache = cache;
            return this;
        }

        /** The positions, in milliseconds, at which the player reports an interaction point. */
        public Builder setIntervalTime(long[] intervalTime) {
            config.aiPositionVector = new Vector<>();
            for (long time : intervalTime) {
                config.aiPositionVector.add(time);
            }
            config.isMillis = true;
            return this;
        }

        /** Milliseconds into the source where playing starts. */
        public Builder setStartPosition(int startPos) {
            config.startPos = startPos;
            return this;
        }

        /** The addresses of the source, tried in order. */
        public Builder setUrls(String[] urls) {
            config.cdnUrlList = urls;
            return this;
        }

        public Builder setIsLive(boolean isLive) {
            config.isLive = isLive;
            return this;
        }

        public Builder setShowLoading(boolean showLoading) {
            config.showLoading = showLoading;
            return this;
        }

        public Builder setSeekable(boolean seekable) {
            config.seekable = seekable;
            return this;
        }

        public Builder setProgressInterval(long progressInterval) {
            config.progressInterval = progressInterval;
            return this;
        }

        public VideoConfig build() {
            return config;
        }
    }

    /** A region of the picture; all zero stands for the whole picture. */
    public static class ViewRect {
        public final int x;
        public final int y;
        public final int width;
        public final int height;

        ViewRect(SplitContent.SplitInfo info) {
            x = info == null ? 0 : info.xPos;
            y = info == null ? 0 : info.yPos;
            width = info == null ? 0 : info.width;
            height = info == null ? 0 : info.height;
        }
    }
}
