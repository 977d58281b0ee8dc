/*
 * Robolectric test that a pre-class web container runs a page's image-pick action and reports a
 * cancelled pick back to the page. It writes a local page package, turns the webview switch on,
 * and opens the pre-class hybrid activity on a pre-class URL. It then calls the action on the
 * container's HybridWebView directly. After the pick activity is started and returns
 * RESULT_CANCELED through the activity, the callback that the web view loads is read from the
 * shadow's last loaded URL.
 */
package com.dradenor.yike.mvp.container.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.baidu.homework.base.LaunchInitializer;
import com.baidu.homework.common.net.model.v1.AppSwitchItem;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.common.utils.DirectoryManager;
import com.baidu.homework.livecommon.config.SwitchConfig;
import com.baidu.homework.livecommon.config.key.SwitchKey;
import com.dradenor.yike.mvp.container.preappImpl.PreClassContainerManager;
import com.dradenor.yike.mvp.preclass.PreLiveCacheHybridActivity;
import com.syronix.airclass.ShadowMMKV;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/** The pre-class page's web container runs its page's JS actions, and the page's activity results reach them through the container. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class ContainerViewWebImplTest {
    @Test
    public void containerPageAsksForAnImageAndHearsTheAlbumLeft() throws Exception {
        LaunchInitializer.initialize();
        // A minimal page package is written under the data directory before the activity starts,
        // so the page has a local index.html to load.
        File webPackage = new File(DirectoryManager.getDirectory(DirectoryManager.DirectoryType.DATA), "unzip/common/352");
        webPackage.mkdirs();
        Files.write(new File(webPackage, "index.html").toPath(), "<html></html>".getBytes());
        AppSwitchItem useWebView = new AppSwitchItem();
        // match=1 turns the switch on for the rest of the test.
        useWebView.match = 1;
        SwitchConfig.setSwitch(SwitchKey.mistakeNotebookUseWebview, useWebView);
        // The builder only needs a context to build its intent, so a throwaway plain activity
        // supplies it.
        Intent intent = new PreLiveCacheHybridActivity.PreLiveCacheHybridBuilder(Robolectric.buildActivity(Activity.class).setup().get())
                .setUrl("https://www.example.com/static/preclass/index.html?preClass=1").build();
        ActivityController<PreLiveCacheHybridActivity> page = Robolectric.buildActivity(PreLiveCacheHybridActivity.class, intent).setup();
        PreLiveCacheHybridActivity activity = page.get();
        ResolveInfo album = new ResolveInfo();
        album.activityInfo = new ActivityInfo();
        album.activityInfo.packageName = "album.app";
        album.activityInfo.name = "album.app.Pick";
        // Registers an activity that answers an ACTION_PICK for internal images, so the pick
        // intent resolves and is started.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_PICK).setDataAndType(MediaStore.Images.Media.INTERNAL_CONTENT_URI, "image/*"), album);

        List<HybridWebView> webViews = new ArrayList<>();
        findWebViews(activity.getWindow().getDecorView(), webViews);
        // Depth-first order puts the page's innermost, last-added HybridWebView last, and that
        // view is the container under test.
        HybridWebView container = webViews.get(webViews.size() - 1);
        // "onImage" is the callback name that the result is later loaded under.
        container.handleAction("sy_chooseSingleImage", "{\"maxWidth\":320,\"fileType\":\"jpeg\",\"compression\":0.8}", "onImage");
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        // The action starts the pick for a result with this request code.
        assertEquals(66601, pick.requestCode);

        // A cancelled pick with no data, delivered through the activity, as the page's own result
        // path would deliver it.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
        // the container page also hears of the keyboard on each layout: keep the answer to the action
        String answer = null;
        // Tasks run one at a time because a plain idle would leave only the final loaded URL,
        // which a later keyboard callback may have replaced.
        while (!shadowOf(Looper.getMainLooper()).isIdle()) {
            shadowOf(Looper.getMainLooper()).runOneTask();
            String loaded = shadowOf((WebView) container.getChildAt(0)).getLastLoadedUrl();
            answer = loaded != null && loaded.contains("onImage") ? loaded : answer;
        }
        // The cancelled pick answers the page's callback with code -999.
        assertTrue(answer, answer != null && answer.contains("\"code\":-999"));
        page.pause().stop().destroy();
        // Releases the pre-class container manager's state so that later tests start clean.
        PreClassContainerManager.getInstance().release();
    }

    /**
     * Collects every HybridWebView under the view in depth-first pre-order, parents before
     * children.
     */
    private static void findWebViews(View view, List<HybridWebView> found) {
        if (view instanceof HybridWebView) {
            found.add((HybridWebView) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                findWebViews(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }
}
