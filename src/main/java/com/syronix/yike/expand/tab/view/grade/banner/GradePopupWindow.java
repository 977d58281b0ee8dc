/*
 * Shows a popup where the user picks a grade inside one of several education systems, loads the
 * choices over the network and saves the pick. Content appears only after refresh() starts a fetch
 * through the inner GradeRequester: a good reply with a non-empty list goes to showContent(),
 * which builds one tab per system and fills the grade list, and any failure goes to showError(),
 * whose retry button calls refresh() again. Taps on grades write straight into the caller's
 * currGradeId object and enable the confirm button, and confirm submits the pick unless it still
 * equals the snapshot kept in tempGrade. A good submit reply dismisses the window and hands the
 * system and item to the OnGradeSelectedListener. A single isRequesting flag is shared by fetch
 * and submit, and each method first asks PatchProxy whether a patch handles the call, returning
 * the patch's result if so.
 */
package com.syronix.yike.expand.tab.view.grade.banner;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.NetError2;
import com.baidu.homework.common.net.NetRequest;
import com.baidu.homework.common.ui.list.core.BaseListView;
import com.baidu.homework.common.utils.ClientInfo;
import com.baidu.homework.livecommon.util.LoadingErrorView;
import com.baidu.homework.livecommon.util.ToastUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.grade.GradeSimple;
import com.syronix.airclass.widget.click.ViewClickKt;
import com.syronix.yike.expand.tab.model.GradeInfo;
import com.syronix.yike.expand.tab.model.GradeInfoUpdate;
import com.syronix.yike.expand.tab.view.grade.GradeConfig;
import com.syronix.yike.expand.tab.view.grade.GradePopup;
import com.syronix.yike.expand.tab.view.grade.list.GradeListView;
import com.syronix.yike.expand.tab.view.grade.tab.GradeSlidingTabStrip;
import com.syronix.yike.expand.tracking.StatusReporter;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.ArrayList;
import java.util.List;

/**
 * 年级选择弹窗 Popup 实现
 */
public class GradePopupWindow extends PopupWindow implements GradePopup {
    /**
     * Static redirect handle passed to every PatchProxy.proxy check in this class's own methods;
     * the local and anonymous classes each declare their own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Shared by GradeRequester.fetchGradeList and submitGrade: each returns at once while it is
     * true, so only one of the two requests can be in flight at a time; the response and error
     * callbacks set it back to false.
     */
    private boolean isRequesting;

    public static final Companion companion = new Companion(null);

    /**
     * Host activity: it inflates the layout, its window is dimmed and restored, and it is the
     * context for network requests, strings and drawables.
     */
    private final FragmentActivity activity;
    /**
     * Null until a fetch answers, unless the caller passes one in; replaced by every fetch reply,
     * even a null one.
     */
    private GradeInfo gradeInfo;
    private final boolean showAllGrades;
    private GradeConfig.GradeStyle uiConfig;
    /**
     * The caller's own object, not a copy: item clicks overwrite its grade id and system, and tab
     * clicks overwrite its system, so the caller sees the choice even before it is submitted.
     */
    private final GradeSimple currGradeId;
    /**
     * When true, the close, content-shown and submit-success paths report the school state through
     * StatusReporter.
     */
    private final boolean trackable;

    private GradeDismissListener dismissListener;
    /**
     * Snapshot of currGradeId's grade id and system taken in the constructor; onConfirmClick
     * compares against it to skip a submit that would change nothing.
     */
    private GradeSimple tempGrade;

    /**
     * Display names of the education-system tabs, rebuilt from gradeInfo.list in showContent() in
     * list order, so tab position i matches gradeInfo.list index i.
     */
    private final ArrayList<String> tabNames;

    /**
     * The education-system list whose grades the list view currently shows; chosen in
     * showContent() and replaced by onTabClick().
     */
    private GradeInfo.GradeList selectedGradeList;
    /**
     * The grade item that will be submitted; set from currGradeId in showContent() and by item
     * clicks.
     */
    private GradeInfo.GradeList.GradeItem selectedItem;

    /**
     * Inflated once in the constructor from uiConfig's layout; every lazy view lookup searches
     * inside it.
     */
    private final View rootView;
    /**
     * Each Lazy below runs its findViewById lookup on the first getValue() and returns the cached
     * view after that.
     */
    private final Lazy rootLazy;
    private final Lazy errorViewLazy;
    private final Lazy cancelLazy;
    private final Lazy confirmLazy;
    private final Lazy closeLazy;
    private final Lazy titleLazy;
    private final Lazy subtitleLazy;
    private final Lazy tabStripLazy;
    private final Lazy listViewLazy;

    /**
     * Wraps the relError view and switches between loading, error and main content; it is assigned
     * once in the constructor.
     */
    private LoadingErrorView loadingView;
    /**
     * Set to null by dismiss(), after which refresh() no longer fetches and confirm or item clicks
     * no longer submit.
     */
    private GradeRequester actions;
    /**
     * Receives the system and item after a successful submit; may stay null.
     */
    private Companion.OnGradeSelectedListener listener;

    // 弹窗实际偏移量
    private int verticalOffset;

    // Kotlin default-argument constructor: each set bit in mask selects the default value
    public GradePopupWindow(FragmentActivity activity, GradeInfo gradeInfo,
            boolean showAllGrades,
            GradeConfig.GradeStyle uiConfig,
            GradeSimple currGradeId,
            boolean reportNewSub,
            GradeDismissListener dismissListener, int mask,
            DefaultConstructorMarker marker) {
        // Bit 1 (activity) has no default. Example: mask 0x48 sets bits 8 and 0x40, so uiConfig
        // becomes a new PhoneGradeStyle and dismissListener becomes null while the other arguments
        // pass through; mask 0x10 replaces currGradeId with a fresh GradeSimple.
        this(activity, (mask & 2) != 0 ? null : gradeInfo, (mask & 4) != 0 ? false : showAllGrades,
                (mask & 8) != 0 ? (GradeConfig.GradeStyle) new GradeConfig.PhoneGradeStyle() : uiConfig,
                (mask & 0x10) != 0 ? new GradeSimple(0L, null, 3, null) : currGradeId,
                (mask & 0x20) != 0 ? true : reportNewSub,
                (mask & 0x40) == 0 ? dismissListener : null);
    }

    /**
     * Builds the whole window at once: inflates the layout, sets up lazy view lookups, dims the
     * activity, copies the starting grade into tempGrade, sizes the window and prepares the
     * loading/error view; it does not fetch data or show anything.
     */
    public GradePopupWindow(FragmentActivity activity, GradeInfo gradeInfo,
            boolean showAllGrades,
            GradeConfig.GradeStyle uiConfig,
            GradeSimple currGradeId,
            boolean reportNewSub,
            GradeDismissListener dismissListener) {
        // Only activity, uiConfig and currGradeId are checked here; gradeInfo and dismissListener
        // may be null.
        Intrinsics.checkNotNullParameter(activity, "mContext");
        Intrinsics.checkNotNullParameter(uiConfig, "uiConfig");
        Intrinsics.checkNotNullParameter(currGradeId, "currGradeId");
        this.activity = activity;
        this.gradeInfo = gradeInfo;
        this.showAllGrades = showAllGrades;
        this.uiConfig = uiConfig;
        this.currGradeId = currGradeId;
        this.trackable = reportNewSub;
        this.dismissListener = dismissListener;
        // Starts empty and is filled from currGradeId a few lines below, once the lazies and
        // requester exist.
        this.tempGrade = new GradeSimple(0L, null, 3, null);
        this.tabNames = new ArrayList<>();
        View inflatedRoot = LayoutInflater.from(activity).inflate(this.uiConfig.getLayoutId(), null, false);
        Intrinsics.checkNotNullExpressionValue(inflatedRoot,
                "from(mContext).inflate(u…ig.layout(), null, false)");
        this.rootView = inflatedRoot;
        // Lazy source for the gradeRoot view; invoke() is the Function0 entry point and delegates
        // to invoke_2(), which does the lookup.
        final class RootLazy extends Lambda implements Function0 {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public Object invoke() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this,
                        changeQuickRedirect, false, 30583, new Class[0],
                        Object.class);
                if (proxy.isSupported) {
                    return (Object) proxy.result;
                }
                return invoke_2();
            }

            public final View invoke_2() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this,
                        changeQuickRedirect, false, 30582, new Class[0],
                        View.class);
                if (proxy.isSupported) {
                    return (View) proxy.result;
                }
                // Searches rootView, which is already assigned when this lambda first runs,
                // because lazies only run on their first getValue().
                return GradePopupWindow.this.getRootView().findViewById(com.syronix.airclass.expand.R.id.gradeRoot);
            }

            RootLazy() {
                super(0);
            }
        }

        this.rootLazy = LazyKt.lazy(new RootLazy());
        // Lazy source for the relError view, the container LoadingErrorView is built around.
        final class ErrorViewLazy extends Lambda implements Function0 {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public Object invoke() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this,
                        changeQuickRedirect, false, 30590, new Class[0],
                        Object.class);
                if (proxy.isSupported) {
                    return (Object) proxy.result;
                }
                return invoke_2();
            }

            public final View invoke_2() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this,
                        changeQuickRedirect, false, 30589, new Class[0],
                        View.class);
                if (proxy.isSupported) {
                    return (View) proxy.result;
                }
                return GradePopupWindow.this.getRootView().findViewById(com.syronix.airclass.expand.R.id.relError);
            }

            ErrorViewLazy() {
                super(0);
            }
        }

        this.errorViewLazy = LazyKt.lazy(new ErrorViewLazy());
        // Lazy source for the cancel button; the result may be null if the layout has no such id,
        // and getCancelView's callers check for that.
        final class CancelLazy extends Lambda implements Function0 {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public Object invoke() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this,
                        changeQuickRedirect, false, 30592, new Class[0],
                        Object.class);
                if (proxy.isSupported) {
                    return (Object) proxy.result;
                }
                return invoke_2();
            }

            public final View invoke_2() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this,
                        changeQuickRedirect, false, 30591, new Class[0],
                        View.class);
                if (proxy.isSupported) {
                    return (View) proxy.result;
                }
                return GradePopupWindow.this.getRootView().findViewById(com.syronix.airclass.expand.R.id.tvCancel);
            }

            CancelLazy() {
                super(0);
            }
        }

        this.cancelLazy = LazyKt.lazy(new CancelLazy());
        // Lazy source for the confirm button, whose enabled state and background
        // setConfirmEnabled() switch together.
        final class ConfirmLazy extends Lambda implements Function0 {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public Object invoke() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this,
                        changeQuickRedirect, false, 30594, new Class[0],
                        Object.class);
                if (proxy.isSupported) {
                    return (Object) proxy.result;
                }
                return invoke_2();
            }

            public final View invoke_2() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this,
                        changeQuickRedirect, false, 30593, new Class[0],
                        View.class);
                if (proxy.isSupported) {
                    return (View) proxy.result;
                }
                return GradePopupWindow.this.getRootView().findViewById(com.syronix.airclass.expand.R.id.tvConfirm);
            }

            ConfirmLazy() {
                super(0);
            }
        }

        this.confirmLazy = LazyKt.lazy(new ConfirmLazy());
        // Lazy source for the close icon, which refresh() wires to report and dismiss.
        final class CloseLazy extends Lambda implements Function0 {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public Object invoke() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this,
                        changeQuickRedirect, false, 30588, new Class[0],
                        Object.class);
                if (proxy.isSupported) {
                    return (Object) proxy.result;
                }
                return invoke_2();
            }

            public final View invoke_2() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this,
                        changeQuickRedirect, false, 30587, new Class[0],
                        View.class);
                if (proxy.isSupported) {
                    return (View) proxy.result;
                }
                return GradePopupWindow.this.getRootView().findViewById(com.syronix.airclass.expand.R.id.ivClose);
            }

            CloseLazy() {
                super(0);
            }
        }

        this.closeLazy = LazyKt.lazy(new CloseLazy());
        // Lazy source for the title text view, exposed publicly through getTitleView().
        final class TitleLazy extends Lambda implements Function0 {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public Object invoke() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this,
                        changeQuickRedirect, false, 30598, new Class[0],
                        Object.class);
                if (proxy.isSupported) {
                    return (Object) proxy.result;
                }
                return invoke_2();
            }

            public final TextView invoke_2() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this,
                        changeQuickRedirect, false, 30597, new Class[0],
                        TextView.class);
                if (proxy.isSupported) {
                    return (TextView) proxy.result;
                }
                return (TextView) GradePopupWindow.this.getRootView().findViewById(com.syronix.airclass.expand.R.id
                        .tvTitle);
            }

            TitleLazy() {
                super(0);
            }
        }

        this.titleLazy = LazyKt.lazy(new TitleLazy());
        // Lazy source for the subtitle text view, whose text showContent() picks from
        // gradeInfo.isNew.
        final class SubtitleLazy extends Lambda implements Function0 {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public Object invoke() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this,
                        changeQuickRedirect, false, 30596, new Class[0],
                        Object.class);
                if (proxy.isSupported) {
                    return (Object) proxy.result;
                }
                return invoke_2();
            }

            public final TextView invoke_2() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this,
                        changeQuickRedirect, false, 30595, new Class[0],
                        TextView.class);
                if (proxy.isSupported) {
                    return (TextView) proxy.result;
                }
                return (TextView) GradePopupWindow.this.getRootView().findViewById(com.syronix.airclass.expand.R.id
                        .tvSubtitle);
            }

            SubtitleLazy() {
                super(0);
            }
        }

        this.subtitleLazy = LazyKt.lazy(new SubtitleLazy());
        // Lazy source for the tab strip that shows one tab per education system.
        final class TabStripLazy extends Lambda implements Function0 {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public Object invoke() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this,
                        changeQuickRedirect, false, 30585, new Class[0],
                        Object.class);
                if (proxy.isSupported) {
                    return (Object) proxy.result;
                }
                return invoke_2();
            }

            public final GradeSlidingTabStrip invoke_2() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this,
                        changeQuickRedirect, false, 30584, new Class[0],
                        GradeSlidingTabStrip.class);
                if (proxy.isSupported) {
                    return (GradeSlidingTabStrip) proxy.result;
                }
                return (GradeSlidingTabStrip) GradePopupWindow.this.getRootView().findViewById(com.syronix.airclass.expand.R.id
                        .gradeTabStrip);
            }

            TabStripLazy() {
                super(0);
            }
        }

        this.tabStripLazy = LazyKt.lazy(new TabStripLazy());
        // Lazy source for the list view that shows the grades of the selected system.
        final class ListViewLazy extends Lambda implements Function0 {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public Object invoke() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this,
                        changeQuickRedirect, false, 30581, new Class[0],
                        Object.class);
                if (proxy.isSupported) {
                    return (Object) proxy.result;
                }
                return invoke_2();
            }

            public final GradeListView invoke_2() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this,
                        changeQuickRedirect, false, 30580, new Class[0],
                        GradeListView.class);
                if (proxy.isSupported) {
                    return (GradeListView) proxy.result;
                }
                return (GradeListView) GradePopupWindow.this.getRootView().findViewById(com.syronix.airclass.expand.R.id.gradeListView);
            }

            ListViewLazy() {
                super(0);
            }
        }

        this.listViewLazy = LazyKt.lazy(new ListViewLazy());
        // Must exist before refresh() runs, since refresh() only fetches through a non-null
        // requester.
        this.actions = new GradeRequester();
        // Dims the activity window as soon as the popup is built, not when it is shown; dismiss()
        // restores it.
        setWindowDim(true);
        // Copies values rather than the reference, so tempGrade keeps the starting grade while
        // currGradeId is changed by clicks.
        this.tempGrade.setGradeId(currGradeId.getGradeId());
        this.tempGrade.setEduSystem(currGradeId.getEduSystem());
        setClippingEnabled(false);
        setOutsideTouchable(true);
        setFocusable(true);
        // A non-null background, together with outside-touchable and focusable, lets the platform
        // close the popup on an outside touch or back press.
        setBackgroundDrawable(new BitmapDrawable());
        setWidth(this.uiConfig.getCardWidth());
        // verticalOffset is still 0 at this point, so this always sets the plain card height;
        // show() recomputes the height once the real offset is measured.
        setHeight((this.verticalOffset <= 0
                || !(this.uiConfig instanceof GradeConfig.PhoneGradeStyle)) ? this.uiConfig.getCardHeight() :
                (this.uiConfig.getCardHeight() - this.verticalOffset));
        setContentView(this.rootView);
        // getRelErrorView() forces the relError lazy here, so that view must exist in every layout
        // a GradeStyle supplies or the not-null check throws.
        this.loadingView = new LoadingErrorView(activity, getRelErrorView());
        applyErrorViewColors();
        LoadingErrorView loadingErrorView = this.loadingView;
        if (loadingErrorView != null) {
            // Centers the loading indicator inside its frame when that frame's parent uses
            // FrameLayout parameters.
            View loadingSub = loadingErrorView.loadingView.findViewById(com.syronix.airclass.expand.R.id
                    .frameLoadingSub);
            ViewGroup.LayoutParams layoutParams = loadingSub.getLayoutParams();
            FrameLayout.LayoutParams frameLayoutParams = layoutParams instanceof FrameLayout.LayoutParams ? (FrameLayout.LayoutParams) layoutParams : null;
            if (frameLayoutParams != null) {
                frameLayoutParams.gravity = Gravity.CENTER;
            }
            loadingSub.setLayoutParams(frameLayoutParams);
        }
        if (loadingErrorView != null) {
            // Retry on the error view restarts loading by calling refresh().
            loadingErrorView.setRetryListener(view -> onRetryClick(this, view));
        }
        // Show and hide animations come from the popGradeAnim style.
        setAnimationStyle(com.syronix.airclass.expand.R.style.popGradeAnim);
    }

    public final FragmentActivity getActivity() {
        return this.activity;
    }

    /**
     * Overwrites the data used by showContent(), the tab handlers and reporting; fetch replies
     * call it with whatever the server returned, null included.
     */
    public final void setGradeInfo(GradeInfo gradeInfo) {
        this.gradeInfo = gradeInfo;
    }

    public final GradeInfo getGradeInfo() {
        return this.gradeInfo;
    }

    public final boolean isShowAllGrades() {
        return this.showAllGrades;
    }

    public final GradeConfig.GradeStyle getUiConfig() {
        return this.uiConfig;
    }

    public final GradeSimple getCurrGradeId() {
        return this.currGradeId;
    }

    public final boolean isTrackable() {
        return this.trackable;
    }

    public final LoadingErrorView getLoadingView() {
        return this.loadingView;
    }

    public final View getRootView() {
        return this.rootView;
    }

    /**
     * Public accessor for the gradeRoot view, resolved on first call through rootLazy.
     */
    public final View getGradeRoot() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
                false, 30544, new Class[0], View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        return (View) this.rootLazy.getValue();
    }

    /**
     * Unlike the other lookups, throws if relError is missing, because LoadingErrorView cannot be
     * built without it.
     */
    private final View getRelErrorView() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this,
                changeQuickRedirect, false, 30545, new Class[0], View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        Object value = this.errorViewLazy.getValue();
        Intrinsics.checkNotNullExpressionValue(value, "<get-relError>(...)");
        return (View) value;
    }

    /**
     * May return null; each caller checks before attaching a listener.
     */
    private final View getCancelView() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30546, new Class[0], View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        return (View) this.cancelLazy.getValue();
    }

    private final View getConfirmView() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this,
                changeQuickRedirect, false, 30547, new Class[0], View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        return (View) this.confirmLazy.getValue();
    }

    private final View getCloseView() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this,
                changeQuickRedirect, false, 30548, new Class[0], View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        return (View) this.closeLazy.getValue();
    }

    /**
     * Public so callers can set the title text; resolved through titleLazy on first use.
     */
    public final TextView getTitleView() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this,
                changeQuickRedirect, false, 30549, new Class[0], TextView.class);
        if (proxy.isSupported) {
            return (TextView) proxy.result;
        }
        return (TextView) this.titleLazy.getValue();
    }

    private final TextView getSubtitleView() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30550, new Class[0], TextView.class);
        if (proxy.isSupported) {
            return (TextView) proxy.result;
        }
        return (TextView) this.subtitleLazy.getValue();
    }

    private final GradeSlidingTabStrip getTabStrip() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this,
                changeQuickRedirect, false, 30551, new Class[0], GradeSlidingTabStrip.class);
        if (proxy.isSupported) {
            return (GradeSlidingTabStrip) proxy.result;
        }
        return (GradeSlidingTabStrip) this.tabStripLazy.getValue();
    }

    private final GradeListView getGradeListView() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this,
                changeQuickRedirect, false, 30552, new Class[0], GradeListView.class);
        if (proxy.isSupported) {
            return (GradeListView) proxy.result;
        }
        return (GradeListView) this.listViewLazy.getValue();
    }

    /**
     * Returns null after dismiss(); callers must check.
     */
    public final GradeRequester getActions() {
        return this.actions;
    }

    /**
     * Set this before a submit can finish, since the listener is read only inside the submit
     * success callback.
     */
    public final void setOnGradeSelectedListener(Companion.OnGradeSelectedListener onGradeSelectedListener) {
        this.listener = onGradeSelectedListener;
    }

    public final Companion.OnGradeSelectedListener getOnGradeSelectedListener() {
        return this.listener;
    }

    /**
     * Static target of the retry lambda: re-shows loading and fetches again through refresh().
     */
    private static final void onRetryClick(GradePopupWindow popup, View view) {
        if (PatchProxy.proxy(new Object[]{popup, view}, null, changeQuickRedirect, true, 30565,
                new Class[]{GradePopupWindow.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        Intrinsics.checkNotNullParameter(popup, "");
        popup.refresh();
    }

    /**
     * Sets the activity window's alpha to 0.3 when dim is true and back to 1.0 when false, then
     * pushes the changed attributes to the window so they take effect.
     */
    private final void setWindowDim(boolean dim) {
        if (PatchProxy.proxy(new Object[]{new Byte(dim ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 30553, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        WindowManager.LayoutParams attributes = this.activity.getWindow().getAttributes();
        Intrinsics.checkNotNullExpressionValue(attributes, "mContext.window.attributes");
        attributes.alpha = dim ? 0.3f : 1.0f;
        this.activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        this.activity.getWindow().setAttributes(attributes);
    }

    /**
     * Gives the loading frame and the error frame a white background; a no-op if loadingView is
     * null.
     */
    private final void applyErrorViewColors() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30554, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LoadingErrorView loadingErrorView = this.loadingView;
        if (loadingErrorView != null) {
            loadingErrorView.setChildBackgroundColor(loadingErrorView.loadingView, com.syronix.airclass.expand.R.id.frameErrorLoading, com.syronix.airclass.expand.R.color.white);
            loadingErrorView.setChildBackgroundColor(loadingErrorView.errorView, com.syronix.airclass.expand.R.id.frameErrorNormal, com.syronix.airclass.expand.R.color.white);
        }
    }

    /**
     * Entry point that loads content: shows the loading state, starts a fetch unless one is
     * already running or the window was dismissed, and wires the close icon so the user can leave
     * during loading or error.
     */
    @Override
    public void refresh() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30555, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LoadingErrorView loadingErrorView = this.loadingView;
        if (loadingErrorView != null) {
            loadingErrorView.showView(BaseListView.ListViewType.LOADING_VIEW);
        }
        GradeRequester gradeRequester = this.actions;
        if (gradeRequester != null) {
            gradeRequester.fetchGradeList();
        }
        View closeView = getCloseView();
        if (closeView != null) {
            // Throttled so rapid repeated taps do not report or dismiss more than intended.
            ViewClickKt.setThrottledClickListener(closeView, view -> onCloseClick(this, view));
        }
    }

    /**
     * Static target of the close lambda: reports the close first, while gradeInfo is still
     * available, then dismisses.
     */
    private static final void onCloseClick(GradePopupWindow popup, View view) {
        if (PatchProxy.proxy(new Object[]{popup, view}, null, changeQuickRedirect, true, 30566,
                new Class[]{GradePopupWindow.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        Intrinsics.checkNotNullParameter(popup, "");
        popup.reportClose();
        popup.dismiss();
    }

    /**
     * Reports only when tracking is on and data has loaded; for example, isNew 1 is sent as the
     * string "1", and mask 4 lets the third argument take its default.
     */
    private final void reportClose() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30556, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.trackable) {
            GradeInfo gradeInfo = this.gradeInfo;
            if (gradeInfo != null) {
                StatusReporter.reportNewSchoolState$default(StatusReporter.INSTANCE, "", String.valueOf(gradeInfo.isNew), null, 4, null);
            }
        }
    }

    /**
     * Enabled buttons get the normal confirm background and disabled ones the gray one, so both
     * always change together.
     */
    private final void setConfirmEnabled(boolean enabled) {
        if (PatchProxy.proxy(new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0)}, this,
                changeQuickRedirect, false, 30557, new Class[]{Boolean.TYPE},
                Void.TYPE).isSupported) {
            return;
        }
        View confirmView = getConfirmView();
        if (confirmView != null) {
            confirmView.setEnabled(enabled);
        }
        View confirmView2 = getConfirmView();
        if (confirmView2 != null) {
            confirmView2.setBackgroundResource(enabled ? com.syronix.airclass.expand.R.drawable.shape_code_grade_confirm_bg : com.syronix.airclass.expand.R.drawable.shape_code_grade_confirm_bg_gray);
        }
    }

    /**
     * Runs after a fetch returns a non-empty list: wires cancel and confirm, switches to the main
     * view, builds the tabs, picks the starting system and grade, binds the list, reports exposure
     * and then updates the confirm button.
     */
    public void showContent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30558, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        View cancelView = getCancelView();
        if (cancelView != null) {
            ViewClickKt.setThrottledClickListener(cancelView, view -> onCancelClick(this, view));
        }
        View confirmView = getConfirmView();
        if (confirmView != null) {
            ViewClickKt.setThrottledClickListener(confirmView, view -> onConfirmClick(this, view));
        }
        LoadingErrorView loadingErrorView = this.loadingView;
        if (loadingErrorView != null) {
            loadingErrorView.showView(BaseListView.ListViewType.MAIN_VIEW);
        }
        // Tabs, subtitle and tab clicks are set up only when data exists; with null gradeInfo
        // tabNames stays empty and the list keeps any earlier selection.
        if (this.gradeInfo != null) {
            TextView subtitleView = getSubtitleView();
            if (subtitleView != null) {
                GradeInfo gradeInfo = this.gradeInfo;
                // isNew equal to 1 chooses the code_grade_subtitle_9 text; any other value or no
                // data chooses the default subtitle.
                subtitleView.setText((gradeInfo == null || gradeInfo.isNew != 1) ? com.syronix.airclass.expand.R.string.code_grade_subtitle :
                        com.syronix.airclass.expand.R.string.code_grade_subtitle_9);
            }
            this.tabNames.clear();
            GradeInfo gradeInfo = this.gradeInfo;
            if (gradeInfo != null) {
                List<GradeInfo.GradeList> list = gradeInfo.list;
                if (list != null) {
                    Intrinsics.checkNotNullExpressionValue(list, "list");
                    int i = 0;
                    for (GradeInfo.GradeList gradeList : list) {
                        int i2 = i + 1;
                        // Index overflow guard: i only turns negative if the list exceeds
                        // Integer.MAX_VALUE entries.
                        if (i < 0) {
                            CollectionsKt.throwIndexOverflow();
                        }
                        // The first list is taken as a fallback, then any list whose system equals
                        // currGradeId's replaces it, and a later match wins. Example: lists A, B,
                        // C with currGradeId system equal to B's: index 0 picks A, B matches and
                        // replaces it, C does not match, so B stays.
                        if (i == 0 || Intrinsics.areEqual(this.currGradeId.getEduSystem(), gradeList.eduSystem)) {
                            this.selectedGradeList = gradeList;
                        }
                        this.tabNames.add(gradeList.getShowName());
                        i = i2;
                    }
                }
            }
            GradeSlidingTabStrip tabStrip = getTabStrip();
            if (tabStrip != null) {
                // Tab positions follow the order of gradeInfo.list, which onTabClick relies on
                // when indexing it.
                tabStrip.setOnTabClickListener(position -> onTabClick(this, position));
            }
        }
        GradeListView gradeListView = getGradeListView();
        if (gradeListView != null) {
            // The list view needs the style before data is bound further down.
            gradeListView.setUiConfig(this.uiConfig);
        }
        GradeListView gradeListView2 = getGradeListView();
        if (gradeListView2 != null) {
            // A tap on a grade updates currGradeId with the item's id and the shown system,
            // enables confirm and records the item; in show-all mode it submits at once instead of
            // waiting for confirm.
            gradeListView2.setMItemClickListener(new GradeListView.Companion.ItemClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onItemClick(GradeInfo.GradeList.GradeItem gradeItem) {
                    if (PatchProxy.proxy(new Object[]{gradeItem},
                            this, changeQuickRedirect, false, 30586,
                            new Class[]{GradeInfo.GradeList.GradeItem.class},
                            Void.TYPE).isSupported) {
                        return;
                    }
                    Intrinsics.checkNotNullParameter(gradeItem, "selectItem");
                    GradePopupWindow.this.getCurrGradeId().setGradeId(gradeItem.gradeId);
                    GradeSimple currGradeId = GradePopupWindow.this.getCurrGradeId();
                    GradeInfo.GradeList selectedGradeList = GradePopupWindow.this.selectedGradeList;
                    String eduSystem;
                    // Falls back to an empty system when no list is selected or its system is
                    // null.
                    if (selectedGradeList == null || (eduSystem = selectedGradeList.eduSystem) == null) {
                        eduSystem = "";
                    }
                    currGradeId.setEduSystem(eduSystem);
                    GradePopupWindow.this.setConfirmEnabled(true);
                    GradePopupWindow.this.selectedItem = gradeItem;
                    // Still goes through the requester, so a tap is ignored while another request
                    // is running or after dismiss().
                    if (GradePopupWindow.this.isShowAllGrades()) {
                        GradeRequester actions = GradePopupWindow.this.getActions();
                        if (actions != null) {
                            actions.submitGrade();
                        }
                    }
                }
            });
        }
        GradeSlidingTabStrip tabStrip2 = getTabStrip();
        if (tabStrip2 != null) {
            // The header name comes from getEduSystemName(), which matches on currGradeId's system
            // after the loop above.
            tabStrip2.setData(getEduSystemName(), this.tabNames);
        }
        // Finds the item matching currGradeId's grade id in every group of the selected list; the
        // last match wins, and with no match selectedItem keeps its earlier value.
        GradeInfo.GradeList gradeList = this.selectedGradeList;
        if (gradeList != null) {
            List<GradeInfo.GradeList.XDataItem> dataItems = gradeList.data;
            if (dataItems != null) {
                for (GradeInfo.GradeList.XDataItem dataItem : dataItems) {
                    if (dataItem != null) {
                        List<GradeInfo.GradeList.GradeItem> gradeItems = dataItem.grade;
                        if (gradeItems != null) {
                            Intrinsics.checkNotNullExpressionValue(gradeItems, "grade");
                            for (GradeInfo.GradeList.GradeItem gradeItem : gradeItems) {
                                if (this.currGradeId.getGradeId() == gradeItem.gradeId) {
                                    this.selectedItem = gradeItem;
                                }
                            }
                        }
                    }
                }
            }
        }
        // Binding must follow the choice of selectedGradeList, because bindGradeList() skips work
        // when it is null.
        bindGradeList();
        if (this.trackable) {
            GradeInfo gradeInfo = this.gradeInfo;
            if (gradeInfo != null) {
                StatusReporter.reportNewSchoolState$default(StatusReporter.INSTANCE, "", String.valueOf(gradeInfo.isNew), null, 4, null);
            }
        }
        // Runs last so the list view has processed setData before its selection state is read.
        postSelectionUpdate();
    }

    /**
     * Static target of the cancel lambda; cancel behaves exactly like close: report, then dismiss.
     */
    private static final void onCancelClick(GradePopupWindow popup, View view) {
        if (PatchProxy.proxy(new Object[]{popup, view}, null, changeQuickRedirect, true, 30567,
                new Class[]{GradePopupWindow.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        Intrinsics.checkNotNullParameter(popup, "");
        popup.reportClose();
        popup.dismiss();
    }

    /**
     * Static target of the confirm lambda. Example: tempGrade holds id 5 and system "x" and
     * currGradeId still holds 5 and "x", so the window closes without a request; once either value
     * differs, the pick is submitted.
     */
    private static final void onConfirmClick(GradePopupWindow popup, View view) {
        if (PatchProxy.proxy(new Object[]{popup, view}, null, changeQuickRedirect, true, 30568,
                new Class[]{GradePopupWindow.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        Intrinsics.checkNotNullParameter(popup, "");
        // TextUtils.equals treats two null systems as equal, so a pair of unset systems still
        // counts as unchanged.
        if (popup.tempGrade.getGradeId() == popup.currGradeId.getGradeId() && TextUtils.equals(popup.tempGrade.getEduSystem(), popup.currGradeId.getEduSystem())) {
            popup.dismiss();
            return;
        }
        GradeRequester actions = popup.actions;
        if (actions != null) {
            actions.submitGrade();
        }
    }

    /**
     * Switches the shown system to the tapped tab, copies its system into currGradeId when
     * non-null, rebinds the list and refreshes the confirm state; the grade id in currGradeId is
     * left as it was.
     */
    private static final void onTabClick(GradePopupWindow popup, int position) {
        if (PatchProxy.proxy(new Object[]{popup, new Integer(position)}, null,
                changeQuickRedirect, true, 30569,
                new Class[]{GradePopupWindow.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Intrinsics.checkNotNullParameter(popup, "");
        List<GradeInfo.GradeList> list;
        GradeInfo gradeInfo = popup.gradeInfo;
        // Assumes position is a valid index, which holds while tabs are built from this same list;
        // no data gives null and the list is not rebound.
        GradeInfo.GradeList gradeList = (gradeInfo == null || (list = gradeInfo.list) == null) ? null :
                list.get(position);
        popup.selectedGradeList = gradeList;
        if (gradeList != null) {
            String eduSystem = gradeList.eduSystem;
            if (eduSystem != null) {
                popup.currGradeId.setEduSystem(eduSystem);
            }
        }
        popup.bindGradeList();
        popup.postSelectionUpdate();
    }

    /**
     * Defers the confirm check to the list view's message queue so it reads the selection after
     * the list has applied the new data.
     */
    private final void postSelectionUpdate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30559, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        GradeListView gradeListView = getGradeListView();
        if (gradeListView != null) {
            gradeListView.post(() -> updateConfirmState(this));
        }
    }

    /**
     * Enables confirm only when the list view exists and reports a selection; any exception during
     * the check is swallowed and the button is left as it was.
     */
    private static final void updateConfirmState(GradePopupWindow popup) {
        if (PatchProxy.proxy(new Object[]{popup}, null, changeQuickRedirect, true, 30570,
                new Class[]{GradePopupWindow.class}, Void.TYPE).isSupported) {
            return;
        }
        Intrinsics.checkNotNullParameter(popup, "");
        try {
            GradeListView gradeListView = popup.getGradeListView();
            popup.setConfirmEnabled(gradeListView != null && gradeListView.getHasSelected());
        } catch (Exception unused) {
        }
    }

    /**
     * Returns the display name of the first list whose system equals currGradeId's, or an empty
     * string when nothing has loaded or no system matches; a match with a null name throws at the
     * check below.
     */
    private final String getEduSystemName() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30560, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        GradeInfo gradeInfo = this.gradeInfo;
        if (gradeInfo != null) {
            List<GradeInfo.GradeList> list = gradeInfo.list;
            if (list != null) {
                for (GradeInfo.GradeList gradeList : list) {
                    if (TextUtils.equals(this.currGradeId.getEduSystem(), gradeList.eduSystem)) {
                        String eduSystemName = gradeList.eduSystemName;
                        Intrinsics.checkNotNullExpressionValue(eduSystemName, "it.eduSystemName");
                        return eduSystemName;
                    }
                }
            }
        }
        return "";
    }

    /**
     * Hands the list view the current grade and the selected system's list; does nothing if either
     * the view or the selected list is missing.
     */
    private final void bindGradeList() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30561, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        GradeListView gradeListView = getGradeListView();
        if (gradeListView != null) {
            GradeSimple gradeSimple = this.currGradeId;
            GradeInfo.GradeList gradeList = this.selectedGradeList;
            if (gradeList == null) {
                return;
            }
            gradeListView.setData(gradeSimple, gradeList);
        }
    }

    /**
     * Defaults to the server-error image and text, then swaps in the network-error pair when the
     * device reports no connection; the button label is the refresh string.
     */
    public final void showError() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30562, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Drawable drawable = ContextCompat.getDrawable(this.activity, com.syronix.airclass.expand.R.drawable.code_w_err);
        String string = this.activity.getString(com.syronix.airclass.expand.R.string.code_error_server);
        Intrinsics.checkNotNullExpressionValue(string, "mContext.getString(R.string.code_error_server)");
        if (!ClientInfo.isNetworkConnected()) {
            drawable = ContextCompat.getDrawable(this.activity, com.syronix.airclass.expand.R.drawable.deer_error_pic);
            string = this.activity.getString(com.syronix.airclass.expand.R.string.code_error_network);
            Intrinsics.checkNotNullExpressionValue(string, "mContext.getString(R.string.code_error_network)");
        }
        LoadingErrorView loadingErrorView = this.loadingView;
        if (loadingErrorView != null) {
            // Both the tips and the view switch check loadingView, which is set in the constructor
            // and not cleared afterwards.
            loadingErrorView.setErrorTips(drawable, string, this.activity.getString(com.syronix.airclass.expand.R.string.code_o_refresh));
        }
        if (loadingErrorView != null) {
            loadingErrorView.showView(BaseListView.ListViewType.ERROR_VIEW);
        }
    }

    /**
     * Measures the gap between the decor view and the content frame as the vertical offset, e.g.
     * decor 2340 and content 2200 give 140; phone styles then take height 2340 - 140 = 2200, and
     * the window is placed with uiConfig.getItemLimit() as gravity and the offset as y.
     */
    @Override
    public void show(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 30563, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        ViewGroup viewGroup = (ViewGroup) this.activity.getWindow().getDecorView().findViewById(android.R.id.content);
        // Nothing is shown when the content frame has no child to anchor to.
        if (viewGroup.getChildCount() > 0) {
            View childAt = viewGroup.getChildAt(0);
            this.verticalOffset = this.activity.getWindow().getDecorView().getMeasuredHeight() - viewGroup.getMeasuredHeight();
            if (this.verticalOffset > 0 && (this.uiConfig instanceof GradeConfig.PhoneGradeStyle)) {
                setHeight(this.activity.getWindow().getDecorView().getMeasuredHeight() - this.verticalOffset);
            }
            showAtLocation(childAt, this.uiConfig.getItemLimit(), 0, this.verticalOffset);
        }
    }

    /**
     * Clears the requester first so late clicks cannot start new requests, closes the window,
     * restores the activity's alpha and then tells the dismiss listener.
     */
    @Override // android.widget.PopupWindow
    public void dismiss() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30564, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.actions = null;
        super.dismiss();
        setWindowDim(false);
        GradeDismissListener gradeDismissListener = this.dismissListener;
        if (gradeDismissListener != null) {
            gradeDismissListener.onDismiss();
        }
    }

    /**
     * Runs the two network calls of the popup, the list fetch and the grade update, and routes
     * their results back into the outer window; as an inner class it reads and writes the outer
     * fields directly.
     */
    public final class GradeRequester {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Returns at once while any request is in flight; otherwise marks one as running and asks
         * for the grade list.
         */
        public final void fetchGradeList() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30572, new Class[0], Void.TYPE).isSupported || GradePopupWindow.this.isRequesting) {
                return;
            }
            GradePopupWindow.this.isRequesting = true;
            NetRequest.request(GradePopupWindow.this.getActivity(), GradeInfo.Input.buildInput(), new NetRequest.ResponseListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onResponse(Object obj) {
                    if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 30578, new Class[]{Object.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    handleResponse((GradeInfo) obj);
                }

                public void handleResponse(GradeInfo gradeInfo) {
                    if (PatchProxy.proxy(new Object[]{gradeInfo}, this, changeQuickRedirect, false, 30577, new Class[]{GradeInfo.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    GradePopupWindow.this.isRequesting = false;
                    GradePopupWindow.this.setGradeInfo(gradeInfo);
                    // A null reply or an empty list counts as a failure and shows the error view;
                    // gradeInfo has already been replaced by the reply either way.
                    if ((gradeInfo != null ? gradeInfo.list : null) == null || gradeInfo.list.size() <= 0) {
                        GradePopupWindow.this.showError();
                    } else {
                        GradePopupWindow.this.showContent();
                    }
                }
            }, new NetRequest.ErrorListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onErrorResponse(NetError2 netError2) {
                    if (PatchProxy.proxy(new Object[]{netError2}, this, changeQuickRedirect, false, 30579, new Class[]{NetError2.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Clears the in-flight flag so the error view's retry can fetch again.
                    GradePopupWindow.this.isRequesting = false;
                    GradePopupWindow.this.showError();
                }
            });
        }

        /**
         * Sends the chosen item's grade id with currGradeId's system, using an empty string for a
         * null system; the in-flight flag is set before the check for a chosen item.
         */
        public final void submitGrade() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30573, new Class[0], Void.TYPE).isSupported || GradePopupWindow.this.isRequesting) {
                return;
            }
            GradePopupWindow.this.isRequesting = true;
            Context activity = GradePopupWindow.this.getActivity();
            GradeInfo.GradeList.GradeItem selectedItem = GradePopupWindow.this.selectedItem;
            // Without a chosen item no request is sent.
            if (selectedItem != null) {
                long gradeId = selectedItem.gradeId;
                String eduSystem = GradePopupWindow.this.getCurrGradeId().getEduSystem();
                NetRequest.request(activity, GradeInfoUpdate.Input
                        .buildInput(gradeId, eduSystem != null ? eduSystem : ""), new NetRequest.ResponseListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onResponse(Object obj) {
                        if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 30575, new Class[]{Object.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        handleResponse((GradeInfoUpdate) obj);
                    }

                    public void handleResponse(GradeInfoUpdate gradeInfoUpdate) {
                        if (PatchProxy.proxy(new Object[]{gradeInfoUpdate}, this, changeQuickRedirect, false, 30574, new Class[]{GradeInfoUpdate.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // The flag is cleared first so later actions are not blocked while the
                        // rest runs.
                        GradePopupWindow.this.isRequesting = false;
                        ToastUtils.showToast("");
                        if (GradePopupWindow.this.isTrackable()) {
                            GradeInfo gradeInfo = GradePopupWindow.this.getGradeInfo();
                            if (gradeInfo != null) {
                                StatusReporter statusReporter = StatusReporter.INSTANCE;
                                String isNew = String.valueOf(gradeInfo.isNew);
                                GradeInfo.GradeList.GradeItem selectedItem = GradePopupWindow.this.selectedItem;
                                // The third value is the item's grade id as text, or "null" when
                                // no item is set.
                                statusReporter.reportNewSchoolState("", isNew, String.valueOf(selectedItem != null ? Long.valueOf(selectedItem.gradeId) : null));
                            }
                        }
                        // Dismissing first closes the window and restores dim before the listener
                        // reacts; selectedItem and currGradeId are untouched by dismiss(), so they
                        // are still valid below.
                        GradePopupWindow.this.dismiss();
                        Companion.OnGradeSelectedListener onGradeSelectedListener = GradePopupWindow.this.getOnGradeSelectedListener();
                        if (onGradeSelectedListener != null) {
                            String eduSystem = GradePopupWindow.this.getCurrGradeId().getEduSystem();
                            if (eduSystem == null) {
                                eduSystem = "";
                            }
                            GradeInfo.GradeList.GradeItem selectedItem = GradePopupWindow.this.selectedItem;
                            // The listener is only called with a non-null item.
                            if (selectedItem == null) {
                                return;
                            }
                            onGradeSelectedListener.onGradeSelected(eduSystem, selectedItem);
                        }
                    }
                }, new NetRequest.ErrorListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onErrorResponse(NetError2 netError2) {
                        NetError errorCode;
                        if (PatchProxy.proxy(new Object[]{netError2}, this, changeQuickRedirect, false, 30576, new Class[]{NetError2.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        GradePopupWindow.this.isRequesting = false;
                        // Shows the server's error text, or passes null when the error or its code
                        // is missing; the popup stays open so the user can try again.
                        ToastUtils.showToast((netError2 == null || (errorCode = netError2.getErrorCode()) == null) ? null : errorCode.getErrorInfo());
                    }
                });
            }
        }
    }

    /**
     * Static holder for the grade-selected callback type and the shared companion instance.
     */
    public static final class Companion {
        private Companion() {
        }

        /**
         * Called once per successful submit with the submitted system, an empty string if it was
         * null, and the chosen item.
         */
        public interface OnGradeSelectedListener {
            void onGradeSelected(String eduSystem, GradeInfo.GradeList.GradeItem gradeItem);
        }

        /**
         * Lets the static companion field be built through a public constructor that forwards to
         * the private one.
         */
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
