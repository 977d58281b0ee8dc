package com.dradenor.yike.mvp.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.airbnb.lottie.ImageAssetDelegate;
import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieImageAsset;
import com.baidu.homework.common.net.model.v1.InClassSkin;
import com.baidu.homework.common.net.model.v1.PreSkin;
import com.dradenor.yike.mvp.resourcedown.core.slicedown.predownload.PreSkinDownLoadManager;
import com.google.gson.Gson;
import com.syronix.common.datastorage.DataStorage;
import com.syronix.common.logger.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

/**
 * The lesson's downloaded skin: where its in-class and currency packages lie, the in-class skin
 * read from the package's JSON, and helpers that put its colours, pictures and animations on the
 * room's views. The skin is used only when the preloading said the skins are downloaded (type 1).
 */
public final class ChangeSkinUtil {
    public static final Logger L = new Logger("ChangeSkinUtil", true);
    private static final String SKIN_JSON = "skin.json";
    private static InClassSkin inClassSkin;
    private static PreSkin preSkin;

    private ChangeSkinUtil() {
    }

    public static final class Color {
        private Color() {
        }

        public static int parseColor(String color) {
            return android.graphics.Color.parseColor(color);
        }
    }

    /** 1 when the lesson's skins were downloaded, as the preloading answer says. */
    public static int getSkinsDownloadType() {
        try {
            return Integer.parseInt(DataStorage.getString("SKINS_DOWNLOAD_TYPE"));
        } catch (Exception e) {
            return 0;
        }
    }

    public static boolean isOnlineSkinType() {
        return getSkinsDownloadType() == 1 && !TextUtils.isEmpty(getInclassSkinPath());
    }

    /** The skins lie where PreSkinDownLoadManager keeps the ones downloaded ahead of class. */
    private static File getSkinRoot() {
        return PreSkinDownLoadManager.getInstance().getSkinDir();
    }

    public static String getInclassSkinPath() {
        return existingDir(new File(getSkinRoot(), "inclass"));
    }

    public static String getInClassCurrencySkinPath() {
        return existingDir(new File(getSkinRoot(), "currency"));
    }

    private static String existingDir(File dir) {
        return dir.isDirectory() ? dir.getAbsolutePath() : "";
    }

    /** The in-class skin, read once from the package; an empty skin keeps the built-in look. */
    public static synchronized InClassSkin getInClassByJsonObject() {
        if (inClassSkin == null) {
            InClassSkin skin = null;
            String path = getInclassSkinPath();
            File json = new File(path, SKIN_JSON);
            if (!TextUtils.isEmpty(path) && json.isFile()) {
                try (Reader reader = new InputStreamReader(new FileInputStream(json), StandardCharsets.UTF_8)) {
                    skin = new Gson().fromJson(reader, InClassSkin.class);
                } catch (Exception e) {
                    L.e("getInClassByJsonObject", e);
                }
            }
            inClassSkin = skin != null ? skin : new InClassSkin();
        }
        return inClassSkin;
    }

    /** The skin of the room's frame (dialogs), read once from the "pre" package; empty when there is none. */
    public static synchronized PreSkin getPreByJsonObject() {
        if (preSkin == null) {
            PreSkin skin = null;
            File json = new File(new File(getSkinRoot(), "pre"), SKIN_JSON);
            if (json.isFile()) {
                try (Reader reader = new InputStreamReader(new FileInputStream(json), StandardCharsets.UTF_8)) {
                    skin = new Gson().fromJson(reader, PreSkin.class);
                } catch (Exception e) {
                    L.e("getPreByJsonObject", e);
                }
            }
            preSkin = skin != null ? skin : new PreSkin();
        }
        return preSkin;
    }

    /** Forgets the skins read for the last lesson. */
    public static synchronized void clear() {
        inClassSkin = null;
        preSkin = null;
    }

    public static Bitmap loadPic(String path) {
        return BitmapFactory.decodeFile(path);
    }

    /** The animation file under the skin folder, or "" when the package has none. */
    public static String loadLottie(String skinPath, String name) {
        if (TextUtils.isEmpty(skinPath) || TextUtils.isEmpty(name)) {
            return "";
        }
        File file = new File(skinPath, name);
        return file.isFile() ? file.getAbsolutePath() : "";
    }

    /**
     * Plays the currency package's animation folder lotName in the view; false when there is no
     * currency skin for it, so that the caller keeps its own animation.
     */
    public static boolean changeCurrencySkinByViewAndLottie(boolean loop, LottieAnimationView view, String lotName) {
        String path = getInClassCurrencySkinPath();
        String json = loadLottie(path, lotName + File.separator + "index.json");
        if (view == null || getSkinsDownloadType() != 1 || TextUtils.isEmpty(json)) {
            return false;
        }
        try {
            FileInputStream in = new FileInputStream(json);
            final String images = path + File.separator + lotName + File.separator + "images";
            view.setImageAssetDelegate(new ImageAssetDelegate() {
                @Override
                public Bitmap fetchBitmap(LottieImageAsset asset) {
                    return BitmapFactory.decodeFile(images + File.separator + asset.getFileName());
                }
            });
            view.setAnimation(in, json);
            view.setRepeatCount(loop ? -1 : 0);
            return true;
        } catch (Exception e) {
            L.e("changeCurrencySkinByViewAndLottie", e);
            return false;
        }
    }

    public static void setBgColor(View view, String normal, String selected, String pressed, String enabled, String focused, int radius) {
        setBgColor(view, normal, selected, pressed, enabled, focused, (float) radius);
    }

    /** Colours for the view's states; an empty colour leaves that state out. */
    public static void setBgColor(View view, String normal, String selected, String pressed, String enabled, String focused, float radius) {
        if (view == null) {
            return;
        }
        StateListDrawable states = new StateListDrawable();
        addColor(states, new int[]{android.R.attr.state_pressed}, pressed, radius);
        addColor(states, new int[]{android.R.attr.state_selected}, selected, radius);
        addColor(states, new int[]{android.R.attr.state_focused}, focused, radius);
        addColor(states, new int[]{android.R.attr.state_enabled}, enabled, radius);
        addColor(states, new int[]{}, normal, radius);
        view.setBackground(states);
    }

    private static void addColor(StateListDrawable states, int[] state, String color, float radius) {
        if (TextUtils.isEmpty(color)) {
            return;
        }
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.parseColor(color));
        if (radius > 0) {
            drawable.setCornerRadius(radius);
        }
        states.addState(state, drawable);
    }

    public static void setBgDrawable(View view, Drawable pressed, Drawable selected, Drawable disabled, Drawable normal) {
        if (view != null) {
            view.setBackground(states(pressed, selected, disabled, normal));
        }
    }

    public static void setIvDrawable(ImageView view, Drawable pressed, Drawable selected, Drawable disabled, Drawable normal) {
        if (view != null) {
            view.setImageDrawable(states(pressed, selected, disabled, normal));
        }
    }

    private static StateListDrawable states(Drawable pressed, Drawable selected, Drawable disabled, Drawable normal) {
        StateListDrawable states = new StateListDrawable();
        if (pressed != null) {
            states.addState(new int[]{android.R.attr.state_pressed}, pressed);
        }
        if (selected != null) {
            states.addState(new int[]{android.R.attr.state_selected}, selected);
        }
        if (disabled != null) {
            states.addState(new int[]{-android.R.attr.state_enabled}, disabled);
        }
        if (normal != null) {
            states.addState(new int[]{}, normal);
        }
        return states;
    }
}
