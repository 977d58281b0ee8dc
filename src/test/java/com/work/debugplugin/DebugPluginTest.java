/*
 * Robolectric tests of the debug panel, its log page and its action and console lists, all reached
 * through the DebugPlugin singleton and other singletons (ActionDataManager, ConsoleManager,
 * PageStateManager, and the RequestManager that ServiceLocator hands out). Because those
 * singletons keep state between tests, each test ends by clearing the listeners it set and
 * switching debug off, and some first clear the log page. Events reach the plugin through
 * RequestManager.submit with an ActionEvent carrying a payload and a number. collectTexts and
 * findText walk the view tree depth first so the assertions can read what the panel shows.
 */
package com.work.debugplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.syronix.common.logger.Logger;
import com.syronix.common.web.ConsoleMessage;
import com.work.debugplugin.base.BaseDataPresenter;
import com.work.debugplugin.base.LogItem;
import com.work.debugplugin.config.PluginConfig;
import com.work.debugplugin.core.message.webview.action.actionlist.ActionDataManager;
import com.work.debugplugin.core.message.webview.action.actionlist.ActionItem;
import com.work.debugplugin.core.message.webview.action.actionlist.ActionViewHolder;
import com.work.debugplugin.core.message.webview.action.test.DebugPage;
import com.work.debugplugin.core.message.webview.console.ConsoleManager;
import com.work.debugplugin.core.popup.filter.FilterBean;
import com.work.debugplugin.core.service.ServiceLocator;
import com.work.debugplugin.core.service.event.ActionEvent;
import com.work.debugplugin.core.service.event.record.ActionRequest;
import com.work.debugplugin.core.service.manager.RequestManager;
import com.work.debugplugin.util.PageStateManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The debug panel, once switched on, shows the user and the time over the screen, and opens the app's log lines. */
@RunWith(RobolectricTestRunner.class)
public class DebugPluginTest {
    @Test
    public void panelShowsTheUserOverTheScreenWhileDebugIsOn() {
        // The bare Activity has no content view of its own, so every child of its content frame
        // comes from the plugin.
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        DebugPlugin plugin = DebugPlugin.getInstance();
        plugin.setDebug(true);
        plugin.setPageVisible(true);
        plugin.initPlugin(controller.get());
        // Advances the main looper by 1.1 s so that posts due within that time have run before the
        // box is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));

        ViewGroup content = controller.get().findViewById(android.R.id.content);
        // The info box is the last child added to the content frame.
        TextView info = (TextView) content.getChildAt(content.getChildCount() - 1);
        assertEquals(View.VISIBLE, info.getVisibility());
        // The signed-in state here gives uid 0, so the box text begins with that line.
        assertTrue(info.getText().toString(), info.getText().toString().startsWith("uid:0\n"));

        // a tap on the box opens the message panel; a line of a log channel shows on its log page
        info.performClick();
        // The logged text appears on the log page as the tag in brackets followed by the message,
        // "[cache] task 7 waiting".
        new Logger("h5_cache_down", true).i("cache", "task 7 waiting");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        List<String> texts = new ArrayList<>();
        collectTexts(content, texts);
        assertTrue(texts.toString(), texts.contains("log"));
        assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.contains("[cache] task 7 waiting")));

        plugin.setDebug(false);
        // A count of zero shows that switching debug off removes every view the plugin added.
        assertEquals(0, content.getChildCount());
        controller.close();
    }

    @Test
    public void clearedEntriesStayGoneWhileAFilterIsSet() {
        DebugPlugin plugin = DebugPlugin.getInstance();
        plugin.setDebug(true);
        // Page id 20 is set at the start and reset to 0 at the end, so later tests do not inherit
        // it.
        PageStateManager.getInstance().setCurrentPageId(20);
        List<String> actions = new ArrayList<>();
        List<String> console = new ArrayList<>();
        // Each onData call replaces the collected names, so the assertions read only the last list
        // delivered.
        ActionDataManager.getInstance().setListener(new BaseDataPresenter.EmptyListener<ActionItem>() {
            @Override
            public void onData(ArrayList<ActionItem> items) {
                actions.clear();
                items.forEach(item -> actions.add(item.getActionName()));
            }
        });
        ConsoleManager.getInstance().setListener(new BaseDataPresenter.EmptyListener<LogItem>() {
            @Override
            public void onData(ArrayList<LogItem> items) {
                console.clear();
                items.forEach(item -> console.add(item.getContent()));
            }

            @Override
            public boolean isReady() {
                return true;
            }
        });
        RequestManager bus = ServiceLocator.getInstance().get(RequestManager.class);
        plugin.logJson("login", null, "cb1");
        plugin.logConsole("net: timeout", ConsoleMessage.MessageLevel.LOG);
        // A filter event and a second event with no payload sit between the two rounds of logging;
        // afterwards only entries logged after them, and matching "net", must reach the listeners.
        bus.submit(new ActionEvent(new FilterBean(-1, 0, "net", "log", false), 8));
        bus.submit(new ActionEvent(null, 12));
        plugin.logJson("logout", null, "cb2");
        plugin.logConsole("net: retry", ConsoleMessage.MessageLevel.LOG);
        shadowOf(Looper.getMainLooper()).idle();
        // "login" and "net: timeout" came before the two events and must not come back.
        assertEquals("[logout]", actions.toString());
        assertEquals("[net: retry]", console.toString());

        // Sent as cleanup, the same event the tag-filter test sends at its end.
        bus.submit(new ActionEvent(null, 9));
        ActionDataManager.getInstance().setListener(null);
        ConsoleManager.getInstance().setListener(null);
        PageStateManager.getInstance().setCurrentPageId(0);
        plugin.setDebug(false);
    }

    @Test
    public void anAnsweredActionIsListedOnceWithItsResponse() {
        DebugPlugin plugin = DebugPlugin.getInstance();
        plugin.setDebug(true);
        List<String> rows = new ArrayList<>();
        ActionDataManager.getInstance().setListener(new BaseDataPresenter.EmptyListener<ActionItem>() {
            @Override
            public void onData(ArrayList<ActionItem> items) {
                rows.clear();
                // Only "getUserInfo" rows are kept, so rows left in the singleton by other tests
                // do not count.
                items.stream().filter(item -> item.getActionName().equals("getUserInfo"))
                        .forEach(item -> rows.add(item.getResponse()));
            }
        });
        plugin.logJson("getUserInfo", null, "cb7");
        // The answer carries the same callback id "cb7" as the logged call, so it must fill that
        // row instead of adding a second one.
        plugin.logEntry("cb7", "getUserInfo", "{\"uid\":1}");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[{\"uid\":1}]", rows.toString());

        ActionDataManager.getInstance().setListener(null);
        plugin.setDebug(false);
    }

    @Test
    public void actionRowOpensAgainAfterItsResponseIsTappedShut() {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        View row = LayoutInflater.from(controller.get()).inflate(R.layout.debug_plugin_page_message_web_action_list_item, null);
        // The holder is given a null third argument; only its views and clicks are used.
        ActionViewHolder holder = new ActionViewHolder(row, controller.get(), null);
        holder.bind(new ActionItem("login", "{\"grade\":\"3\"}"), 0);
        // Taps the header open, taps the response shut, then taps the header again; the params
        // must show after the third tap.
        holder.topView.performClick();
        holder.responseText.performClick();
        holder.topView.performClick();
        assertEquals(View.VISIBLE, holder.paramsContent.getVisibility());
        controller.close();
    }

    @Test
    public void actionTestPageSendsOnlyTheParamsOfTheItemItWasFilledWith() {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        DebugPlugin plugin = DebugPlugin.getInstance();
        plugin.setDebug(true);
        List<String> sent = new ArrayList<>();
        plugin.initPluginWithConfig(controller.get(), new PluginConfig.Builder()
                .setActionCallback((action, data) -> sent.add(action + " " + data)).build());
        DebugPage page = new DebugPage(controller.get());
        ViewGroup rows = page.getView().findViewById(R.id.debug_plugin_action_test_item_params_root);
        // A tap on add gives the params root at least the two rows the loop fills in.
        page.onClick(page.getView().findViewById(R.id.debug_plugin_action_test_item_add));
        for (int i = 0; i < 2; i++) {
            ((EditText) rows.getChildAt(i).findViewById(R.id.debug_plugin_action_test_item_params)).setText("grade" + i);
            ((EditText) rows.getChildAt(i).findViewById(R.id.debug_plugin_action_test_item_value)).setText("3");
        }

        ServiceLocator.getInstance().get(RequestManager.class)
                .submit(new ActionEvent(new ActionRequest("share", "{\"id\":\"5\"}", "CALLBACK"), 15));
        shadowOf(Looper.getMainLooper()).idle();
        page.onClick(page.getView().findViewById(R.id.debug_plugin_action_test_item_go));
        // The action callback joins the action name and its data with a space.
        assertEquals("[share {\"id\":\"5\"}]", sent.toString());

        plugin.setDebug(false);
        controller.close();
    }

    /**
     * Collects the text of every TextView in depth-first order, including EditText, which is a
     * TextView.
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

    @Test
    @Config(qualifiers = "h2000dp")
    public void switchingDebugOnTwiceShowsEachLogLineOnce() {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        DebugPlugin plugin = DebugPlugin.getInstance();
        // Debug is switched on here and again inside openClearedPanel, so a line logged afterwards
        // must still appear exactly once.
        plugin.setDebug(true);
        ViewGroup content = openClearedPanel(controller);

        new Logger("h5_cache_down", true).i("cache", "task 8 waiting");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        List<String> texts = new ArrayList<>();
        collectTexts(content, texts);
        // Exactly one matching text, not one per time debug was switched on.
        assertEquals(texts.toString(), 1, texts.stream().filter(t -> t.contains("[cache] task 8 waiting")).count());

        plugin.setDebug(false);
        controller.close();
    }

    @Test
    @Config(qualifiers = "h2000dp")
    public void clearedLogLinesStayGoneWhileATagIsFilteredOut() {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        DebugPlugin plugin = DebugPlugin.getInstance();
        ViewGroup content = openClearedPanel(controller);
        new Logger("page_a", true).i("a", "line before clear");
        new Logger("page_b", true).i("b", "line to hide");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        // a long press on a line hides its tag; then the page is cleared and a new line comes
        findText(content, "line to hide").performLongClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        findText(content, "clear").performClick();
        new Logger("page_a", true).i("a", "line after clear");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        List<String> texts = new ArrayList<>();
        collectTexts(content, texts);
        assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.contains("line after clear")));
        assertTrue(texts.toString(), texts.stream().noneMatch(t -> t.contains("line before clear")));

        ServiceLocator.getInstance().get(RequestManager.class).submit(new ActionEvent(null, 9));
        plugin.setDebug(false);
        controller.close();
    }

    /** Switches debug on, opens the message panel over the screen and clears its log page. */
    private static ViewGroup openClearedPanel(ActivityController<Activity> controller) {
        DebugPlugin plugin = DebugPlugin.getInstance();
        plugin.setDebug(true);
        plugin.setPageVisible(true);
        plugin.initPlugin(controller.get());
        ViewGroup content = controller.get().findViewById(android.R.id.content);
        // The last child of the content frame is the info box; tapping it opens the message panel.
        content.getChildAt(content.getChildCount() - 1).performClick();
        // Clearing the log page drops lines that earlier tests left in the singleton.
        findText(content, "clear").performClick();
        return content;
    }

    /**
     * Returns the first TextView in depth-first child order whose text contains the string, or
     * null when there is none; callers use the result without a null check.
     */
    private static TextView findText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
