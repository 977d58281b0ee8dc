/*
 * Builds the privacy screen from its createIntent with a URL and a title. It checks that the title
 * view shows the title and, through Robolectric's WebView shadow, that the web view's last loaded
 * URL is the one given. Nothing is requested from a server, so no loopback host is set up.
 */
package com.baidu.homework.activity.init;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.TextView;

import com.syronix.airclass.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The privacy page shows its title and loads the page that it is given. */
@RunWith(RobolectricTestRunner.class)
public class PrivacyActivityTest {
    @Test
    public void showsTitleAndLoadsThePage() {
        ActivityController<PrivacyActivity> controller = Robolectric.buildActivity(PrivacyActivity.class,
                PrivacyActivity.createIntent(RuntimeEnvironment.getApplication(), "https://example.org/privacy", "Privacy")).setup();
        PrivacyActivity activity = controller.get();

        // The title view's id comes from a different R class than the web view's id.
        assertEquals("Privacy", ((TextView) activity.findViewById(com.dradenor.ai.R.id.title_name)).getText().toString());
        assertEquals("https://example.org/privacy", shadowOf((WebView) activity.findViewById(R.id.web_root)).getLastLoadedUrl());
        controller.close();
    }
}
