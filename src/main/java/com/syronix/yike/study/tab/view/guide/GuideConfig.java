/*
 * Holds guide configuration as the GuideType enum, reached through the GuideConfig singleton,
 * which has no other state. Each constant bundles a numeric type code, a raw resource id held as
 * lottieAnim, a folder string held as lottieFolder, a raw resource id held as sound, and title and
 * description string resource ids. Every field has a public setter, so the values are mutable
 * state shared by all code that holds a constant.
 */
package com.syronix.yike.study.tab.view.guide;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.airclass.sale.R;

import kotlin.jvm.internal.DefaultConstructorMarker;

import kotlin.jvm.internal.Intrinsics;

public final class GuideConfig {
    public static final GuideConfig INSTANCE = new GuideConfig();

    public enum GuideType {
        /**
         * Codes repeat: TYPE_MY_COURSE and TYPE_MY_COURSE2 both use 2, the two COURSE_MAIN
         * constants use 4 and the two ARROW constants use 5, and four constants share the folder
         * "guidep6", so neither code nor folder picks out a single constant.
         */
        TYPE_CALENDAR(0, R.raw.study_guide_calendar, "guidecalendar", R.raw.deer_study_guide_cal,
                R.string.study_c_guide_cal_title, R.string.study_c_guide_cal_content),
        TYPE_ENTER(1, R.raw.study_guide_enter, "guideenter", R.raw.deer_study_guide_enter,
                R.string.study_c_guide_enter_title, R.string.study_c_guide_enter_content),
        TYPE_MY_COURSE(2, R.raw.study_guide_course, "guidecourse", R.raw.deer_study_guide_course,
                R.string.study_c_guide_course_title, R.string.study_c_guide_course_content),
        TYPE_MY_COURSE2(2, R.raw.study_guide_course2, "guidecourse2", R.raw.deer_study_guide_course,
                R.string.study_c_guide_course_title, R.string.study_c_guide_course_content),
        TYPE_COURSE_MAIN(4, R.raw.study_guide_p6, "guidep6", R.raw.deer_study_course_main_every,
                R.string.study_c_guide_course_main_title, R.string.study_c_guide_course_main_content),
        TYPE_COURSE_MAIN_PAD(4, R.raw.study_guide_p6_jx, "guidep6", R.raw.deer_study_course_main_arrow_pad,
                R.string.study_c_guide_course_main_arrow_title, R.string.study_c_guide_course_main_arrow_pad_content),
        TYPE_COURSE_MAIN_ARROW(5, R.raw.study_guide_p6, "guidep6", R.raw.deer_study_course_main_arrow,
                R.string.study_c_guide_course_main_arrow_title, R.string.study_c_guide_course_main_arrow_content),
        TYPE_COURSE_MAIN_ARROW_PAD(5, R.raw.study_guide_p6, "guidep6", R.raw.deer_study_course_main_every,
                R.string.study_c_guide_course_main_title, R.string.study_c_guide_course_main_content);

        /**
         * Only setLottieFolder passes this to PatchProxy.proxy; the other getters and setters
         * never consult it.
         */
        public static ChangeQuickRedirect changeQuickRedirect;

        private int type;
        private int lottieAnim;
        private String lottieFolder;
        private int sound;
        private int title;
        private int description;

        /**
         * Arguments are stored in declaration order: type code, lottieAnim, lottieFolder, sound,
         * title, description.
         */
        private GuideType(int type, int lottieAnim, String lottieFolder, int sound, int title, int description) {
            this.type = type;
            this.lottieAnim = lottieAnim;
            this.lottieFolder = lottieFolder;
            this.sound = sound;
            this.title = title;
            this.description = description;
        }

        public static final GuideTypeCompanion Companion = new GuideTypeCompanion(null);

        public final int getType() {
            return type;
        }

        /**
         * Each setter changes the enum constant itself, a process-wide singleton, so the new value
         * is seen by every holder of that constant for the rest of the process.
         */
        public final void setType(int i) {
            this.type = i;
        }

        public final int getLottieAnim() {
            return lottieAnim;
        }

        public final void setLottieAnim(int i) {
            this.lottieAnim = i;
        }

        public final String getLottieFolder() {
            return lottieFolder;
        }

        public final void setLottieFolder(String lottieFolder) {
            // If the redirect reports the call as supported, the assignment below is skipped and
            // the field keeps its old value.
            if (PatchProxy.proxy(new Object[]{lottieFolder}, this, changeQuickRedirect, false, 31982,
                    new Class[]{String.class}, Void.TYPE).isSupported) {
                return;
            }
            // A null argument throws here, naming the parameter "<set-?>", before the field is
            // changed.
            Intrinsics.checkNotNullParameter(lottieFolder, "<set-?>");
            this.lottieFolder = lottieFolder;
        }

        public final int getSound() {
            return sound;
        }

        public final void setSound(int i) {
            this.sound = i;
        }

        public final int getTitle() {
            return title;
        }

        public final void setTitle(int i) {
            this.title = i;
        }

        public final int getDescription() {
            return description;
        }

        public final void setDescription(int i) {
            this.description = i;
        }

        /**
         * Holds no members; the public constructor taking a marker only delegates to the private
         * one, and Companion passes null for it.
         */
        public static final class GuideTypeCompanion {
            public static ChangeQuickRedirect changeQuickRedirect;

            private GuideTypeCompanion() {
            }

            public GuideTypeCompanion(DefaultConstructorMarker defaultConstructorMarker) {
                this();
            }
        }
    }

    private GuideConfig() {
    }
}
