/*
 * Sends two full-screen mask frames through FalconDispatcher to a running IndexActivity.
 * operate_type 1 must reply with code 0, make the ad root container visible and add the fragment
 * tagged flutter_mask_coding_home_guide. operate_type 0 must hide the container and remove that
 * fragment. frame() writes the raw protobuf fields and parses them into FacBase.FACBase, and the
 * reply comes back as bytes that are parsed the same way to read its JSON message.
 */
package com.syronix.airclass.serviceimpl.mask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.baidu.homework.activity.index.IndexActivity;
import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.base.LaunchInitializer;
import com.baidu.homework.base.LoopbackHost;
import com.google.protobuf.CodedOutputStream;
import com.melviro.FalconDispatcher;
import com.proto_gens.melviro.FacBase;
import com.syronix.airclass.R;
import com.syronix.airclass.ShadowMMKV;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.time.Duration;

/** The home tab's Flutter page lays its coding_home_guide mask over the index page and takes it away. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class FlutterMaskTest {
    @Test
    public void codingHomeGuideMaskOpensAndCloses() throws Exception {
        BaseApplication.HAS_INIT = false;
        LaunchInitializer.initialize();
        // Whatever path the app requests, the reply is an empty JSON object; host.stop at the end
        // releases the host.
        LoopbackHost host = new LoopbackHost(path -> "{}");
        // Two seconds of main-looper time let work posted during initialization run before the
        // activity is built, and one more second after setup does the same for the index page.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        ActivityController<IndexActivity> controller = Robolectric.buildActivity(IndexActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View container = controller.get().findViewById(R.id.live_container_ad_root_layout);

        // One-element array so the reply lambda can store what it is handed.
        Object[] reply = new Object[1];
        FalconDispatcher.getInstance().dispatchNormal(frame("{\"operate_type\":1,\"flutter_name\":\"coding_home_guide\"}"), r -> reply[0] = r);
        shadowOf(Looper.getMainLooper()).idle();
        // The reply is cast to byte[] and parsed as a FACBase frame, and its message is read as
        // JSON whose code must be 0.
        assertEquals(0, new JSONObject(FacBase.FACBase.parseFrom((byte[]) reply[0]).getMessage()).getInt("code"));
        assertEquals(View.VISIBLE, container.getVisibility());
        assertNotNull(controller.get().getSupportFragmentManager().findFragmentByTag("flutter_mask_coding_home_guide"));

        // operate_type 0 closes the same mask; the reply callback is null because no reply is
        // checked here.
        FalconDispatcher.getInstance().dispatchNormal(frame("{\"operate_type\":0,\"flutter_name\":\"coding_home_guide\"}"), null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, container.getVisibility());
        assertNull(controller.get().getSupportFragmentManager().findFragmentByTag("flutter_mask_coding_home_guide"));
        controller.close();
        host.stop();
    }

    /** A frame as the Flutter side sends it: id 1, business type 2, name 3, message 5. */
    private static FacBase.FACBase frame(String message) throws Exception {
        // Fields are written by number, so the frame carries exactly fields 1, 2, 3 and 5, with
        // field 4 left out.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        CodedOutputStream out = CodedOutputStream.newInstance(bytes);
        out.writeString(1, "1");
        out.writeString(2, "common");
        out.writeString(3, "falcon_full_screen_mask");
        out.writeString(5, message);
        // CodedOutputStream buffers its output, so without flush the byte array could be empty or
        // cut short.
        out.flush();
        // Parsing the bytes back yields the generated message type that dispatchNormal takes.
        return FacBase.FACBase.parseFrom(bytes.toByteArray());
    }
}
