package com.baidu.homework.common.net.model.v1;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** The marks that the student put on a lesson's video. */
public class Lessonvideosign implements Serializable {
    public long lessonId = 0;
    public List<SignlistItem> signList = new ArrayList<SignlistItem>();

    /** One mark of the video. */
    public static class SignlistItem implements Serializable {
    }
}
