package com.baidu.homework.activity.user.newpassport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;

import com.baidu.homework.activity.user.passport.UserInfoSession;
import com.baidu.homework.base.HostConfig;
import com.baidu.homework.base.LaunchInitializer;
import com.baidu.homework.livecommon.AppVersion;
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

/** Password login: with the agreement checked, phone and password sign in and the user's info is kept. */
@RunWith(RobolectricTestRunner.class)
public class LoginPasswordNewActivityTest {
    private HttpServer server;
    private final List<String> paths = new CopyOnWriteArrayList<>();

    @Before
    public void startServer() throws Exception {
        // what the launch screen sets up before the login screens open
        LaunchInitializer.initialize();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            paths.add(path);
            String data = path.endsWith("/userinfo") ? "{\"uid\":42,\"phone\":\"13800138000\"}" : "{\"result\":\"z1\"}";
            byte[] body = ("{\"errNo\":0,\"errstr\":\"\",\"data\":" + data + "}").getBytes(StandardCharsets.UTF_8);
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

    private void waitFor(int count) throws InterruptedException {
        for (int i = 0; i < 100 && paths.size() < count; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
    }

    @Test
    public void agreedPhoneAndPasswordSignIn() throws Exception {
        ActivityController<LoginPasswordNewActivity> controller = Robolectric.buildActivity(LoginPasswordNewActivity.class).setup();
        Activity activity = controller.get();
        ((EditText) activity.findViewById(R.id.et_new_login_phone_number)).setText("13800138000");
        ((EditText) activity.findViewById(R.id.et_new_login_password_input)).setText("secret123");
        activity.findViewById(R.id.btn_commit).performClick();
        waitFor(1);
        assertTrue(paths.isEmpty());

        ((CheckBox) activity.findViewById(R.id.act_login_agreement_tg)).setChecked(true);
        activity.findViewById(R.id.btn_commit).performClick();
        waitFor(2);

        assertEquals("/session/submit/login", paths.get(0));
        assertEquals("/napi/user/userinfo", paths.get(1));
        assertTrue(UserInfoSession.getInstance().isLogin());
        assertEquals(42, AppVersion.getInstance().getUid());
        assertEquals("z1", UserInfoSession.getInstance().getZybuss());
        assertTrue(activity.isFinishing());
        controller.close();
    }
}
