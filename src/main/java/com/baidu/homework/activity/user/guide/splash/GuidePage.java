/*
 * Describes the three screens of a splash guide as enum constants, each carrying an image resource
 * id, background, indicator and text colors, and two lines of text. All values are fixed at
 * construction and read back through final getters, and colors stay as hex strings here, never
 * parsed.
 */
package com.baidu.homework.activity.user.guide.splash;

import com.meituan.robust.ChangeQuickRedirect;
import com.syronix.airclass.usercenter.R;

/**
 * Declaration order gives ONE, TWO, THREE the ordinals 0, 1, 2, matching the image0 to image2
 * drawables, so anything using values() or ordinal() sees the pages in this order.
 */
public enum GuidePage {
    /**
     * Arguments follow the constructor order: image, background, indicator, indicator background,
     * then each text followed by its color. All three pages share the same indicator pair, whose
     * second string repeats the first's six hex digits behind an extra leading 4D byte.
     */
    ONE(R.drawable.passport_splasg_guide_image0,
                    "#98DAFF", "#FE861E", "#4DFE861E",
                    "培养未来人才", "#0227A5", "懂编程、乐思考，善创作", "#0227A5"),
    TWO(R.drawable.passport_splasg_guide_image1,
                    "#C0B0FD", "#FE861E", "#4DFE861E",
                    "兴趣养成习惯", "#1B0089", "正向激励、赛考挑战、作品沉淀", "#1B0089"),
    THREE(R.drawable.passport_splasg_guide_image2,
                    "#7FE8C7", "#FE861E", "#4DFE861E",
                    "感受智能学习", "#004461", "软硬结合、实时数据、AI伴学", "#004461");

    public static ChangeQuickRedirect changeQuickRedirect;

    private final int imgResource;
    private final String bgColor;
    private final String indicatorColor;
    private final String indicatorBgColor;
    private final String text0;
    private final String text0Color;
    private final String text1;
    private final String text1Color;

    GuidePage(int imgResource, String bgColor, String indicatorColor, String indicatorBgColor,
            String text0, String text0Color, String text1, String text1Color) {
        this.imgResource = imgResource;
        this.bgColor = bgColor;
        this.indicatorColor = indicatorColor;
        this.indicatorBgColor = indicatorBgColor;
        this.text0 = text0;
        this.text0Color = text0Color;
        this.text1 = text1;
        this.text1Color = text1Color;
    }

    public final int getImgResource() {
        return imgResource;
    }

    public final String getBgColor() {
        return bgColor;
    }

    public final String getIndicatorColor() {
        return indicatorColor;
    }

    public final String getIndicatorBgColor() {
        return indicatorBgColor;
    }

    public final String getText0() {
        return text0;
    }

    public final String getText0Color() {
        return text0Color;
    }

    public final String getText1() {
        return text1;
    }

    public final String getText1Color() {
        return text1Color;
    }
}
