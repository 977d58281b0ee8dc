/*
 * Lays out a title TextView and a RecyclerView grid of grade chips for each group in a GradeList,
 * and all grids share one selected grade held in selectedKey. uiConfig must be set before setData,
 * because the lazy margins, the span count and the item decoration all read it through
 * getUiConfig, which throws while it is unset. Clicking a chip writes its gradeId into selectedKey
 * and re-binds every grid tracked by softRV through notifyAllRV, so each chip redraws as selected
 * or not. The clicked item then goes to the ItemClickListener. Binding a matching chip sets
 * hasSelected, and setData resets it.
 */
package com.syronix.yike.expand.tab.view.grade.list;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.expand.R;
import com.syronix.airclass.grade.GradeSimple;
import com.syronix.yike.expand.tab.model.GradeInfo;
import com.syronix.yike.expand.tab.view.grade.GradeConfig;
import com.syronix.yike.expand.tab.view.grade.GradeLogger;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class GradeListView extends LinearLayout {
    /**
     * Robust patch hook that every PatchProxy.proxy call below checks; when the call is reported
     * as handled, the patched result is returned and the method body does not run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Holds the click-listener type; the marker constructor only delegates to the private one.
     */
    public static final Companion Companion = new Companion(null);
    /**
     * setData resets this to false, and bind sets it to true when a bound chip matches
     * selectedKey. It can therefore turn true only after the grids bind, not during setData
     * itself.
     */
    private boolean hasSelected;
    /**
     * Receives the clicked item after the grids are told to re-bind; while null, clicks only
     * update the selection.
     */
    private Companion.ItemClickListener mItemClickListener;
    /**
     * The three margins below are read from uiConfig on first access and then cached, so a later
     * setUiConfig call does not change them.
     */
    private final Lazy xueTopMargin$delegate;
    private final Lazy getXueLeft$delegate;
    private final Lazy gridTopMargin$delegate;
    /**
     * Soft reference to the grid list built by the latest setData. notifyAllRV walks it, and if
     * the list has been reclaimed, no grid is re-bound.
     */
    private SoftReference<List<RecyclerView>> softRV;
    /**
     * Must be assigned through setUiConfig before setData or any margin getter runs.
     */
    public GradeConfig.GradeStyle uiConfig;
    /**
     * Cache used by _$_findCachedViewById; its entries survive setData unless
     * _$_clearFindViewByIdCache is called.
     */
    public Map<Integer, View> _$_findViewCache = new LinkedHashMap();
    private GradeInfo.GradeList gradeList = new GradeInfo.GradeList();
    /**
     * Selection shared by every chip. setData replaces it only while its gradeId is 0, and clicks
     * change its gradeId in place, so the object passed to setData is the one that gets updated.
     */
    private GradeSimple selectedKey = new GradeSimple(0, null, 2, null);

    public static final class Companion {

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public interface ItemClickListener {
            void onItemClick(GradeInfo.GradeList.GradeItem grade);
        }
    }

    public GradeListView(Context context) {
        // Mask 6 sets bits 2 and 4, so the four-argument constructor uses null attrs and
        // defStyleAttr 0.
        this(context, null, 0, 6, null);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    public GradeListView(Context context, AttributeSet attrs) {
        // Mask 4 keeps the given attrs and defaults only defStyleAttr to 0.
        this(context, attrs, 0, 4, null);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    /**
     * Only sets up the three lazy margin delegates. Their initializers call getUiConfig, so the
     * first margin read throws if uiConfig is still unset.
     */
    public GradeListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Intrinsics.checkNotNullParameter(context, "context");
        // Lazily reads the title top margin from the UI config.
        final class XueTopMarginInitializer extends Lambda implements Function0 {
            public static ChangeQuickRedirect changeQuickRedirect;

            XueTopMarginInitializer() {
                super(0);
            }

            public final Integer invokeValue() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30625, new Class[0], Integer.class);
                if (proxy.isSupported) {
                    return (Integer) proxy.result;
                }
                // The title top margin comes from the style's item spacing.
                return getUiConfig().getItemSpacing();
            }

            @Override
            public Object invoke() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30626, new Class[0], Object.class);
                if (proxy.isSupported) {
                    return (Object) proxy.result;
                }
                // Lazy calls invoke, which forwards to the typed invokeValue.
                return invokeValue();
            }
        }
        // LazyKt.lazy without a mode is synchronized, so the initializer runs at most once, even
        // across threads.
        this.xueTopMargin$delegate = LazyKt.lazy((Function0) new XueTopMarginInitializer());
        // Lazily reads the title left margin from the UI config.
        final class XueLeftInitializer extends Lambda implements Function0 {
            public static ChangeQuickRedirect changeQuickRedirect;

            XueLeftInitializer() {
                super(0);
            }

            public final Integer invokeValue() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30621, new Class[0], Integer.class);
                if (proxy.isSupported) {
                    return (Integer) proxy.result;
                }
                // The title left margin comes from the style's card spacing.
                return getUiConfig().getCardSpacing();
            }

            @Override
            public Object invoke() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30622, new Class[0], Object.class);
                if (proxy.isSupported) {
                    return (Object) proxy.result;
                }
                return invokeValue();
            }
        }
        this.getXueLeft$delegate = LazyKt.lazy((Function0) new XueLeftInitializer());
        // Lazily reads the grid top margin from the UI config.
        final class GridTopMarginInitializer extends Lambda implements Function0 {
            public static ChangeQuickRedirect changeQuickRedirect;

            GridTopMarginInitializer() {
                super(0);
            }

            public final Integer invokeValue() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30623, new Class[0], Integer.class);
                if (proxy.isSupported) {
                    return (Integer) proxy.result;
                }
                // The gap above each grid comes from the style's bottom gap.
                return getUiConfig().getBottomGap();
            }

            @Override
            public Object invoke() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30624, new Class[0], Object.class);
                if (proxy.isSupported) {
                    return (Object) proxy.result;
                }
                return invokeValue();
            }
        }
        this.gridTopMargin$delegate = LazyKt.lazy((Function0) new GridTopMarginInitializer());
    }

    public GradeListView(Context context, AttributeSet attrs, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        // Bit 2 of mask drops attrs to null and bit 4 drops defStyleAttr to 0; the marker is not
        // used.
        this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    public final Companion.ItemClickListener getMItemClickListener() {
        return this.mItemClickListener;
    }

    public final void setMItemClickListener(Companion.ItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    /**
     * Returns the assigned style or throws UninitializedPropertyAccessException naming uiConfig;
     * the trailing return null is never reached.
     */
    public final GradeConfig.GradeStyle getUiConfig() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30603, new Class[0], GradeConfig.GradeStyle.class);
        if (proxy.isSupported) {
            return (GradeConfig.GradeStyle) proxy.result;
        }
        GradeConfig.GradeStyle uiConfig = this.uiConfig;
        if (uiConfig != null) {
            return uiConfig;
        }
        Intrinsics.throwUninitializedPropertyAccessException("uiConfig");
        return null;
    }

    public final void setUiConfig(GradeConfig.GradeStyle gradeStyle) {
        if (PatchProxy.proxy(new Object[]{gradeStyle}, this, changeQuickRedirect, false, 30604, new Class[]{GradeConfig.GradeStyle.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null style is rejected with a NullPointerException before the field is touched.
        Intrinsics.checkNotNullParameter(gradeStyle, "<set-?>");
        this.uiConfig = gradeStyle;
    }

    private final int getXueTopMargin() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30605, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // The first call runs the initializer against the current uiConfig, and later calls reuse
        // that value.
        return ((Number) this.xueTopMargin$delegate.getValue()).intValue();
    }

    private final int getGetXueLeft() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30606, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        return ((Number) this.getXueLeft$delegate.getValue()).intValue();
    }

    private final int getGridTopMargin() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30607, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        return ((Number) this.gridTopMargin$delegate.getValue()).intValue();
    }

    public final boolean getHasSelected() {
        return this.hasSelected;
    }

    public final void setHasSelected(boolean hasSelected) {
        this.hasSelected = hasSelected;
    }

    /**
     * Rebuilds all child views from gradeList; within this class, only this method adds sections.
     */
    public final void setData(GradeSimple selectedKey, GradeInfo.GradeList gradeList) {
        if (PatchProxy.proxy(new Object[]{selectedKey, gradeList}, this, changeQuickRedirect, false, 30608, new Class[]{GradeSimple.class, GradeInfo.GradeList.class}, Void.TYPE).isSupported) {
            return;
        }
        Intrinsics.checkNotNullParameter(selectedKey, "selectedKey");
        Intrinsics.checkNotNullParameter(gradeList, "gradeList");
        this.hasSelected = false;
        // Example: with the held key at gradeId 0, a call passing gradeId 5 adopts that key. A
        // later call passing gradeId 7 keeps 5, because the held id is no longer 0.
        if (this.selectedKey.getGradeId() == 0) {
            this.selectedKey = selectedKey;
        }
        this.gradeList = gradeList;
        // Drops the previous title and grid pairs so repeated calls do not stack sections.
        removeAllViews();
        SoftReference<List<RecyclerView>> softReference = this.softRV;
        if (softReference != null) {
            // Clears the old list's reference before a fresh list replaces it, so notifyAllRV
            // reaches only grids built in this call.
            softReference.clear();
        }
        List<RecyclerView> grids = new ArrayList<>();
        this.softRV = new SoftReference<>(grids);
        // A null data list leaves the view empty after removeAllViews.
        List<GradeInfo.GradeList.XDataItem> list = gradeList.data;
        if (list != null) {
            for (GradeInfo.GradeList.XDataItem xDataItem : list) {
                List<GradeInfo.GradeList.GradeItem> gradeItems = xDataItem.grade;
                TextView textView = new TextView(getContext());
                // Generated ids keep each title and grid distinct from other generated and
                // resource ids.
                textView.setId(View.generateViewId());
                textView.setText(xDataItem.xuebuName);
                textView.setTextAppearance(R.style.gradeTypeText);
                LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.leftMargin = getGetXueLeft();
                layoutParams.topMargin = getXueTopMargin();
                textView.setLayoutParams(layoutParams);
                RecyclerView recyclerView = new RecyclerView(getContext());
                recyclerView.setId(View.generateViewId());
                // The grid fills the width and wraps its height.
                LayoutParams gridLayoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                gridLayoutParams.topMargin = getGridTopMargin();
                recyclerView.setLayoutParams(gridLayoutParams);
                grids.add(recyclerView);
                recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
                // Each row holds getSpanCount chips. With a span count of 4, a group of 10 grades
                // takes three rows, and the last row has 2 chips.
                recyclerView.setLayoutManager(new GridLayoutManager(getContext(), getUiConfig().getSpanCount()));
                // Each grid gets its own decoration built from the same style, which supplies the
                // left and row-top offsets.
                recyclerView.addItemDecoration(new TabItemDecoration(getUiConfig()));
                // A group with a null grade list gets no adapter, so its grid shows nothing and
                // notifyAllRV skips it.
                if (gradeItems != null) {
                    recyclerView.setAdapter(new TabPopWinAdapter(gradeItems));
                }
                // With no item animator, the range updates from notifyAllRV redraw chips in place
                // without change animations.
                recyclerView.setItemAnimator(null);
                // The title is added before its grid, so each section's children go title first,
                // then chips.
                addView(textView);
                addView(recyclerView);
            }
        }
    }

    /**
     * Asks every tracked grid's adapter to re-bind all its chips, so the old selection loses its
     * highlight and the new one gains it across all groups. Grids without a TabPopWinAdapter or
     * with no items are skipped.
     */
    private final void notifyAllRV() {
        List<RecyclerView> list;
        TabPopWinAdapter tabPopWinAdapter;
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30609, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        SoftReference<List<RecyclerView>> softReference = this.softRV;
        if (softReference != null && (list = softReference.get()) != null) {
            for (RecyclerView recyclerView : list) {
                RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
                if (adapter instanceof TabPopWinAdapter) {
                    tabPopWinAdapter = (TabPopWinAdapter) adapter;
                } else {
                    tabPopWinAdapter = null;
                }
                if (tabPopWinAdapter != null && tabPopWinAdapter.getItemCount() > 0) {
                    // Covers every position; for a grid of 6 chips, this re-binds positions 0
                    // through 5.
                    tabPopWinAdapter.notifyItemRangeChanged(0, tabPopWinAdapter.getItemCount());
                }
            }
        }
    }

    /**
     * Gives each chip a left offset and, from the second row onward, a top offset.
     */
    public final class TabItemDecoration extends RecyclerView.ItemDecoration {
        public static ChangeQuickRedirect changeQuickRedirect;
        private final int leftOffset;
        private final int topOffset;
        private final int spanCount;

        public TabItemDecoration(GradeConfig.GradeStyle uiConfig) {
            Intrinsics.checkNotNullParameter(uiConfig, "uiConfig");
            this.leftOffset = uiConfig.getMarginStart();
            // The row gap is taken from the style's title size value.
            this.topOffset = uiConfig.getTitleSize();
            // Must match the GridLayoutManager span count so the row numbers computed below agree
            // with the layout.
            this.spanCount = uiConfig.getSpanCount();
        }

        @Override
        public void getItemOffsets(Rect rect, View view, RecyclerView parent, RecyclerView.State state) {
            if (PatchProxy.proxy(new Object[]{rect, view, parent, state}, this, changeQuickRedirect, false, 30613, new Class[]{Rect.class, View.class, RecyclerView.class, RecyclerView.State.class}, Void.TYPE).isSupported) {
                return;
            }
            Intrinsics.checkNotNullParameter(rect, "outRect");
            Intrinsics.checkNotNullParameter(view, "view");
            Intrinsics.checkNotNullParameter(parent, "parent");
            Intrinsics.checkNotNullParameter(state, "state");
            // super zeroes the rect, and the next line overwrites it entirely.
            super.getItemOffsets(rect, view, parent, state);
            // Row is the adapter position divided by spanCount. With spanCount 3, positions 0 to 2
            // get no top offset and position 3 onward get topOffset. A view with no adapter
            // position (-1) also gets 0, since -1 / 3 is 0 in Java. Right and bottom stay 0.
            rect.set(this.leftOffset, parent.getChildAdapterPosition(view) / this.spanCount > 0 ? this.topOffset : 0, 0, 0);
        }
    }

    /**
     * Adapter over one group's grade items. It keeps the given list by reference without copying,
     * so later changes to that list show up on the next bind.
     */
    public final class TabPopWinAdapter extends RecyclerView.Adapter {

        public static ChangeQuickRedirect changeQuickRedirect;
        private final List<GradeInfo.GradeList.GradeItem> items;

        public TabPopWinAdapter(List<? extends GradeInfo.GradeList.GradeItem> list) {
            Intrinsics.checkNotNullParameter(list, "list");
            this.items = (List<GradeInfo.GradeList.GradeItem>) list;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup group, int viewType) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{group, new Integer(viewType)}, this, changeQuickRedirect, false, 30617, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
            if (proxy.isSupported) {
                return (RecyclerView.ViewHolder) proxy.result;
            }
            // Delegates to createHolder, which returns the concrete holder type.
            return createHolder(group, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
            if (PatchProxy.proxy(new Object[]{holder, new Integer(pos)}, this, changeQuickRedirect, false, 30618, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // The cast holds because createHolder only ever makes TabPopWinHolder.
            bindHolder((TabPopWinHolder) holder, pos);
        }

        public TabPopWinHolder createHolder(ViewGroup group, int viewType) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{group, Integer.valueOf(viewType)}, this, changeQuickRedirect, false, 30614, new Class[]{ViewGroup.class, Integer.TYPE}, TabPopWinHolder.class);
            if (proxy.isSupported) {
                return (TabPopWinHolder) proxy.result;
            }
            Intrinsics.checkNotNullParameter(group, "parent");
            // The inflated root must be a TextView, since the holder casts itemView to one.
            // attachToRoot is false because RecyclerView adds the view itself.
            View itemView = LayoutInflater.from(getContext()).inflate(R.layout.item_grade_popwin_filter, group, false);
            Intrinsics.checkNotNullExpressionValue(itemView, "from(context)\n          …in_filter, parent, false)");
            return new TabPopWinHolder(this, itemView);
        }

        public void bindHolder(TabPopWinHolder holder, int pos) {
            if (PatchProxy.proxy(new Object[]{holder, new Integer(pos)}, this, changeQuickRedirect, false, 30615, new Class[]{TabPopWinHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            Intrinsics.checkNotNullParameter(holder, "holder");
            try {
                // Any exception from the lookup or the bind, such as an out-of-range position, is
                // logged under the gradeList tag and swallowed. This can leave a recycled row
                // showing its previous grade.
                holder.bind(this.items.get(pos));
            } catch (Exception e) {
                GradeLogger.INSTANCE.getLogger().e("gradeList", Log.getStackTraceString(e));
            }
        }

        @Override
        public int getItemCount() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30616, new Class[0], Integer.TYPE);
            if (proxy.isSupported) {
                return ((Integer) proxy.result).intValue();
            }
            return this.items.size();
        }

    }

    /**
     * Holder whose item view is the chip label itself; it listens for clicks on the whole chip.
     */
    public final class TabPopWinHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public static ChangeQuickRedirect changeQuickRedirect;
        private final TabPopWinAdapter adapter;
        private final TextView label;
        /**
         * Set by bind and null until the first bind. In that case, a click writes gradeId 0 and
         * skips the listener.
         */
        private GradeInfo.GradeList.GradeItem item;

        public TabPopWinHolder(TabPopWinAdapter adapter, View itemView) {
            super(itemView);
            Intrinsics.checkNotNullParameter(adapter, "adapter");
            Intrinsics.checkNotNullParameter(itemView, "itemView");
            this.adapter = adapter;
            this.label = (TextView) itemView;
            itemView.setOnClickListener(this);
        }

        public final void bind(GradeInfo.GradeList.GradeItem gradeItem) {
            if (PatchProxy.proxy(new Object[]{gradeItem}, this, changeQuickRedirect, false, 30619, new Class[]{GradeInfo.GradeList.GradeItem.class}, Void.TYPE).isSupported) {
                return;
            }
            Intrinsics.checkNotNullParameter(gradeItem, "tabModel");
            this.item = gradeItem;
            this.label.setText((CharSequence) gradeItem.gradeName);
            // Both branches set the background, text color and typeface, because a recycled holder
            // must overwrite whatever the previous item left.
            if (GradeListView.this.selectedKey.getGradeId() == gradeItem.gradeId) {
                // bind never sets this back to false; only setData does.
                GradeListView.this.setHasSelected(true);
                this.label.setBackgroundResource(R.drawable.shape_code_grade_popwin_item_select);
                this.label.setTextColor(Color.parseColor("#FE861E"));
                this.label.setTypeface(Typeface.DEFAULT_BOLD);
                return;
            }
            this.label.setBackgroundResource(R.drawable.shape_code_grade_popwin_item_unselect);
            this.label.setTextColor(Color.parseColor("#33373D"));
            this.label.setTypeface(Typeface.DEFAULT);
        }

        @Override
        public void onClick(View view) {
            if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 30620, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            Intrinsics.checkNotNullParameter(view, "v");
            // Writes the clicked id into the shared selectedKey object instead of replacing it, so
            // the caller that passed it to setData sees the change too.
            GradeListView.this.selectedKey.setGradeId(this.item != null ? this.item.gradeId : 0L);
            // Re-binds chips in every group, not just the clicked grid, so a selection in another
            // group is cleared visually.
            GradeListView.this.notifyAllRV();
            Companion.ItemClickListener mItemClickListener = GradeListView.this.getMItemClickListener();
            // The listener is notified only when it is set and this holder has been bound.
            if (mItemClickListener != null) {
                GradeInfo.GradeList.GradeItem it = this.item;
                if (it == null) {
                    return;
                }
                mItemClickListener.onItemClick(it);
            }
        }
    }

    /**
     * Empties the view cache so later lookups query the hierarchy again.
     */
    public void _$_clearFindViewByIdCache() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30610, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this._$_findViewCache.clear();
    }

    /**
     * Returns a cached view if there is one; otherwise it finds the view with findViewById and
     * caches it. Misses are not cached, so an absent id is searched on every call.
     */
    public View _$_findCachedViewById(int id) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(id)}, this, changeQuickRedirect, false, 30611, new Class[]{Integer.TYPE}, View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        Map<Integer, View> map = this._$_findViewCache;
        View view = map.get(Integer.valueOf(id));
        if (view == null) {
            View found = findViewById(id);
            if (found != null) {
                map.put(Integer.valueOf(id), found);
                view = found;
            } else {
                view = null;
            }
        }
        return view;
    }
}
