/*
 * Holds the face boxes and the per-face feature vectors gathered by one face recognition call.
 */
package com.syronix.ai.facedetect;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

/**
 * 人脸检测和人脸特征提取结果
 */
public final class FaceDetectResult {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 返回人脸位置的集合
     */
    private float[][] points;

    /**
     * 返回人脸特征的集合
     */
    private List<float[]> features = new ArrayList<>();

    public final float[][] getPoints() {
        return points;
    }

    public final void setPoints(float[][] points) {
        this.points = points;
    }

    /**
     * Returns the live list, so appending to it, as the face model does, changes this result.
     */
    public final List<float[]> getFeatures() {
        return features;
    }

    /**
     * Replaces the list outright. This is the only member routed through PatchProxy.
     */
    public final void setFeatures(List<float[]> features) {
        if (PatchProxy.proxy(new Object[]{features}, this, changeQuickRedirect, false, 17039, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        this.features = features;
    }


}
