/*
 * Drives a hybrid page through OpenedWebPage. Each test sends a named action with JSON parameters,
 * finds the dialog it raised through Robolectric's ShadowDialog, taps a button, idles the main
 * looper so the click's work runs, and then checks the JavaScript callback the page was answered
 * with. The helpers walk a dialog's view tree to gather its buttons and texts. A fresh page is
 * opened before each test; after it, the page is closed and SignedInUser.signOut is called,
 * because the sign-in test changes the shared session.
 */
package com.baidu.homework.activity.web.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.homework.activity.user.passport.UserInfoSession;
import com.baidu.homework.base.LoopbackHost;
import com.baidu.homework.base.OpenedWebPage;
import com.baidu.homework.base.SignedInUser;
import com.syronix.airclass.ShadowMMKV;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * A hybrid page's dialogs: the common dialog tells which button was tapped, the mini program opens
 * after its confirm dialog, and the sign-in-again dialog signs in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class DialogActionsTest {
    private OpenedWebPage web;

    @Before
    public void openPage() throws Exception {
        web = OpenedWebPage.open();
    }

    @After
    public void close() {
        web.close();
        SignedInUser.signOut();
    }

    @Test
    public void commonDialogTellsThePageWhichButtonWasTapped() {
        web.send("showDialog", "{\"title\":\"Leave?\",\"content\":\"The answers are kept\",\"left\":\"Stay\",\"right\":\"Leave\"}");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("The answers are kept"));
        // Tapping the left button ("Stay") answers status 1; further down, tapping the right
        // button ("Yes") answers status 0.
        button(dialog, "Stay").performClick();
        // Runs what the click posted to the main looper, so the answer is there before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(web.answer(), web.answer().contains("window.cb({\"status\":1})"));

        // A second action name raises the same kind of dialog, this time with no title.
        web.send("liveMVPShowCommonAlertView", "{\"content\":\"Next question\",\"left\":\"No\",\"right\":\"Yes\"}");
        button(ShadowDialog.getLatestDialog(), "Yes").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(web.answer(), web.answer().contains("window.cb({\"status\":0})"));
    }

    @Test
    public void wxAppletOpensAfterTheConfirmAndTellsThePage() {
        web.send("liveOpenWxApplet", "{\"userName\":\"gh_1\",\"path\":\"pages/a\"}");
        List<Button> buttons = new ArrayList<>();
        // collect visits children in layout order, and the last button found is tapped as the
        // confirm.
        collect(ShadowDialog.getLatestDialog().getWindow().getDecorView(), buttons, new ArrayList<>());
        buttons.get(buttons.size() - 1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(web.answer(), web.answer().contains("window.cb({\"status\":1})"));
    }

    @Test
    public void reLoginDialogSignsInAgainAndTellsThePage() throws Exception {
        // The loopback host answers the relogin path with a zybuss of "fresh" and every other path
        // with {}.
        LoopbackHost host = new LoopbackHost(path -> path.equals("/session/submit/relogin") ? "{\"zybuss\":\"fresh\"}" : "{}");
        try {
            web.send("reLoginDialog", "{\"needCallBack\":1}");
            List<Button> buttons = new ArrayList<>();
            collect(ShadowDialog.getLatestDialog().getWindow().getDecorView(), buttons, new ArrayList<>());
            buttons.get(buttons.size() - 1).performClick();
            // The answer depends on the host's reply, so the test waits for one holding "res"
            // instead of idling once.
            String answer = web.await("res");
            assertTrue(answer, answer.contains("window.cb({\"res\":1})"));
            // The session must now hold the zybuss the host sent.
            assertEquals("fresh", UserInfoSession.getInstance().getZybuss());
        } finally {
            // Stopped in finally so the host is released even when an assertion fails.
            host.stop();
        }
    }

    /**
     * Looks for a button whose text equals the given text exactly, using contentEquals against the
     * CharSequence from getText. If none matches it throws AssertionError, so a missing button
     * fails the test and names the label.
     */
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

    /**
     * Depth-first walk that adds every Button to buttons and every TextView's text to texts. A
     * Button is also a TextView, so its label lands in texts as well. Only ViewGroups are
     * descended into, and a TextView's children are never visited.
     */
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
