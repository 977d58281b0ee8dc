package com.baidu.homework.common.net.model.v1;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** The resources to download ahead of class, per lesson. */
public class PreDownloadSurceList implements Serializable {
    public List<LessonListItem> lessonList = new ArrayList<LessonListItem>();

    public static class LessonListItem implements Serializable {
        public List<ResourceDownloadListItem> resourceDownloadList = new ArrayList<ResourceDownloadListItem>();

        public static class ResourceDownloadListItem implements Serializable {
            /** The kind of resource, such as 21 for a QTE question or 83 for a NaCpk package. */
            public int sourceType = 0;
        }
    }
}
