package com.dradenor.yike.mvp.resourcedown.core.download;

import com.dradenor.yike.mvp.resourcedown.core.download.path.PathConcatHelper;

/** Where the unpacked resources of a lesson lie on the device. */
public class DownPathConfig {

    /** The folder of one 3D Unity resource (tid) of a lesson, under the unpacked resources. */
    public static String get3DUnityPath(long courseId, long lessonId, long tid) {
        return new PathConcatHelper().addParentPath(false).addSubPathTag("unity3d")
                .addSubPathTag(courseId + "_" + lessonId).addSubPathTag(String.valueOf(tid)).getTotalPath();
    }
}
