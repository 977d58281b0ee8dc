/*
 * Robolectric tests that drive the praise-rank plugin inside an opened live room and read the
 * lines it puts on screen. Before each test, a user is signed in and a loopback host is started.
 * The host's answer depends on the last recorded request and on two fields the tests set. Then
 * room 71/72 is opened. A rank signal is fed either through the service lookup or through a plugin
 * built by hand. The panel is found as a ParticleView child of the content root. Because the host
 * sleeps before it answers, the tests poll with real sleeps and drain the main looper on each
 * round, or idle the looper for a fixed span of fake time.
 */
package com.dradenor.yike.mvp.lib_live_praise_rank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.homework.base.LoopbackHost;
import com.baidu.homework.base.OpenedRoom;
import com.baidu.homework.base.SignedInUser;
import com.baidu.homework.livecommon.baseroom.model.TeachingInitroom;
import com.baidu.homework.livecommon.config.LcsModel;
import com.dradenor.router.ServiceFactory;
import com.dradenor.yike.mvp.lib_live_praise_rank.plugin.CommonPraiseRankPlugin;
import com.dradenor.yike.mvp.lib_live_praise_rank.view.ParticleView;
import com.dradenor.yike.screen.LiveRoomActivity;
import com.syronix.airclass.ShadowMMKV;
import com.syronix.airclass.services.in.mvp.IMixPraiseRankService;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The praise rank in an open room: its signal shows the praised classmates, and the student's own line when the rank says so. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class PraiseRankTest {
    /**
     * Rank 9 with two listed students, uid 5 "Me" and uid 2 "Lily". The lines the tests expect
     * never include "Me"; the first test expects a separate line in its place when the rank
     * answers praise 1.
     */
    private static final String OPEN = "{\"optype\":1,\"bizType\":3,\"rankId\":9,\"data\":{\"rankList\":"
            + "[{\"studentUid\":5,\"studentName\":\"Me\"},{\"studentUid\":2,\"studentName\":\"Lily\"}]}}";
    private ActivityController<LiveRoomActivity> room;
    private ViewGroup root;
    private LoopbackHost host;
    /**
     * Milliseconds the host waits before answering any rank other than 10. It is zero unless a
     * test sets it, and it is volatile because the host's handler reads it while the test writes
     * it.
     */
    private volatile long answerDelay;
    /**
     * Body the host returns for ranks other than 10. With praise 1 the panel gets the student's
     * own line; the spoken-praise test swaps in a body with a tts URL list.
     */
    private volatile String rank = "{\"praise\":1}";

    @Before
    public void openRoom() throws Exception {
        SignedInUser.signIn();
        // The handler ignores its path argument and checks the last recorded request instead, so
        // it relies on the request being recorded before the handler runs.
        host = new LoopbackHost(path -> {
            // the next rank (10) answers later, and without the student
            boolean next = host.requests.get(host.requests.size() - 1).contains("rankId=10");
            // An interrupted sleep is swallowed and the answer is still returned.
            try {
                Thread.sleep(next ? 500 : answerDelay);
            } catch (InterruptedException ignored) {
            }
            return next ? "{\"praise\":0}" : rank;
        });
        // Course 71 and lesson 72 here are the same ids every setData and invokeService call below
        // passes.
        room = OpenedRoom.open(71L, 72L, new TeachingInitroom());
        root = room.get().findViewById(android.R.id.content);
    }

    @After
    public void closeRoom() {
        OpenedRoom.close(room);
        host.stop();
        SignedInUser.signOut();
    }

    @Test
    public void rankSignalShowsClassmatesAndTheStudentsPraiseAndCloseTakesItAway() throws Exception {
        IMixPraiseRankService service = ServiceFactory.getService(IMixPraiseRankService.class);
        service.invokeService(room.get(), 4, signal(OPEN), 71L, 72L, 1280, 720);
        List<String> lines = waitForPanel();
        assertEquals("[表扬榜, 你也上榜了, Lily]", lines.toString());
        // The student's uid 5 goes out in the request for rank 9 on the commonpraiserank path,
        // even though "Me" is not drawn as a line.
        assertTrue(host.requests.stream().anyMatch(r -> r.startsWith("/liveui/api/commonpraiserank") && r.contains("rankId=9") && r.contains("studentUid=5")));

        // The panel is checked right after this call with no looper idle, so a signal with optype
        // 5 removes the panel synchronously.
        service.invokeService(room.get(), 4, signal("{\"optype\":5}"), 71L, 72L, 1280, 720);
        assertNull(panel());
    }

    @Test
    public void aRankThatDoesNotAnswerInTimeShowsThePanelWithoutTheStudent() throws Exception {
        // The 5000 ms real-time delay is longer than the 3000 ms of fake looper time idled below,
        // so the rank's answer has not arrived when the panel is read.
        answerDelay = 5000;
        CommonPraiseRankPlugin plugin = new CommonPraiseRankPlugin(room.get());
        plugin.setData(4, LcsModel.parseJsonToModel(signal(OPEN)), 71L, 72L, 1280, 720);
        // Right after setData nothing is on screen yet: the panel is shown only after some delay
        // on the main looper.
        assertNull(panel());
        // Once this looper time has passed, the panel shows without waiting for the late answer,
        // so the student's line is missing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertEquals("[表扬榜, Lily]", lines(panel()).toString());
    }

    @Test
    public void theLastRankDecidesThePanelWhenAnEarlierOneAnswersFirst() throws Exception {
        CommonPraiseRankPlugin plugin = new CommonPraiseRankPlugin(room.get());
        plugin.setData(4, LcsModel.parseJsonToModel(signal(OPEN)), 71L, 72L, 1280, 720);
        // This waits up to 100 × 50 ms, about 5 s of real time, for rank 9's request to be
        // recorded, so the second signal surely arrives while the first request is in flight.
        for (int i = 0; i < 100 && host.requests.stream().noneMatch(r -> r.contains("rankId=9")); i++) {
            Thread.sleep(50);
        }
        // Rank 10 answers 500 ms later with praise 0, while rank 9 answers at once with praise 1.
        // The expected lines hold no student line, so the later signal wins even though it answers
        // last.
        plugin.setData(4, LcsModel.parseJsonToModel(signal(OPEN.replace("\"rankId\":9", "\"rankId\":10"))), 71L, 72L, 1280, 720);
        assertEquals("[表扬榜, Lily]", waitForPanel().toString());
    }

    @Test
    public void aSignalWhileTheRoomIsAwayIsDropped() {
        CommonPraiseRankPlugin plugin = new CommonPraiseRankPlugin(room.get());
        // The room is paused and stopped before the signal arrives.
        room.pause().stop();
        plugin.setData(4, LcsModel.parseJsonToModel(signal(OPEN)), 71L, 72L, 1280, 720);
        // Three seconds pass while the room is away; after it resumes, no panel appears, so the
        // signal was dropped rather than held.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        room.start().resume();
        assertNull(panel());
    }

    @Test
    public void theSpokenPraiseGoesOnWhenTheRoomComesBack() throws Exception {
        // The .invalid host never resolves. Robolectric's media shadow is given info for this URL
        // below, so a player can prepare without any network.
        String tts = "https://media.invalid/praise.mp3";
        rank = "{\"praise\":1,\"tts\":1,\"ttsUrlList\":[{\"url\":\"" + tts + "\"}]}";
        // MediaInfo takes a duration of 60000 ms and a preparation delay of 0.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(tts), new ShadowMediaPlayer.MediaInfo(60000, 0));
        List<MediaPlayer> players = new ArrayList<>();
        // Each MediaPlayer the plugin creates is recorded, so the test can check whether the first
        // one is playing.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        try {
            CommonPraiseRankPlugin plugin = new CommonPraiseRankPlugin(room.get());
            plugin.setData(4, LcsModel.parseJsonToModel(signal(OPEN)), 71L, 72L, 1280, 720);
            waitForPanel();
            // Idling lets the player prepare and start before isPlaying is checked.
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(players.get(0).isPlaying());

            // The room goes away and comes back; the same first player is still expected to be
            // playing.
            room.pause().stop();
            room.start().resume();
            assertTrue(players.get(0).isPlaying());
        } finally {
            // The create listener is static in the shadow, so it is cleared here to keep it from
            // firing in later tests.
            ShadowMediaPlayer.setCreateListener(null);
        }
    }

    /** The rank's signal as the room hands it on: its data is the rank's JSON. */
    private static String signal(String data) {
        // The rank JSON is stored as one string under "data", next to sig_no and msg_id. Any
        // JSONException is turned into an AssertionError so the test fails loudly.
        try {
            return new JSONObject().put("sig_no", 36020).put("msg_id", 1).put("data", data).toString();
        } catch (JSONException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Up to 100 rounds of a 50 ms real sleep plus a main-looper drain, about 5 s in all. If the
     * panel never shows, lines(null) throws a NullPointerException rather than an assertion
     * failure.
     */
    private List<String> waitForPanel() throws InterruptedException {
        for (int i = 0; i < 100 && panel() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return lines(panel());
    }

    /**
     * The first ParticleView among the root's direct children, cast to ViewGroup; null when there
     * is none.
     */
    private ViewGroup panel() {
        for (int i = 0; i < root.getChildCount(); i++) {
            if (root.getChildAt(i) instanceof ParticleView) {
                return (ViewGroup) root.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * The panel's first child is taken as the list. Its TextView children's texts are collected in
     * child order, and any other kind of child is skipped.
     */
    private static List<String> lines(ViewGroup panel) {
        List<String> lines = new ArrayList<>();
        ViewGroup list = (ViewGroup) panel.getChildAt(0);
        for (int i = 0; i < list.getChildCount(); i++) {
            View line = list.getChildAt(i);
            if (line instanceof TextView) {
                lines.add(((TextView) line).getText().toString());
            }
        }
        return lines;
    }
}
