package com.dradenor.yike.mvp.resourcedown.core.download;

import com.dradenor.yike.mvp.resourcedown.core.download.path.PathConcatHelper;

import java.io.File;

/** Where the unpacked resources of a lesson lie on the device. */
public class DownPathConfig {

    /** The folder of one 3D Unity resource (tid) of a lesson, under the unpacked resources. */
    public static String get3DUnityPath(long courseId, long lessonId, long tid) {
        return new PathConcatHelper().addParentPath(false).addSubPathTag("unity3d")
                .addSubPathTag(courseId + "_" + lessonId).addSubPathTag(String.valueOf(tid)).getTotalPath();
    }

    /**
     * The folder of the unpacked common package of a container (352 the web view package, 354 the
     * Cocos SDK package), or "" while it holds nothing.
     */
    public static String getContainerResource(int sourceType) {
        String path = new PathConcatHelper().addParentPath(false).addCommonPath().addResourceType(sourceType).getTotalPath();
        String[] files = new File(path).list();
        return files == null || files.length == 0 ? "" : path;
    }
}
