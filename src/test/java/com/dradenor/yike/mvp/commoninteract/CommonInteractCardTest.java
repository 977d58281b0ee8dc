/*
 * Robolectric tests for the interactive answer cards, checking what each card sends to the submit
 * endpoint and how its views change. Each test builds a card on a fresh container, drives it with
 * clicks, and then reads back the requests that the loopback host recorded. `submits` polls the
 * main looper and the host until the expected number of `/commoninteract/submit` requests has
 * arrived. The photo test needs a full live room, a camera permission and a written image file
 * before the card's result callback can upload and submit.
 */
package com.dradenor.yike.mvp.commoninteract;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.homework.base.OpenedRoom;
import com.dradenor.lib_teaching_mvp_ui.R;
import com.dradenor.yike.mvp.commoninteract.view.ChoiceView;
import com.dradenor.yike.mvp.commoninteract.view.InsertView;

import com.baidu.homework.base.LaunchInitializer;
import com.baidu.homework.base.LoopbackHost;
import com.baidu.homework.base.StartedForResult;
import com.dradenor.yike.mvp.commoninteract.view.TakePhotoSubjectiveView;
import com.dradenor.yike.mvp.commoninteract.view.YesNoView;
import com.baidu.homework.common.photo.PhotoUtils;
import com.baidu.homework.common.photo.core.PhotoFileHelper;
import com.baidu.homework.livecommon.baseroom.model.TeachingInitroom;
import com.baidu.homework.router.service.live.CameraUploadService;
import com.dradenor.yike.screen.LiveRoomActivity;
import com.syronix.airclass.ShadowMMKV;
import com.syronix.services.provider.ServiceProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.io.FileOutputStream;
import java.net.URLDecoder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class CommonInteractCardTest {
    private LoopbackHost host;
    /**
     * Plain host activity that the card views inflate into.
     */
    private ActivityController<Activity> controller;

    @Before
    public void start() throws Exception {
        // Must run before the host and the cards so that app-wide services exist when the cards
        // post their requests.
        LaunchInitializer.initialize();
        // Any path containing "picture" gets a fixed pid with its size, so the photo card's upload
        // yields "pid7". Every other path, including submits, gets an empty JSON object.
        host = new LoopbackHost(path -> path.contains("picture") ? "{\"pid\":\"pid7\",\"width\":300,\"height\":200}" : "{}");
        controller = Robolectric.buildActivity(Activity.class).setup();
    }

    @After
    public void stop() {
        // The activity is closed before the host stops, so no view callback is left waiting on a
        // host that is already shut down.
        controller.close();
        host.stop();
    }

    /** The submits that reached the host within a second, or later while fewer than the expected count came. */
    private List<String> submits(int expected) throws InterruptedException {
        List<String> found = new ArrayList<>();
        // Runs at least 40 rounds of 25 ms, about one second, and so also catches unexpected extra
        // submits. It keeps going for up to 400 rounds, about ten seconds, only while fewer than
        // `expected` have arrived.
        for (int i = 0; i < 40 || i < 400 && found.size() < expected; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
            // The host's request list only grows, so the matches are rebuilt from scratch each
            // round rather than appended twice.
            found.clear();
            for (String r : host.requests) {
                if (r.startsWith("/commoninteract/submit")) found.add(r);
            }
        }
        return found;
    }

    @Test
    public void yesNoCardSubmitsTheTappedAnswerOnceAndMarksIt() throws Exception {
        FrameLayout container = new FrameLayout(controller.get());
        controller.get().setContentView(container);
        YesNoView card = new YesNoView();
        // The card takes the interact id 7, the biz type 3 and a question whose correct answer is
        // "A". The room data's second value reaches the request as lessonId=22.
        card.init(controller.get(), container, new CommonRoomData(11, 22, 33, 44, 55), 7, 3,
                new CommonInteractData("{\"data\":{\"answer\":\"A\"}}"));
        card.show();
        assertEquals(1, container.getChildCount());

        card.getMTvYes().performClick();
        // While a submit is pending, the yes button's label is cleared and a loading mark shows in
        // its place.
        assertEquals("", card.getMTvYes().getText().toString());
        assertEquals(View.VISIBLE, card.getMIvYesLoading().getVisibility());
        // A tap on "no" while the first submit is still pending must not produce a second request,
        // which the single-submit check below relies on.
        card.getMTvNo().performClick();

        List<String> submits = submits(1);
        assertEquals(submits.toString(), 1, submits.size());
        String sent = submits.get(0);
        assertTrue(sent, sent.contains("answer=A"));
        assertTrue(sent, sent.contains("interactId=7"));
        assertTrue(sent, sent.contains("lessonId=22"));
        // "Yes" sends answer A, which equals the question's answer, so it is marked right=1.
        assertTrue(sent, sent.contains("right=1"));
        // After the reply, the label returns to its text and the loading mark hides.
        assertEquals("是", card.getMTvYes().getText().toString());
        assertEquals(View.GONE, card.getMIvYesLoading().getVisibility());

        // Once the first submit has finished, the card accepts a new answer: "no" sends B, marked
        // right=0 against A. `submits(2)` counts both requests, because the host keeps the first
        // one.
        card.getMTvNo().performClick();
        submits = submits(2);
        assertEquals(2, submits.size());
        assertTrue(submits.get(1), submits.get(1).contains("answer=B") && submits.get(1).contains("right=0"));
    }

    /**
     * Each option row holds its letter in this text view, and the tests click the letter view
     * itself.
     */
    private static TextView option(ChoiceView card, int index) {
        return card.getMLlChoice().getChildAt(index).findViewById(R.id.txt_common_interact_choice);
    }

    @Test
    public void choiceCardSendsTheSortedChoicesAndKeepsOneInSingleMode() throws Exception {
        FrameLayout container = new FrameLayout(controller.get());
        controller.get().setContentView(container);
        ChoiceView card = new ChoiceView();
        card.init(controller.get(), container, new CommonRoomData(11, 22, 33, 44, 55), 8, 4,
                new CommonInteractData("{\"data\":{\"optList\":[\"A\",\"B\",\"C\",\"D\"],\"answer\":[\"A\",\"C\"],\"optType\":2}}"));
        card.show();
        assertEquals(4, card.getMLlChoice().getChildCount());

        // C is tapped before A, yet the content sent is "AC": the choices are ordered before
        // sending. They match the answer list [A, C], so they are marked right=1.
        option(card, 2).performClick();
        option(card, 0).performClick();
        assertTrue(card.getMTvSubmit().isEnabled());
        card.getMTvSubmit().performClick();
        List<String> submits = submits(1);
        assertEquals(submits.toString(), 1, submits.size());
        assertTrue(submits.get(0), submits.get(0).contains("content=AC") && submits.get(0).contains("right=1"));

        // optType 1 is the single-choice mode: tapping A after B leaves only A selected, and
        // `getAnswer(true)` returns just "A".
        ChoiceView single = new ChoiceView();
        single.init(controller.get(), container, new CommonRoomData(11, 22, 33, 44, 55), 9, 4,
                new CommonInteractData("{\"data\":{\"optList\":[\"A\",\"B\"],\"answer\":[\"A\"],\"optType\":1}}"));
        single.show();
        option(single, 1).performClick();
        option(single, 0).performClick();
        assertEquals("A", single.getAnswer(true));
        assertTrue(!option(single, 1).isSelected());
    }

    /**
     * Returns the card's root view, which is the only child that `show` adds to the fresh
     * container.
     */
    private View showInsertCard(InsertView card, long interactId, String question) {
        FrameLayout container = new FrameLayout(controller.get());
        controller.get().setContentView(container);
        card.init(controller.get(), container, new CommonRoomData(11, 22, 33, 44, 55), interactId, 23, new CommonInteractData(question));
        card.show();
        return container.getChildAt(0);
    }

    /**
     * Presses the keypad keys in the given order by clicking the view with each id.
     */
    private static void type(View card, int... keys) {
        for (int key : keys) card.findViewById(key).performClick();
    }

    @Test
    public void insertCardSubmitsTheTypedTextMarkedAgainstTheAnswer() throws Exception {
        InsertView card = new InsertView();
        View root = showInsertCard(card, 10, "{\"answer\":\"1.5\",\"data\":{\"answer\":\"1.5\"}}");
        TextView submit = root.findViewById(R.id.tv_key_submit);
        // The submit key stays disabled while nothing has been typed.
        assertFalse(submit.isEnabled());

        // Trace: 1, dot and 9 give "1.9", delete removes the 9, and 5 gives "1.5".
        type(root, R.id.tv_key1, R.id.tv_key_dot, R.id.tv_key9, R.id.tv_key_del, R.id.tv_key5);
        assertEquals("1.5", ((TextView) root.findViewById(R.id.tv_content)).getText().toString());
        assertTrue(submit.isEnabled());
        submit.performClick();
        List<String> submits = submits(1);
        assertEquals(submits.toString(), 1, submits.size());
        // The submitted answer is JSON placed in the query string, so it is URL-decoded before its
        // quotes can be matched.
        String sent = URLDecoder.decode(submits.get(0), "UTF-8");
        assertTrue(sent, sent.contains("right=1") && sent.contains("interactId=10") && sent.contains("bizType=23"));
        assertTrue(sent, sent.contains("\"content\":\"1.5\"") && sent.contains("\"correctAnswer\":\"1.5\""));
        // After the submit completes, the key shows its idle label again.
        assertEquals("提交", submit.getText().toString());
    }

    @Test
    public void insertCardStopsAtFifteenKeysAndHandsInWhatIsTypedWhenTheTeacherCloses() throws Exception {
        InsertView card = new InsertView();
        View root = showInsertCard(card, 12, "{\"data\":{\"answer\":\"3\"}}");
        // Sixteen presses leave fifteen sevens: input stops at fifteen characters and the
        // sixteenth press is dropped.
        for (int i = 0; i < 16; i++) type(root, R.id.tv_key7);
        assertEquals("777777777777777", ((TextView) root.findViewById(R.id.tv_content)).getText().toString());

        // Closing from the teacher's side hands in the partial input. "777777777777777" is not
        // "3", so it goes as right=0 and still carries the correct answer.
        card.closeFormLcs();
        List<String> submits = submits(1);
        assertEquals(submits.toString(), 1, submits.size());
        assertTrue(submits.get(0), submits.get(0).contains("right=0"));
        assertTrue(submits.get(0), URLDecoder.decode(submits.get(0), "UTF-8").contains("\"correctAnswer\":\"3\""));

        // `close` detaches the root from its parent and leaves the submit key disabled.
        card.close(null);
        assertEquals(null, root.getParent());
        assertFalse(((TextView) root.findViewById(R.id.tv_key_submit)).isEnabled());
    }

    @Test
    public void photoCardSendsTheTakenPhotoAndThenTypedTextAsItsAnswer() throws Exception {
        // The photo flow needs a real live room activity rather than the plain one built in
        // `start`.
        ActivityController<LiveRoomActivity> room = OpenedRoom.open(61L, 62L, new TeachingInitroom());
        Activity activity = room.get();
        FrameLayout container = new FrameLayout(activity);
        // -1 for both sides is MATCH_PARENT.
        activity.addContentView(container, new ViewGroup.LayoutParams(-1, -1));
        TakePhotoSubjectiveView card = new TakePhotoSubjectiveView();
        card.init(activity, container, new CommonRoomData(11, 22, 33, 44, 55), 12, 6, new CommonInteractData("{}"));
        card.show();

        // the camera service takes one request per 1.2 s of the test clock, which starts anew in each
        // test, while the service and its last request outlive the test; the permission's wait dialog
        // needs the app's theme
        ReflectionHelpers.setField(ServiceProvider.getService(CameraUploadService.class), "lastClickTime", 0L);
        // Setting the theme and granting the camera permission before the click lets the photo
        // button go straight on to starting the camera activity.
        activity.getApplication().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        container.findViewById(R.id.take_photo_btn).performClick();
        // Advances the looper clock a second so that the posted permission and launch steps run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        ShadowActivity.IntentForResult camera = StartedForResult.await(activity);
        // Writes a 30 by 20 PNG where the camera-confirm scene reads its photo, acting as the
        // picture the camera would have taken.
        try (FileOutputStream out = new FileOutputStream(PhotoFileHelper.getFile(PhotoUtils.PhotoScene.ONLY_CAMERA_CONFIRM))) {
            Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Returns RESULT_OK with the request code the card used, which makes it upload the file
        // and submit the returned pid.
        card.onActivityResult(camera.requestCode, Activity.RESULT_OK, new Intent());
        List<String> submits = submits(1);
        assertEquals(submits.toString(), 1, submits.size());
        String sent = URLDecoder.decode(submits.get(0), "UTF-8");
        // The request carries the host's "pid7" and "pic":1, which marks a photo answer.
        assertTrue(sent, sent.contains("pid7") && sent.contains("\"pic\":1") && sent.contains("interactId=12"));

        // The text input button adds its input bar as the last child of the activity's content
        // frame.
        container.findViewById(R.id.text_input_btn).performClick();
        ViewGroup content = activity.findViewById(android.R.id.content);
        ViewGroup bar = (ViewGroup) content.getChildAt(content.getChildCount() - 1);
        ((EditText) bar.getChildAt(0)).setText("my answer");
        bar.getChildAt(1).performClick();
        submits = submits(2);
        assertEquals(2, submits.size());
        sent = URLDecoder.decode(submits.get(1), "UTF-8");
        // The text answer is sent as a second submit, with "pic":0.
        assertTrue(sent, sent.contains("my answer") && sent.contains("\"pic\":0"));
        OpenedRoom.close(room);
    }
}
