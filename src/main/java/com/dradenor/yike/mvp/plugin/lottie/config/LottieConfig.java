/*
 * Maps each numeric animation type to what is needed to play it: a Lottie raw resource, a sound
 * raw resource, a delay before the sound, an optional image-assets folder and a display area.
 * Callers resolve a type through Companion.getConfig, which scans the constants in declaration
 * order. Every field has a public setter, and each enum constant is one shared instance, so a
 * setter call changes that constant for every caller, including later getConfig lookups.
 */
package com.dradenor.yike.mvp.plugin.lottie.config;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.lib_teaching_mix.R;

import kotlin.jvm.internal.DefaultConstructorMarker;

public enum  LottieConfig {
    // 爆炸
    BOMB(1, R.raw.mix_lottie_bomb, R.raw.mix_voice_bomb, 570, "mix_bomb/", 1),
    // 点击面板
    CLICK_PANEL(2, R.raw.mix_lottie_click_panel, R.raw.mix_voice_click_panel, 1400, "", 2),

    // 坐姿端正
    TYPE_SIT_UPRIGHT(3, R.raw.mix_lottie_sit_upright, R.raw.mix_voice_sit_upright, 0, "", 2),

    // 专注无干扰
    TYPE_UNDISTRACTED(4, R.raw.mix_lottie_undistracted, R.raw.mix_voice_undistracted, 0, "", 2);

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Key that getConfig matches on; the declared constants use the distinct values 1 to 4.
     */
    private int type;
    private int lottieAnim;
    private int sound;
    /**
     * Milliseconds LottieShowView waits before playing the sound; BOMB waits 570, while the two
     * entries with 0 have their sound queued at once.
     */
    private long soundDelay;
    /**
     * Image-assets folder passed to the animation view; a blank string means none is set, so among
     * the declared constants only BOMB supplies one.
     */
    private String rawFolder;
    /**
     * 1 places the animation in the centre and 2 in the PPT area; any other value makes both
     * inCenter and inPPTArea return false.
     */
    private int showArea;

    public final boolean inCenter() {
        return showArea == 1;
    }

    public final boolean inPPTArea() {
        return showArea == 2;
    }

    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        public static ChangeQuickRedirect changeQuickRedirect;

        private Companion() {
        }

        /**
         * Returns the first constant whose current type equals the argument, so getConfig(2) gives
         * CLICK_PANEL, and returns null when none matches, as getConfig(5) does with the declared
         * values.
         */
        public final LottieConfig getConfig(int type) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(type)}, this, changeQuickRedirect, false, 50697, new Class[]{Integer.TYPE}, LottieConfig.class);
            if (result.isSupported) {
                return (LottieConfig) result.result;
            }
            for (LottieConfig config : LottieConfig.values()) {
                if (config.getType() == type) {
                    return config;
                }
            }
            return null;
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    LottieConfig(int type, int lottieAnim, int sound, long soundDelay, String rawFolder, int showArea) {
        this.type = type;
        this.lottieAnim = lottieAnim;
        this.sound = sound;
        this.soundDelay = soundDelay;
        this.rawFolder = rawFolder;
        this.showArea = showArea;
    }

    public final int getType() {
        return this.type;
    }

    public final void setType(int type) {
        this.type = type;
    }

    public final int getLottieAnim() {
        return this.lottieAnim;
    }

    public final void setLottieAnim(int lottieAnim) {
        this.lottieAnim = lottieAnim;
    }

    public final int getSound() {
        return this.sound;
    }

    public final void setSound(int sound) {
        this.sound = sound;
    }

    public final long getSoundDelay() {
        return this.soundDelay;
    }

    public final void setSoundDelay(long soundDelay) {
        this.soundDelay = soundDelay;
    }

    public final String getRawFolder() {
        return this.rawFolder;
    }

    public final void setRawFolder(String rawFolder) {
        if (PatchProxy.proxy(new Object[]{rawFolder}, this, changeQuickRedirect, false, 50694, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        this.rawFolder = rawFolder;
    }

    public final int getShowArea() {
        return this.showArea;
    }

    public final void setShowArea(int showArea) {
        this.showArea = showArea;
    }
}
