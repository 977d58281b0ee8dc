/*
 * Creates the playback chat room fragment from the page data and adds it to a host container view.
 * It also serves as the fragment's ChatRoomView listener. The listener answers the fragment's
 * queries from state kept here: mute status, chat feature status, hot words, per-lesson switches
 * and the teacher. It forwards danmu to an optional DanmuChatPlugin, opens the course consult
 * page, and writes ban changes back into the host activity's Videomap data. The setters push new
 * status into the fragment once it exists, and release removes the fragment again. Each method
 * first asks PatchProxy whether a registered patch replaces its body.
 */
package com.syronix.airclass.live.playback.playscreenui;

import com.baidu.homework.common.net.model.v1.Courselessoncontent;
import com.baidu.homework.common.net.model.v1.Videomap;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.homework.livecommon.baseroom.data.model.SwitchData;
import com.baidu.homework.livecommon.baseroom.model.Signalrestore;
import com.baidu.homework.livecommon.baseroom.model.switchvalue.CourseConsultConfig;
import com.baidu.homework.livecommon.baseroom.util.SwitchKey;
import com.baidu.homework.livecommon.baseroom.util.SwitchUtil;
import com.baidu.homework.livecommon.side.TeacherInfo;
import com.baidu.homework.router2.UrlRouter;
import com.google.gson.reflect.TypeToken;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.live.playback.base.PlaybackBaseActivity;
import com.syronix.airclass.live.playback.base.PlaybackPageData;
import com.syronix.airclass.live.plugin.base.BasePluginPresenter;
import com.syronix.airclass.live.plugin.base.PluginType;
import com.syronix.airclass.live.plugin.chatroom.ChatRoomFragment;
import com.syronix.airclass.live.plugin.chatroom.chat.ChatRoomInfo;
import com.syronix.airclass.live.plugin.chatroom.chat.ChatRoomView;
import com.syronix.airclass.live.plugin.voicedanmu.DanmuChatPlugin;
import com.syronix.airclass.live.plugin.voicedanmu.model.VoiceDanmuMessage;
import com.dradenor.yike.screen.window.ChatroomWindow;
import com.dradenor.yike.screen.window.LiveRoomWindowManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class PlaybackChatUIPlugin extends BasePluginPresenter {
    /**
     * Robust patch hook; while it is null, PatchProxy reports no patch and every method runs its
     * own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private final ChatUiCallback uiCallback;
    private final PlaybackPageData pageData;
    private ChatRoomFragment chatRoomFragment;
    /**
     * Cached so the listener's getShutupStatus can answer, and kept current by setShutupStatus.
     */
    private int shutupStatus;
    /**
     * Cached for the listener's getShutUp; it is set before the fragment exists, so the fragment
     * can read it from the start.
     */
    private Signalrestore.FeatureStatus.Chat chatFeatureStatus;
    /**
     * Optional; until it is set, danmu coming from the chat are dropped.
     */
    private DanmuChatPlugin danmuPlugin;

    public void setDanmuPlugin(DanmuChatPlugin danmuChatPlugin) {
        this.danmuPlugin = danmuChatPlugin;
    }

    /**
     * Always stores the value, but only notifies the fragment once it exists; before that, the
     * fragment reads the stored value through getShutupStatus.
     */
    public void setShutupStatus(int shutupStatus) {
        if (PatchProxy.proxy(new Object[]{new Integer(shutupStatus)}, this, changeQuickRedirect, false, 19128, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.shutupStatus = shutupStatus;
        ChatRoomFragment chatRoomFragment2 = this.chatRoomFragment;
        if (chatRoomFragment2 != null) {
            chatRoomFragment2.onMuteStatusChanged(shutupStatus);
        }
    }

    public void setChatFeatureStatus(Signalrestore.FeatureStatus.Chat chatFeatureStatus2) {
        if (PatchProxy.proxy(new Object[]{chatFeatureStatus2}, this, changeQuickRedirect, false, 19129, new Class[]{Signalrestore.FeatureStatus.Chat.class}, Void.TYPE).isSupported) {
            return;
        }
        this.chatFeatureStatus = chatFeatureStatus2;
        ChatRoomFragment chatRoomFragment2 = this.chatRoomFragment;
        if (chatRoomFragment2 != null) {
            chatRoomFragment2.onChatStatusChanged(chatFeatureStatus2);
        }
    }

    /**
     * The order matters: chat status is stored first, while no fragment exists yet, so it only
     * reaches the fragment through the listener. The fragment is then created and added. Mute
     * status is set last, so it is also pushed through onMuteStatusChanged.
     */
    public PlaybackChatUIPlugin(LiveBaseActivity activity, int uiId, PlaybackPageData pageData2, ChatUiCallback uiCallback2) {
        super(activity);
        this.pageData = pageData2;
        setChatFeatureStatus(this.pageData.chatStatus);
        this.uiCallback = uiCallback2;
        addChatFragment(uiId);
        setShutupStatus(this.pageData.shutupStatus);
    }

    /**
     * With no activity this returns before creating anything, so chatRoomFragment stays null; the
     * setters and release check for that.
     */
    private void addChatFragment(int uiId) {
        if (PatchProxy.proxy(new Object[]{new Integer(uiId)}, this, changeQuickRedirect, false, 19130, new Class[]{Integer.TYPE}, Void.TYPE).isSupported || getActivity() == null) {
            return;
        }
        // Must run before the transaction, because it is what assigns chatRoomFragment.
        attachChatFragment(getActivity());
        // commitAllowingStateLoss lets the add go through even after the activity saved its state;
        // if that state is later restored, the add is not part of it.
        getActivity().getSupportFragmentManager().beginTransaction().add(uiId, this.chatRoomFragment).commitAllowingStateLoss();
    }

    /**
     * Builds the fragment, installs the listener, and only then tells the host and the window
     * manager. As a result, onChatFragmentReady fires before the add transaction in
     * addChatFragment is committed.
     */
    private void attachChatFragment(final LiveBaseActivity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 19131, new Class[]{LiveBaseActivity.class}, Void.TYPE).isSupported) {
            return;
        }
        PlaybackPageData playbackPageData = this.pageData;
        (this.chatRoomFragment = ChatRoomFragment.newInstance(new ChatRoomInfo(activity, playbackPageData.lessonId, playbackPageData.courseId, PluginType.PLAY_BACK, playbackPageData.chatRoomType, 0, playbackPageData.teacherUid, 0, 0, playbackPageData.hotWords, "", null, 0, 0, 0, 0, 0, playbackPageData.liveRoomId, 2))).setShutListener(new ChatRoomView() {
            public static ChangeQuickRedirect changeQuickRedirect;

            // Only relays the fragment's show/hide request to the host through uiCallback.
            @Override
            public void showAndHide() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19133, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                PlaybackChatUIPlugin.this.uiCallback.onChatShowAndHide();
            }

            @Override
            public int getShutupStatus() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19134, new Class[0], Integer.TYPE);
                if (result.isSupported) {
                    return (Integer) result.result;
                }
                return PlaybackChatUIPlugin.this.shutupStatus;
            }

            @Override
            public Signalrestore.FeatureStatus.Chat getShutUp() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19135, new Class[0], Signalrestore.FeatureStatus.Chat.class);
                if (result.isSupported) {
                    return (Signalrestore.FeatureStatus.Chat) result.result;
                }
                return PlaybackChatUIPlugin.this.chatFeatureStatus;
            }

            // Returns the page data's own list object, so any change the fragment makes to it is
            // also seen by pageData.
            @Override
            public ArrayList<String> getHotWords() {
                return PlaybackChatUIPlugin.this.pageData.hotWords;
            }

            // Read per course and lesson from SwitchUtil on every call, so it is not cached here.
            @Override
            public int getFocusSwitch() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19136, new Class[0], Integer.TYPE);
                if (result.isSupported) {
                    return (Integer) result.result;
                }
                return SwitchUtil.getSwitchValue(PlaybackChatUIPlugin.this.pageData.courseId, PlaybackChatUIPlugin.this.pageData.lessonId, SwitchKey.FOCUSSWITCH);
            }

            // Builds a new TeacherInfo on each call with only teacherUid filled in; every other
            // field keeps its default.
            @Override
            public TeacherInfo getFocusTeacherInfo() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19137, new Class[0], TeacherInfo.class);
                if (result.isSupported) {
                    return (TeacherInfo) result.result;
                }
                TeacherInfo teacherInfo = new TeacherInfo();
                teacherInfo.teacherUid = pageData.teacherUid;
                return teacherInfo;
            }

            @Override
            public void sendDanmu(VoiceDanmuMessage voiceDanmuMessage) {
                if (PatchProxy.proxy(new Object[]{voiceDanmuMessage}, this, changeQuickRedirect, false, 19138, new Class[]{VoiceDanmuMessage.class}, Void.TYPE).isSupported) {
                    return;
                }
                // With no danmu plugin set, the message is silently dropped.
                if (PlaybackChatUIPlugin.this.danmuPlugin != null) {
                    PlaybackChatUIPlugin.this.danmuPlugin.onDanmuReceived(voiceDanmuMessage);
                }
            }

            @Override
            public int getConsultSwitch() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19139, new Class[0], Integer.TYPE);
                if (result.isSupported) {
                    return (Integer) result.result;
                }
                return SwitchUtil.getSwitchValue(PlaybackChatUIPlugin.this.pageData.courseId, PlaybackChatUIPlugin.this.pageData.lessonId, SwitchKey.COURSECONSULTSWI);
            }

            // Parses the course consult switch data for this course and lesson as a
            // CourseConsultConfig, and opens its url only when parsing produced data.
            @Override
            public void gotoCourseConsult() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19140, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // The anonymous TypeToken subclass captures the generic type that Gson needs to
                // parse into CourseConsultConfig.
                SwitchData<CourseConsultConfig> switchModel = SwitchUtil.getSwitchData(PlaybackChatUIPlugin.this.pageData.courseId, PlaybackChatUIPlugin.this.pageData.lessonId, SwitchKey.COURSECONSULTSWI, new TypeToken<CourseConsultConfig>() {}.getType());
                if (switchModel.parseData != null) {
                    UrlRouter.open(PlaybackChatUIPlugin.this.getActivity(), ((CourseConsultConfig) switchModel.parseData).url);
                }
            }

            // Writes banMsg into the Videomap whose liveRoomId matches, checking the current one
            // first and then the list. For example, if the current room is 5 and the change is for
            // room 7, with a list of [room 5, room 7], the second entry is updated. Nothing is
            // written if the host is not a PlaybackBaseActivity or no room matches.
            @Override
            public void onShutStatusChange(long liveRoomId, int banMsg) {
                if (PatchProxy.proxy(new Object[]{new Long(liveRoomId), new Integer(banMsg)}, this, changeQuickRedirect, false, 19141, new Class[]{Long.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                LiveBaseActivity hostActivity = activity;
                if (hostActivity instanceof PlaybackBaseActivity) {
                    Videomap videomap = ((PlaybackBaseActivity) hostActivity).currentVideomap;
                    int size = 0;
                    // A null current Videomap ends the call before the list is searched, even if
                    // the list holds a match.
                    if (videomap == null) {
                        return;
                    }
                    if (videomap.liveRoomId == liveRoomId) {
                        videomap.t007Msg.banMsg = banMsg;
                    } else {
                        // the change belongs to another room of this playback
                        List<Videomap> list = ((PlaybackBaseActivity) activity).videomapList;
                        // A null list leaves size at 0, so the loop is skipped.
                        if (list != null) {
                            size = list.size();
                        }
                        for (int index = 0; index < size; index++) {
                            Videomap videomap2 = list.get(index);
                            // Null entries are skipped, and the search stops at the first matching
                            // room.
                            if (videomap2 != null && videomap2.liveRoomId == liveRoomId) {
                                videomap2.t007Msg.banMsg = banMsg;
                                return;
                            }
                        }
                    }
                }
            }

            // Playback supplies no score privilege info, so callers get null.
            @Override
            public Courselessoncontent.ScorePrivilegeInfo getScorePrivilegeInfo() {
                return null;
            }
        });
        // Passes the host the fragment together with its chat region ids.
        this.uiCallback.onChatFragmentReady(this.chatRoomFragment, this.chatRoomFragment.getChatRegion());
        // The window gets the fragment only through a WeakReference.
        LiveRoomWindowManager.getInstance().add(new ChatroomWindow(new WeakReference<>(this.chatRoomFragment)));
    }

    @Override
    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19132, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Does nothing if the fragment was never created or the activity is gone; the field is not
        // cleared here.
        if (this.chatRoomFragment != null && getActivity() != null) {
            getActivity().getSupportFragmentManager().beginTransaction().remove(this.chatRoomFragment).commitAllowingStateLoss();
        }
    }
}
