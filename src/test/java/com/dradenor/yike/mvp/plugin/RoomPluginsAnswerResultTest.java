/*
 * Shows the live and pre-class answer-result popups over an opened room, room 51/52, and reads
 * their views by id from the content root. A callback counts onClosed, so each test can check that
 * a popup closed exactly once. Closing happens either when the main looper's timer runs for four
 * seconds or when the close button is clicked and the looper drained; after that the popup's views
 * are gone from the root.
 */
package com.dradenor.yike.mvp.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.homework.base.OpenedRoom;
import com.baidu.homework.livecommon.baseroom.model.TeachingInitroom;
import com.dradenor.yike.mvp.plugin.plugin.answerresult.InteractResultInfo;
import com.dradenor.yike.mvp.plugin.plugin.answerresult.PreInteractResultInfo;
import com.dradenor.yike.mvp.plugin.plugin.answerresult.base.IAnswerShowCallback;
import com.dradenor.yike.mvp.plugin.plugin.answerresult.live.AnswerResultRightOrWrongView;
import com.dradenor.yike.mvp.plugin.plugin.answerresult.live.PreAnswerResultRightOrWrongView;
import com.example.lib_teach_base_plugin.R;
import com.dradenor.yike.screen.LiveRoomActivity;
import com.syronix.airclass.ShadowMMKV;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;

/** The answer result popups over an open room: right or wrong, what the tip says, and closing. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class RoomPluginsAnswerResultTest {
    private ActivityController<LiveRoomActivity> room;
    private ViewGroup root;
    private int closed;
    /**
     * Only onClosed is counted; the show callbacks do nothing.
     */
    private final IAnswerShowCallback callback = new IAnswerShowCallback() {
        @Override
        public void onShowSuccess() {
        }

        @Override
        public void onShowError() {
        }

        @Override
        public void onClosed() {
            closed++;
        }
    };

    @Before
    public void openRoom() {
        room = OpenedRoom.open(51L, 52L, new TeachingInitroom());
        root = room.get().findViewById(android.R.id.content);
    }

    @After
    public void closeRoom() {
        OpenedRoom.close(room);
    }

    @Test
    public void aRightAnswerShowsItsCoinsAndTipAndClosesByItselfAfterFourSeconds() {
        // Built with 0, this info is what the right-answer test uses.
        InteractResultInfo info = new InteractResultInfo(0);
        info.creditClerk = "coins x5";
        info.tipsContent = "Well done";
        AnswerResultRightOrWrongView popup = new AnswerResultRightOrWrongView(info);
        popup.setCallback(callback);
        popup.show(room.get());

        assertEquals("Well done", text(R.id.mix_plugin_result_progress_tv));
        // The credit text "coins x5" appears in the coin view as "+5".
        assertEquals("+5", text(R.id.mix_plugin_answer_result_cion_cl));
        assertEquals(View.VISIBLE, root.findViewById(R.id.mix_plugin_result_left_flag_anim).getVisibility());

        // Four seconds of fake looper time are enough for the popup to remove itself and report
        // one close.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertNull(root.findViewById(R.id.mix_plugin_result_progress_tv));
        assertEquals(1, closed);
    }

    @Test
    public void aWrongAnswerShowsBothAnswersCutToNineLetters() {
        // Built with 4, this info is what the wrong-answer test uses.
        InteractResultInfo info = new InteractResultInfo(4);
        info.selfAnswer = "B";
        info.rightAnswer = "photosynthesis";
        AnswerResultRightOrWrongView popup = new AnswerResultRightOrWrongView(info);
        popup.setCallback(callback);
        popup.show(room.get());

        // The right answer "photosynthesis" is cut to its first nine letters, "photosynt", while
        // the one-letter own answer is shown whole.
        assertEquals("你的答案是: B  正确答案是: photosynt", text(R.id.mix_plugin_result_progress_tv));
        assertEquals(View.GONE, root.findViewById(R.id.mix_plugin_result_left_flag_anim).getVisibility());
        // The close button is clicked and the looper drained, so the removal and the callback have
        // both happened before the checks.
        root.findViewById(R.id.mix_plugin_result_close_iv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(root.findViewById(R.id.mix_plugin_result_progress_tv));
        assertEquals(1, closed);
    }

    @Test
    public void thePreClassResultRaisesTheFlagsOnlyForARightAnswer() {
        PreInteractResultInfo right = new PreInteractResultInfo();
        right.isCorrect = 1;
        // isCorrect 1 raises the right flag. This popup is closed before the next one, so the
        // lookups by id below find the second popup's views.
        new PreAnswerResultRightOrWrongView(right).show(room.get());
        assertEquals(View.VISIBLE, root.findViewById(R.id.mix_plugin_result_right_flag_anim).getVisibility());
        root.findViewById(R.id.mix_plugin_result_close_iv).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // A default PreInteractResultInfo leaves the flag gone.
        new PreAnswerResultRightOrWrongView(new PreInteractResultInfo()).show(room.get());
        assertEquals(View.GONE, root.findViewById(R.id.mix_plugin_result_right_flag_anim).getVisibility());
    }

    private String text(int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
