/*
 * A bottom-bar tab cell that stacks a static icon, a Lottie view for the tab's own animation and a
 * second Lottie view for the slide-to-top and return transitions, and shows one of them at a time.
 * setPosition picks the icon by tab index, and showTabAnim, showTabLottie, setSelected,
 * setIconSlideToTop and restoreIconSlideStatus switch visibility between the three views. init
 * sets isShowLottie to false and nothing here sets it true, so loadlottie returns at once and
 * every branch that checks the flag falls back to the static icon. mCurrentSelectedStatus carries
 * the slide state from setIconSlideToTop to showTabAnim and restoreIconSlideStatus. Each method
 * first offers the call to PatchProxy and skips its body when a patch reports it handled.
 */
package com.baidu.homework.activity.index;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieListener;
import com.syronix.airclass.R;

public class LottieRelativeLayout extends RelativeLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Direction values for setIconSlideToTop: 0 plays the slide-to-top transition and 1 returns to
     * the entry icon.
     */
    public static final int IN_TOTOP = 0;
    public static final int OUT_TOTOP = 1;
    /**
     * Values held in mCurrentSelectedStatus and passed to restoreIconSlideStatus;
     * setIconSlideToTop maps direction 0 to 2 and any other direction to 1.
     */
    public static final int SELECTED_DEFAULT = 1;
    public static final int SELECTED_TOTOP = 2;
    public static final int UNSELECTED = 0;
    private boolean isLoadlottie;
    private Context mContext;
    private boolean mIsTablet;
    private ImageView mIv;
    private LottieAnimationView mLottie;
    private LottieAnimationView mLottie_totop;
    private int mPosition;
    private boolean playedAnimation;
    private boolean isShowLottie = false;
    /**
     * Indexed by tab position 0 to 2; setPosition reads the Origal array when mIsTablet is set and
     * this one otherwise.
     */
    private int[] mIconRess = {R.drawable.common_icon_tab_entry, R.drawable.common_icon_tab_my_course, R.drawable.common_icon_tab_user};
    private int[] mIconOrigalRess = {R.drawable.common_icon_tab_entry, R.drawable.common_icon_tab_my_course, R.drawable.common_icon_tab_user};
    /**
     * Asset paths indexed by tab position; loadlottie picks from mOrigalLotties on tablets and
     * from this array otherwise.
     */
    private String[] mLotties = {"anim/breakthough_bottombar/lottie_icon_tab_entry.json", "anim/breakthough_bottombar/lottie_icon_tab_course.json", "anim/breakthough_bottombar/lottie_icon_tab_user.json"};
    private String[] mOrigalLotties = {"anim/breakthough_bottombar/lottie_icon_tab_entry.json", "anim/breakthough_bottombar/lottie_icon_tab_course.json", "anim/breakthough_bottombar/lottie_icon_tab_user.json"};
    /**
     * Stays -1 until setIconSlideToTop runs or restoreIconSlideStatus gets a non-zero status.
     */
    private int mCurrentSelectedStatus = -1;

    public LottieRelativeLayout(Context context) {
        super(context);
        init();
    }

    public LottieRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LottieRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // A true isSupported means a patch has run in place of this method, so the views are not
        // inflated here.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 811, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.mContext = getContext();
        View.inflate(getContext(), R.layout.breakthrough_index_lottie_layout, this);
        this.mIv = (ImageView) findViewById(zyb.okhttp.R.id.icon);
        this.mLottie = (LottieAnimationView) findViewById(R.id.lottie);
        this.mLottie_totop = (LottieAnimationView) findViewById(R.id.lottie_totop);
        this.isLoadlottie = false;
        int sdkInt = Build.VERSION.SDK_INT;
        // lottie animations are turned off on every SDK version
        this.isShowLottie = false;
    }

    /**
     * Visibility codes used in this class: 0 is VISIBLE and 8 is GONE.
     */
    public void setPosition(int position, boolean isTablet) {
        if (PatchProxy.proxy(new Object[]{new Integer(position), new Byte(isTablet ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 812, new Class[]{Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.mPosition = position;
        this.mIsTablet = isTablet;
        // Only position 1 gets the study-tab animation, from a raw resource with its images in the
        // tab_study asset folder; a repeat count of -1 loops it without end.
        if (position == 1) {
            this.mLottie.setImageAssetsFolder("tab_study/");
            this.mLottie.setRepeatCount(-1);
            this.mLottie.setAnimation(R.raw.tab_study_lottie);
        }
        if (this.mIsTablet) {
            int[] iconOrigalRess = this.mIconOrigalRess;
            // Positions of 3 or more leave the icon from the inflated layout in place.
            if (position < iconOrigalRess.length) {
                this.mIv.setImageResource(iconOrigalRess[position]);
            }
        } else {
            int[] iconRess = this.mIconRess;
            if (position < iconRess.length) {
                this.mIv.setImageResource(iconRess[position]);
            }
        }
        // Only position 0 requests its composition here; isLoadlottie turns true only when the
        // asynchronous load completes, so a second call before then requests it again.
        if (position == 0 && !this.isLoadlottie) {
            loadlottie(position);
        }
    }

    public void showTabLottie(boolean isShow) {
        if (PatchProxy.proxy(new Object[]{new Byte(isShow ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 813, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (isShow) {
            // Returns if the Lottie view is already visible, so an animation in progress is not
            // restarted.
            if (this.mLottie.getVisibility() == 0) {
                return;
            }
            this.mIv.setVisibility(8);
            this.mLottie.setVisibility(0);
            // Cancelling and rewinding to progress 0 makes playback always start at the first
            // frame.
            if (this.mLottie.isAnimating()) {
                this.mLottie.cancelAnimation();
            }
            this.mLottie.setProgress(0.0f);
            this.mLottie.playAnimation();
            return;
        }
        this.mLottie.setVisibility(8);
        this.mIv.setVisibility(0);
    }

    public void showTabAnim(boolean isShow, int position) {
        if (PatchProxy.proxy(new Object[]{new Byte(isShow ? (byte) 1 : (byte) 0), new Integer(position)}, this, changeQuickRedirect, false, 814, new Class[]{Boolean.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The position-0 tab in slide-to-top state (2) keeps its slide icon whatever isShow says.
        if (this.mPosition == 0 && this.mCurrentSelectedStatus == 2) {
            restoreIconSlideStatus(2);
            return;
        }
        this.mLottie_totop.setVisibility(8);
        if (!this.isShowLottie) {
            this.mLottie.setVisibility(8);
            this.mIv.setVisibility(0);
        } else if (isShow) {
            // Without a loaded composition this call only shows the icon and starts the load;
            // nothing plays until a later call finds isLoadlottie true.
            if (!this.isLoadlottie) {
                this.mLottie.setVisibility(8);
                this.mIv.setVisibility(0);
                loadlottie(position);
                return;
            }
            // Recorded so that restoreIconSlideStatus(1) can bring the Lottie view back instead of
            // the static icon.
            this.playedAnimation = true;
            this.mIv.setVisibility(8);
            this.mLottie.setVisibility(0);
            if (this.mLottie.isAnimating()) {
                this.mLottie.cancelAnimation();
            }
            this.mLottie.setProgress(0.0f);
            this.mLottie.playAnimation();
        } else {
            // With isShow false the Lottie view is shown without playing, and its composition is
            // requested if it has not been loaded.
            this.mLottie.setVisibility(0);
            this.mIv.setVisibility(8);
            if (!this.isLoadlottie) {
                loadlottie(position);
            }
        }
    }

    private void loadlottie(int position) {
        // Returns without loading whenever isShowLottie is false.
        if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 815, new Class[]{Integer.TYPE}, Void.TYPE).isSupported || !this.isShowLottie) {
            return;
        }
        // position must be 0 to 2 to index the three-entry asset arrays.
        String jsonName = this.mIsTablet ? this.mOrigalLotties[position] : this.mLotties[position];
        // LottieCompositionFactory.fromAsset loads the composition as a task; the listener applies
        // the result when the task completes and only then marks it loaded.
        LottieCompositionFactory.fromAsset(this.mContext, jsonName).addListener(new LottieListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // com.airbnb.lottie.LottieListener
            public void onResult(Object result) {
                if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 822, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                applyComposition((LottieComposition) result);
            }

            public void applyComposition(LottieComposition composition) {
                if (PatchProxy.proxy(new Object[]{composition}, this, changeQuickRedirect, false, 821, new Class[]{LottieComposition.class}, Void.TYPE).isSupported) {
                    return;
                }
                LottieRelativeLayout.this.mLottie.setComposition(composition);
                // Read by setPosition, showTabAnim and restoreIconSlideStatus to decide whether
                // the Lottie view can be shown.
                LottieRelativeLayout.this.isLoadlottie = true;
            }
        });
    }

    @Override // android.view.View
    public void setSelected(boolean selected) {
        if (PatchProxy.proxy(new Object[]{new Byte(selected ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 816, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Deselecting stops any animation and falls back to the icon. Selecting changes no views
        // here; showTabAnim or showTabLottie starts the animation.
        if (!selected) {
            this.mIv.setVisibility(0);
            if (this.mLottie.isAnimating()) {
                this.mLottie.cancelAnimation();
            }
            this.mLottie.setVisibility(8);
        }
        // Called for both values so that View's own selected state always follows the argument.
        super.setSelected(selected);
    }

    public void setIconSlideToTop(int direction) {
        if (PatchProxy.proxy(new Object[]{new Integer(direction)}, this, changeQuickRedirect, false, 817, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Any direction other than 0 or 1 only records status 1 and leaves the views as they are.
        this.mCurrentSelectedStatus = direction == 0 ? 2 : 1;
        if (direction == 0) {
            if (this.isShowLottie) {
                this.mLottie_totop.setAnimation("anim/breakthough_bottombar/lottie_entry_totop.json");
                if (this.mLottie_totop.isAnimating()) {
                    this.mLottie_totop.cancelAnimation();
                }
                this.mLottie_totop.setProgress(0.0f);
                this.mLottie_totop.playAnimation();
                // The listener is added after playAnimation is called. onAnimationStart brings the
                // transition view to the front, and onAnimationEnd puts the slide-to-top drawable
                // on the icon and returns to the icon view.
                this.mLottie_totop.addAnimatorListener(new AnimatorListenerAdapter() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
                    public void onAnimationStart(Animator animation) {
                        if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 823, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        LottieRelativeLayout.this.mLottie_totop.setVisibility(0);
                        LottieRelativeLayout.this.mIv.setVisibility(8);
                        LottieRelativeLayout.this.mLottie.setVisibility(8);
                    }

                    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
                    public void onAnimationEnd(Animator animation) {
                        if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 824, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        LottieRelativeLayout.this.mIv.setImageResource(R.drawable.common_icon_tab_slide_to_top);
                        LottieRelativeLayout.this.showImageViewIcon();
                    }
                });
            } else {
                // Without Lottie, the icon is switched to the slide-to-top drawable at once.
                this.mIv.setImageResource(R.drawable.common_icon_tab_slide_to_top);
                showImageViewIcon();
            }
        } else if (direction == 1) {
            if (this.isShowLottie) {
                this.mLottie_totop.setAnimation("anim/breakthough_bottombar/lottie_entry_returntop.json");
                if (this.mLottie_totop.isAnimating()) {
                    this.mLottie_totop.cancelAnimation();
                }
                this.mLottie_totop.setProgress(0.0f);
                this.mLottie_totop.playAnimation();
                // On end this listener restores the entry drawable instead of the slide-to-top
                // one.
                this.mLottie_totop.addAnimatorListener(new AnimatorListenerAdapter() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
                    public void onAnimationStart(Animator animation) {
                        if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 825, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        LottieRelativeLayout.this.mLottie_totop.setVisibility(0);
                        LottieRelativeLayout.this.mIv.setVisibility(8);
                        LottieRelativeLayout.this.mLottie.setVisibility(8);
                    }

                    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
                    public void onAnimationEnd(Animator animation) {
                        if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 826, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        LottieRelativeLayout.this.mIv.setImageResource(R.drawable.common_icon_tab_entry);
                        LottieRelativeLayout.this.showImageViewIcon();
                    }
                });
            } else {
                showImageViewIcon();
                this.mIv.setImageResource(R.drawable.common_icon_tab_entry);
            }
        }
    }

    /**
     * Hides both Lottie views and shows the static icon. Each slide path ends here, whether it
     * animates or not.
     */
    private void showImageViewIcon() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 818, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.mLottie_totop.setVisibility(8);
        this.mLottie.setVisibility(8);
        this.mIv.setVisibility(0);
    }

    public void restoreIconSlideStatus(int currentSelectedStatus) {
        if (PatchProxy.proxy(new Object[]{new Integer(currentSelectedStatus)}, this, changeQuickRedirect, false, 819, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Status 0 leaves the stored status as it was and only hides the transition view.
        if (currentSelectedStatus != 0) {
            this.mCurrentSelectedStatus = currentSelectedStatus;
        }
        if (currentSelectedStatus == 0) {
            this.mLottie_totop.setVisibility(8);
        } else if (currentSelectedStatus == 2) {
            this.mIv.setImageResource(R.drawable.common_icon_tab_slide_to_top);
            showImageViewIcon();
        } else if (currentSelectedStatus == 1) {
            this.mLottie_totop.setVisibility(8);
            // The tab's Lottie view comes back only when Lottie is enabled, a composition is
            // loaded and showTabAnim has played it; otherwise the entry icon is shown. Any status
            // other than 0, 1 or 2 is stored without changing the views.
            if (this.isShowLottie && this.isLoadlottie && this.playedAnimation) {
                this.mIv.setVisibility(8);
                this.mLottie.setVisibility(0);
                return;
            }
            this.mIv.setVisibility(0);
            this.mIv.setImageResource(R.drawable.common_icon_tab_entry);
            this.mLottie.setVisibility(8);
        }
    }
}
