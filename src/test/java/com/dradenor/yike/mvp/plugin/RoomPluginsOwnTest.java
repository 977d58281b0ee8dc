/*
 * Tests for the student's own seat service that LiveRoomActivity installs once it is built. launch
 * clears the application's init flag, runs LaunchInitializer again, stores an empty
 * TeachingInitroom for this course and lesson, and signs the user in. Each test then calls
 * openSeat, which builds and sets up the activity and fetches the service marked for
 * IOwnerComponentService. openSeat also keeps the seat component and user status manager.
 * closeRoom reads room, so every test must call openSeat first. signal dispatches directly and
 * then advances the main looper three seconds so delayed handling also runs.
 */
package com.dradenor.yike.mvp.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.base.LaunchInitializer;
import com.baidu.homework.base.SignedInUser;
import com.baidu.homework.livecommon.baseroom.component.service.base.ComponentServiceManager;
import com.baidu.homework.livecommon.baseroom.flow.cache.InitRoomCache;
import com.baidu.homework.livecommon.baseroom.model.TeachingInitroom;
import com.baidu.homework.livecommon.config.LcsModel;
import com.baidu.homework.service.IJSSDKService;
import com.dradenor.lib_teaching_mvp_ui.R;
import com.dradenor.yike.mvp.common.component.OwnerAvatarComponent;
import com.dradenor.yike.mvp.data.UserStatusManager;
import com.dradenor.yike.mvp.mix.service.own.MixOwnVideoAvatarView;
import com.dradenor.yike.mvp.plugin.own.MixOwnerComponentServiceImpl;
import com.dradenor.yike.mvp.students.me.math.service.IOwnerComponentService;
import com.dradenor.yike.mvp.view.TeacherVideoAvatarView;
import com.dradenor.yike.screen.LiveRoomActivity;
import com.syronix.airclass.ShadowMMKV;
import com.syronix.airclass.live.plugin.lcs.dispatcher.SignalMessageDispatcher;
import com.syronix.model.RecordVideoViewModel;
import com.syronix.services.provider.ServiceProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAudioRecord;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

/** The group room's own seat (MixOwnerComponentServiceImpl) that an open room installs for the signed-in student. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class RoomPluginsOwnTest {
    private static final long COURSE = 61L;
    private static final long LESSON = 62L;
    private ActivityController<LiveRoomActivity> room;
    private TeachingInitroom initRoom;
    private OwnerAvatarComponent seat;
    private UserStatusManager users;
    /**
     * Signal ids count up from here, because the room drops a signal whose id repeats.
     */
    private static long msgId = 6200;

    @Before
    public void launch() {
        BaseApplication.HAS_INIT = false;
        LaunchInitializer.initialize();
        initRoom = new TeachingInitroom();
        // The init data must be cached before openSeat builds the activity, under the same ids the
        // intent carries.
        InitRoomCache.getInstance().storeValue(COURSE, LESSON, initRoom);
        SignedInUser.signIn();
    }

    @After
    public void closeRoom() {
        // The activity is torn down only if a test has not already destroyed it.
        if (!room.get().isDestroyed()) {
            room.pause().stop().destroy();
        }
        // Clearing the top activity and signing out keep this test's activity and user from
        // reaching the next test.
        BaseApplication._setTopActivity(null);
        SignedInUser.signOut();
    }

    /** The seat of the student here, as the room installs it. */
    private MixOwnerComponentServiceImpl openSeat() {
        // setup drives the activity through create, start and resume, so the room's services are
        // installed by the time the lookup below runs.
        room = Robolectric.buildActivity(LiveRoomActivity.class,
                LiveRoomActivity.createIntent(RuntimeEnvironment.getApplication(), COURSE, LESSON)).setup();
        // The cast assumes the service marked for IOwnerComponentService is the mix implementation
        // and throws ClassCastException otherwise.
        MixOwnerComponentServiceImpl service = (MixOwnerComponentServiceImpl) ComponentServiceManager.getInstance()
                .getMarkedService(IOwnerComponentService.class);
        seat = service.queryOwnerAvatarComponent();
        users = service.getUserStatusManager();
        return service;
    }

    private static void signal(int signNo, String data) {
        LcsModel signal = new LcsModel();
        signal.sign_no = signNo;
        signal.data = data;
        signal.msg_id = msgId++;
        SignalMessageDispatcher.getInstance().dispatch(signal);
        // idleFor runs queued tasks and any task scheduled within the next 3 s of looper time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    @Test
    public void roomSeatsTheSignedInStudentWithTheScoreOfTheCreditsSignalAndTheSeatComesBackAfterEachLoan() {
        MixOwnerComponentServiceImpl service = openSeat();
        MixOwnVideoAvatarView avatar = service.getOwnerAvatarView();
        assertSame(seat, avatar.getParent());
        // The signed-in user's name is "u", and it appears on the avatar.
        assertEquals("u", ((TextView) avatar.findViewById(R.id.avatar_user_name)).getText().toString());
        // The credits signal carries score 2 and totalScore 8, and the score view shows the total
        // "8", not the 2.
        signal(31027, "{\"score\":2,\"totalScore\":8}");
        assertEquals("8", ((TextView) avatar.findViewById(R.id.avatar_user_score)).getText().toString());

        FrameLayout other = new FrameLayout(room.get());
        // Borrowing moves the avatar under another parent and the name view is hidden. A true
        // owner-video value then brings the avatar back to its seat with its name visible again.
        other.addView(service.borrowOwnerAvatarView());
        avatar.setOwnNameViewVisible(false);
        RecordVideoViewModel.getViewModel(room.get()).getOwnerVideoLiveData().setValue(true);
        assertSame(seat, avatar.getParent());
        assertEquals(View.VISIBLE, avatar.findViewById(R.id.avatar_user_name).getVisibility());

        // After the surface layout is lent out, the next owner-video update puts it back as the
        // avatar's first child, and the avatar itself stays seated.
        FrameLayout surfaceLayout = service.borrowOwnerSurfaceViewLayout();
        other.addView(surfaceLayout);
        RecordVideoViewModel.getViewModel(room.get()).getOwnerVideoLiveData().setValue(true);
        assertSame(surfaceLayout, avatar.getChildAt(0));
        assertSame(seat, avatar.getParent());
    }

    @Test
    public void answerEffectsMarkTheSeatAndForcedFinishClearsThem() {
        MixOwnerComponentServiceImpl service = openSeat();
        // The answer mark is the avatar view's fifth child.
        View mark = ((TeacherVideoAvatarView) service.getOwnerAvatarView()).getChildAt(4);
        // Each debug effect paints the mark a different color: finish(true) gives the finish
        // color, unfinish gives the no-finish color, and finish(false) gives the quit color.
        service.debugFinishEffect(true);
        assertEquals(TeacherVideoAvatarView.ANSWER_FINISH_COLOR, ((ColorDrawable) mark.getBackground()).getColor());
        service.debugUnfinishEffect(true);
        assertEquals(TeacherVideoAvatarView.ANSWER_NO_FINISH_COLOR, ((ColorDrawable) mark.getBackground()).getColor());
        service.debugFinishEffect(false);
        assertEquals(TeacherVideoAvatarView.ANSWER_QUIT_COLOR, ((ColorDrawable) mark.getBackground()).getColor());
        assertEquals(View.VISIBLE, mark.getVisibility());

        // The forced finish hides the mark that the effects left visible.
        service.forceFinishNoneAnyFeedback();
        assertEquals(View.GONE, mark.getVisibility());
    }

    @Test
    public void aPageListeningToTheVoiceReadsNoMicWhileTheOwnVoiceIsMuted() throws Exception {
        openSeat();
        AtomicInteger reads = new AtomicInteger();
        // The shadow's source counts every read and returns -1, so any attempt to record audio
        // shows up in reads.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] audioData, int offsetInBytes, int sizeInBytes, boolean isBlocking) {
                reads.incrementAndGet();
                return -1;
            }
        });
        try {
            // Local audio is muted before the page opens, and the 300 ms real sleep gives any
            // reading work time to run before the count is checked.
            room.get().getPresenter().getVideoPresenter().muteLocalAudio(true);
            IJSSDKService voice = ServiceProvider.getService(IJSSDKService.class);
            assertTrue(voice.canOpen(room.get()));
            voice.openPage(room.get(), "{}");
            Thread.sleep(300);
            assertEquals(0, reads.get());
        } finally {
            // The audio source is cleared even on failure, so later tests get the default
            // AudioRecord shadow.
            ShadowAudioRecord.clearSource();
        }
    }
}
