package com.baidu.homework.activity.index;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabWidget;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.flutter.FlutterPageLauncher;
import com.syronix.airclass.usercenter.UserCenterFlutterFragment;

import java.util.ArrayList;

/**
 * A TabHost whose tabs are fragments shown in one container frame. setup builds or finds that
 * frame. addTab records a TabInfo2 for each tab and gives TabHost an empty placeholder view as the
 * tab's content. Once the view is attached and tabs exist, innerAttach detaches restored fragments
 * other than the current one and shows the current tab; if no tabs exist yet, it retries every 100
 * ms. Each tab change hides the previous fragment and adds or shows the new one, creating each
 * fragment on first selection and keeping it afterwards. The current tab's tag survives recreation
 * through SavedState.
 */
public class ModifiedFragmentTabHost extends TabHost implements TabHost.OnTabChangeListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    private int mContainerId;

    public FragmentManager mFragmentManager;

    private Context mContext;

    private final ArrayList<TabInfo2> mTabs = new ArrayList<TabInfo2>();

    private TabInfo2 mLastTab;

    private FrameLayout mRealTabContent;

    private TabHost.OnTabChangeListener mOnTabChangeListener;

    private boolean mAttached;

    /**
     * Polls every 100 ms until at least one tab has been added, then runs innerAttach once.
     * onDetachedFromWindow removes it, so polling stops when the view leaves the window.
     */
    private Runnable makeSureAttachRunnable = new Runnable() {
        public static ChangeQuickRedirect changeQuickRedirect;
        public void run() {
            // When PatchProxy reports the call as supported, its result replaces the method body;
            // most methods in this file begin with this guard.
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 841, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            if (mTabs.size() > 0) {
                innerAttach();
            } else {
                postDelayed(this, 100);
            }
        }
    };

    public ModifiedFragmentTabHost(Context context) {
        super(context, null);
        initFragmentTabHost(context, null);
    }

    public ModifiedFragmentTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFragmentTabHost(context, attrs);
    }

    private void initFragmentTabHost(Context context, AttributeSet attrs) {
        if (PatchProxy.proxy(new Object[]{context, attrs}, this, changeQuickRedirect, false, 827, new Class[]{Context.class, AttributeSet.class}, Void.TYPE).isSupported) {
            return;
        }
        int[] attrsArray = new int[]{android.R.attr.inflatedId};
        @SuppressLint("ResourceType") TypedArray a = context.obtainStyledAttributes(attrs, attrsArray, 0, 0);
        // The container id comes from the android:inflatedId XML attribute and is 0 when that
        // attribute is absent.
        mContainerId = a.getResourceId(0, 0);
        a.recycle();

        // The call goes to super because this class overrides setOnTabChangedListener only to
        // store an outside listener; this class itself must be what TabHost notifies.
        super.setOnTabChangedListener(this);
    }

    private void ensureHierarchy(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 828, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // This builds children only when no view with the tabs id exists: a vertical LinearLayout
        // holding the tab widget, the zero-sized tabcontent frame that TabHost requires, and the
        // real content frame, which takes the remaining height through weight 1.
        if (findViewById(android.R.id.tabs) == null) {
            LinearLayout ll = new LinearLayout(context);
            ll.setOrientation(LinearLayout.VERTICAL);
            addView(ll, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            TabWidget tw = new TabWidget(context);
            tw.setId(android.R.id.tabs);
            tw.setOrientation(TabWidget.HORIZONTAL);
            ll.addView(tw, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0));

            FrameLayout fl = new FrameLayout(context);
            fl.setId(android.R.id.tabcontent);
            ll.addView(fl, new LinearLayout.LayoutParams(0, 0, 0));

            mRealTabContent = new FrameLayout(context);
            mRealTabContent.setId(mContainerId);
            ll.addView(mRealTabContent, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        }
    }

    @Deprecated
    public void setup() {
        throw new IllegalStateException("Must call setup() that takes a Context and FragmentManager");
    }

    public void setup(Context context, FragmentManager manager) {
        if (PatchProxy.proxy(new Object[]{context, manager}, this, changeQuickRedirect, false, 829, new Class[]{Context.class, FragmentManager.class}, Void.TYPE).isSupported) {
            return;
        }
        // ensureHierarchy must run before super.setup(), because TabHost.setup looks up the tabs
        // and tabcontent ids among its children.
        ensureHierarchy(context);
        super.setup();
        mContext = context;
        mFragmentManager = manager;
        ensureContent();
    }

    public void setup(Context context, FragmentManager manager, int containerId) {
        if (PatchProxy.proxy(new Object[]{context, manager, containerId}, this, changeQuickRedirect, false, 830, new Class[]{Context.class, FragmentManager.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        ensureHierarchy(context);
        super.setup();
        mContext = context;
        mFragmentManager = manager;
        // A container id passed here overrides the one read from XML, and the real content frame
        // is given this id so that fragments are added into it.
        mContainerId = containerId;
        ensureContent();
        mRealTabContent.setId(containerId);

        // Android saves view state only for views that have an id, so the host gets the standard
        // tabhost id if it has none.
        if (getId() == View.NO_ID) {
            setId(android.R.id.tabhost);
        }
    }

    private void ensureContent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 831, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // If ensureHierarchy built nothing, the frame must already exist in the inflated layout
        // under mContainerId; otherwise this fails fast.
        if (mRealTabContent == null) {
            mRealTabContent = (FrameLayout)findViewById(mContainerId);
            if (mRealTabContent == null) {
                throw new IllegalStateException("No tab content FrameLayout found for id " + mContainerId);
            }
        }
    }

    @Override
    public void setOnTabChangedListener(TabHost.OnTabChangeListener l) {
        mOnTabChangeListener = l;
    }

    /**
     * Content for each tab is a placeholder view, because the real content is the tab's fragment.
     * If the view is already attached, a fragment already held under this tag is detached, so that
     * only the selected tab's fragment stays attached.
     */
    public void addTab(TabHost.TabSpec tabSpec, Class<?> clss, Bundle args) {
        if (PatchProxy.proxy(new Object[]{tabSpec, clss, args}, this, changeQuickRedirect, false, 832, new Class[]{TabHost.TabSpec.class, Class.class, Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        tabSpec.setContent(new EmptyTabContentFactory(mContext));
        String tag = tabSpec.getTag();

        TabInfo2 info = new TabInfo2(tag, clss, args);

        if (mAttached) {
            info.fragment = mFragmentManager.findFragmentByTag(tag);
            if (info.fragment != null && !info.fragment.isDetached()) {
                FragmentTransaction ft = mFragmentManager.beginTransaction();
                ft.detach(info.fragment);
                ft.commitAllowingStateLoss();
            }
        }

        // The info must be recorded before the TabHost addTab call, because any tab change that
        // call triggers goes through doTabChanged, which throws for an unknown tag.
        mTabs.add(info);
        addTab(tabSpec);
    }

    @Override
    public void onAttachedToWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 833, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onAttachedToWindow();

        if (mTabs.size() > 0) {
            innerAttach();
        } else {
            // no tabs yet: retry later until they are added
            post(makeSureAttachRunnable);
        }
    }

    private void innerAttach() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 834, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        FragmentTransaction ft = null;
        // Fragments found by tag were restored by the FragmentManager. Every one that is not the
        // current tab's fragment is detached, all in one transaction created on first need. The
        // current tab's fragment becomes mLastTab, so doTabChanged does not add it a second time.
        String currentTab = getCurrentTabTag();

        for (int i = 0; i < mTabs.size(); i++) {
            TabInfo2 tab = mTabs.get(i);
            tab.fragment = mFragmentManager.findFragmentByTag(tab.tag);
            if (tab.fragment != null && !tab.fragment.isDetached()) {
                if (tab.tag.equals(currentTab)) {
                    mLastTab = tab;
                } else {
                    if (ft == null) {
                        ft = mFragmentManager.beginTransaction();
                    }
                    ft.detach(tab.fragment);
                }
            }
        }
        // mAttached is set before doTabChanged so that later tab changes build transactions. For
        // example, with tabs A, B, C, current B, and restored A and B: A is detached, mLastTab
        // becomes B, and doTabChanged(B) changes nothing.
        mAttached = true;
        if (currentTab != null) {
            ft = doTabChanged(currentTab, ft);
        }

        if (ft != null) {
            ft.commitAllowingStateLoss();
            // Executing pending transactions right away puts the fragments in place before this
            // method returns.
            mFragmentManager.executePendingTransactions();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 835, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDetachedFromWindow();
        // While detached, tab changes only notify the outside listener and build no transactions,
        // which matches the mAttached check in onTabChanged.
        mAttached = false;
        removeCallbacks(makeSureAttachRunnable);
    }

    @Override
    public Parcelable onSaveInstanceState() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 836, new Class[0], Parcelable.class);
        if (proxyResult.isSupported) {
            return (Parcelable) proxyResult.result;
        }
        Parcelable superState = super.onSaveInstanceState();
        SavedState ss = new SavedState(superState);
        // Only the current tab's tag is saved; the fragments themselves are restored by the
        // FragmentManager and found again by tag in innerAttach.
        ss.curTab = getCurrentTabTag();
        return ss;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if (PatchProxy.proxy(new Object[]{state}, this, changeQuickRedirect, false, 837, new Class[]{Parcelable.class}, Void.TYPE).isSupported) {
            return;
        }
        // The cast assumes the state came from onSaveInstanceState above.
        SavedState ss = (SavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());

        setCurrentTabByTag(ss.curTab);
    }

    @Override
    public void onTabChanged(String tabId) {
        if (PatchProxy.proxy(new Object[]{tabId}, this, changeQuickRedirect, false, 838, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The outside listener is told of every change, even while fragment work is skipped
        // because the view is detached.
        if (mAttached) {
            FragmentTransaction ft = doTabChanged(tabId, null);
            if (ft != null) {
                ft.commitAllowingStateLoss();
            }
        }
        if (mOnTabChangeListener != null) {
            mOnTabChangeListener.onTabChanged(tabId);
        }
    }

    private FragmentTransaction doTabChanged(String tabId, FragmentTransaction ft) {
        PatchProxyResult proxyResult = PatchProxy
                .proxy(new Object[]{tabId, ft}, this, changeQuickRedirect, false, 839, new Class[]{String.class, FragmentTransaction.class}, FragmentTransaction.class);
        if (proxyResult.isSupported) {
            return (FragmentTransaction) proxyResult.result;
        }
        // This is a linear search over the tabs; if tags repeat, the last match wins.
        TabInfo2 newTab = null;
        for (int i = 0; i < mTabs.size(); i++) {
            TabInfo2 tab = mTabs.get(i);
            if (tab.tag.equals(tabId)) {
                newTab = tab;
            }
        }

        if (newTab == null) {
            throw new IllegalStateException("No tab known for tag " + tabId);
        }
        // Reselecting the current tab returns the given transaction unchanged, which may be null.
        if (mLastTab != newTab) {
            if (ft == null) {
                ft = mFragmentManager.beginTransaction();
            }
            // The previous fragment is hidden rather than detached, so it stays in the
            // FragmentManager with its views and is shown again later without being rebuilt.
            if (this.mLastTab != null&&this.mLastTab.fragment!=null) {
                ft.hide(this.mLastTab.fragment);
            }
            if (newTab != null) {
                if (newTab.fragment == null) {
                    String className = newTab.clazz.getName();
                    // The user center Flutter tab is built through FlutterPageLauncher with a url
                    // argument, which is put into the tab's own Bundle when it has one. mContext
                    // must be an Activity here, or the cast throws.
                    if (UserCenterFlutterFragment.class.getName().equals(className)) {
                        Bundle args = newTab.args;
                        args = args == null ? new Bundle() : args;
                        args.putString("url", "coding_mine_new");
                        newTab.fragment =
                                FlutterPageLauncher.createFlutterFragment((Activity) mContext, UserCenterFlutterFragment.class, args);
                    } else {
                        newTab.fragment = Fragment.instantiate(mContext, className, newTab.args);
                    }
                    // The fragment is added under the tab tag so that findFragmentByTag finds it
                    // again after recreation.
                    ft.add(mContainerId, newTab.fragment, newTab.tag);
                } else {
                    // A fragment detached by innerAttach or addTab is attached again before it is
                    // shown.
                    if (newTab.fragment.isDetached()) {
                        ft.attach(newTab.fragment);
                    }
                    ft.show(newTab.fragment);
                }
            }
            mLastTab = newTab;
        }
        return ft;
    }

    /**
     * Per-tab record: the tag, the fragment class and its arguments are fixed, while the fragment
     * is filled in on first selection or found by tag after restore.
     */
    public static final class TabInfo2 {

        public static ChangeQuickRedirect changeQuickRedirect;

        private Fragment fragment;

        private final String tag;

        private final Class<?> clazz;

        private final Bundle args;

        TabInfo2(String _tag, Class<?> _class, Bundle _args) {
            tag = _tag;
            clazz = _class;
            args = _args;
        }
    }

    /**
     * TabHost needs a content view for each tab, but the fragments draw in the real content frame,
     * so each tab gets a plain View with no minimum size.
     */
    public static class EmptyTabContentFactory implements TabHost.TabContentFactory {

        public static ChangeQuickRedirect changeQuickRedirect;
        private final Context context;

        public EmptyTabContentFactory(Context context) {
            this.context = context;
        }

        public View createTabContent(String tag) {
            PatchProxyResult proxyResult =
                    PatchProxy.proxy(new Object[]{tag}, this, changeQuickRedirect, false, 842, new Class[]{String.class}, View.class);
            if (proxyResult.isSupported) {
                return (View) proxyResult.result;
            }
            View v = new View(context);
            v.setMinimumWidth(0);
            v.setMinimumHeight(0);
            return v;
        }
    }

    public static class SavedState extends BaseSavedState {
        public static ChangeQuickRedirect changeQuickRedirect;

        String curTab;

        SavedState(Parcelable superState) {
            super(superState);
        }

        private SavedState(Parcel in) {
            // Reads curTab after the superclass state, matching the order in which writeToParcel
            // writes them.
            super(in);
            curTab = in.readString();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            if (PatchProxy.proxy(new Object[]{out, flags}, this, changeQuickRedirect, false, 843, new Class[]{Parcel.class, int.class}, Void.TYPE).isSupported) {
                return;
            }
            super.writeToParcel(out, flags);
            out.writeString(curTab);
        }

        @Override
        public String toString() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 844, new Class[0], String.class);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
            return "FragmentTabHost.SavedState{" + Integer.toHexString(System.identityHashCode(this)) + " curTab=" + curTab + "}";
        }

        /**
         * Parcel creator used to rebuild SavedState; createFromParcel delegates to the private
         * Parcel constructor.
         */
        public static final Creator<SavedState> CREATOR = new Creator<SavedState>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            private SavedState createSavedState(Parcel in) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 845, new Class[]{Parcel.class}, SavedState.class);
                if (proxyResult.isSupported) {
                    return (SavedState) proxyResult.result;
                }
                return new SavedState(in);
            }
            private SavedState[] newSavedStateArray(int size) {
                return new SavedState[size];
            }
            public SavedState createFromParcel(Parcel in) {
                PatchProxyResult proxyResult =
                        PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 847, new Class[]{Parcel.class}, Object.class);
                if (proxyResult.isSupported) {
                    return (SavedState) proxyResult.result;
                }
                return createSavedState(in);
            }
            public SavedState[] newArray(int size) {
                PatchProxyResult proxyResult =
                        PatchProxy.proxy(new Object[]{size}, this, changeQuickRedirect, false, 846, new Class[]{int.class}, Object[].class);
                if (proxyResult.isSupported) {
                    return (SavedState[]) proxyResult.result;
                }
                return newSavedStateArray(size);
            }
        };
    }
}
