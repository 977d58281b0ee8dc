package com.baidu.homework.activity.live.main.gradeDialog;

import com.baidu.homework.common.net.model.v1.GoodsGetskucate;

/** Reads the course categories that the grade choice offers. */
public class GradeDialogHelper {
    private GradeDialogHelper() {
    }

    /** The category that the grade choice shows: the first that the server sent; null without any. */
    public static GoodsGetskucate.CateList getCateList(GoodsGetskucate skuCate) {
        if (skuCate == null || skuCate.cateList == null || skuCate.cateList.isEmpty()) {
            return null;
        }
        return skuCate.cateList.get(0);
    }
}
