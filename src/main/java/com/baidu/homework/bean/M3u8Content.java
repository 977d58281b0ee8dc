package com.baidu.homework.bean;

import java.util.ArrayList;
import java.util.List;

/** A parsed media playlist: its segments (absolute urls) with their durations in seconds. */
public class M3u8Content {
    public int targetDuration;
    public final List<String> segmentUrls = new ArrayList<>();
    public final List<Float> durations = new ArrayList<>();

    /** The playlist again, naming each segment by the given local file name, in order. */
    public String toPlaylist(List<String> fileNames) {
        StringBuilder out = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n");
        out.append("#EXT-X-TARGETDURATION:").append(targetDuration).append('\n');
        for (int i = 0; i < fileNames.size(); i++) {
            out.append("#EXTINF:").append(durations.get(i)).append(",\n").append(fileNames.get(i)).append('\n');
        }
        return out.append("#EXT-X-ENDLIST\n").toString();
    }
}
