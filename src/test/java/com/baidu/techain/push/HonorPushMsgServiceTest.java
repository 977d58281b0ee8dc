package com.baidu.techain.push;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.baidu.techain.common.CommonUtils;
import com.hihonor.push.sdk.HonorPushDataMsg;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The Honor push service (declared in the manifest) hands pushed messages and new tokens to the app. */
@RunWith(RobolectricTestRunner.class)
public class HonorPushMsgServiceTest {
    @Test
    public void messageAndTokenReachTheApp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        HonorPushMsgService service = Robolectric.buildService(HonorPushMsgService.class).create().get();
        service.onMessageReceived(new HonorPushDataMsg("{\"url\":\"zyb://x\"}", 1, 2, 77L));
        service.onNewToken("");
        service.onNewToken("tok-1");

        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        assertEquals(2, sent.size());
        assertEquals(CommonUtils.ACTION_PUSH_EVENT, sent.get(0).getAction());
        assertEquals(12, sent.get(0).getIntExtra("event_type", 0));
        JSONObject msg = new JSONObject(sent.get(0).getStringExtra("msg"));
        assertEquals("{\"url\":\"zyb://x\"}", msg.getString("data"));
        assertEquals(77L, msg.getLong("msgId"));
        assertEquals("onReceiveRegister", sent.get(1).getStringExtra("event"));
        assertEquals("tok-1", sent.get(1).getStringExtra("token"));
        assertEquals(5, sent.get(1).getIntExtra("type", 0));
    }
}
