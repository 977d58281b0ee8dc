/*
 * Tests HonorPushMsgService. It must resolve from the Honor messaging-event action, be exported,
 * and turn each started intent into a broadcast for the app. start runs each intent through a
 * fresh service instance (create, startCommand, destroy). Of three intents, the message and the
 * non-empty token produce broadcasts, and the empty token produces none.
 */
package com.baidu.techain.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.baidu.techain.common.CommonUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The Honor push service, started by the push system's messaging event, hands pushed messages and new tokens to the app. */
@RunWith(RobolectricTestRunner.class)
public class HonorPushMsgServiceTest {
    @Test
    public void messageAndTokenReachTheApp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the push system finds the service by its messaging event, from outside the app
        Intent event = new Intent("com.hihonor.push.action.MESSAGING_EVENT").setPackage(app.getPackageName());
        ResolveInfo found = app.getPackageManager().resolveService(event, 0);
        assertEquals(HonorPushMsgService.class.getName(), found.serviceInfo.name);
        assertTrue(found.serviceInfo.exported);
        // Naming the resolved class explicitly lets Robolectric build the service from this
        // intent.
        event.setClassName(app, found.serviceInfo.name);
        // A pushed message: its data JSON and msgId 77 must reappear in the first broadcast's
        // "msg" extra.
        start(new Intent(event).putExtra("data", "{\"url\":\"zyb://x\"}").putExtra("type", 1).putExtra("version", 2).putExtra("msgId", 77L));
        // An empty token is sent and must add no broadcast: three starts but only two broadcasts.
        start(new Intent(event).putExtra("token", ""));
        start(new Intent(event).putExtra("token", "tok-1"));

        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // Two broadcasts: one for the message and one for "tok-1".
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

    private static void start(Intent intent) {
        // Each intent gets a new instance, which is created, started once with flags 0 and start
        // id 1, then destroyed.
        Robolectric.buildService(HonorPushMsgService.class, intent).create().startCommand(0, 1).destroy();
    }
}
