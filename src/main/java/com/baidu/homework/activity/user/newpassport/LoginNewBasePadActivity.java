/*
 * Pad-aware base for the login screens. onCreate decides once whether to use the pad layout, which
 * requires a pad device with one-pass login supported by OnePassConfig, and switches the theme
 * before the parent onCreate runs. Subclasses call setupTitleLayout after their content is set. It
 * fills in the welcome text, crops the bottom background to its view once measured, and keeps the
 * quick title below the status bar on each layout pass. showPrivacyTips combines
 * getPrivacyTipsText with the subclass's getPrivacyTipsCallback and shows the privacy dialog only
 * when both are present.
 */
package com.baidu.homework.activity.user.newpassport;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.homework.activity.user.newpassport.dialog.LoginPrivacyTipsDialog;
import com.baidu.homework.activity.user.newpassport.util.AgreementSpanUtils;
import com.baidu.homework.base.AppContextHolder;
import com.baidu.homework.common.utils.StatusBarUtils;
import com.baidu.homework.livecommon.layout.ResourcesWrapper;
import com.baidu.homework.livecommon.util.ScreenUtil;
import com.baidu.homework.onepass.OnePassConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.usercenter.R;
import com.syronix.services.provider.ServiceProvider;

public abstract class LoginNewBasePadActivity extends LoginNewBaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    protected ImageView bottomBgView;
    protected boolean isPadLayout = false;

    @Override
    public Resources getResources() {
        // A patched result takes precedence. Otherwise every resource lookup in the activity goes
        // through ResourcesWrapper.wrap, with this activity as the second argument.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3806, new Class[0], Resources.class);
        if( result.isSupported ) {
            return (Resources)result.result;
        } else {
            return ResourcesWrapper.wrap(super.getResources(), this);
        }
    }

    @Override
    public void onCreate(Bundle paramBundle) {
        if( !PatchProxy.proxy(new Object[]{paramBundle}, this, changeQuickRedirect, false, 3807, new Class[]{Bundle.class}, Void.TYPE).isSupported ) {
            // The same pad and one-pass condition appears in translucentFull, so the theme and the
            // translucency choice agree.
            isPadLayout = ScreenUtil.isPad(this) && ServiceProvider.getService(OnePassConfig.class).isOnePassSupported();
            if( isPadLayout ) {
                // setTheme has to come before super.onCreate, because the theme must be set before
                // the window and views are created.
                setTheme(R.style.LoginNoBackgroundActivityPadTheme);
            }

            super.onCreate(paramBundle);
            setSwapBackEnabled(false);
            StatusBarUtils.setupStatusBar(this);
        }
    }

    @Override
    public boolean translucentFull() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3808, new Class[0], Boolean.TYPE);
        if( result.isSupported ) {
            return (Boolean)result.result;
        } else {
            // Returns false only for a pad with one-pass supported, which matches isPadLayout.
            // Every other case returns true.
            if( ServiceProvider.getService(OnePassConfig.class).isOnePassSupported() ) {
                return !ScreenUtil.isPad(this);
            } else {
                return true;
            }
        }
    }

    @Override
    public boolean translucentStatusBar() {
        return true;
    }

    /**
     * Call this after the content view is set. Both fl_bottom_bg_pad and fl_quick_title are used
     * without a null check.
     */
    public void setupTitleLayout() {
        if( !PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3809, new Class[0], Void.TYPE).isSupported ) {
            final LoginNewBasePadActivity activity = this;

            bottomBgView = (ImageView)this.findViewById(R.id.fl_bottom_bg_pad);
            // Posting defers the crop until the view has been measured, so scaleBottomBackground
            // reads real sizes instead of zero.
            bottomBgView.post(() -> {
                activity.scaleBottomBackground();
            });

            try {
                // Unlike the views above, this lookup is null-checked and wrapped in a try block,
                // so a layout without the welcome text still works.
                TextView welcomeView = (TextView)findViewWithId(R.id.tv_login_passport_welcome_pad);
                if( welcomeView != null ) {
                    welcomeView.setText("欢迎加入" + ServiceProvider.getService(OnePassConfig.class).getAppName());
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }



            final View quickTitleView = this.findViewById(R.id.fl_quick_title);
            final ViewGroup.LayoutParams params = quickTitleView.getLayoutParams();
            final int statusBarHeight;

            statusBarHeight = ScreenUtil.getStatusBarHeight(this);


            // Desired gap between the status bar and the title, converted from 15dp to pixels.
            final int offset = ScreenUtil.dp2px(15.0F);
            try {
                // Keep the title below the status bar once the window has been laid out
                getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onGlobalLayout() {
                        if( !PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3813, new Class[0], Void.TYPE).isSupported ) {
                            try {
                                int[] location = new int[2];
                                quickTitleView.getLocationOnScreen(location);

                                // Case where the title sits at or above statusBarHeight + offset.
                                // For example, with a status bar of 60 and an offset of 45, the
                                // target is 105. A title at y=80 with topMargin 0 gets topMargin
                                // 25, which moves it down to 105.
                                if( location[1] <= statusBarHeight + offset ) {
                                    Log.i("TAG", "onGlobalLayout >>>>>>>>>>>>>");
                                    // Only FrameLayout and RelativeLayout params are adjusted. For
                                    // any other parent the margin is left alone and the alpha is
                                    // not changed.
                                    if( params instanceof FrameLayout.LayoutParams ) {
                                        final FrameLayout.LayoutParams params1 = (FrameLayout.LayoutParams)params;
                                        quickTitleView.post(new Runnable() {
                                            public static ChangeQuickRedirect changeQuickRedirect;

                                            @Override
                                            public void run() {
                                                if( !PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3814, new Class[0], Void.TYPE).isSupported ) {
                                                    // The shift moves the title exactly to the target.
                                                    // On the next layout pass location equals the
                                                    // target, which falls into this branch again and
                                                    // adds zero, so the margin settles.
                                                    params1.topMargin = params1.topMargin + (statusBarHeight + offset) - location[1];
                                                    quickTitleView.setLayoutParams(params1);
                                                    // The title becomes fully opaque only once a margin
                                                    // has been applied.
                                                    quickTitleView.setAlpha(1.0F);
                                                }
                                            }
                                        });
                                    } else if( params instanceof RelativeLayout.LayoutParams ) {
                                        final RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams)params;
                                        quickTitleView.post(new Runnable() {
                                            public static ChangeQuickRedirect changeQuickRedirect;

                                            @Override
                                            public void run() {
                                                if( !PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3815, new Class[0], Void.TYPE).isSupported ) {
                                                    params1.topMargin = params1.topMargin + (statusBarHeight + offset) - location[1];
                                                    quickTitleView.setLayoutParams(params1);
                                                    quickTitleView.setAlpha(1.0F);
                                                }
                                            }
                                        });
                                    }

                                } else if( location[1] > statusBarHeight + offset ) {
                                    Log.i("TAG", "onGlobalLayout **************");
                                    if( params instanceof FrameLayout.LayoutParams ) {
                                        final FrameLayout.LayoutParams params1 = (FrameLayout.LayoutParams)params;
                                        quickTitleView.post(new Runnable() {
                                            public static ChangeQuickRedirect changeQuickRedirect;

                                            @Override
                                            public void run() {
                                                if( !PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3816, new Class[0], Void.TYPE).isSupported ) {
                                                    params1.topMargin = offset;
                                                    quickTitleView.setLayoutParams(params1);
                                                    quickTitleView.setAlpha(1.0F);
                                                }
                                            }
                                        });
                                    } else if( params instanceof RelativeLayout.LayoutParams ) {
                                        final RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams)params;
                                        quickTitleView.post(new Runnable() {
                                            public static ChangeQuickRedirect changeQuickRedirect;

                                            @Override
                                            public void run() {
                                                if( !PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3817, new Class[0], Void.TYPE).isSupported ) {
                                                    params1.topMargin = offset;
                                                    quickTitleView.setLayoutParams(params1);
                                                    quickTitleView.setAlpha(1.0F);
                                                }
                                            }
                                        });
                                    }
                                }
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Crops bg_passort_bottom_pad so its shape matches the view's measured width-to-height ratio.
     * Any exception is printed and leaves the image unchanged.
     */
    private void scaleBottomBackground() {
        if( !PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3812, new Class[0], Void.TYPE).isSupported ) {
            try {
                // Crop the bottom background so it matches the view's aspect ratio
                float ratio = (float)this.bottomBgView.getMeasuredWidth() * 1.0F / (float)this.bottomBgView.getMeasuredHeight();
                if( ratio == 1.3359426F ) {
                    Bitmap bitmap = BitmapFactory.decodeResource(AppContextHolder.getContext().getResources(), R.drawable.bg_passort_bottom_pad);
                    this.bottomBgView.setImageBitmap(bitmap);
                } else if( ratio > 1.3359426F ) {
                    Bitmap bitmap = BitmapFactory.decodeResource(AppContextHolder.getContext().getResources(), R.drawable.bg_passort_bottom_pad);
                    int width = bitmap.getWidth();
                    bitmap = Bitmap.createBitmap(bitmap, 0, 0, width, (int)((float)width / ratio));
                    this.bottomBgView.setImageBitmap(bitmap);
                } else if( ratio < 1.3359426F ) {
                    Bitmap bitmap = BitmapFactory.decodeResource(AppContextHolder.getContext().getResources(), R.drawable.bg_passort_bottom_pad);
                    int height = bitmap.getHeight();
                    bitmap = Bitmap.createBitmap(bitmap, 0, 0, (int)((float)height * ratio), height);
                    this.bottomBgView.setImageBitmap(bitmap);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Returns whether the dialog was shown. It returns false, showing nothing, when the text is
     * empty or the subclass gives no listener. The text is built once for the check and again for
     * setMessage.
     */
    public boolean showPrivacyTips() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3810, new Class[0], Boolean.TYPE);
        if( result.isSupported ) {
            return (Boolean)result.result;
        } else {
            LoginPrivacyTipsDialog dialog = new LoginPrivacyTipsDialog();
            if( TextUtils.isEmpty(getPrivacyTipsText()) ) {
                return false;
            } else {
                LoginPrivacyTipsDialog.PrivacyTipsListener listener = getPrivacyTipsCallback();
                if( listener == null ) {
                    return false;
                } else {

                    // Pad mode follows the decision made in onCreate, so the dialog matches the
                    // chosen layout.
                    dialog.setPadMode(isPadLayout);
                    dialog.setMessage(getPrivacyTipsText());
                    dialog.setListener(listener);
                    dialog.showDialog(getSupportFragmentManager(), "JiguangApproveNewActivity_showPrivacyTips");

                    return true;
                }
            }
        }
    }

    /** True when showPrivacyTips has a text and a listener, so that it shows the dialog. */
    public boolean isPrivacyDialogEnabled() {
        return !TextUtils.isEmpty(getPrivacyTipsText()) && getPrivacyTipsCallback() != null;
    }

    /**
     * Subclasses may override this. The default text is the agreement lead text followed by the
     * agreement spans built for this activity, and it is empty only when both parts are empty.
     */
    public CharSequence getPrivacyTipsText() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3811, new Class[0], CharSequence.class);
        if( result.isSupported ) {
            return (CharSequence)result.result;
        } else {
            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append(AgreementSpanUtils.getAgreementLeadText());
            builder.append(AgreementSpanUtils.buildAgreementText(this));
            return builder;
        }
    }

    /**
     * Returning null disables the privacy dialog: showPrivacyTips returns false and
     * isPrivacyDialogEnabled reports false.
     */
    public abstract LoginPrivacyTipsDialog.PrivacyTipsListener getPrivacyTipsCallback();
}
