/*
 * Drives the AI companion box plug-in in a room that is opened fresh for each test. A JSON task
 * payload is delivered as signal 36133 through RoomPluginsTest.send, and the test then clicks the
 * box's buttons. Assertions look only at the direct children of the activity's content frame,
 * found by view type, so a view nested deeper would count as absent.
 */
package com.dradenor.yike.mvp.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.homework.base.OpenedRoom;
import com.baidu.homework.livecommon.baseroom.component.service.base.ComponentServiceManager;
import com.baidu.homework.livecommon.baseroom.model.TeachingInitroom;
import com.dradenor.lib_teaching_mix.R;
import com.dradenor.yike.mvp.plugin.aibanxue.IAiBxService;
import com.dradenor.yike.mvp.plugin.aibanxue.view.AiBxBoxAppearView;
import com.dradenor.yike.mvp.plugin.aibanxue.view.AiBxBoxClaimView;
import com.dradenor.yike.mvp.plugin.aibanxue.view.AiBxBoxCurrencyCardView;
import com.dradenor.yike.screen.LiveRoomActivity;
import com.syronix.airclass.ShadowMMKV;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The AI companion's blind box in an open group room: its signal opens the box, claiming it shows the task's reward. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class RoomPluginsBlindBoxTest {
    /**
     * Course and lesson ids that key the room opened in openRoom.
     */
    private static final long COURSE = 41L;
    private static final long LESSON = 42L;
    /**
     * A task of type 1 whose reward has times 2; the first test expects the currency card to show
     * "2" and this reward text.
     */
    private static final String CARD = "{\"task\":[{\"taskTypeId\":1,\"acceptAudio\":\"\",\"rewards\":[{\"times\":2,"
            + "\"text\":\"Answer right to double your credits\"}]}]}";
    /**
     * A task of type 3 with a sticker reward; the second test expects its text on the claim view
     * and no currency card.
     */
    private static final String STICKER = "{\"task\":[{\"taskTypeId\":3,\"rewards\":[{\"rewardType\":\"sticker\","
            + "\"text\":\"Speak once to win a sticker\",\"image\":\"\",\"widthUIRatio\":1,\"yOffsetUIRatio\":0}]}]}";
    private ActivityController<LiveRoomActivity> room;
    /**
     * Content frame of the activity; find and count scan only its direct children.
     */
    private ViewGroup root;

    @Before
    public void openRoom() {
        // Opens with a default TeachingInitroom, so no group or switch data is set.
        room = OpenedRoom.open(COURSE, LESSON, new TeachingInitroom());
        root = room.get().findViewById(android.R.id.content);
    }

    @After
    public void closeRoom() {
        // Closing after every test keeps each test's views and services out of the next one.
        OpenedRoom.close(room);
    }

    @Test
    public void boxSignalOpensTheBoxAndClaimingShowsTheDoublingCard() {
        RoomPluginsTest.send(36133, CARD);
        AiBxBoxAppearView box = find(AiBxBoxAppearView.class);
        assertNotNull(box);
        IAiBxService service = ComponentServiceManager.getInstance().getService(IAiBxService.class);
        // Right after the box appears, the service is expected to report its box area as not
        // ready.
        assertFalse(service.getBoxAreaReady());

        // Claiming removes the box view and puts up the currency card, whose times text "2" and
        // tip come from the CARD reward.
        box.findViewById(R.id.ll_to_claim).performClick();
        assertNull(find(AiBxBoxAppearView.class));
        AiBxBoxCurrencyCardView card = find(AiBxBoxCurrencyCardView.class);
        assertEquals("2", ((TextView) card.findViewById(R.id.tv_box_currency_times)).getText().toString());
        assertEquals("Answer right to double your credits", ((TextView) card.findViewById(R.id.tv_box_currency_tip)).getText().toString());
        assertNull(find(AiBxBoxClaimView.class));
    }

    @Test
    public void aBoxWaitsUntilTheScreenIsFreeAndOtherTasksShowTheirReward() {
        RoomPluginsTest.send(36133, STICKER);
        RoomPluginsTest.send(36133, CARD);
        // Two box signals in a row must leave one box view on screen, not two stacked ones.
        assertEquals(1, count(AiBxBoxAppearView.class));

        // Closing the first box, which came from STICKER, brings up the claim view with the
        // sticker task's text instead of a currency card.
        find(AiBxBoxAppearView.class).findViewById(R.id.iv_box_close).performClick();
        AiBxBoxClaimView claim = find(AiBxBoxClaimView.class);
        assertEquals("Speak once to win a sticker", ((TextView) claim.findViewById(R.id.tv_box_claim_tip)).getText().toString());
        assertNull(find(AiBxBoxCurrencyCardView.class));
    }

    /**
     * Returns the first direct child of root of the given type, or null; it does not search nested
     * views.
     */
    private <T extends View> T find(Class<T> type) {
        for (int i = 0; i < root.getChildCount(); i++) {
            if (type.isInstance(root.getChildAt(i))) {
                return type.cast(root.getChildAt(i));
            }
        }
        return null;
    }

    /**
     * Counts direct children of root of the given type, so a duplicate box shows up as 2.
     */
    private int count(Class<? extends View> type) {
        int n = 0;
        for (int i = 0; i < root.getChildCount(); i++) {
            n += type.isInstance(root.getChildAt(i)) ? 1 : 0;
        }
        return n;
    }
}
