/*
 * Works out the largest 16:9 area that fits the screen in either orientation and returns it as a
 * mutable Size. Size keeps a width and height with setters, plus a mask constructor that fills in
 * defaulted arguments.
 */
package com.dradenor.coding.unity.util;

import com.baidu.homework.livecommon.util.ScreenUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class SizeUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final SizeUtil INSTANCE = new SizeUtil();

    public static final class Size {
        public static ChangeQuickRedirect changeQuickRedirect;
        private int height;
        private int width;

        public Size(int width, int height) {
            this.width = width;
            this.height = height;
        }

        public final int getWidth() {
            return this.width;
        }

        public final void setWidth(int width) {
            this.width = width;
        }

        public final int getHeight() {
            return this.height;
        }

        public final void setHeight(int height) {
            this.height = height;
        }

        // Bit 1 of the mask defaults the width to 0, bit 2 the height.
        public Size(int width, int height, int mask, DefaultConstructorMarker defaultConstructorMarker) {
            this((mask & 1) != 0 ? 0 : width, (mask & 2) != 0 ? 0 : height);
        }

        /**
         * Mask 3 sets both bits, so this yields 0x0.
         */
        public Size() {
            this(0, 0, 3, null);
        }

        @Override
        public String toString() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34424, new Class[0], String.class);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
            // Width first, e.g. "1920x1080".
            return this.width + "x" + this.height;
        }
    }

    private SizeUtil() {
    }

    public final Size getVideoDisplayArea() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34423, new Class[0], Size.class);
        if (proxyResult.isSupported) {
            return (Size) proxyResult.result;
        }
        Size size = new Size(0, 0, 3, null);
        // Using the longer and shorter screen sides gives the same result in portrait and
        // landscape.
        int longSide = Math.max(ScreenUtil.getScreenWidth(), ScreenUtil.getScreenHeight());
        int shortSide = Math.min(ScreenUtil.getScreenWidth(), ScreenUtil.getScreenHeight());
        // Fit a 16:9 area into the screen's long and short sides.
        if (longSide * 9 > 16 * shortSide) {
            // When the long-to-short ratio exceeds 16:9, the short side limits the area: for
            // 2400x1080, 21600 > 17280, so height is 1080 and width is 1080*16/9 = 1920.
            size.setHeight(shortSide);
            size.setWidth(size.getHeight() * 16 / 9);
        } else {
            // At 16:9 or a squarer ratio, the long side limits the area: for 1920x1200, 17280 <=
            // 19200, so width is 1920 and height 1080; integer division drops remainders.
            size.setWidth(longSide);
            size.setHeight(size.getWidth() * 9 / 16);
        }
        return size;
    }
}
