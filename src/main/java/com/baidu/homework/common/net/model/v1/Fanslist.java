package com.baidu.homework.common.net.model.v1;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** A page of a teacher's followers. */
public class Fanslist implements Serializable {
    public List<FansListItem> fansList = new ArrayList<FansListItem>();

    public static class FansListItem implements Serializable {
        public String nickName = "";
        public int level = 0;
        public String grade = "";
        /** A whole URL, or an image id that StringUtils.buildImageUrl turns into one. */
        public String avatar = "";
    }
}
