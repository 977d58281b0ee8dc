/*
 * Shows the user's course timetable in a one-page ViewPager under a custom title bar. start packs
 * isTomorrow and from into the launch Intent, and receiveInputBundleParameter copies them into
 * fields. The pager adapter then passes them to MyCourseTableFragment and to a TablePresenter
 * built for each instantiated page. onCreate decides immersive mode first. That flag then steers
 * the base class's translucency queries, whether the title bar is shown, and whether setupTitleBar
 * builds the title text and today button at all. Every method first lets the Robust PatchProxy run
 * a replacement body, and returns its result when one is supported.
 */
package com.syronix.yike.study.coursetable;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.baidu.homework.common.statistics.EventLogger;
import com.baidu.homework.common.utils.ServerTimeUtils;
import com.baidu.homework.common.utils.StatusBarUtils;
import com.baidu.homework.livecommon.AppVersion;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.homework.livecommon.util.ScreenUtil;
import com.baidu.homework.livecommon.widget.SecureViewPager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.sale.R;
import com.syronix.airclass.widget.font.FontManager;
import com.syronix.common.logger.Logger;

import java.util.Calendar;

public class MyCourseTableActivity extends LiveBaseActivity implements RadioGroup.OnCheckedChangeListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final Logger logger = new Logger("CourseTable", true);
    private String fromSource;
    /**
     * Launch flag from the isTomorrow extra, false when the extra is absent; passed to the
     * fragment and to each presenter.
     */
    private boolean isTomorrow;
    /**
     * True when ScreenUtil reports immersive support; set once in onCreate and read by
     * translucentStatusBar, translucentFull, setupViewPager and setupTitleBar.
     */
    private boolean isTranslucentMode;
    /**
     * Created only by setupTitleBar in non-translucent mode; stays null otherwise.
     */
    public ImageView todayButton;
    private TextView titleText;
    protected SecureViewPager viewPager;
    RadioButton secondTabRadio;
    RadioButton firstTabRadio;

    /**
     * Adapter for a single page: getCount is always 1, so only position 0 is ever instantiated.
     */
    public class LiveMyCoursesPagerAdapter extends FragmentPagerAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * True when the activity is being recreated from saved state; forwarded unchanged to every
         * TablePresenter.
         */
        private boolean isRestored;

        public LiveMyCoursesPagerAdapter(FragmentManager fm, boolean isRestored) {
            super(fm);
            this.isRestored = isRestored;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{container, new Integer(position)}, this, changeQuickRedirect, false, 31195, new Class[]{ViewGroup.class, Integer.TYPE}, Object.class);
            if (proxyResult.isSupported) {
                return proxyResult.result;
            }
            // FragmentPagerAdapter.instantiateItem reuses a fragment the FragmentManager already
            // holds, as after a restore, and calls getItem only otherwise. The presenter below is
            // therefore attached to whichever instance is actually shown.
            MyCourseTableFragment fragment = (MyCourseTableFragment) super.instantiateItem(container, position);
            Calendar calendar = Calendar.getInstance();
            // Today's date comes from server time, not the device clock. MONTH is zero-based, so
            // a server time on 15 March passes (year, 2, 15).
            calendar.setTimeInMillis(ServerTimeUtils.getServerTimeMillis());
            String cardTime = CalendarView.getDateString(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
            // A new presenter is built on every instantiateItem call. It receives the fragment,
            // isTomorrow, today's date string and the restore flag.
            new TablePresenter(MyCourseTableActivity.this, fragment, MyCourseTableActivity.this.isTomorrow, cardTime, this.isRestored);
            return fragment;
        }

        @Override
        public Fragment getItem(int position) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 31196, new Class[]{Integer.TYPE}, Fragment.class);
            if (proxyResult.isSupported) {
                return (Fragment) proxyResult.result;
            }
            // Only reached when no fragment exists yet; isTomorrow and fromSource must already
            // have been read from the Intent.
            return MyCourseTableFragment.newInstance(MyCourseTableActivity.this.isTomorrow, MyCourseTableActivity.this.fromSource);
        }

        @Override
        public int getCount() {
            return 1;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return "";
        }
    }

    /**
     * The extra keys used here must match the ones read in receiveInputBundleParameter.
     */
    public static void start(Context context, boolean isTomorrow, String fromSource) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, new Byte(isTomorrow ? (byte) 1 : (byte) 0), fromSource}, null, changeQuickRedirect, true, 31182, new Class[]{Context.class, Boolean.TYPE, String.class}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        Intent intent = new Intent(context, MyCourseTableActivity.class);
        intent.putExtra("isTomorrow", isTomorrow);
        intent.putExtra("from", fromSource);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        boolean isRestored = false;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 31183, new Class[]{Bundle.class}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        // Computed before super.onCreate so that the translucentStatusBar and translucentFull
        // overrides already return the right value if the base class consults them during its own
        // setup.
        this.isTranslucentMode = ScreenUtil.supportsImmersive(AppVersion.getContext());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_senior_course_table_activity);
        if (this.isTranslucentMode) {
            StatusBarUtils.applyTranslucent(this);
        }
        // A non-null bundle means the activity is being recreated; this becomes the adapter's
        // isRestored flag.
        if (savedInstanceState != null) {
            isRestored = true;
        }
        setupViewPager(isRestored);
        EventLogger.logEvent("YK_N255_0_1");
    }

    @Override
    public void onResume() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31184, new Class[0], Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        super.onResume();
        logger.e("onResume", "MyCourseTableActivity.onResume");
    }

    @Override
    public void receiveInputBundleParameter(Intent startIntent) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{startIntent}, this, changeQuickRedirect, false, 31185, new Class[]{Intent.class}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        super.receiveInputBundleParameter(startIntent);
        if (startIntent != null) {
            // A missing extra leaves isTomorrow false and fromSource null; a null Intent leaves
            // both fields unchanged.
            this.isTomorrow = startIntent.getBooleanExtra("isTomorrow", false);
            this.fromSource = startIntent.getStringExtra("from");
        }
    }

    private void setupViewPager(boolean saveInstance) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Byte(saveInstance ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 31186, new Class[]{Boolean.TYPE}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        // The standard title bar is hidden in immersive mode and shown otherwise; setupTitleBar
        // then branches on the same flag.
        setTitleVisible(!this.isTranslucentMode);
        this.viewPager = (SecureViewPager) findViewById(R.id.pager);
        LiveMyCoursesPagerAdapter adapter = new LiveMyCoursesPagerAdapter(getSupportFragmentManager(), saveInstance);
        this.viewPager.setAdapter(adapter);
        // Keeps the radio buttons in step with the selected page: page 0 checks the first one and
        // page 1 the second.
        this.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 31193, new Class[]{Integer.TYPE}, Void.TYPE);
                if (proxyResult.isSupported) {
                    return;
                }
                if (position == 0) {
                    MyCourseTableActivity.this.firstTabRadio.setChecked(true);
                } else if (position == 1) {
                    MyCourseTableActivity.this.secondTabRadio.setChecked(true);
                }
            }
        });
        setupTitleBar();
    }

    private void setupTitleBar() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31187, new Class[0], Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        if (this.isTranslucentMode) {
            ((FrameLayout.LayoutParams) this.mBaseContentView.getLayoutParams()).setMargins(0, 0, 0, 0);
            this.mBaseContentView.requestLayout();
            return;
        }
        // Despite its local name, leftV holds the title bar's middle layout, which receives the
        // centred title. Existing children of the middle and right layouts are removed, and the
        // divider line is set to GONE.
        FrameLayout leftV = (FrameLayout) this.mTitleBar.findViewById(R.id.titlebar_middle_Layout);
        LinearLayout rightV = (LinearLayout) this.mTitleBar.findViewById(R.id.titlebar_right_layout);
        View lineV = this.mTitleBar.findViewById(R.id.title_line);
        lineV.setVisibility(View.GONE);
        rightV.removeAllViews();
        leftV.removeAllViews();
        // After the first layout pass, the right layout is widened to the left layout's width so
        // both sides match and the middle title stays centred. The listener then removes itself,
        // so this happens only once.
        getTitleBarRightLayout().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onGlobalLayout() {
                PatchProxyResult proxyResult2 = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31194, new Class[0], Void.TYPE);
                if (proxyResult2.isSupported) {
                    return;
                }
                View leftView = MyCourseTableActivity.this.getTitleBarLeftLayout();
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) MyCourseTableActivity.this.getTitleBarRightLayout().getLayoutParams();
                layoutParams.width = leftView.getWidth();
                MyCourseTableActivity.this.getTitleBarRightLayout().requestLayout();
                MyCourseTableActivity.this.getTitleBarRightLayout().getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        this.titleText = new TextView(this);
        this.titleText.setGravity(Gravity.CENTER);
        this.titleText.setSingleLine(true);
        this.titleText.setTextColor(-13421773);
        this.titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18.0f);
        this.titleText.setTypeface(FontManager.INSTANCE.getFzlantyTypeface());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.titleText.setId(R.id.my_course_tab_title_id);
        // Centres the title in the match-parent container added below.
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        this.titleText.setLayoutParams(params);
        this.todayButton = new ImageView(this);
        this.todayButton.setClickable(true);
        this.todayButton.setFocusable(true);
        this.todayButton.setImageResource(R.drawable.live_calendar_scroll_today);
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.todayButton.setPadding(ScreenUtil.dp2px(7.0f), 0, ScreenUtil.dp2px(12.0f), 0);
        linearParams.gravity = Gravity.CENTER_VERTICAL;
        this.todayButton.setLayoutParams(linearParams);
        // INVISIBLE, so the button keeps its space in the right layout while hidden;
        // setTodayButtonVisibility reveals it later.
        this.todayButton.setVisibility(View.INVISIBLE);
        RelativeLayout containerTitle = new RelativeLayout(this);
        containerTitle.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        containerTitle.addView(this.titleText);
        leftV.addView(containerTitle);
        rightV.addView(this.todayButton);
    }

    @Override
    public void setTitleText(String title) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{title}, this, changeQuickRedirect, false, 31188, new Class[]{String.class}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        TextView textView = this.titleText;
        if (textView != null) {
            // Does nothing when the title text was never built, as in immersive mode. The
            // concatenation turns a null title into the text "null".
            textView.setText("" + title);
        }
    }

    public void setTodayButtonVisibility(int visibility) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(visibility)}, this, changeQuickRedirect, false, 31189, new Class[]{Integer.TYPE}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        // Requires setupTitleBar to have run in non-translucent mode, because only that path
        // creates todayButton.
        this.todayButton.setVisibility(visibility);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 31190, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // For request code 1222, the screen closes if the account is still not logged in when the
        // result arrives. Any other result is only passed to the base class.
        if (requestCode == 1222 && !AppVersion.getInstance().isLoggedIn()) {
            finish();
        }
    }

    @Override
    public boolean translucentStatusBar() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31191, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // Immersive mode forces true; otherwise the base class decides.
        return this.isTranslucentMode || super.translucentStatusBar();
    }

    @Override
    public boolean translucentFull() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31192, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // Same rule as translucentStatusBar: immersive mode forces true, otherwise the base class
        // decides.
        return this.isTranslucentMode || super.translucentFull();
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
    }
}
