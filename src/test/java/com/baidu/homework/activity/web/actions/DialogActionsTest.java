package com.baidu.homework.activity.web.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.homework.activity.live.web.LiveCacheHybridActivity;
import com.baidu.homework.activity.user.passport.UserInfoSession;
import com.baidu.homework.base.LaunchInitializer;
import com.baidu.homework.base.LoopbackHost;
import com.baidu.homework.base.SignedInUser;
import com.baidu.homework.router2.UrlRouter;
import com.syronix.airclass.ShadowMMKV;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * A hybrid page's dialogs: the common dialog tells which button was tapped, the mini program opens
 * after its confirm dialog, and the sign-in-again dialog signs in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class DialogActionsTest {
    private ActivityController<Activity> from;
    private ActivityController<LiveCacheHybridActivity> controller;
    private LiveCacheHybridActivity page;

    @Before
    public void openPage() throws Exception {
        LaunchInitializer.initialize();
        from = Robolectric.buildActivity(Activity.class).setup();
        assertTrue(UrlRouter.open(from.get(), "zyb://www.syronix.com/live/native/web?url="
                + URLEncoder.encode("https://www.syronix.com/static/page.html", "UTF-8")));
        controller = Robolectric.buildActivity(LiveCacheHybridActivity.class, shadowOf(from.get()).getNextStartedActivity()).setup();
        page = controller.get();
    }

    @After
    public void close() {
        if (!page.isDestroyed()) {
            controller.close();
        }
        from.close();
        SignedInUser.signOut();
    }

    @Test
    public void commonDialogTellsThePageWhichButtonWasTapped() {
        send("showDialog", "{\"title\":\"Leave?\",\"content\":\"The answers are kept\",\"left\":\"Stay\",\"right\":\"Leave\"}");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("The answers are kept"));
        button(dialog, "Stay").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(answer(), answer().contains("window.cb({\"status\":1})"));

        send("liveMVPShowCommonAlertView", "{\"content\":\"Next question\",\"left\":\"No\",\"right\":\"Yes\"}");
        button(ShadowDialog.getLatestDialog(), "Yes").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(answer(), answer().contains("window.cb({\"status\":0})"));
    }

    @Test
    public void wxAppletOpensAfterTheConfirmAndTellsThePage() {
        send("liveOpenWxApplet", "{\"userName\":\"gh_1\",\"path\":\"pages/a\"}");
        List<Button> buttons = new ArrayList<>();
        collect(ShadowDialog.getLatestDialog().getWindow().getDecorView(), buttons, new ArrayList<>());
        buttons.get(buttons.size() - 1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(answer(), answer().contains("window.cb({\"status\":1})"));
    }

    @Test
    public void reLoginDialogSignsInAgainAndTellsThePage() throws Exception {
        LoopbackHost host = new LoopbackHost(path -> path.equals("/session/submit/relogin") ? "{\"zybuss\":\"fresh\"}" : "{}");
        try {
            send("reLoginDialog", "{\"needCallBack\":1}");
            List<Button> buttons = new ArrayList<>();
            collect(ShadowDialog.getLatestDialog().getWindow().getDecorView(), buttons, new ArrayList<>());
            buttons.get(buttons.size() - 1).performClick();
            for (int i = 0; i < 200 && !answer().contains("res"); i++) {
                Thread.sleep(25);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertTrue(answer(), answer().contains("window.cb({\"res\":1})"));
            assertEquals("fresh", UserInfoSession.getInstance().getZybuss());
        } finally {
            host.stop();
        }
    }

    private void send(String action, String params) {
        page.getWebView().handleAction(action, params, "cb");
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String answer() {
        return String.valueOf(shadowOf((WebView) page.getWebView().getChildAt(0)).getLastLoadedUrl());
    }

    private static Button button(Dialog dialog, String text) {
        List<Button> buttons = new ArrayList<>();
        collect(dialog.getWindow().getDecorView(), buttons, new ArrayList<>());
        for (Button button : buttons) {
            if (text.contentEquals(button.getText())) {
                return button;
            }
        }
        throw new AssertionError("no button " + text);
    }

    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, new ArrayList<>(), texts);
        return texts;
    }

    private static void collect(View view, List<Button> buttons, List<String> texts) {
        if (view instanceof Button) {
            buttons.add((Button) view);
        }
        if (view instanceof TextView) {
            texts.add(String.valueOf(((TextView) view).getText()));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), buttons, texts);
            }
        }
    }
}
