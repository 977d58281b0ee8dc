package com.baidu.homework.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.homework.base.LaunchInitializer;
import com.google.protobuf.CodedOutputStream;
import com.baidu.homework.livecommon.preference.PreferenceKeys;
import com.baidu.homework.router2.UrlRouter;
import com.melviro.FalconDispatcher;
import com.proto_gens.melviro.FacBase;
import com.syronix.airclass.ShadowMMKV;
import com.syronix.common.datastorage.DataStorage;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Flutter pages: a flutter link opens the page's screen, and the page's setting frames reach the setting worker. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class FlutterPagesTest {
    @Test
    public void flutterLinkOpensThePageScreen() {
        LaunchInitializer.initialize();
        ActivityController<Activity> from = Robolectric.buildActivity(Activity.class).setup();
        // The router's boolean only says that some route took the link, so the next line reads the
        // intent that was actually started back from the host activity's shadow.
        assertTrue(UrlRouter.open(from.get(), "flutter://settingPage?from=me"));
        Intent started = shadowOf(from.get()).getNextStartedActivity();
        // The screen is built from the class named in the intent and from that same intent, so the
        // route's extras reach the page as it starts.
        ActivityController<Activity> page = Robolectric.buildActivity(activityClass(started), started).setup();
        List<String> texts = new ArrayList<>();
        collectTexts(page.get().getWindow().getDecorView(), texts);
        // The whole text list is the failure message, so a failing run shows everything the screen
        // displayed.
        assertTrue(texts.toString(), texts.toString().contains("settingPage"));
        page.close();
        from.close();
    }

    @Test
    public void flutterLinkPassesAnEncodedLinkParameterWhole() {
        LaunchInitializer.initialize();
        ActivityController<Activity> from = Robolectric.buildActivity(Activity.class).setup();
        // The back value is percent-encoded once: %3A, %2F, %3F, %3D and %26 decode to ':', '/',
        // '?', '=' and '&'. The inner a=1&b=2 must stay inside "back" rather than split into more
        // parameters.
        assertTrue(UrlRouter.open(from.get(), "flutter://settingPage?back=https%3A%2F%2Fwww.syronix.com%2Fp%3Fa%3D1%26b%3D2"));
        Intent started = shadowOf(from.get()).getNextStartedActivity();
        from.close();
        // The "params" extra is a serializable Map keyed by query name, so "back" holds the link
        // decoded exactly once.
        assertEquals("https://www.syronix.com/p?a=1&b=2", ((Map<?, ?>) started.getSerializableExtra("params")).get("back"));
    }

    @Test
    public void settingFramesSwitchEyeProtectionAndAnswerQueries() throws Exception {
        ActivityController<Activity> host = Robolectric.buildActivity(Activity.class).setup();
        // A message with status 1 sets the flag. The next frame's empty object leaves no status
        // and reads back as false.
        FalconDispatcher.getInstance().dispatchNormal(frame("1", "openOrCloseEyePro", "{\"status\":1}"), null);
        assertTrue(DataStorage.getBoolean(PreferenceKeys.IS_EYE_PROTECTION_MODE));
        FalconDispatcher.getInstance().dispatchNormal(frame("2", "openOrCloseEyePro", "{}"), null);
        assertEquals(false, DataStorage.getBoolean(PreferenceKeys.IS_EYE_PROTECTION_MODE));

        // The reply arrives through a lambda, which cannot assign a local, so a one-slot array
        // holds it.
        Object[] reply = new Object[1];
        FalconDispatcher.getInstance().dispatchNormal(frame("3", "needResetPasswrd", ""), r -> reply[0] = r);
        // The reply is raw bytes that parse as a FACBase. Its id echoes the request id "3", and
        // its message is JSON with status 0.
        FacBase.FACBase answer = FacBase.FACBase.parseFrom((byte[]) reply[0]);
        assertEquals("3", answer.getId());
        assertEquals(0, new JSONObject(answer.getMessage()).getInt("status"));
        host.close();
    }

    /** A frame as the Flutter side sends it: id 1, business type 2, name 3, message 5. */
    private static FacBase.FACBase frame(String id, String name, String message) throws Exception {
        // The frame is written field by field with CodedOutputStream. Field 4 is left out, and
        // every frame carries the same business type in field 2. Parsing the bytes back checks
        // that they form a valid message.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        CodedOutputStream out = CodedOutputStream.newInstance(bytes);
        out.writeString(1, id);
        out.writeString(2, "falcon_setting");
        out.writeString(3, name);
        out.writeString(5, message);
        // CodedOutputStream buffers its writes, so without flush the byte array would be short or
        // empty.
        out.flush();
        return FacBase.FACBase.parseFrom(bytes.toByteArray());
    }

    @SuppressWarnings("unchecked")
    private static Class<Activity> activityClass(Intent intent) {
        try {
            // A class that cannot be found becomes an AssertionError, so the test fails there
            // instead of the method declaring a checked exception.
            return (Class<Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Walks the tree depth-first in child order. A TextView adds its text, and a ViewGroup is
     * searched child by child.
     */
    private static void collectTexts(View view, List<String> texts) {
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
