/*
 * Drives the course menu panel: it finds the header text and the list in the root view, fills the
 * header with the course count, and shows the courses in a MenuAdapter list scrolled to the
 * selected one. bindView must run first, since showCourseItems and the deferred adapter setup read
 * the views and device profile it stores. The first showCourseItems call defers adapter creation
 * by 200 ms on the main thread, and later calls update the adapter's highlight and list and scroll
 * in place. Row clicks reach the ItemUpdateListener of the latest showCourseItems call through a
 * soft reference.
 */
package com.syronix.yike.study.write.binder.impl.menu;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.airclass.mvvm.device.DeviceProfile;
import com.syronix.airclass.sale.R;
import com.syronix.yike.study.coursehome.model.CourseListPKG;
import com.syronix.yike.study.tab.view.calendar.RvScrollUtils;
import com.syronix.yike.study.write.binder.CourseItemBinder;
import com.syronix.yike.study.write.binder.listener.ItemUpdateListener;
import com.syronix.yike.study.write.binder.impl.BaseBinder;

import kotlin.jvm.internal.Intrinsics;

import java.lang.ref.SoftReference;
import java.util.Arrays;
import java.util.List;

public final class MenuBinder extends BaseBinder implements CourseItemBinder {
    public static ChangeQuickRedirect changeQuickRedirect;
    private TextView allCourseText;
    /**
     * Soft reference, so the listener can be reclaimed once nothing else holds it; clicks are then
     * ignored.
     */
    private SoftReference<ItemUpdateListener> callbackRef;
    private MenuAdapter menuAdapter;
    private RecyclerView recyclerView;

    @Override // com.syronix.yike.study.write.binder.CourseItemBinder
    public void bindView(DeviceProfile deviceProfile, View view) {
        if (!PatchProxy.proxy(new Object[]{deviceProfile, view}, this, changeQuickRedirect, false, 32275, new Class[]{DeviceProfile.class, View.class}, Void.TYPE).isSupported) {
            this.viewModel = deviceProfile;
            this.rootView = view;
            // With a null root view both views stay null, and later calls skip the header, the
            // list and the scroll.
            this.allCourseText = view != null ? (TextView) view.findViewById(R.id.tvAllCourse) : null;
            this.recyclerView = view != null ? (RecyclerView) view.findViewById(R.id.rvMenu) : null;
        }
    }

    @Override // com.syronix.yike.study.write.binder.CourseItemBinder
    public void showCourseItems(List<CourseListPKG.SyCourseInfoItem> list, long sectionId, ItemUpdateListener itemUpdateListener, int selectedPosition) {
        Object[] objArr = {list, new Long(sectionId), itemUpdateListener, new Integer(selectedPosition)};
        if (PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 32276, new Class[]{List.class, Long.TYPE, ItemUpdateListener.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A null list counts as 0; a list of 12 items puts 12 in the header's parentheses.
        int courseCount = 0;
        if (list != null) {
            courseCount = list.size();
        }
        TextView allCourseText = this.allCourseText;
        if (allCourseText != null) {
            String format = String.format("全部课程(%s)", Arrays.copyOf(new Object[]{Integer.valueOf(courseCount)}, 1));
            Intrinsics.checkNotNullExpressionValue(format, "format(format, *args)");
            allCourseText.setText(format);
        }
        // Replaced on every call, even while adapter creation is pending, so clicks go to the
        // newest listener.
        this.callbackRef = new SoftReference<>(itemUpdateListener);
        if (this.menuAdapter == null) {
            // The adapter is created lazily on the main thread after a short delay
            // A setup that finds the adapter made by an earlier one refreshes it as a later call does.
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                if (this.menuAdapter == null) {
                    setupAdapter(this, list, selectedPosition);
                } else {
                    showCourseItems(list, sectionId, itemUpdateListener, selectedPosition);
                }
            }, 200L);
            // The header is already updated here; the list contents and the scroll wait for the
            // delayed setup.
            return;
        }
        MenuAdapter menuAdapter = this.menuAdapter;
        if (menuAdapter != null) {
            // Set before setList so the rows rebound by setList use the new highlight.
            menuAdapter.setCurrentPosition(selectedPosition);
        }
        if (menuAdapter != null) {
            menuAdapter.setList(list);
        }
        RecyclerView recyclerView = this.recyclerView;
        if (recyclerView == null) {
            return;
        }
        if (recyclerView != null) {
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager != null) {
                // Scrolls to the selected index; the layout manager must be a LinearLayoutManager
                // or the cast throws.
                RvScrollUtils.INSTANCE.scrollToPositionInstant(recyclerView, (LinearLayoutManager) layoutManager, selectedPosition);
            }
        }
    }

    private static final void setupAdapter(MenuBinder menuBinder, List<CourseListPKG.SyCourseInfoItem> list, int selectedPosition) {
        if (!PatchProxy.proxy(new Object[]{menuBinder, list, new Integer(selectedPosition)}, null, changeQuickRedirect, true, 32278, new Class[]{MenuBinder.class, List.class, Integer.TYPE}, Void.TYPE).isSupported) {
            Intrinsics.checkNotNullParameter(menuBinder, "this$0");
            View view = menuBinder.rootView;
            // The root view's context must be an Activity, and viewModel must be non-null, so
            // bindView must have received a device profile.
            menuBinder.menuAdapter = new MenuAdapter((Activity) (view != null ? view.getContext() : null), menuBinder.viewModel.isTablet(), list, selectedPosition);
            RecyclerView recyclerView = menuBinder.recyclerView;
            if (recyclerView != null) {
                // Added once per binder, since this setup only runs while no adapter exists: 8 dp
                // between rows, no extra top on the first row, 20 dp below the last.
                recyclerView.addItemDecoration(new SpaceItemDecoration(8, 0, 0, 6, null));
            }
            if (recyclerView != null) {
                recyclerView.setAdapter(menuBinder.menuAdapter);
            }
            MenuAdapter menuAdapter = menuBinder.menuAdapter;
            if (menuAdapter != null) {
                // Clicks are routed to onItemClick with this binder captured.
                menuAdapter.setOnItemClickListener((baseQuickAdapter, itemView, position) -> onItemClick(menuBinder, baseQuickAdapter, itemView, position));
            }
            if (recyclerView == null) {
                return;
            }
            if (recyclerView != null) {
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager != null) {
                    // Same scroll as the update path, so the first display also opens on the
                    // selected course.
                    RvScrollUtils.INSTANCE.scrollToPositionInstant(recyclerView, (LinearLayoutManager) layoutManager, selectedPosition);
                }
            }
        }
    }

    private static final void onItemClick(MenuBinder menuBinder, BaseQuickAdapter baseQuickAdapter, View view, int position) {
        if (!PatchProxy.proxy(new Object[]{menuBinder, baseQuickAdapter, view, new Integer(position)}, null, changeQuickRedirect, true, 32277, new Class[]{MenuBinder.class, BaseQuickAdapter.class, View.class, Integer.TYPE}, Void.TYPE).isSupported) {
            Intrinsics.checkNotNullParameter(menuBinder, "this$0");
            Intrinsics.checkNotNullParameter(baseQuickAdapter, "adapter");
            Intrinsics.checkNotNullParameter(view, "<anonymous parameter 1>");
            Object item = baseQuickAdapter.getItem(position);
            // Returns without notifying when no item comes back.
            if (item == null) {
                return;
            }
            SoftReference<ItemUpdateListener> softReference = menuBinder.callbackRef;
            if (softReference != null) {
                ItemUpdateListener itemUpdateListener = softReference.get();
                if (itemUpdateListener != null) {
                    // The listener gets the clicked adapter position and item; the highlight only
                    // moves when a later showCourseItems call passes that position.
                    itemUpdateListener.onItemChanged(position, (CourseListPKG.SyCourseInfoItem) item);
                }
            }
        }
    }
}
