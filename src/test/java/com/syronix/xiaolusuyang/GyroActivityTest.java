/*
 * Launches GyroActivity and calls its handlers directly. plus from 97 must end at 100 and reduce
 * from 3 must end at 0. onlineMode must flip EvaluateSwitch and set the button's label to match
 * the new mode.
 */
package com.syronix.xiaolusuyang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Intent;
import android.widget.TextView;

import com.baidu.homework.livecommon.evaluate2.EvaluateSwitch;
import com.syronix.airclass.R;
import com.syronix.airclass.ShadowMMKV;
import com.syronix.xiaolusuyang.sensor.GyroActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The hardware test screen (manifest entry): its score steps stop at 100 and 0, the mode button flips the switch. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class GyroActivityTest {
    @Test
    public void scoreStepsStopAtTheirBoundsAndTheModeButtonFlipsTheSwitch() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GyroActivity.class);
        GyroActivity activity = Robolectric.buildActivity(GyroActivity.class, intent).setup().get();
        TextView score = activity.findViewById(R.id.editScore);
        // Starting near the top, the result must stop at 100 whatever the step adds.
        score.setText("97");
        activity.plus(score);
        assertEquals("100", score.getText().toString());
        // Starting near the bottom, the result must stop at 0 rather than go negative.
        score.setText("3");
        activity.reduce(score);
        assertEquals("0", score.getText().toString());

        // EvaluateSwitch.INSTANCE is shared, so its value is saved here and restored at the end.
        boolean before = EvaluateSwitch.INSTANCE.isEnabled();
        TextView online = activity.findViewById(R.id.buttonOnline);
        activity.onlineMode(online);
        assertNotEquals(before, EvaluateSwitch.INSTANCE.isEnabled());
        // The expected label depends on the state before the click: enabled before gives the first
        // label, disabled gives the second.
        assertEquals(before ? "当前离线模式" : "当前在线模式", online.getText().toString());
        EvaluateSwitch.INSTANCE.setEnabled(before);
    }
}
