/*
 * Avatar image view that loads a picture from a URL through the inherited RecyclingImageView bind,
 * with a default portrait chosen by sex. All public bind overloads funnel into bind(String, Sex,
 * transformer), which settles the sex, picks the drawable and calls the superclass bind. setMe and
 * setSquare must be called before bind, because they change which drawable is picked. By default
 * the shared circular transformer is applied.
 */
package com.baidu.homework.activity.user.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.baidu.homework.common.net.RecyclingImageView;
import com.baidu.homework.common.net.model.v1.LiveUserInfo;
import com.baidu.sapi2.social.config.Sex;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.services.api.usercenter.UserCenterBridge;
import com.syronix.services.provider.ServiceProvider;
import com.dradenor.ai.R;

public class NoDecorAvatarView extends RecyclingImageView {


    public static ChangeQuickRedirect changeQuickRedirect;

    public static enum AvatarLevel {
        Small,
        Big;

        public static ChangeQuickRedirect changeQuickRedirect;
    }
    private boolean isMe = false;
    private AvatarLevel mLevel = AvatarLevel.Small;
    /**
     * Static, so one circular transformer instance is shared by every avatar view that does not
     * pass its own.
     */
    private static RecyclingImageView.BitmapTransformer mCircleTrasformer = new RecyclingImageView.CircleBitmapTransformer();
    private boolean isSquare;

    public NoDecorAvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NoDecorAvatarView(Context context) {
        super(context);
        init();
    }

    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4497, new Class[0], void.class).isSupported) {
            return;
        }
        // FIT_XY stretches the image to the view bounds, so the aspect ratio is not kept.
        setScaleType(ImageView.ScaleType.FIT_XY);
    }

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
    public void bind(String src) {
        if (PatchProxy.proxy(new Object[]{src}, this, changeQuickRedirect, false, 4498, new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        // The null literal resolves to the Sex overload, so a plain bind is treated as an unknown
        // sex.
        bind(src, null);
    }

    public void bind(String src, int sex) {
        if (PatchProxy.proxy(new Object[]{src, new Integer(sex)}, this, changeQuickRedirect, false, 4499, new Class[]{String.class, int.class}, void.class).isSupported) {
            return;
        }
        bind(src, sex, mCircleTrasformer);
    }
    public void bind(String src, int sex, RecyclingImageView.BitmapTransformer tranformer) {
        if (PatchProxy.proxy(new Object[]{src, new Integer(sex), tranformer}, this, changeQuickRedirect, false, 4500, new Class[]{String.class, int.class, RecyclingImageView.BitmapTransformer.class}, void.class).isSupported) {
            return;
        }
        // Only the value 2 means female. Any other int, including 0 or 1, falls to male, and it
        // never reaches the current-user lookup below.
        Sex s = sex == 2 ? Sex.FEMALE : Sex.MALE;
        bind(src, s, tranformer);
    }
    public void bind(String src, Sex sex) {
        if (PatchProxy.proxy(new Object[]{src, sex}, this, changeQuickRedirect, false, 4501, new Class[]{String.class, Sex.class}, void.class).isSupported) {
            return;
        }
        bind(src, sex, mCircleTrasformer);
    }

    public void bind(String src, Sex sex, RecyclingImageView.BitmapTransformer tranformer) {
        if (PatchProxy.proxy(new Object[]{src, sex, tranformer}, this, changeQuickRedirect, false, 4502, new Class[]{String.class, Sex.class, RecyclingImageView.BitmapTransformer.class}, void.class).isSupported) {
            return;
        }

        Sex sex2 = sex;
        // An unknown sex falls back to male. For the signed-in user's own avatar, the sex stored
        // in the current LiveUserInfo is used instead when that info exists.
        if (sex == null || sex == Sex.UNKNOWN) {
            sex2 = Sex.MALE;
            if (isMe) {
                LiveUserInfo userInfo = ServiceProvider.getService(UserCenterBridge.class).getLiveUserInfo();
                if (userInfo != null) {
                    sex2 = userInfo.sex;
                }
            }
        }

        int resId;

        // Square avatars have only female and male drawables, so anything that is not FEMALE gets
        // the male square portrait.
        if (isSquare) {
            if (sex2 == Sex.FEMALE) {
                resId = R.drawable.user_default_portrait_female_square_65;
            }else {
                resId = R.drawable.user_default_portrait_male_square_65;
            }
        }else {
            switch (sex2) {
                case FEMALE:
                    resId = R.drawable.user_default_portrait_female_65;
                    break;
                case MALE:
                    resId = R.drawable.user_default_portrait_male_65;
                    break;
                // This branch is reached only when sex2 is neither FEMALE nor MALE, for example
                // when the current user's info still holds UNKNOWN.
                default:
                    resId = com.syronix.airclass.R.drawable.user_default_portrait_65;
                    break;

            }
        }
        // The same drawable is passed for both resource arguments of the superclass bind.
        bind(src, resId, resId, tranformer);
    }

    public void bindLocalResource(int resId) {
        if (PatchProxy.proxy(new Object[]{new Integer(resId)}, this, changeQuickRedirect, false, 4503, new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        // An empty source string is passed, so only the given local resource is shown, cropped by
        // the shared circle transformer.
        bind("", resId, resId, mCircleTrasformer);
    }

}
