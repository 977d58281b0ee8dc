/*
 * Drives a popup menu that lists video directory entries over the class screen. showMenu(true)
 * hides any open popup, builds a new one from the pad or phone layout, fills its RecyclerView from
 * AIDataManager and shows it while tinting the container. The close button, a background tap, a
 * handled item tap and showMenu(false) all go through hide(), which releases the
 * AIMenuListenerManager singleton and restores the container. The item-tap listener is registered
 * on each rebuild and released on every hide, rebuild and destroy. The course, lesson and room ids
 * are kept with accessors but nothing else in this class reads them.
 */
package com.dradenor.course_ai.service.menu;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.homework.livecommon.baseroom.RoomBaseActivity;
import com.baidu.homework.livecommon.baseroom.aienterroom.data.net.LiveAiRoomInfo;
import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService;
import com.baidu.homework.livecommon.baseroom.component.service.base.ControllerProvider;
import com.baidu.homework.livecommon.util.ScreenUtil;
import com.baidu.homework.livecommon.util.ToastUtils;
import com.baidu.homework.livecommon.util.FastClickUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.live.progresstrack.ProgressTrackManager;
import com.dradenor.course_ai.service.menu.adapter.AIMenuAdapter;
import com.dradenor.course_ai.service.menu.adapter.MultiItem;
import com.dradenor.course_ai.service.menu.helper.AIMenuListener;
import com.dradenor.course_ai.service.menu.helper.AIMenuListenerManager;
import com.dradenor.course_ai.service.menu.model.SubDirExt;
import com.dradenor.course_ai.service.menu.utils.SpaceItemDecoration;
import com.dradenor.course_ai.signal.AiInteractManager;
import com.dradenor.lib_teaching_course_ai.R;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class AiMenuServiceImpl extends AbsComponentService implements IAiMenuService {
    /**
     * Passed to every PatchProxy.proxy call here; when that call's result reports isSupported, the
     * method returns at once (with the proxy's result when it has one) instead of running its own
     * body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private long courseId;
    private long lessonId;
    private long roomId;
    private ViewGroup container;
    /**
     * Null until the first showMenu(true), replaced on each rebuild and cleared in onDestroy;
     * every reader checks it for null first.
     */
    private PopupWindow popupWindow;
    /**
     * Taken from the provider at construction; show() casts it to FragmentActivity, so the
     * provider must supply an activity context or show() throws ClassCastException.
     */
    private final Context context;

    public final long getCourseId() {
        return this.courseId;
    }

    public final void setCourseId(long courseId) {
        this.courseId = courseId;
    }

    public final long getLessonId() {
        return this.lessonId;
    }

    public final void setLessonId(long lessonId) {
        this.lessonId = lessonId;
    }

    public final long getRoomId() {
        return this.roomId;
    }

    public final void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    public final ViewGroup getContainer() {
        return this.container;
    }

    public final void setContainer(ViewGroup viewGroup) {
        if (PatchProxy.proxy(new Object[]{viewGroup}, this, changeQuickRedirect, false, 35745, new Class[]{ViewGroup.class}, Void.TYPE).isSupported) {
            return;
        }
        // The Kotlin null check throws before the field changes, so container is never set to null
        // through this setter.
        Intrinsics.checkNotNullParameter(viewGroup, "<set-?>");
        this.container = viewGroup;
    }

    /**
     * controllerProvider, container and the provider's context must all be non-null; each check
     * throws otherwise, leaving the service unbuilt.
     */
    public AiMenuServiceImpl(ControllerProvider controllerProvider, long courseId, long lessonId, long roomId, ViewGroup container) {
        super(controllerProvider);
        Intrinsics.checkNotNullParameter(controllerProvider, "controllerProvider");
        Intrinsics.checkNotNullParameter(container, "container");
        this.courseId = courseId;
        this.lessonId = lessonId;
        this.roomId = roomId;
        this.container = container;
        Context context = controllerProvider.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "controllerProvider.context");
        this.context = context;
    }

    @Override // com.dradenor.course_ai.service.menu.IAiMenuService
    public void showMenu(boolean isShow) {
        // A call that FastClickUtils.isFastClick() flags returns here too, so a hide request can
        // be dropped as well as a show.
        if (PatchProxy.proxy(new Object[]{new Byte(isShow ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 35746, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported || FastClickUtils.isFastClick()) {
            return;
        }
        RoomBaseActivity.L.d("showMenu", "isShow:" + isShow);
        // Showing always hides and rebuilds first, so two popups never stack and the list reflects
        // the data at the time of the call.
        if (isShow) {
            hide();
            initMenuWindow();
            show();
            return;
        }
        hide();
    }

    private final void initMenuWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35747, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Any earlier window was already dismissed by hide() in showMenu; clearing the field first
        // makes isShowing() report false if inflation or setup throws before the new window
        // exists.
        this.popupWindow = null;
        // Inflated with a null parent, so the root's layout params are ignored and the size comes
        // from the MATCH_PARENT values given to the PopupWindow.
        View menuView = View.inflate(this.controllerProvider.getContext(), getMenuViewId(), null);
        initRecyclerView(menuView);
        ((ImageView) menuView.findViewById(R.id.ai_close)).setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                AiMenuServiceImpl.onCloseClick(AiMenuServiceImpl.this, view);
            }
        });
        menuView.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                AiMenuServiceImpl.onBackgroundClick(AiMenuServiceImpl.this, view);
            }
        });
        // The root view covers the whole screen, so a tap outside the list lands on the root's
        // click listener and closes the menu.
        this.popupWindow = new PopupWindow(menuView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        this.popupWindow.setAnimationStyle(R.style.popupAnimation);
        this.popupWindow.setTouchable(true);
    }

    /**
     * Called from the close button's listener with the service passed in explicitly; it only hides
     * the menu.
     */
    private static final void onCloseClick(AiMenuServiceImpl service, View view) {
        if (PatchProxy.proxy(new Object[]{service, view}, null, changeQuickRedirect, true, 35754, new Class[]{AiMenuServiceImpl.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        Intrinsics.checkNotNullParameter(service, "this$0");
        service.hide();
    }

    /**
     * Called for taps on the root view; behaves exactly like the close button.
     */
    private static final void onBackgroundClick(AiMenuServiceImpl service, View view) {
        if (PatchProxy.proxy(new Object[]{service, view}, null, changeQuickRedirect, true, 35755, new Class[]{AiMenuServiceImpl.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        Intrinsics.checkNotNullParameter(service, "this$0");
        service.hide();
    }

    /**
     * Releases the listener manager, gives the list a vertical layout and a new adapter, registers
     * the item-tap listener, then fills the adapter. If the view or the list id is missing, the
     * listener is still registered and data still goes to an adapter that is attached to nothing.
     */
    private final void initRecyclerView(View view) {
        RecyclerView recyclerView;
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 35748, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        AIMenuListenerManager.Companion.getInstance().release();
        if (view == null) {
            recyclerView = null;
        } else {
            recyclerView = (RecyclerView) view.findViewById(R.id.ai_dir_recycler);
        }
        if (recyclerView != null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(this.context, 1, false));
        }
        final AIMenuAdapter aIMenuAdapter = new AIMenuAdapter();
        if (recyclerView != null) {
            recyclerView.setAdapter(aIMenuAdapter);
        }
        AIMenuListenerManager.Companion.getInstance().register(new AIMenuListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // com.dradenor.course_ai.service.menu.helper.AIMenuListener
            public void onItemClick(LiveAiRoomInfo.VideoDirectoryItem data) {
                if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 35757, new Class[]{LiveAiRoomInfo.VideoDirectoryItem.class}, Void.TYPE).isSupported) {
                    return;
                }
                Intrinsics.checkNotNullParameter(data, "data");
                // Not-executed items: isUnlock 0 shows a toast and stops; an already lit item is
                // logged and ignored; otherwise the catalog click, progress track and hide run.
                // Executed items run the same three steps only when not lit, with no toast or log.
                // Example: isExecute false, isUnlock 1, isLight LIGHT_YES ends at the log line.
                if (!data.isExecute) {
                    if (data.isUnlock == 0) {
                        ToastUtils.showToast("完成前面的学习才可以解锁哦～");
                        return;
                    } else if (data.isLight == LiveAiRoomInfo.VideoDirectoryItem.LIGHT_YES) {
                        RoomBaseActivity.L.e("onItemClick", Intrinsics.stringPlus("点击了id: ", Long.valueOf(data.interactId)) + "，但已经处于点亮，返回");
                        return;
                    } else {
                        RoomBaseActivity.L.e("onItemClick", Intrinsics.stringPlus("点击了id: ", Long.valueOf(data.interactId)));
                        AiInteractManager.catalogClick(data);
                        // The cast narrows startTime to int before it is passed as the progress
                        // position.
                        ProgressTrackManager.getInstance().track(-1, (int) data.startTime, "目录点击");
                        AiMenuServiceImpl.this.hide();
                        return;
                    }
                }
                if (data.isLight != LiveAiRoomInfo.VideoDirectoryItem.LIGHT_YES) {
                    AiInteractManager.catalogClick(data);
                    ProgressTrackManager.getInstance().track(-1, (int) data.startTime, "目录点击");
                    AiMenuServiceImpl.this.hide();
                }
            }
        });
        AIDataManager aIDataManager = AIDataManager.INSTANCE;
        // filterData() runs before the list is read, so the items built below are whatever that
        // call leaves in the origin list.
        aIDataManager.filterData();
        // An empty list, or a first entry whose type is neither 1 nor 2, leaves the adapter empty
        // with no footer.
        if (!aIDataManager.getOriginDirectoryList().isEmpty()) {
            // The type of the first entry decides between first-level and second-level directory items
            switch (((LiveAiRoomInfo.VideoDirectoryItem) aIDataManager.getOriginDirectoryList().get(0)).type) {
                case 1:
                    // Each entry becomes a FirstDir and one NoMore(1) footer is appended, so three
                    // entries give four adapter items.
                    List dataList = new ArrayList();
                    ArrayList list = new ArrayList();
                    for (LiveAiRoomInfo.VideoDirectoryItem videoDirectoryItem : aIDataManager.getOriginDirectoryList()) {
                        list.add(new MultiItem.FirstDir(videoDirectoryItem));
                    }
                    // toMutableList copies the wrapped items into dataList, which then also takes
                    // the footer.
                    dataList.addAll(CollectionsKt.toMutableList((Collection) list));
                    dataList.add(new MultiItem.NoMore(1));
                    aIMenuAdapter.setData(dataList);
                    break;
                case 2:
                    // The spacing decoration is 2.0 on pad and 1.0 otherwise; the RecyclerView is
                    // new on every rebuild, so decorations do not pile up.
                    if (AIDataManager.INSTANCE.isPad()) {
                        if (recyclerView != null) {
                            recyclerView.addItemDecoration(new SpaceItemDecoration(2.0f));
                        }
                    } else if (recyclerView != null) {
                        recyclerView.addItemDecoration(new SpaceItemDecoration(1.0f));
                    }
                    List dataList2 = new ArrayList();
                    ArrayList list2 = new ArrayList();
                    for (LiveAiRoomInfo.VideoDirectoryItem videoDirectoryItem2 : aIDataManager.getOriginDirectoryList()) {
                        // Every entry gets the same SubDirExt(true, false, 2), followed by a
                        // NoMore(2) footer.
                        list2.add(new MultiItem.SecondDir(videoDirectoryItem2, new SubDirExt(true, false, 2)));
                    }
                    dataList2.addAll(CollectionsKt.toMutableList((Collection) list2));
                    dataList2.add(new MultiItem.NoMore(2));
                    aIMenuAdapter.setData(dataList2);
                    break;
            }
        }
    }

    private final void show() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35749, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        PopupWindow popupWindow = this.popupWindow;
        // Returns when no window was built or it is already showing, so a repeated show does not
        // tint or place it twice.
        if (!(popupWindow != null && !popupWindow.isShowing())) {
            return;
        }
        // The menu button is used only as the parent for showAtLocation, which takes its window
        // token to attach the popup.
        View view = ((FragmentActivity) this.context).findViewById(R.id.btn_menu);
        // The ARGB colour is black at alpha 0x50 (80 of 255), dimming the screen behind the popup;
        // hide() sets it back to transparent.
        this.container.setBackgroundColor(Color.parseColor("#50000000"));
        PopupWindow popupWindow2 = this.popupWindow;
        if (popupWindow2 == null) {
            return;
        }
        // Placed with gravity 0, x set to the screen width and y 0.
        popupWindow2.showAtLocation(view, 0, ScreenUtil.getScreenWidth(), 0);
    }

    private final void hide() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35750, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The listener is released on every call, even when no popup is showing; any exception is
        // printed and swallowed so hides from click handlers and onDestroy never throw.
        try {
            AIMenuListenerManager.Companion.getInstance().release();
            PopupWindow popupWindow = this.popupWindow;
            // The background is reset only when a window is actually showing, so a hide with no
            // open menu leaves the container's background alone.
            if (popupWindow != null && popupWindow.isShowing()) {
                this.container.setBackgroundResource(R.color.transparent);
                PopupWindow popupWindow2 = this.popupWindow;
                if (popupWindow2 != null) {
                    popupWindow2.dismiss();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override // com.dradenor.course_ai.service.menu.IAiMenuService
    public void unlockInteract(long interactId) {
    }

    /**
     * Both layouts must hold an ImageView ai_close, since initMenuWindow casts and uses it without
     * a null check, and may hold the ai_dir_recycler list.
     */
    private final int getMenuViewId() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35751, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        return AIDataManager.INSTANCE.isPad() ? R.layout.ai_new_menu_layout_pad : R.layout.ai_new_menu_layout;
    }

    /**
     * Hides first, which dismisses the window and clears the tint, then drops the window so
     * isShowing() returns false, then releases the listener manager once more.
     */
    @Override
    public void onDestroy(LifecycleOwner owner) {
        if (PatchProxy.proxy(new Object[]{owner}, this, changeQuickRedirect, false, 35752, new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy(owner);
        hide();
        this.popupWindow = null;
        AIMenuListenerManager.Companion.getInstance().release();
    }

    @Override // com.dradenor.course_ai.service.menu.IAiMenuService
    public boolean isShowing() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35753, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // False when no window was built yet or after onDestroy; otherwise the window's own
        // showing state.
        PopupWindow popupWindow = this.popupWindow;
        if (popupWindow == null) {
            return false;
        }
        return popupWindow.isShowing();
    }
}
