// Stand-in for the native library of the old image-AI SDK (a native .so that no registry serves).
// The TFLite detectors of com.dradenor.ai run for real and hand their raw outputs here; this
// stand-in keeps the SDK's state, turns float input back into bytes, and, having no native
// post-processing, reads no gesture ("") and an unknown attention (2) from them.
package com.dradenor.ai;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class ZybAISDK {

    private static int initStatus = -1;

    private ZybAISDK() {
    }

    /** The person crops that getPersonList fills, one RGB byte array each. */
    public static final class ZybPersonInfo {
        public byte[][] p_res_images;

        @Override
        public String toString() {
            return "ZybPersonInfo{persons=" + (p_res_images == null ? 0 : p_res_images.length) + '}';
        }
    }

    public static void init(String configPath) {
        initStatus = configPath != null && new File(configPath).exists() ? 0 : -1;
    }

    public static int getInitStatus() {
        return initStatus;
    }

    public static void release() {
        initStatus = -1;
    }

    public static String getExtraInformation() {
        return "";
    }

    public static String getVersion() {
        return "stand-in";
    }

    public static boolean isUploadImage(String imagePath) {
        return false;
    }

    public static float getHandTime() {
        return 1.0f;
    }

    public static float getDistanceTime() {
        return 1.0f;
    }

    public static float getAttentionTime() {
        return 1.0f;
    }

    public static void clearHand() {
    }

    public static void clearFace() {
    }

    public static void predictStart() {
    }

    public static void predictEnd() {
    }

    public static void reset(String reason) {
    }

    /** Float pixels (mean 128, std 128) back to one byte per channel. */
    public static byte[] convertFloatByteBufferToByteBuffer(ByteBuffer floats) {
        ByteBuffer copy = floats.duplicate().order(ByteOrder.nativeOrder());
        copy.rewind();
        byte[] bytes = new byte[copy.remaining() / 4];
        for (int i = 0; i < bytes.length; i++) {
            int value = Math.round(copy.getFloat() * 128f + 128f);
            bytes[i] = (byte) Math.max(0, Math.min(255, value));
        }
        return bytes;
    }

    public static String getHand(byte[] input, int h, int w, int channel, float[][] locations, float[] classes,
                                 float[] scores, float numDetections) {
        return "";
    }

    public static ZybPersonInfo getZybPersonInfo() {
        return new ZybPersonInfo();
    }

    public static void getPersonList(byte[] input, int h, int w, int channel, float[][] locations, float[] classes,
                                     float[] scores, float numDetections, ZybPersonInfo info) {
        info.p_res_images = new byte[0][];
    }

    public static int getAttention(int[][] scores, int persons) {
        return 2;
    }
}
