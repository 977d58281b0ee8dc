/*
 * Shared state for a course page, created lazily once and reached through Companion.getInstance().
 * It holds title, subtitle and detail text, loading, ready and visible flags, the current
 * CourseItem and a Kuikly observable list of LessonItem entries that the reactive framework can
 * track. hasAvailableItem scans that list. String and model setters reject null and go through a
 * patch hook first; the boolean setters are plain assignments.
 */
package com.syronix.page.state;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.tencent.kuikly.core.reactive.collection.ObservableList;
import com.tencent.kuikly.core.reactive.handler.ReactivePropertyHandlerKt;
import com.syronix.offline.list.model.CourseItem;
import com.syronix.offline.list.model.LessonItem;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.ReadWriteProperty;
import kotlin.reflect.KProperty;

public final class PageState {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Property metadata for the delegated list; entry 0 is handed to the delegate's getValue on
     * each read so it knows which property is being accessed.
     */
    static final KProperty<?>[] $$delegatedProperties = {Reflection.mutableProperty1(new MutablePropertyReference1Impl(PageState.class, "mLessonItemSelectDataList", "getMLessonItemSelectDataList()Lcom/tencent/kuikly/core/reactive/collection/ObservableList;", 0))};
    public static final StateCompanion Companion = new StateCompanion(null);
    /**
     * SYNCHRONIZED mode means the first reader runs PageStateFactory under a lock and every later
     * read, from any thread, gets that same instance.
     */
    private static final Lazy<PageState> instanceHolder = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, (Function0) PageStateFactory.INSTANCE);
    private boolean loading;
    private boolean ready;
    /**
     * Null until setPageModel is called, so getPageModel can return null before then.
     */
    private CourseItem pageModel;
    private String title = "";
    private String subtitle = "";
    /**
     * Delegate backing getItemList; the list comes from the observableList helper and has no
     * setter here, so callers change its contents rather than replace it.
     */
    private final ReadWriteProperty<Object, ObservableList<LessonItem>> itemList = ReactivePropertyHandlerKt.observableList();
    private String detail = "";
    private boolean visible = true;

    /**
     * Returns the Lazy holder itself, not the state; getValue on it creates the instance on first
     * use, which is the step Companion.getInstance performs.
     */
    public static final Lazy<PageState> getInstance() {
        return instanceHolder;
    }

    public final String getTitle() {
        return this.title;
    }

    public final void setTitle(String title) {
        if (PatchProxy.proxy(new Object[]{title}, this, changeQuickRedirect, false, 33124, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        Intrinsics.checkNotNullParameter(title, "<set-?>");
        this.title = title;
    }

    public final String getSubtitle() {
        return this.subtitle;
    }

    public final void setSubtitle(String subtitle) {
        if (PatchProxy.proxy(new Object[]{subtitle}, this, changeQuickRedirect, false, 33125, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        Intrinsics.checkNotNullParameter(subtitle, "<set-?>");
        this.subtitle = subtitle;
    }

    public final ObservableList<LessonItem> getItemList() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33126, new Class[0], ObservableList.class);
        if (proxy.isSupported) {
            return (ObservableList) proxy.result;
        }
        return (ObservableList) this.itemList.getValue(this, $$delegatedProperties[0]);
    }

    public final boolean hasAvailableItem() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33128, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Returns on the first item whose status is 0; an empty list, or one with no such item,
        // gives false. Example: statuses 2, 0, 1 return true at the second item.
        for (LessonItem lessonItem : getItemList()) {
            if (lessonItem.getState() == 0) {
                return true;
            }
        }
        return false;
    }

    public final boolean isReady() {
        return this.ready;
    }

    public final void setDetail(String detail) {
        if (PatchProxy.proxy(new Object[]{detail}, this, changeQuickRedirect, false, 33129, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        Intrinsics.checkNotNullParameter(detail, "<set-?>");
        this.detail = detail;
    }

    public final String getDetail() {
        return this.detail;
    }

    public final void setLoading(boolean loading) {
        this.loading = loading;
    }

    public final boolean isLoading() {
        return this.loading;
    }

    public final void setVisible(boolean visible) {
        this.visible = visible;
    }

    public final boolean isVisible() {
        return this.visible;
    }

    public final void setPageModel(CourseItem courseItem) {
        if (PatchProxy.proxy(new Object[]{courseItem}, this, changeQuickRedirect, false, 33130, new Class[]{CourseItem.class}, Void.TYPE).isSupported) {
            return;
        }
        // Null is rejected, so this method can't clear the page model back to null once it is set.
        Intrinsics.checkNotNullParameter(courseItem, "t");
        this.pageModel = courseItem;
    }

    public final CourseItem getPageModel() {
        return this.pageModel;
    }

    public final void setReady(boolean ready) {
        this.ready = ready;
    }

    // Set by the pages that open from the offline tab's arrow and while the lesson select panel
    // is open; the space texts are the last ones the native side reported.
    private boolean kmpFromArrow;
    private boolean selectPanelOpen;
    private String alreadyUseSpace = "";
    private String availableSpace = "";

    public final boolean isKmpFromArrow() {
        return this.kmpFromArrow;
    }

    public final void setKmpFromArrow(boolean kmpFromArrow) {
        this.kmpFromArrow = kmpFromArrow;
    }

    public final boolean isSelectPanelOpen() {
        return this.selectPanelOpen;
    }

    public final void setSelectPanelOpen(boolean selectPanelOpen) {
        this.selectPanelOpen = selectPanelOpen;
    }

    public final String getAlreadyUseSpace() {
        return this.alreadyUseSpace;
    }

    public final void setAlreadyUseSpace(String alreadyUseSpace) {
        this.alreadyUseSpace = alreadyUseSpace;
    }

    public final String getAvailableSpace() {
        return this.availableSpace;
    }

    public final void setAvailableSpace(String availableSpace) {
        this.availableSpace = availableSpace;
    }

    public static final class StateCompanion {
        public static ChangeQuickRedirect changeQuickRedirect;

        private StateCompanion() {
        }

        public final PageState getInstance() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33133, new Class[0], PageState.class);
            if (proxy.isSupported) {
                return (PageState) proxy.result;
            }
            // Unwraps the lazy holder; the first call anywhere creates the PageState via
            // PageStateFactory.
            return (PageState) PageState.getInstance().getValue();
        }

        /**
         * Takes an unused marker argument and only delegates to the private constructor; the
         * Companion field initializer calls it with null.
         */
        public StateCompanion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
