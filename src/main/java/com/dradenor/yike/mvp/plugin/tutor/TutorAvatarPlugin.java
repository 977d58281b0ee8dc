/*
 * Shows the assigned tutor's avatar inside a given container and keeps its online or offline look
 * current. The constructor builds a TutorAvatarView at once, fills it from the initial room data,
 * and adds it to the container. One second later it reports the current state as an analytics
 * event. State updates arrive through changeState or changeStatus and are written to the view.
 * isOnline reads the state back from that view, so the view is the only holder of online state.
 * Clicking the chat control sends an analytics event and then opens the chat drawer or shows a
 * toast, depending on that state.
 */
package com.dradenor.yike.mvp.plugin.tutor;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;

import com.baidu.homework.livecommon.base.PluginPresenterV2;
import com.baidu.homework.livecommon.baseroom.component.service.base.ComponentServiceManager;
import com.baidu.homework.livecommon.baseroom.data.model.RoomData2;
import com.baidu.homework.livecommon.baseroom.model.AssistantInfo;
import com.baidu.homework.livecommon.baseroom.model.TeachingInitroom;
import com.baidu.homework.livecommon.event.EventBus;
import com.baidu.homework.livecommon.event.LiveEvent;
import com.baidu.homework.livecommon.util.ToastUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.common.logger.Logger;
import com.dradenor.lib_teaching_mix.R;
import com.dradenor.yike.mvp.event.RecordEvent;
import com.dradenor.yike.mvp.plugin.tutor.chat.ITutorChatComponentService;
import com.dradenor.yike.mvp.plugin.tutor.data.TutorStateInfo;
import com.dradenor.yike.mvp.view.TutorAvatarView;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class TutorAvatarPlugin extends PluginPresenterV2<Activity> implements ITutorStateDelegate {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Exposes the class logger to outside callers through getL.
     */
    public static final Companion Companion = new Companion(null);
    private static final Logger logger = new Logger("TutorAvatarPlugin", true);
    private TutorAvatarView tutorAvatarView;
    private ViewGroup container;
    /**
     * Room data loaded for the course and lesson. It supplies the assistant info shown at start-up
     * and the assistant id sent with analytics events.
     */
    private final RoomData2 initRoomData;

    /**
     * Chooses the layout and is passed on to the view. The value 1 picks record_tutor_avater, and
     * any other value picks record_tutor_avater_seat.
     */
    final int themeType;

    public TutorAvatarPlugin(Context context, ViewGroup container, RoomData2 initRoomData, int themeType) {
        super((Activity) context);
        this.container = container;
        this.initRoomData = initRoomData;
        this.themeType = themeType;
        // Runs inside the constructor, so the view already exists and sits in the container when
        // construction returns. A null container fails at addView.
        init();
    }

    private final void init() {
        // A supported patch result replaces this whole set-up, and then no view is built at all.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 53836, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The anonymous subclass takes its layout and theme from the enclosing plugin's themeType.
        this.tutorAvatarView = new TutorAvatarView((Context) this.activity) {
            public static ChangeQuickRedirect changeQuickRedirect;
            // Caches findViewById results by view id, so repeated lookups skip the view-tree
            // search.
            public Map<Integer, View> _$_findViewCache = new LinkedHashMap();

            @Override
            public int configLayoutId() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 53845, new Class[0], Integer.TYPE);
                // Example: themeType 1 gives R.layout.record_tutor_avater. The value 2 passed for
                // tutor-style sites gives R.layout.record_tutor_avater_seat.
                return proxy.isSupported ? ((Integer) proxy.result).intValue() : TutorAvatarPlugin.this.themeType == 1 ? R.layout.record_tutor_avater : R.layout.record_tutor_avater_seat;
            }

            @Override
            public int configThemeType() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 53846, new Class[0], Integer.TYPE);
                return proxy.isSupported ? ((Integer) proxy.result).intValue() : TutorAvatarPlugin.this.themeType;
            }

            @Override
            public void _$_clearFindViewByIdCache() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 53847, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                this._$_findViewCache.clear();
            }

            @Override
            public View _$_findCachedViewById(int i) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 53848, new Class[]{Integer.TYPE}, View.class);
                if (proxy.isSupported) {
                    return (View) proxy.result;
                }
                // Lookup order: first the cache, then findViewById. Only a non-null hit is stored.
                // A missing id returns null and is searched again on the next call.
                Map<Integer, View> map = this._$_findViewCache;
                View view = map.get(Integer.valueOf(i));
                if (view == null) {
                    View findViewById = findViewById(i);
                    if (findViewById == null) {
                        return null;
                    }
                    map.put(Integer.valueOf(i), findViewById);
                    return findViewById;
                }
                return view;
            }
        };
        TutorAvatarView tutorAvatarView = this.tutorAvatarView;
        if (tutorAvatarView != null) {
            // The first tutor shown comes from the room's assistant info, before any state signal
            // has arrived.
            tutorAvatarView.setTutorInfo(this.initRoomData.studentInfo.assistantInfo);
        }
        TutorAvatarView tutorAvatarView2 = this.tutorAvatarView;
        if (tutorAvatarView2 != null) {
            tutorAvatarView2.setOnChatListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public final void onClick(View view) {
                    // Clicks are forwarded to the static onChatClick together with the clicked
                    // view.
                    TutorAvatarPlugin.onChatClick(TutorAvatarPlugin.this, view);
                }
            });
        }
        ViewGroup viewGroup = this.container;
        View view = this.tutorAvatarView;
        viewGroup.addView(view);
        // The report runs 1000 ms later on the container's message queue. It records what isOnline
        // returns at that moment, so a state change arriving in between is what gets reported.
        viewGroup.postDelayed(new Runnable() {
            @Override // java.lang.Runnable
            public final void run() {
                TutorAvatarPlugin.reportTutorState(TutorAvatarPlugin.this);
            }
        }, 1000L);
    }

    /**
     * Sends the E8A_002 event with is_no "1" or "0" and the assistant id, then branches on the
     * view's state. If online, it opens the chat drawer when a chat service is registered, and
     * otherwise does nothing. If offline with no assistant short name, it shows the "no tutor
     * assigned yet" toast. Otherwise it shows the tutor-offline string.
     */
    private static final void onChatClick(TutorAvatarPlugin tutorAvatarPlugin, View view) {
        if (PatchProxy.proxy(new Object[]{tutorAvatarPlugin, view}, null, changeQuickRedirect, true, 53842, new Class[]{TutorAvatarPlugin.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        EventBus.sendEvent(RecordEvent.INSTANCE.getE8A_002(), new String[]{"is_no", tutorAvatarPlugin.isOnline() ? "1" : "0", "assist_uid", String.valueOf(tutorAvatarPlugin.initRoomData.studentInfo.assistantInfo.assistantId)});
        Logger logger2 = logger;
        StringBuilder append = new StringBuilder().append("在线状态：");
        TutorAvatarView tutorAvatarView = tutorAvatarPlugin.tutorAvatarView;
        logger2.e("onChatClick", append.append(tutorAvatarView == null ? null : Boolean.valueOf(tutorAvatarView.isOnline())).toString());
        if (tutorAvatarPlugin.isOnline()) {
            ITutorChatComponentService iTutorChatComponentService = ComponentServiceManager.getInstance().getMarkedService(ITutorChatComponentService.class);
            if (iTutorChatComponentService == null) {
                return;
            }
            iTutorChatComponentService.openChatDrawer(true);
        } else if (TextUtils.isEmpty(tutorAvatarPlugin.initRoomData.studentInfo.assistantInfo.assistantShortName)) {
            ToastUtils.showToast("暂未分配辅导老师");
        } else {
            // With no activity, the toast text passed on is null.
            ToastUtils.showToast(tutorAvatarPlugin.activity == null ? null : tutorAvatarPlugin.activity.getString(R.string.record_tut_offline));
        }
    }

    /**
     * Sends the same parameters as the click event, but under E8A_001. The assistant lookup here
     * is null-checked. If studentInfo or assistantInfo is missing, String.valueOf receives a null
     * and assist_uid becomes the text "null".
     */
    private static final void reportTutorState(TutorAvatarPlugin tutorAvatarPlugin) {
        if (PatchProxy.proxy(new Object[]{tutorAvatarPlugin}, null, changeQuickRedirect, true, 53843, new Class[]{TutorAvatarPlugin.class}, Void.TYPE).isSupported) {
            return;
        }
        LiveEvent e8A_001 = RecordEvent.INSTANCE.getE8A_001();
        String[] strArr = new String[4];
        strArr[0] = "is_no";
        strArr[1] = tutorAvatarPlugin.isOnline() ? "1" : "0";
        strArr[2] = "assist_uid";
        TeachingInitroom.StudentInfo studentInfo = tutorAvatarPlugin.initRoomData.studentInfo;
        AssistantInfo assistantInfo;
        strArr[3] = String.valueOf((studentInfo == null || (assistantInfo = studentInfo.assistantInfo) == null) ? null : assistantInfo.assistantId);
        EventBus.sendEvent(e8A_001, strArr);
    }

    /**
     * A null state message is ignored. Otherwise the online flag is applied first. The tutor name
     * is replaced only when the message carries a non-empty name, so a message without a name
     * keeps the name already shown.
     */
    @Override // com.dradenor.yike.mvp.plugin.tutor.ITutorStateDelegate
    public void changeState(TutorStateInfo tutorStateInfo) {
        TutorAvatarView tutorAvatarView;
        if (PatchProxy.proxy(new Object[]{tutorStateInfo}, this, changeQuickRedirect, false, 53837, new Class[]{TutorStateInfo.class}, Void.TYPE).isSupported || tutorStateInfo == null) {
            return;
        }
        boolean isOnline = tutorStateInfo.isOnline();
        logger.e("changeState", "是否在线：" + isOnline);
        changeStatus(isOnline);
        if (TextUtils.isEmpty(tutorStateInfo.getAssistantName()) || (tutorAvatarView = this.tutorAvatarView) == null) {
            return;
        }
        String assistantName = tutorStateInfo.getAssistantName();
        if (assistantName == null) {
            assistantName = "";
        }
        tutorAvatarView.setTutorName(assistantName);
    }

    public final void changeStatus(boolean isOnline) {
        if (PatchProxy.proxy(new Object[]{new Byte(isOnline ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 53838, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // true maps to ONLINE_VIEW and false to OFFLINE_VIEW.
        setStatus(isOnline ? TutorAvatarView.TeacherStateType.ONLINE_VIEW : TutorAvatarView.TeacherStateType.OFFLINE_VIEW);
    }

    /**
     * The answer comes from the view itself. It is false when no view exists, including after
     * onDestroy.
     */
    public final boolean isOnline() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 53839, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        TutorAvatarView tutorAvatarView = this.tutorAvatarView;
        if (tutorAvatarView == null) {
            return false;
        }
        return tutorAvatarView.isOnline();
    }

    /**
     * Does nothing once the view reference is gone, so state changes after onDestroy are dropped.
     */
    public final void setStatus(TutorAvatarView.TeacherStateType teacherStateType) {
        if (PatchProxy.proxy(new Object[]{teacherStateType}, this, changeQuickRedirect, false, 53840, new Class[]{TutorAvatarView.TeacherStateType.class}, Void.TYPE).isSupported) {
            return;
        }
        TutorAvatarView tutorAvatarView = this.tutorAvatarView;
        if (tutorAvatarView == null) {
            return;
        }
        tutorAvatarView.changeStatus(teacherStateType);
    }

    @Override // com.baidu.homework.livecommon.base.PluginPresenterV2
    public void onDestroy(LifecycleOwner lifecycleOwner) {
        if (PatchProxy.proxy(new Object[]{lifecycleOwner}, this, changeQuickRedirect, false, 53841, new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported) {
            return;
        }
        // The inherited teardown runs before the reference is cleared. Afterwards isOnline returns
        // false and status updates are ignored.
        super.onDestroy(lifecycleOwner);
        this.tutorAvatarView = null;
    }

    /**
     * Holds no state of its own; its only member hands out the shared logger.
     */
    public static final class Companion {
        public static ChangeQuickRedirect changeQuickRedirect;

        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final Logger getL() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 53844, new Class[0], Logger.class);
            return proxy.isSupported ? (Logger) proxy.result : TutorAvatarPlugin.logger;
        }
    }
}
