package com.baidu.homework.common.net.model.v1;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The operated blocks of the home page: the ad capsule, the fresh-student web card and the course
 * card groups, with the types of its banner, teacher and video cards.
 */
public class Indexoperatedata implements Serializable {
    public AdData adData = new AdData();
    public FreshStudentGift freshStudentGift = new FreshStudentGift();
    public List<TangDouBlockItem> tangDouBlock = new ArrayList<>();
    public List<SpuBanCourseCardBlockItem> spuBanCourseCardBlock = new ArrayList<>();

    public static class BannerListItem implements Serializable {
        public int tagId = 0;
        public int blockId = 0;
        public String bannerImage = "";
        /** 1 opens jumpUrl, 2 the course, 4 plays videoUrl. */
        public int skipType = 0;
        public String jumpUrl = "";
        public String videoUrl = "";
        public String fr = "";
        public String lastfrom = "";
    }

    /** The ad capsule: an image of the given proportions that opens clickUrl. */
    public static class AdData implements Serializable {
        public long adId = 0;
        public String name = "";
        public String cardImg = "";
        public int clickType = 0;
        public String clickUrl = "";
        public int widthProportion = 0;
        public int hightProportion = 0;
        public String fr = "";
        public String lastfrom = "";
    }

    /** A web card shown at the given height, from its html or its url. */
    public static class FreshStudentGift implements Serializable {
        public int height = 0;
        public String webHtml = "";
        public String webUrl = "";
    }

    public static class TangDouBlockItem implements Serializable {
    }

    public static class TeacherShowBlock implements Serializable {
        public static class TeacherListItem implements Serializable {
            public long teacherUid = 0;
            public String teacherName = "";
            public String teacherAvatar = "";
            public String teacherDesc = "";
            public String teacherSayDesc = "";
            public String subject = "";
            /** 1 adds the icon after the teacher's words. */
            public int hasIcon = 0;
            public int tagId = 0;
            public String fr = "";
            public String lastfrom = "";
        }
    }

    public static class VideoBlock implements Serializable {
        public static class VideosItem implements Serializable {
            public int tagId = 0;
            public int blockId = 0;
            public String coverImg = "";
            public String videoUrl = "";
            public String videoMainTitle = "";
            public String videoSubTitle = "";
            public String fr = "";
            public String lastfrom = "";
        }
    }

    /** A group of course cards; showCardNum of them show before the group is expanded. */
    public static class SpuBanCourseCardBlockItem implements Serializable {
        public String blockTitle = "";
        public int showCardNum = 0;
        public List<CardCourseListItem> cardCourseList = new ArrayList<>();
    }

    public static class CardCourseListItem implements Serializable {
    }
}
