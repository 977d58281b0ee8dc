/*
 * Describes whether a stream frame is split into two regions and where each region lies, and is
 * built from a JSON string by parse. parse reads a type flag and two comma-separated rectangle
 * strings, and hands each string to parseSplitInfo. Empty input or a JSON error yields the default
 * object, with isSplit false and both regions null.
 */
package com.syronix.player.model;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONException;
import org.json.JSONObject;

public class SplitContent {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Defaults to false, so empty or unparsable input reads as an unsplit stream.
     */
    public boolean isSplit = false;
    public SplitInfo mainSplitInfo;
    public SplitInfo secondSplitInfo;

    public SplitContent() {
    }

    public SplitContent(boolean isSplit, SplitInfo mainSplitInfo, SplitInfo secondSplitInfo) {
        this.isSplit = isSplit;
        this.mainSplitInfo = mainSplitInfo;
        this.secondSplitInfo = secondSplitInfo;
    }

    @Override
    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27674, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return "SplitContent{isSplit=" + this.isSplit + ", mainSplitInfo=" + this.mainSplitInfo + ", secondSplitInfo=" + this.secondSplitInfo + '}';
    }

    public static SplitContent parse(String jsonStr) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{jsonStr}, null, changeQuickRedirect, true, 27675, new Class[]{String.class}, SplitContent.class);
        if (proxy.isSupported) {
            return (SplitContent) proxy.result;
        }
        // Created first so that empty input and JSON errors return this default instead of null.
        SplitContent splitContent = new SplitContent();
        if (TextUtils.isEmpty(jsonStr)) {
            return splitContent;
        }
        try {
            JSONObject json = new JSONObject(jsonStr);
            // type 2 means the stream is split into lecture and teacher areas
            splitContent.isSplit = json.optInt("type") == 2;
            // A missing key gives optString an empty string, which parseSplitInfo turns into null.
            // isSplit is set from type whether or not the rectangles parse.
            splitContent.mainSplitInfo = parseSplitInfo(json.optString("lecture_rect"));
            splitContent.secondSplitInfo = parseSplitInfo(json.optString("teacher_rect"));
            return splitContent;
        } catch (JSONException e) {
            e.printStackTrace();
            return splitContent;
        }
    }


    // Parses "x,y,width,height"; returns null when fewer than four values are present.
    private static SplitInfo parseSplitInfo(String splitInfoStr) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{splitInfoStr}, null, changeQuickRedirect, true, 27676, new Class[]{String.class}, SplitInfo.class);
        if (proxy.isSupported) {
            return (SplitInfo) proxy.result;
        }
        if (TextUtils.isEmpty(splitInfoStr)) {
            return null;
        }
        String[] split = splitInfoStr.split(",");
        if (split.length < 4) {
            return null;
        }
        // For "0,0,1280,720" the region starts at the origin with width 1280 and height 720; any
        // values after the fourth are ignored.
        return new SplitInfo(Integer.parseInt(split[0]), Integer.parseInt(split[1]), Integer.parseInt(split[2]), Integer.parseInt(split[3]));
    }


    /**
     * Rectangle with public mutable fields, filled from four numbers in the order x, y, width,
     * height.
     */
    public static class SplitInfo {
        public static ChangeQuickRedirect changeQuickRedirect;
        public int xPos;
        public int yPos;
        public int width;
        public int height;

        public SplitInfo(int xPos, int yPos, int width, int height) {
            this.xPos = xPos;
            this.yPos = yPos;
            this.width = width;
            this.height = height;
        }

        @Override
        public String toString() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27677, new Class[0], String.class);
            if (proxy.isSupported) {
                return (String) proxy.result;
            }
            return "SplitInfo{xPos=" + this.xPos + ", yPos=" + this.yPos + ", width=" + this.width + ", height=" + this.height + '}';
        }
    }
}
