/*
 * Builds a fragment view as a vertical LinearLayout whose first child is a shared title bar and
 * whose second child is the subclass's layout from getMainLayoutId, then lets the subclass finish
 * setup in initView. The root is cached across view-creation passes and is rebuilt only when no
 * root exists, the fragment is detached, or the last build did not finish. The title-bar helpers
 * work on views looked up once in initTitleView, so they only work after onCreateView has built
 * the root. mRightButtonType records which of four right-hand elements was configured last, and
 * getRightButton, setRightButtonVisible and the progress-bar methods act only on that element.
 * Most methods first hand their arguments to PatchProxy.proxy and return early, or return its
 * result, when that call reports isSupported.
 */
package com.baidu.homework.activity.base;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.homework.activity.live.base.BaseFragment;
import com.baidu.homework.common.statistics.EventLogger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.lib.R;

/**
 * 针对有标题栏等界面布局统一处理
 */
@Deprecated
public abstract class TitleFragment extends BaseFragment {

    /**
     * Shared by all instances and passed to every PatchProxy.proxy call in this class, together
     * with an integer that differs from method to method.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    // 标题文字
    private TextView mTitleNameView;
    /**
     * The title-bar children below stay null until initTitleView runs inside onCreateView, so
     * setters that dereference them throw NullPointerException if called earlier.
     */
    private ImageButton mLeftButton;
    private Button mRightButton;
    private ImageButton mRighImageButton;
    private ProgressBar mRightProgressBar;
    TextView mRightTextView;
    TextView mRightTv2;
    /**
     * Not looked up in the inflated bar: it holds the view last passed to setRightButtonView or
     * setRightButtonViewWithMargin, and stays null otherwise.
     */
    private View mRightView;

    // 标题栏
    private RelativeLayout mTitleBar;
    /**
     * The cached root returned from onCreateView, reused on later passes while mInited is true and
     * the fragment is not detached.
     */
    public LinearLayout mRootView;
    private RelativeLayout rightView2Container;

    /**
     * Set only after initView returns, so an exception in subclass setup leaves it false and the
     * next onCreateView rebuilds from scratch.
     */
    public boolean mInited = false;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 574, new Class[]{Bundle.class}, Void.TYPE).isSupported) return;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 575, new Class[]{Activity.class}, Void.TYPE).isSupported) return;
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // When the proxy reports isSupported, its result is returned as the view and none of the
        // building below runs.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 576, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // Runs on every pass, including passes that reuse the cached root, so a subclass cannot
        // assume a fresh build follows it.
        beforeViewCreated();
        // For example, a second onCreateView after the view was destroyed while the fragment
        // stayed attached and initialized skips this branch and reuses the old tree with its
        // subclass state.
        if (mRootView == null || isDetached() || !mInited) {
            mRootView = new LinearLayout(getActivity());
            mRootView.setOrientation(LinearLayout.VERTICAL);
            mRootView.setBackgroundColor(getActivity().getResources().getColor(R.color.skin_bg_1));
            // Inflating the title bar before the main layout makes it the first child, so the
            // vertical LinearLayout places it on top.
            initTitleView();
            // A non-positive id skips the content area, leaving only the title bar and whatever
            // initView adds.
            if (getMainLayoutId() > 0) {
                ViewGroup.LayoutParams pm =  new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                LayoutInflater layoutInflater =  LayoutInflater.from(getActivity());
                // Inflated with a null parent, so the XML root's own width and height are
                // discarded and the MATCH_PARENT params built above are used when adding it.
                View layout =  layoutInflater.inflate(getMainLayoutId(), null);
                mRootView.addView(layout, pm);
            }
            // Called after the title bar and main layout are attached, so subclass code can find
            // views from both through mRootView.
            initView(inflater, container, savedInstanceState);
            mInited = true;
        } else if (mRootView.getParent() != null) {
            ((ViewGroup) mRootView.getParent()).removeView(mRootView);
        }
        // On reuse, the branch above first removes the cached root from its old parent, because
        // Android rejects adding a view that already has one; the same root object is returned on
        // every path.
        return mRootView;
    }

    /**
     * Turns a tap on the title bar into a scroll to the top of listView; it replaces any earlier
     * click listener on the bar and dereferences mTitleBar, so it needs onCreateView to have run.
     */
    public void registerGoTopListView(final ListView listView) {
        if (PatchProxy.proxy(new Object[]{listView}, this, changeQuickRedirect, false, 577, new Class[]{ListView.class}, Void.TYPE).isSupported) return;
        mTitleBar.setOnClickListener(new View.OnClickListener() {
            public ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View arg0) {
                if (PatchProxy.proxy(new Object[]{arg0}, this, changeQuickRedirect, false, 602, new Class[]{View.class}, Void.TYPE).isSupported) return;
                // Every tap is logged as the GO_TOP event before any scrolling.
                EventLogger.log("GO_TOP");
                // visable is the number of rows on screen minus one. Trace: first 40 and last 50
                // give visable 10; 50 exceeds 20, so the list smooth-scrolls toward row 20 and 100
                // ms later jumps to row 0. With first 0 and last 10, 10 is not above 20, so it
                // only smooth-scrolls to 0.
                int visable = listView.getLastVisiblePosition() - listView.getFirstVisiblePosition();
                int last = listView.getLastVisiblePosition();
                if (last > visable * 2) {
                    // For a far-down list the animated part covers only a short distance, and the
                    // delayed setSelection(0) then moves straight to the first row.
                    listView.smoothScrollToPosition(visable * 2);
                    listView.postDelayed(new Runnable() {
                        public ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 603, new Class[0], Void.TYPE).isSupported) return;
                            listView.setSelection(0);
                        }
                    }, 100);
                } else {
                    listView.smoothScrollToPosition(0);
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 578, new Class[0], Void.TYPE).isSupported) return;
        super.onDestroyView();
    }

    private void initTitleView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 579, new Class[0], Void.TYPE).isSupported) return;
        // Passing mRootView as the root attaches the inflated bar to it, so the lookups below
        // search within the bar inside the root.
        LayoutInflater.from(getActivity()).inflate(R.layout.common_title_bar_old, mRootView);
        mTitleBar = (RelativeLayout) mRootView.findViewById(R.id.title_bar);
        mTitleNameView = (TextView) mTitleBar.findViewById(R.id.title_name);
        mLeftButton = (ImageButton) mTitleBar.findViewById(R.id.title_left_btn);
        // The left button starts hidden; setLeftButtonIcon or setLeftButtonVisible(true) shows it.
        mLeftButton.setVisibility(View.GONE);
        mRightButton = (Button) mTitleBar.findViewById(R.id.title_right_btn);
        // Each lookup is cast to a fixed widget class, so the bar layout must keep these ids on
        // matching widget types or the casts throw ClassCastException.
        mRighImageButton = (ImageButton) mTitleBar.findViewById(R.id.title_right_view);
        mRightTv2 = (TextView) mTitleBar.findViewById(R.id.title_right_view3);
        mRightProgressBar = (ProgressBar) mTitleBar.findViewById(R.id.title_right_progressBar);
        mRightTextView = (TextView) mTitleBar.findViewById(R.id.title_right_tv);
        rightView2Container = (RelativeLayout) mTitleBar.findViewById(R.id.title_right_view3_container);
    }

    /**
     * 获取fragment的view
     */
    public ViewGroup getContentView() {
        // Returns the vertical root holding the title bar and main layout, or null before the
        // first onCreateView.
        return mRootView;
    }

    public View getTitleBar() {
        return mTitleBar;
    }

    public void setTitleBarVisible(boolean visiable) {
        if (PatchProxy.proxy(new Object[]{new Byte(visiable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 580, new Class[]{boolean.class}, Void.TYPE).isSupported) return;
        // GONE takes the bar out of layout, so the main content moves up into its space.
        mTitleBar.setVisibility(visiable ? View.VISIBLE : View.GONE);
    }

    public TextView getTitleTextView() {
        return mTitleNameView;
    }

    public void setTitleText(int resid) {
        if (PatchProxy.proxy(new Object[]{resid}, this, changeQuickRedirect, false, 581, new Class[]{int.class}, Void.TYPE).isSupported) return;
        // Resolves the string resource and reuses the String overload, so it also forces the bar
        // visible.
        setTitleText(getString(resid));
    }

    /**
     * 设置标题
     * @param title
     */
    public void setTitleText(String title) {
        if (PatchProxy.proxy(new Object[]{title}, this, changeQuickRedirect, false, 582, new Class[]{String.class}, Void.TYPE).isSupported) return;
        // Setting a title shows the bar again, even after setTitleBarVisible(false).
        mTitleBar.setVisibility(View.VISIBLE);
        mTitleNameView.setText(title);
    }


    /**
     * @return 左边按钮
     */
    public View getLeftButton() {
        return mLeftButton;
    }

    public TextView getLeftTextView() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 583, new Class[0], TextView.class);
        if (result.isSupported) {
            return (TextView) result.result;
        }
        // Looked up on every call instead of being cached, and null if the bar layout has no view
        // with that id.
        return (TextView) mTitleBar.findViewById(R.id.title_left_view);
    }


    /**
     * 左边按钮的显隐
     * @param visiable boolean
     */
    public void setLeftButtonVisible(boolean visiable) {
        if (PatchProxy.proxy(new Object[]{new Byte(visiable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 584, new Class[]{boolean.class}, Void.TYPE).isSupported) return;
        // Returns silently before view creation, unlike setLeftButtonIcon, which dereferences
        // mLeftButton directly.
        if (mLeftButton == null) return;
        mLeftButton.setVisibility(visiable ? View.VISIBLE : View.GONE);
    }


    /**
     * 设置左边按钮样式
     * @param resid 图标
     * @param listener 事件监听
     */
    public void setLeftButtonIcon(int resid, View.OnClickListener listener) {
        if (PatchProxy.proxy(new Object[]{resid, listener}, this, changeQuickRedirect, false, 585, new Class[]{int.class, View.OnClickListener.class}, Void.TYPE).isSupported) return;
        // Always shows the button; a null listener removes any earlier click handler.
        mLeftButton.setVisibility(View.VISIBLE);
        mLeftButton.setImageResource(resid);
        mLeftButton.setOnClickListener(listener);
    }


    /**
     * @return 获得标题栏右边按钮（一共四个，需要判断是哪个）
     */
    public View getRightButton() {
        // Returns null when no right element has been configured (type -1) or the type holds any
        // other unlisted value.
        if (mRightButtonType == -1) {
            return null;
        }
        if (mRightButtonType == RIGHT_BUTTON_TYPE_BUTTON) {
            return mRightButton;
        }
        if (mRightButtonType == RIGHT_BUTTON_TYPE_IMAGEBUTTON) {
            return mRighImageButton;
        }
        if (mRightButtonType == RIGHT_BUTTON_TYPE_VIEW) {
            return mRightView;
        }
        if (mRightButtonType == RIGHT_BUTTON_TYPE_TEXTVIEW) {
            return mRightTextView;
        }
        return null;
    }


    /**
     * 目前右边按钮有四个，所以状态要分别处理
     * @param visiable 是否可见
     */
    public void setRightButtonVisible(boolean visiable) {
        if (PatchProxy.proxy(new Object[]{new Byte(visiable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 586, new Class[]{boolean.class}, Void.TYPE).isSupported) return;
        // This check makes the method do nothing before onCreateView, whatever the configured
        // type.
        if (mRightButton == null) return;
        // With no configured type nothing changes, so showRightProgressBar then shows the bar
        // without hiding any element.
        if (mRightButtonType == -1) {
            return;
        }
        if (mRightButtonType == RIGHT_BUTTON_TYPE_BUTTON) {
            mRightButton.setVisibility(visiable ? View.VISIBLE : View.GONE);
            return;
        }
        if (mRightButtonType == RIGHT_BUTTON_TYPE_IMAGEBUTTON) {
            mRighImageButton.setVisibility(visiable ? View.VISIBLE : View.GONE);
            return;
        }
        // Only the most recently set custom view is toggled; views added by earlier
        // setRightButtonView calls stay in the bar.
        if (mRightButtonType == RIGHT_BUTTON_TYPE_VIEW) {
            mRightView.setVisibility(visiable ? View.VISIBLE : View.GONE);
            return;
        }
        if (mRightButtonType == RIGHT_BUTTON_TYPE_TEXTVIEW) {
            mRightTextView.setVisibility(visiable ? View.VISIBLE : View.GONE);
            return;
        }
    }


    /**
     * 右边按钮的类型，-1 表示未设置
     */
    private final int RIGHT_BUTTON_TYPE_BUTTON = 1;
    /**
     * Values stored in mRightButtonType; setRightButtonView2 and addView never change it, so what
     * they add is outside getRightButton, setRightButtonVisible and the progress-bar toggling.
     */
    private final int RIGHT_BUTTON_TYPE_IMAGEBUTTON = 2;
    private final int RIGHT_BUTTON_TYPE_VIEW = 3;
    private final int RIGHT_BUTTON_TYPE_TEXTVIEW = 4;
    /**
     * Stays -1 until a right-side setter runs; the latest setter wins, and elements configured
     * earlier keep their current visibility when the type changes.
     */
    private int mRightButtonType = -1;


    /**
     * 根据字符资源设置右边按钮
     * @param resid 字符standId
     * @param listener 单击事件
     */
    public void setRightButton(int resid, View.OnClickListener listener) {
        if (PatchProxy.proxy(new Object[]{resid, listener}, this, changeQuickRedirect, false, 587, new Class[]{int.class, View.OnClickListener.class}, Void.TYPE).isSupported) return;
        // Assigned here and again, to the same value, in the String overload.
        mRightButtonType = RIGHT_BUTTON_TYPE_BUTTON;
        setRightButton(getString(resid), listener);
    }


    /**
     * 根据字符串设置右边按钮
     * @param text 字符串
     * @param listener 单击事件
     */
    public void setRightButton(String text, View.OnClickListener listener) {
        if (PatchProxy.proxy(new Object[]{text, listener}, this, changeQuickRedirect, false, 588, new Class[]{String.class, View.OnClickListener.class}, Void.TYPE).isSupported) return;
        mRightButtonType = RIGHT_BUTTON_TYPE_BUTTON;
        // A null listener leaves any earlier click handler on mRightButton in place, unlike the
        // left-button setter.
        mRightButton.setVisibility(View.VISIBLE);
        mRightButton.setText(text);
        if (listener != null) {
            mRightButton.setOnClickListener(listener);
        }
    }


    /**
     * 根据图片设置右边按钮
     * @param resid drawable
     * @param listener 单击监听
     */
    public void setRightButtonIcon(int resid, View.OnClickListener listener) {
        if (PatchProxy.proxy(new Object[]{resid, listener}, this, changeQuickRedirect, false, 589, new Class[]{int.class, View.OnClickListener.class}, Void.TYPE).isSupported) return;
        // Same null-listener rule as setRightButton: passing null keeps the previous handler.
        mRightButtonType = RIGHT_BUTTON_TYPE_IMAGEBUTTON;
        mRighImageButton.setVisibility(View.VISIBLE);
        mRighImageButton.setImageResource(resid);
        if (listener != null) {
            mRighImageButton.setOnClickListener(listener);
        }
    }


    /**
     * 设置自定义View右边按钮
     * @param v 自定义View
     */
    public void setRightButtonView(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 590, new Class[]{View.class}, Void.TYPE).isSupported) return;
        mRightButtonType = RIGHT_BUTTON_TYPE_VIEW;
        // Each call adds v as a new child without removing the previous custom view; v must not
        // already have a parent, because ViewGroup.addView throws IllegalStateException in that
        // case.
        mRightView = v;
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // -1 equals RelativeLayout.TRUE, so these rules pin v to the bar's right edge and centre
        // it vertically.
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
        lp.addRule(RelativeLayout.CENTER_VERTICAL, -1);
        // Replaces the MATCH_PARENT height given to the constructor, so v wraps its content
        // height.
        lp.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        mTitleBar.addView(v, lp);
    }


    /**
     * 设置自定义右边View 但可设置间距
     * @param v 自定义View
     * @param rightMargin dp值
     */
    public void setRightButtonViewWithMargin(View v, int rightMargin) {
        if (PatchProxy.proxy(new Object[]{v, rightMargin}, this, changeQuickRedirect, false, 591, new Class[]{View.class, int.class}, Void.TYPE).isSupported) return;
        // Same placement and parent rule as setRightButtonView, with a right margin added.
        mRightButtonType = RIGHT_BUTTON_TYPE_VIEW;
        mRightView = v;
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
        lp.addRule(RelativeLayout.CENTER_VERTICAL, -1);
        lp.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        // The dp argument goes through ScreenUtil.dp2px before being stored as the pixel margin.
        lp.rightMargin = com.baidu.homework.livecommon.util.ScreenUtil.dp2px(rightMargin);
        mTitleBar.addView(v, lp);
    }

    /**
     * 向标题栏添加任意View
     * @param v 任何一个View
     * @param lp LayoutParams
     */
    public void addView(View v, RelativeLayout.LayoutParams lp) {
        if (PatchProxy.proxy(new Object[]{v, lp}, this, changeQuickRedirect, false, 592, new Class[]{View.class, RelativeLayout.LayoutParams.class}, Void.TYPE).isSupported) return;
        // Added with the caller's params and without touching mRightButtonType, so the visibility
        // helpers ignore this view.
        mTitleBar.addView(v, lp);
    }


    /**
     * @param c 文字
     * @param drawableId drawable
     * @param paddingDp paddingDp
     * @param listener 监听
     * @param textSize textSize
     */
    public void setRightButtonView2(String c, int drawableId, int paddingDp, View.OnClickListener listener, int textSize) {
        if (PatchProxy.proxy(new Object[]{c, drawableId, paddingDp, listener, textSize}, this, changeQuickRedirect, false, 593, new Class[]{String.class, int.class, int.class, View.OnClickListener.class, int.class}, Void.TYPE).isSupported) return;
        // Shows the container and forwards its taps to mRightTv2, so touching anywhere in the
        // container runs the listener assigned at the end of this method.
        rightView2Container.setVisibility(View.VISIBLE);
        rightView2Container.setOnClickListener(new View.OnClickListener() {
            public ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View arg0) {
                if (PatchProxy.proxy(new Object[]{arg0}, this, changeQuickRedirect, false, 604, new Class[]{View.class}, Void.TYPE).isSupported) return;
                mRightTv2.performClick();
            }
        });
        mRightTv2.setText(c);
        // setTextSize(float) reads textSize as scaled pixels, unlike setRightTextView, which
        // applies a dimension in raw pixels.
        mRightTv2.setTextSize(textSize);
        Drawable drawable = getResources().getDrawable(drawableId);
        // setCompoundDrawables draws only with explicit bounds, so the drawable is sized to its
        // intrinsic width and height before it is placed above the text.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        mRightTv2.setCompoundDrawables(null, drawable, null, null);
        // paddingDp goes through the same dp2px conversion as the margin in
        // setRightButtonViewWithMargin.
        mRightTv2.setCompoundDrawablePadding(com.baidu.homework.livecommon.util.ScreenUtil.dp2px(paddingDp));
        mRightTv2.setOnClickListener(listener);
    }

    /**
     * 设置右边TextView 文字颜色 监听
     * @param c 文字
     * @param color 颜色，-1 表示不设置
     * @param listener 监听
     */
    public void setRightTextView(String c, int color, View.OnClickListener listener) {
        if (PatchProxy.proxy(new Object[]{c, color, listener}, this, changeQuickRedirect, false, 594, new Class[]{String.class, int.class, View.OnClickListener.class}, Void.TYPE).isSupported) return;
        // Each right-text setter resets the text size to the common_text_size_23 dimension, in
        // pixels, before applying colour.
        mRightButtonType = RIGHT_BUTTON_TYPE_TEXTVIEW;
        mRightTextView.setVisibility(View.VISIBLE);
        mRightTextView.setText(c);
        mRightTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.common_text_size_23));
        // -1 means keep the current colour; as an ARGB int it is 0xFFFFFFFF, opaque white, so
        // white cannot be set through this overload.
        if (color != -1) {
            mRightTextView.setTextColor(color);
        }
        if (listener != null) {
            mRightTextView.setOnClickListener(listener);
        }
    }


    /**
     * 设置右边TextView 文字、颜色、字号、监听
     * @param c 文字
     * @param color 颜色
     * @param textSize textSize
     * @param listener 监听
     */
    public void setRightTextView(String c, int color, float textSize, View.OnClickListener listener) {
        if (PatchProxy.proxy(new Object[]{c, color, textSize, listener}, this, changeQuickRedirect, false, 595, new Class[]{String.class, int.class, float.class, View.OnClickListener.class}, Void.TYPE).isSupported) return;
        mRightButtonType = RIGHT_BUTTON_TYPE_TEXTVIEW;
        mRightTextView.setVisibility(View.VISIBLE);
        mRightTextView.setText(c);
        mRightTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.common_text_size_23));
        mRightTextView.setTextColor(color);
        // The pixel size set just above is replaced here, since the later call wins and reads
        // textSize as scaled pixels; this overload also applies color with no -1 check.
        mRightTextView.setTextSize(textSize);
        if (listener != null) {
            mRightTextView.setOnClickListener(listener);
        }
    }


    /**
     * 3个参
     * @param c 文字
     * @param color color
     * @param listener 监听
     */
    public void setRightTextView(String c, ColorStateList color, View.OnClickListener listener) {
        if (PatchProxy.proxy(new Object[]{c, color, listener}, this, changeQuickRedirect, false, 596, new Class[]{String.class, ColorStateList.class, View.OnClickListener.class}, Void.TYPE).isSupported) return;
        mRightButtonType = RIGHT_BUTTON_TYPE_TEXTVIEW;
        mRightTextView.setVisibility(View.VISIBLE);
        mRightTextView.setText(c);
        mRightTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.common_text_size_23));
        // A ColorStateList lets the text colour follow view states such as pressed or disabled.
        mRightTextView.setTextColor(color);
        if (listener != null) {
            mRightTextView.setOnClickListener(listener);
        }
    }


    /**
     * 给右边TextView 设置文字 监听，不改文字颜色
     * @param c 文字
     * @param listener 监听
     */
    public void setRightTextView(String c, View.OnClickListener listener) {
        if (PatchProxy.proxy(new Object[]{c, listener}, this, changeQuickRedirect, false, 597, new Class[]{String.class, View.OnClickListener.class}, Void.TYPE).isSupported) return;
        // Passes -1 so the current text colour is kept, as the int overload skips setTextColor for
        // that value.
        setRightTextView(c, -1, listener);
    }


    /**
     * 设置右边 TextView 文字（资源文件）、颜色(资源文件)
     * @param resid 资源文件
     * @param color color
     * @param listener 监听
     */
    public void setRightTextView(int resid, ColorStateList color, View.OnClickListener listener) {
        if (PatchProxy.proxy(new Object[]{resid, color, listener}, this, changeQuickRedirect, false, 598, new Class[]{int.class, ColorStateList.class, View.OnClickListener.class}, Void.TYPE).isSupported) return;
        // Delegates after resolving the string, so the same size reset and null-listener rule
        // apply.
        setRightTextView(getString(resid), color, listener);
    }


    /**
     * 设置右边TextView 文字（资源文件）、颜色监听
     * @param resid 资源文件
     * @param color 颜色，-1 表示不设置
     * @param listener 监听
     */
    public void setRightTextView(int resid, int color, View.OnClickListener listener) {
        if (PatchProxy.proxy(new Object[]{resid, color, listener}, this, changeQuickRedirect, false, 599, new Class[]{int.class, int.class, View.OnClickListener.class}, Void.TYPE).isSupported) return;
        setRightTextView(getString(resid), color, listener);
    }

    public TextView getRightTextView() {
        return mRightTextView;
    }

    /**
     * 显示右边进度条
     */
    public void showRightProgressBar() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 600, new Class[0], Void.TYPE).isSupported) return;
        // Hides only the element named by mRightButtonType, then shows the bar; with no type set,
        // nothing is hidden and both can be visible together.
        setRightButtonVisible(false);
        mRightProgressBar.setVisibility(View.VISIBLE);
    }


    /**
     * 隐藏右边进度条
     */
    public void dismissRightProgressBar() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 601, new Class[0], Void.TYPE).isSupported) return;
        // Shows the configured element again even if it was hidden before showRightProgressBar,
        // because its earlier visibility is not remembered.
        setRightButtonVisible(true);
        mRightProgressBar.setVisibility(View.GONE);
    }

    /**
     * @return 各个页面布局
     */
    public abstract int getMainLayoutId();

    /**
     * 在视图被创建前需要执行的内容
     */
    public void beforeViewCreated() {
    }

    /**
     * 由子类实现，实例化各个布局模块
     * @param inflater LayoutInflater
     * @param container ViewGroup
     * @param savedInstanceState Bundle
     */
    public abstract void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);
}
