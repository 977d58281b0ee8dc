/*
 * Describes the sizes and layout choices for a grade list on three kinds of screen. GradeStyle
 * extends DeviceProfile with getters for layout, column count, item limit, card size, spacing and
 * title size. GradeStyleDefaults holds static fallbacks that implementations call, passing
 * themselves in. PhoneGradeStyle delegates most getters to those fallbacks, HalfPhoneGradeStyle
 * inherits from it but changes the layout and card height, and PadGradeStyle sets its own columns,
 * limit, card size and spacing. Sizes are pixels from ScreenUtil.dp2px, and any getter that
 * consults PatchProxy returns a supported patch's value instead.
 */
package com.syronix.yike.expand.tab.view.grade;

import com.baidu.homework.livecommon.util.ScreenUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.expand.R;
import com.syronix.airclass.mvvm.device.DeviceProfile;

/**
 * Holds no state of its own; it only groups the nested types.
 */
public final class GradeConfig {

    /**
     * None of the implementations here keep fields, so each getter recomputes its value on every
     * call.
     */
    public interface GradeStyle extends DeviceProfile {
        int getBottomGap();

        int getCardHeight();

        int getCardSpacing();

        int getCardWidth();

        int getItemLimit();

        int getItemSpacing();

        int getLayoutId();

        int getMarginStart();

        int getSpanCount();

        int getTitleSize();

        /**
         * Shared fallbacks that implementations call with themselves as the argument. Apart from
         * the patch check, only isTablet uses that argument.
         */
        public static final class GradeStyleDefaults {
            public static ChangeQuickRedirect changeQuickRedirect;

            /**
             * Defers to DeviceProfile's own default, passing the style on as the profile.
             */
            public static boolean isTablet(GradeStyle gradeStyle) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{gradeStyle}, null, changeQuickRedirect, true, 30521, new Class[]{GradeStyle.class}, Boolean.TYPE);
                return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : DeviceProfile.DefaultImpls.isTablet(gradeStyle);
            }

            /**
             * This and the two card-size fallbacks return constants without consulting PatchProxy.
             * PadGradeStyle supplies its own limit of 17 instead.
             */
            public static int getItemLimit(GradeStyle gradeStyle) {
                return 80;
            }

            public static int getCardWidth(GradeStyle gradeStyle) {
                // -1 serves as both card width and height here. Both phone styles inherit it for
                // width, and PhoneGradeStyle also inherits it for height.
                return -1;
            }

            public static int getCardHeight(GradeStyle gradeStyle) {
                return -1;
            }

            public static int getMarginStart(GradeStyle gradeStyle) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{gradeStyle}, null, changeQuickRedirect, true, 30516, new Class[]{GradeStyle.class}, Integer.TYPE);
                // 12 dp, converted to pixels at call time; both phone styles use it, while
                // PadGradeStyle uses 14 dp.
                return proxy.isSupported ? ((Integer) proxy.result).intValue() : ScreenUtil.dp2px(12.0f);
            }

            public static int getTitleSize(GradeStyle gradeStyle) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{gradeStyle}, null, changeQuickRedirect, true, 30517, new Class[]{GradeStyle.class}, Integer.TYPE);
                // 4 dp, used only by PadGradeStyle; both phone styles return 14 dp instead.
                return proxy.isSupported ? ((Integer) proxy.result).intValue() : ScreenUtil.dp2px(4.0f);
            }

            public static int getItemSpacing(GradeStyle gradeStyle) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{gradeStyle}, null, changeQuickRedirect, true, 30518, new Class[]{GradeStyle.class}, Integer.TYPE);
                // 22 dp, used by PadGradeStyle; the phone styles use 32 dp.
                return proxy.isSupported ? ((Integer) proxy.result).intValue() : ScreenUtil.dp2px(22.0f);
            }

            public static int getCardSpacing(GradeStyle gradeStyle) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{gradeStyle}, null, changeQuickRedirect, true, 30519, new Class[]{GradeStyle.class}, Integer.TYPE);
                // 16 dp, used by the phone styles; PadGradeStyle uses 14 dp.
                return proxy.isSupported ? ((Integer) proxy.result).intValue() : ScreenUtil.dp2px(16.0f);
            }

            public static int getBottomGap(GradeStyle gradeStyle) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{gradeStyle}, null, changeQuickRedirect, true, 30520, new Class[]{GradeStyle.class}, Integer.TYPE);
                // 12 dp, used by PadGradeStyle; the phone styles return 16 dp.
                return proxy.isSupported ? ((Integer) proxy.result).intValue() : ScreenUtil.dp2px(12.0f);
            }
        }
    }

    /**
     * Non-final so HalfPhoneGradeStyle can reuse every getter it does not override. Getters that
     * skip GradeStyleDefaults compute their own dp values.
     */
    public static class PhoneGradeStyle implements GradeStyle {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override // com.syronix.yike.expand.tab.view.grade.GradeConfig.GradeStyle
        public int getLayoutId() {
            return R.layout.code_grade_list_phone;
        }

        @Override // com.syronix.airclass.mvvm.device.DeviceProfile,com.syronix.yike.expand.tab.view.grade.GradeConfig.GradeStyle
        public boolean isTablet() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30530, new Class[0], Boolean.TYPE);
            return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : GradeStyle.GradeStyleDefaults.isTablet(this);
        }

        @Override // com.syronix.yike.expand.tab.view.grade.GradeConfig.GradeStyle
        public int getSpanCount() {
            // Three columns, with no patch check; PadGradeStyle uses six.
            return 3;
        }

        @Override // com.syronix.yike.expand.tab.view.grade.GradeConfig.GradeStyle
        public int getItemLimit() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30529, new Class[0], Integer.TYPE);
            // Falls back to the shared limit of 80.
            return proxy.isSupported ? ((Integer) proxy.result).intValue() : GradeStyle.GradeStyleDefaults.getItemLimit(this);
        }

        @Override // com.syronix.yike.expand.tab.view.grade.GradeConfig.GradeStyle
        public int getCardWidth() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30526, new Class[0], Integer.TYPE);
            return proxy.isSupported ? ((Integer) proxy.result).intValue() : GradeStyle.GradeStyleDefaults.getCardWidth(this);
        }

        @Override // com.syronix.yike.expand.tab.view.grade.GradeConfig.GradeStyle
        public int getCardHeight() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30527, new Class[0], Integer.TYPE);
            return proxy.isSupported ? ((Integer) proxy.result).intValue() : GradeStyle.GradeStyleDefaults.getCardHeight(this);
        }

        @Override // com.syronix.yike.expand.tab.view.grade.GradeConfig.GradeStyle
        public int getMarginStart() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30525, new Class[0], Integer.TYPE);
            return proxy.isSupported ? ((Integer) proxy.result).intValue() : GradeStyle.GradeStyleDefaults.getMarginStart(this);
        }

        @Override // com.syronix.yike.expand.tab.view.grade.GradeConfig.GradeStyle
        public int getBottomGap() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30524, new Class[0], Integer.TYPE);
            // The phone bottom gap is 16 dp rather than the shared 12 dp.
            return proxy.isSupported ? ((Integer) proxy.result).intValue() : ScreenUtil.dp2px(16.0f);
        }

        @Override // com.syronix.yike.expand.tab.view.grade.GradeConfig.GradeStyle
        public int getCardSpacing() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30528, new Class[0], Integer.TYPE);
            return proxy.isSupported ? ((Integer) proxy.result).intValue() : GradeStyle.GradeStyleDefaults.getCardSpacing(this);
        }

        @Override // com.syronix.yike.expand.tab.view.grade.GradeConfig.GradeStyle
        public int getItemSpacing() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30523, new Class[0], Integer.TYPE);
            // 32 dp, wider than the shared 22 dp.
            return proxy.isSupported ? ((Integer) proxy.result).intValue() : ScreenUtil.dp2px(32.0f);
        }

        @Override // com.syronix.yike.expand.tab.view.grade.GradeConfig.GradeStyle
        public int getTitleSize() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30522, new Class[0], Integer.TYPE);
            // 14 dp; HalfPhoneGradeStyle returns the same value but under its own patch hook.
            return proxy.isSupported ? ((Integer) proxy.result).intValue() : ScreenUtil.dp2px(14.0f);
        }
    }

    /**
     * Changes only the layout, title size and card height of the phone style. All other getters,
     * including three columns and the limit of 80, are inherited.
     */
    public static final class HalfPhoneGradeStyle extends PhoneGradeStyle {
        /**
         * Hides PhoneGradeStyle's hook: the overrides below consult this field, while inherited
         * getters still consult the parent's field.
         */
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override // com.syronix.yike.expand.tab.view.grade.GradeConfig.PhoneGradeStyle,com.syronix.yike.expand.tab.view.grade.GradeConfig.GradeStyle
        public int getLayoutId() {
            return R.layout.code_grade_list_phone_half;
        }

        @Override // com.syronix.yike.expand.tab.view.grade.GradeConfig.PhoneGradeStyle,com.syronix.yike.expand.tab.view.grade.GradeConfig.GradeStyle
        public int getTitleSize() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30531, new Class[0], Integer.TYPE);
            return proxy.isSupported ? ((Integer) proxy.result).intValue() : ScreenUtil.dp2px(14.0f);
        }

        @Override // com.syronix.yike.expand.tab.view.grade.GradeConfig.PhoneGradeStyle,com.syronix.yike.expand.tab.view.grade.GradeConfig.GradeStyle
        public int getCardHeight() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30532, new Class[0], Integer.TYPE);
            // Card height scales with screen width at 780/360; a 1080 px wide screen gives 1080 *
            // 780 / 360 = 2340 px. Multiplying first means integer division drops only the final
            // remainder.
            return proxy.isSupported ? ((Integer) proxy.result).intValue() : (ScreenUtil.getScreenWidth() * 780) / 360;
        }
    }

    /**
     * Tablet sizes: six columns, at most 17 items, a fixed 660 by 520 dp card, and 14 dp for both
     * margin and card spacing. Title size, item spacing and bottom gap come from the shared
     * fallbacks.
     */
    public static final class PadGradeStyle implements GradeStyle {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override // com.syronix.yike.expand.tab.view.grade.GradeConfig.GradeStyle
        public int getLayoutId() {
            return R.layout.code_grade_list_pad;
        }

        @Override // com.syronix.airclass.mvvm.device.DeviceProfile,com.syronix.yike.expand.tab.view.grade.GradeConfig.GradeStyle
        public boolean isTablet() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30541, new Class[0], Boolean.TYPE);
            return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : GradeStyle.GradeStyleDefaults.isTablet(this);
        }

        @Override // com.syronix.yike.expand.tab.view.grade.GradeConfig.GradeStyle
        public int getSpanCount() {
            return 6;
        }

        @Override // com.syronix.yike.expand.tab.view.grade.GradeConfig.GradeStyle
        public int getItemLimit() {
            // A fixed limit with no patch check, replacing the shared 80.
            return 17;
        }

        @Override // com.syronix.yike.expand.tab.view.grade.GradeConfig.GradeStyle
        public int getCardWidth() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30535, new Class[0], Integer.TYPE);
            // A fixed width in dp, unlike the phone styles, whose width fallback is -1.
            return proxy.isSupported ? ((Integer) proxy.result).intValue() : ScreenUtil.dp2px(660.0f);
        }

        @Override // com.syronix.yike.expand.tab.view.grade.GradeConfig.GradeStyle
        public int getCardHeight() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30534, new Class[0], Integer.TYPE);
            return proxy.isSupported ? ((Integer) proxy.result).intValue() : ScreenUtil.dp2px(520.0f);
        }

        @Override // com.syronix.yike.expand.tab.view.grade.GradeConfig.GradeStyle
        public int getMarginStart() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30533, new Class[0], Integer.TYPE);
            return proxy.isSupported ? ((Integer) proxy.result).intValue() : ScreenUtil.dp2px(14.0f);
        }

        @Override // com.syronix.yike.expand.tab.view.grade.GradeConfig.GradeStyle
        public int getBottomGap() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30540, new Class[0], Integer.TYPE);
            return proxy.isSupported ? ((Integer) proxy.result).intValue() : GradeStyle.GradeStyleDefaults.getBottomGap(this);
        }

        @Override // com.syronix.yike.expand.tab.view.grade.GradeConfig.GradeStyle
        public int getCardSpacing() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30536, new Class[0], Integer.TYPE);
            return proxy.isSupported ? ((Integer) proxy.result).intValue() : ScreenUtil.dp2px(14.0f);
        }

        @Override // com.syronix.yike.expand.tab.view.grade.GradeConfig.GradeStyle
        public int getItemSpacing() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30539, new Class[0], Integer.TYPE);
            return proxy.isSupported ? ((Integer) proxy.result).intValue() : GradeStyle.GradeStyleDefaults.getItemSpacing(this);
        }

        @Override // com.syronix.yike.expand.tab.view.grade.GradeConfig.GradeStyle
        public int getTitleSize() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30538, new Class[0], Integer.TYPE);
            return proxy.isSupported ? ((Integer) proxy.result).intValue() : GradeStyle.GradeStyleDefaults.getTitleSize(this);
        }
    }
}
