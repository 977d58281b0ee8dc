/*
 * Stores a received flag in DataStorage under one key per course, lesson and interaction.
 */
package com.dradenor.yike.mvp.plugin.plugin.redbag;

import com.syronix.common.datastorage.DataStorage;

/** Remembers, per interaction of a lesson, that its red bag was received. */
public final class RedBagUtils {
    private RedBagUtils() {
    }

    private static String key(long courseId, long lessonId, long interactId) {
        // Course 1, lesson 2 and interaction 3 give the key red_bag_received_1_2_3. The separators
        // keep pairs such as 1/23 and 12/3 apart.
        return "red_bag_received_" + courseId + "_" + lessonId + "_" + interactId;
    }

    public static boolean receivedRedBag(long courseId, long lessonId, long interactId) {
        return DataStorage.getBoolean(key(courseId, lessonId, interactId));
    }

    public static void changeStatusRedBag(long courseId, long lessonId, long interactId) {
        DataStorage.putBoolean(key(courseId, lessonId, interactId), true);
    }
}
