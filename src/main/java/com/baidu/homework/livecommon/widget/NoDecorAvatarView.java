/*
 * Shows a user's avatar image, by default clipped to a circle by one shared
 * CircleBitmapTransformer, and falls back to a default portrait drawable chosen from sex, size
 * level and shape. Every bind overload leads into bind(String, Sex, BitmapTransformer) or its
 * checkUrl variant. Those two resolve a drawable id and pass url, id and transformer to the
 * superclass bind. setLevel, setMe and setSquare only change fields read during that resolution,
 * so they must be called before bind to take effect. init, each bind and each bindLocalResource
 * first pass their arguments to PatchProxy.proxy and return at once when the result reports
 * isSupported.
 */
package com.baidu.homework.livecommon.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.android.image.loader.transform.BitmapTransformer;
import com.android.image.loader.transform.CircleBitmapTransformer;
import com.baidu.homework.common.net.RecyclingImageView;
import com.baidu.homework.livecommon.AppVersion;
import com.baidu.homework_livecommon.R;
import com.baidu.sapi2.social.config.Sex;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 无描边(圆角)头像
 */
public class NoDecorAvatarView extends RecyclingImageView {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Static, so all instances share one circle transformer; it is the default for each overload
     * that takes no transformer argument.
     */
    private static BitmapTransformer mCircleTrasformer = new CircleBitmapTransformer();
    /**
     * When the sex given to bind is null or UNKNOWN, true makes the fallback use the logged-in
     * user's sex from AppVersion instead of MALE.
     */
    private boolean isMe = false;
    /**
     * True selects the square 65 portraits whatever mLevel is.
     */
    private boolean isSquare;

    public static enum AvatarLevel {
        Small,
        Big;

        public static ChangeQuickRedirect changeQuickRedirect;
    }

    /**
     * Small picks the 38 portraits and Big the 65 ones; ignored when isSquare is set.
     */
    private AvatarLevel mLevel = AvatarLevel.Small;

    public NoDecorAvatarView(Context paramContext) {
        super(paramContext);
        init();
    }

    public NoDecorAvatarView(Context paramContext, AttributeSet attributeSet) {
        super(paramContext, attributeSet);
        init();
    }

    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14909, new Class[0], void.class).isSupported) {
            return;
        }
        // FIT_XY stretches the drawable to the view bounds without keeping its aspect ratio.
        setScaleType(ImageView.ScaleType.FIT_XY);
    }

    /**
     * Returns this so setLevel and setMe can be chained before a bind call.
     */
    public NoDecorAvatarView setLevel(AvatarLevel level) {
        mLevel = level;
        return this;
    }

    public NoDecorAvatarView setMe(boolean isMe) {
        this.isMe = isMe;
        return this;
    }

    public void setSquare(boolean isSquare) {
        this.isSquare = isSquare;
    }

    @Override
    public void bind(String paramString) {
        if (PatchProxy.proxy(new Object[]{paramString}, this, changeQuickRedirect, false, 14910,
                new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        // A null sex goes on to the MALE fallback, or to the user's own sex when isMe is true.
        bind(paramString, (Sex) null);
    }

    public void bind(String url, int sex) {
        if (PatchProxy.proxy(new Object[]{url, new Integer(sex)}, this, changeQuickRedirect, false, 14911,
                new Class[]{String.class, int.class}, void.class).isSupported) {
            return;
        }
        bind(url, sex, mCircleTrasformer);
    }

    public void bind(String url, int sex, BitmapTransformer transformer) {
        if (PatchProxy.proxy(new Object[]{url, new Integer(sex), transformer}, this, changeQuickRedirect, false, 14912,
                new Class[]{String.class, int.class, BitmapTransformer.class}, void.class).isSupported) {
            return;
        }
        // Only 2 maps to FEMALE; any other code, 0 or 1 alike, becomes MALE, so this path never
        // reaches the UNKNOWN branch and never consults isMe.
        bind(url, sex == 2 ? Sex.FEMALE : Sex.MALE, transformer);
    }

    public void bind(String paramString, Sex sex) {
        if (PatchProxy.proxy(new Object[]{paramString, sex}, this, changeQuickRedirect, false, 14913,
                new Class[]{String.class, Sex.class}, void.class).isSupported) {
            return;
        }
        bind(paramString, sex, mCircleTrasformer);
    }

    public void bind(String paramString, Sex paramSex, boolean checkUrl) {
        if (PatchProxy.proxy(new Object[]{paramString, paramSex, new Byte(checkUrl ? (byte) 1 : (byte) 0)}, this,
                changeQuickRedirect, false, 14914, new Class[]{String.class, Sex.class, boolean.class},
                void.class).isSupported) {
            return;
        }
        bind(paramString, paramSex, mCircleTrasformer, checkUrl);
    }

    public void bind(String paramString, Sex paramSex, BitmapTransformer paramTransformer) {
        if (PatchProxy.proxy(new Object[]{paramString, paramSex, paramTransformer}, this, changeQuickRedirect, false,
                14915, new Class[]{String.class, Sex.class, BitmapTransformer.class}, void.class).isSupported) {
            return;
        }
        // Resolve a missing sex first, since the drawable choice below depends on it.
        if (paramSex == null || paramSex == Sex.UNKNOWN) {
            paramSex = Sex.MALE;
            if (this.isMe)
                paramSex = AppVersion.getInstance().getUserSex();
        }
        // Start from the male round portrait for the level, then override it for square or female.
        int picId;
        if (this.mLevel == AvatarLevel.Small)
            picId = R.drawable.user_default_portrait_male_38;
        else
            picId = R.drawable.user_default_portrait_male_65;
        // Example: isSquare true and FEMALE gives female_square_65 even when mLevel is Small;
        // isSquare false, FEMALE and Big gives female_65.
        if (this.isSquare) {
            picId = paramSex == Sex.FEMALE ? R.drawable.user_default_portrait_female_square_65 : R.drawable.user_default_portrait_male_square_65;
        } else if (paramSex == Sex.FEMALE) {
            if (this.mLevel == AvatarLevel.Small)
                picId = R.drawable.user_default_portrait_female_38;
            else
                picId = R.drawable.user_default_portrait_female_65;
        }
        // The same default drawable id fills both resource slots of the superclass bind.
        bind(paramString, picId, picId, paramTransformer);
    }

    public void bind(String url, Sex sex, BitmapTransformer transformer, boolean checkUrl) {
        if (PatchProxy.proxy(new Object[]{url, sex, transformer, new Byte(checkUrl ? (byte) 1 : (byte) 0)}, this,
                changeQuickRedirect, false, 14916,
                new Class[]{String.class, Sex.class, BitmapTransformer.class, boolean.class},
                void.class).isSupported) {
            return;
        }
        // With checkUrl false this behaves exactly like the three-argument Sex overload.
        if (!checkUrl) {
            bind(url, sex, transformer);
            return;
        }
        // A non-empty url is bound with 0 in both resource slots, so no default portrait is
        // resolved; only a null or empty url reaches the fallback below.
        if (!TextUtils.isEmpty(url)) {
            bind(url, 0, 0, transformer);
            return;
        }
        // Same sex and drawable resolution as the three-argument overload.
        if (sex == null || sex == Sex.UNKNOWN) {
            sex = Sex.MALE;
            if (this.isMe)
                sex = AppVersion.getInstance().getUserSex();
        }
        int picId;
        if (this.mLevel == AvatarLevel.Small)
            picId = R.drawable.user_default_portrait_male_38;
        else
            picId = R.drawable.user_default_portrait_male_65;
        if (this.isSquare) {
            picId = sex == Sex.FEMALE ? R.drawable.user_default_portrait_female_square_65 : R.drawable.user_default_portrait_male_square_65;
        } else if (sex == Sex.FEMALE) {
            if (this.mLevel == AvatarLevel.Small)
                picId = R.drawable.user_default_portrait_female_38;
            else
                picId = R.drawable.user_default_portrait_female_65;
        }
        bind(url, picId, picId, transformer);
    }

    public void bindLocalResource(int picId) {
        if (PatchProxy.proxy(new Object[]{new Integer(picId)}, this, changeQuickRedirect, false, 14917,
                new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        bindLocalResource(picId, mCircleTrasformer);
    }

    public void bindLocalResource(int picId, BitmapTransformer transformer) {
        if (PatchProxy.proxy(new Object[]{new Integer(picId), transformer}, this, changeQuickRedirect, false, 14918,
                new Class[]{int.class, BitmapTransformer.class}, void.class).isSupported) {
            return;
        }
        // Binds an empty url with picId in both resource slots; bindLocalResource(int) uses the
        // shared circle transformer here.
        bind("", picId, picId, transformer);
    }
}
