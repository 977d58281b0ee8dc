/*
 * Supplies per-device layout settings for the expand screen. A caller holds a LayoutSpec and reads
 * the index and header layout resources, the banner indicator margins, the grid column count and
 * the full-width flag from it, without branching on device type itself. PhoneLayoutSpec and
 * PadLayoutSpec are the two implementations. Several methods first call PatchProxy.proxy with
 * their class's changeQuickRedirect field and return that result when it is marked supported;
 * otherwise they run the code that follows.
 */
package com.syronix.yike.expand.layout;

import com.baidu.homework.livecommon.util.ScreenUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.expand.R;
import com.syronix.airclass.mvvm.device.DeviceProfile;
import com.youth.banner.config.BannerConfig;
import com.youth.banner.config.IndicatorConfig;

/**
 * @Description 扩展布局
 */
public final class ExpandLayouts {
    /**
     * @Description 布局描述
     */
    public interface LayoutSpec extends DeviceProfile {
        /**
         * 索引布局
         */
        int getIndexLayoutRes();

        /**
         * 头部布局
         */
        int getHeaderLayoutRes();

        /**
         * 指示器 margin
         */
        IndicatorConfig.Margins getIndicatorMargins();

        /**
         * 网格列数
         */
        int getColumnCount();

        /**
         * 是否占满宽度
         */
        boolean isFullWidth();

        /**
         * 接口默认方法的实现
         */
        final class LayoutSpecDefaults {
            /**
             * Handed to PatchProxy.proxy by isTablet below to decide whether a replacement result
             * is returned.
             */
            public static ChangeQuickRedirect changeQuickRedirect;

            /**
             * Holds the interface's default isTablet as a static method that takes the spec
             * explicitly; PhoneLayoutSpec calls it, and it forwards to DeviceProfile.DefaultImpls.
             */
            public static boolean isTablet(LayoutSpec layoutSpec) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{layoutSpec}, null, changeQuickRedirect, true, 30667, new Class[]{LayoutSpec.class}, Boolean.TYPE);
                if (result.isSupported) {
                    return ((Boolean) result.result).booleanValue();
                }
                return DeviceProfile.DefaultImpls.isTablet(layoutSpec);
            }
        }
    }

    /**
     * @Description Phone
     */
    public static final class PhoneLayoutSpec implements LayoutSpec {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public int getIndexLayoutRes() {
            return R.layout.code_index_expand_phone;
        }

        @Override
        public int getHeaderLayoutRes() {
            return R.layout.code_expand_header_phone;
        }

        @Override
        public IndicatorConfig.Margins getIndicatorMargins() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30668, new Class[0], IndicatorConfig.Margins.class);
            if (result.isSupported) {
                return (IndicatorConfig.Margins) result.result;
            }
            // Left, top and right use the banner library's standard indicator margin, while the
            // bottom is 21dp converted to pixels by ScreenUtil.dp2px.
            return new IndicatorConfig.Margins(BannerConfig.INDICATOR_MARGIN, BannerConfig.INDICATOR_MARGIN, BannerConfig.INDICATOR_MARGIN, ScreenUtil.dp2px(21.0f));
        }

        @Override
        public int getColumnCount() {
            // Two grid columns on phones, against four in PadLayoutSpec.
            return 2;
        }

        @Override
        public boolean isFullWidth() {
            return true;
        }

        @Override
        public boolean isTablet() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30669, new Class[0], Boolean.TYPE);
            if (result.isSupported) {
                return ((Boolean) result.result).booleanValue();
            }
            // Defers to the shared DeviceProfile default through LayoutSpecDefaults instead of
            // returning a constant as PadLayoutSpec does.
            return LayoutSpec.LayoutSpecDefaults.isTablet(this);
        }
    }

    /**
     * @Description Pad
     */
    public static final class PadLayoutSpec implements LayoutSpec {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public int getIndexLayoutRes() {
            return R.layout.code_index_expand_pad;
        }

        @Override
        public int getHeaderLayoutRes() {
            return R.layout.code_expand_header_pad;
        }

        @Override
        public IndicatorConfig.Margins getIndicatorMargins() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30670, new Class[0], IndicatorConfig.Margins.class);
            if (result.isSupported) {
                return (IndicatorConfig.Margins) result.result;
            }
            // Uses the no-argument Margins, so the banner library's own defaults apply instead of
            // the phone's 21dp bottom offset.
            return new IndicatorConfig.Margins();
        }

        @Override
        public int getColumnCount() {
            return 4;
        }

        @Override
        public boolean isFullWidth() {
            // Pad content does not span the full width, unlike the phone spec.
            return false;
        }

        @Override
        public boolean isTablet() {
            // Returns true with no PatchProxy check, so no redirect applies here, unlike the other
            // patched methods.
            return true;
        }
    }
}
