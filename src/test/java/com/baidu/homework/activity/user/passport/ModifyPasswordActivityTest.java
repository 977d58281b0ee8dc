package com.baidu.homework.activity.user.passport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;

import com.baidu.homework.base.HostConfig;
import com.baidu.homework.base.LaunchInitializer;
import com.syronix.airclass.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Change password: two different entries send nothing; the same new password twice is set and handed back. */
@RunWith(RobolectricTestRunner.class)
public class ModifyPasswordActivityTest {
    private HttpServer server;
    private final List<String> requests = new CopyOnWriteArrayList<>();

    @Before
    public void startServer() throws Exception {
        LaunchInitializer.initialize();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            requests.add(exchange.getRequestURI().getPath() + "?" + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            byte[] body = "{\"errNo\":0,\"errstr\":\"\",\"data\":{}}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        HostConfig.setHost("http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private void settle() throws InterruptedException {
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
    }

    @Test
    public void sameNewPasswordTwiceIsSet() throws Exception {
        ActivityController<ModifyPasswordActivity> controller = Robolectric.buildActivity(ModifyPasswordActivity.class,
                ModifyPasswordActivity.createModifyPassWordIntent(org.robolectric.RuntimeEnvironment.getApplication(), "oldpass12")).setup();
        Activity activity = controller.get();
        ((EditText) activity.findViewById(R.id.modify_phone_edit)).setText("13800138000");
        ((EditText) activity.findViewById(R.id.modify_new_password_edit)).setText("newpass123");
        ((EditText) activity.findViewById(R.id.modify_confirm_password_edit)).setText("newpass124");
        activity.findViewById(R.id.modify_confirm_button).performClick();
        settle();
        assertTrue(requests.toString(), requests.isEmpty());

        ((EditText) activity.findViewById(R.id.modify_confirm_password_edit)).setText("newpass123");
        activity.findViewById(R.id.modify_confirm_button).performClick();
        settle();

        assertEquals(1, requests.size());
        assertTrue(requests.get(0), requests.get(0).startsWith("/session/submit/passwordset?"));
        assertTrue(requests.get(0), requests.get(0).contains("phone=13800138000"));
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("newpass123", shadowOf(activity).getResultIntent().getStringExtra("OUTPUT_PASSWORD"));
        controller.close();
    }
}
