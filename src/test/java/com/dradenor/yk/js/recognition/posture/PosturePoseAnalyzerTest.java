/*
 * Builds flat float arrays as bodies. Each has five leading values, where index 4 is the body
 * score, followed by 17 keypoints stored as x, y, score triples. The tests check which pose the
 * analyzer names: for the better-scored of two bodies, and for frames whose only body is weak or
 * too short, where it gives null.
 */
package com.dradenor.yk.js.recognition.posture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;

/** The posture game names the pose of the best-scored body in a frame of keypoints. */
public class PosturePoseAnalyzerTest {
    /**
     * Keypoint indices as used by the analyzer's arrays: points 0, 5, 6, 9 and 10 of the 17.
     */
    private static final int NOSE = 0, LEFT_SHOULDER = 5, RIGHT_SHOULDER = 6, LEFT_WRIST = 9, RIGHT_WRIST = 10;

    /** Nose above shoulders 100 apart, wrists joined 50 above the nose: the heart pose. */
    private static float[] heartBody(float bodyScore) {
        // 5 + 17 × 3 = 56 floats; every keypoint not set stays at 0 with score 0.
        float[] body = new float[5 + 17 * 3];
        body[4] = bodyScore;
        set(body, NOSE, 200, 200);
        set(body, LEFT_SHOULDER, 150, 300);
        set(body, RIGHT_SHOULDER, 250, 300);
        set(body, LEFT_WRIST, 190, 150);
        set(body, RIGHT_WRIST, 210, 150);
        return body;
    }

    private static void set(float[] body, int point, float x, float y) {
        // Keypoints start after the five leading values, so point 5 (left shoulder) begins at
        // offset 5 + 15 = 20.
        int offset = 5 + point * 3;
        body[offset] = x;
        body[offset + 1] = y;
        // Every placed keypoint gets score 0.9.
        body[offset + 2] = 0.9f;
    }

    @Test
    public void namesThePoseOfTheBestScoredBody() {
        // A body of all-zero keypoints with score 0.5, placed first, so the pick cannot simply be
        // the first body in the list.
        float[] weakBody = new float[5 + 17 * 3];
        weakBody[4] = 0.5f;
        PosturePoseResult result = PosturePoseAnalyzer.INSTANCE.analyzeBodies(Arrays.asList(weakBody, heartBody(0.9f)), false, null);
        // The expected result is the heart pose's name paired with 1.
        assertEquals(new PosturePoseResult("比心", 1), result);
    }

    @Test
    public void rejectsFramesWithOnlyWeakOrIncompleteBodies() {
        // The same heart layout with a body score of 0.2 gives no result.
        assertNull(PosturePoseAnalyzer.INSTANCE.analyzeBodies(Collections.singletonList(heartBody(0.2f)), false, null));
        // A 10-float array, shorter than the 56 a full body takes, also gives no result.
        assertNull(PosturePoseAnalyzer.INSTANCE.analyzeBodies(Collections.singletonList(new float[10]), false, null));
    }
}
