/*
 * Downloads a playlist's lines with fetch, then reads them once from top to bottom. A duration tag
 * is held until the next URI line, which is resolved against the playlist's URL and kept with it
 * as a segment. A stream tag turns the next URI into a nested playlist, which parse follows
 * recursively up to MAX_NESTING levels and returns instead. A missing header or an empty answer
 * gives null, and a number that will not parse gives an IOException.
 */
package com.baidu.homework.m3u8.parser;

import com.baidu.homework.bean.M3u8Content;
import com.baidu.homework.bean.M3u8Info;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Fetches a playlist over HTTP and reads its segments; a master playlist is followed to its first
 * stream. Null when the answer is no playlist.
 */
public final class M3u8Parser {
    private static final int TIMEOUT_MS = 15000;
    /**
     * parse starts at depth 0 and follows a stream line only below depth 3, so at most three
     * nested playlists are fetched after the first; anything deeper gives null.
     */
    private static final int MAX_NESTING = 3;

    private M3u8Parser() {
    }

    public static M3u8Content parse(M3u8Info info) throws IOException {
        return parse(info.url, 0);
    }

    private static M3u8Content parse(String url, int depth) throws IOException {
        List<String> lines = fetch(url);
        // Only the first line is checked for the header; a blank or other first line means the
        // answer is not a playlist.
        if (lines.isEmpty() || !lines.get(0).trim().startsWith("#EXTM3U")) {
            return null;
        }
        M3u8Content content = new M3u8Content();
        // -1 marks that no duration is pending, so a URI line without a preceding duration tag is
        // skipped.
        float duration = -1;
        boolean stream = false;
        try {
            for (String raw : lines) {
                String line = raw.trim();
                if (line.startsWith("#EXT-X-TARGETDURATION:")) {
                    content.targetDuration = Integer.parseInt(line.substring("#EXT-X-TARGETDURATION:".length()).trim());
                } else if (line.startsWith("#EXTINF:")) {
                    String value = line.substring("#EXTINF:".length());
                    int comma = value.indexOf(',');
                    // Takes the number before the comma: "#EXTINF:9.5,intro" gives 9.5, and a
                    // value without a comma is parsed whole.
                    duration = Float.parseFloat((comma < 0 ? value : value.substring(0, comma)).trim());
                } else if (line.startsWith("#EXT-X-STREAM-INF")) {
                    stream = true;
                } else if (!line.isEmpty() && !line.startsWith("#")) {
                    // Relative URIs are resolved against the playlist's own URL, so "seg1.ts"
                    // lands beside the playlist file.
                    String absolute = new URL(new URL(url), line).toString();
                    if (stream) {
                        // The first URI after any stream tag ends the loop: its playlist replaces
                        // this one, and segments already collected here are dropped.
                        return depth < MAX_NESTING ? parse(absolute, depth + 1) : null;
                    }
                    if (duration >= 0) {
                        content.segmentUrls.add(absolute);
                        content.durations.add(duration);
                        // Resetting pairs each duration with exactly one URI, so the two lists
                        // stay the same length.
                        duration = -1;
                    }
                }
            }
        } catch (NumberFormatException e) {
            // A failed target-duration or segment-duration parse surfaces as an IOException naming
            // the playlist.
            throw new IOException("bad playlist " + url, e);
        }
        return content;
    }

    private static List<String> fetch(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(TIMEOUT_MS);
        connection.setReadTimeout(TIMEOUT_MS);
        try {
            // Any status but 200 throws before the body is read.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
            }
            List<String> lines = new ArrayList<>();
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8))) {
                for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                    lines.add(line);
                }
            }
            return lines;
        } finally {
            // The connection is closed on every path, after the reader has read all lines.
            connection.disconnect();
        }
    }
}
