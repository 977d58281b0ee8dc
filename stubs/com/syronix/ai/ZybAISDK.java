// Stand-in for the native image-AI library (the JNI class of the new AI SDK, a native .so that no
// registry serves). It keeps the SDK's state and lets the app's code run: init succeeds when its
// model files are on disk; with no native models, every inference finds nothing (empty arrays,
// "" for a hand, false for distance, 2 = unknown attention) and asks for no upload.
package com.syronix.ai;

import java.io.File;

/**
 * Keeps three static flags that gate each other. init sets the status to 0 only when the license,
 * model and auth paths all exist. The face and body inits then succeed only if init has succeeded
 * and their own model path exists, so calling either before init gives -1. release clears all
 * three flags and returns whether init had succeeded.
 */
public final class ZybAISDK {

    private static int initStatus = -1;
    private static boolean faceReady;
    private static boolean bodyReady;

    private ZybAISDK() {
    }

    /** What the SDK adds to each inference: a text for the server log and the upload flag. */
    public static final class ZybExtraInformation {
        private String extraInformation = "";
        private boolean isUpload;

        public String getExtraInformation() {
            return extraInformation;
        }

        public boolean getIsUpload() {
            return isUpload;
        }
    }

    private static boolean exists(String path) {
        return path != null && new File(path).exists();
    }

    public static boolean init(String licensePath, String modelPath, String authInfo) {
        initStatus = exists(licensePath) && exists(modelPath) && exists(authInfo) ? 0 : -1;
        return initStatus == 0;
    }

    public static int faceMergeInit(String modelPath) {
        faceReady = initStatus == 0 && exists(modelPath);
        return faceReady ? 0 : -1;
    }

    public static int bodyDetLandmarkInit(String modelPath) {
        bodyReady = initStatus == 0 && exists(modelPath);
        return bodyReady ? 0 : -1;
    }

    public static boolean release() {
        boolean wasInited = initStatus == 0;
        initStatus = -1;
        faceReady = false;
        bodyReady = false;
        return wasInited;
    }

    public static int getInitStatus() {
        return initStatus;
    }

    public static float getHandTime() {
        return 1.0f;
    }

    public static float getAttentionTime() {
        return 1.0f;
    }

    public static float getDistanceTime() {
        return 1.0f;
    }

    public static String getVersion() {
        return "stand-in";
    }

    public static ZybExtraInformation getZybExtraInformation() {
        return new ZybExtraInformation();
    }

    public static void clearHand() {
    }

    public static void clearFace() {
    }

    public static float[][] faceMergeDetectFace(byte[] input, int w, int h, int channel, String featureFlags,
                                                ZybExtraInformation info, int forceUpload) {
        return new float[0][];
    }

    public static float[] faceMergeKeypoints(byte[] input, int w, int h, int channel, float[] detectFaceRes,
                                             String featureFlags, ZybExtraInformation info, int forceUpload) {
        return new float[0];
    }

    public static byte[] faceMergeAlign(byte[] input, int w, int h, int channel, float[] keyPoints,
                                        String featureFlags, ZybExtraInformation info, int forceUpload) {
        return new byte[0];
    }

    public static float[] faceMergeExtractFecture(byte[] input, int w, int h, int channel, String featureFlags,
                                                  ZybExtraInformation info, int forceUpload) {
        return new float[0];
    }

    public static void testInputImage(byte[] input, int w, int h, int channel, String featureFlags, int forceUpload) {
    }

    public static String getHand(byte[] input, int w, int h, int channel, String featureFlags,
                                 ZybExtraInformation info, int forceUpload) {
        return "";
    }

    public static float[][] getHandInfo(byte[] input, int w, int h, int channel, String featureFlags,
                                        ZybExtraInformation info, int forceUpload) {
        return new float[0][];
    }

    public static float[] getBodylandmarkZyb(byte[] input, int w, int h, int channel, String featureFlags,
                                             ZybExtraInformation info, int forceUpload) {
        return new float[0];
    }

    public static float[][] bodyDetLandmarkInfer(byte[] input, int w, int h, int channel, String featureFlags,
                                                 ZybExtraInformation info, int forceUpload) {
        return new float[0][];
    }

    public static boolean getDistance(byte[] input, int w, int h, int channel, String featureFlags,
                                      ZybExtraInformation info, int forceUpload) {
        return false;
    }

    public static int getAttention(byte[] input, int w, int h, int channel, String featureFlags,
                                   ZybExtraInformation info, int forceUpload) {
        return 2;
    }
}
