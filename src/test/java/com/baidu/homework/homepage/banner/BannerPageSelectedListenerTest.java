/*
 * Adds a home page fragment to a bare FragmentActivity, then builds one banner with skipType 4, a
 * video url, tag 7 and block 3 and selects it at index 0. The activity's next started intent must
 * be VideoActivity carrying TAG_ID 7 and BLOCK_ID 3.
 */
package com.baidu.homework.homepage.banner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.baidu.homework.activity.live.video.VideoActivity;
import com.baidu.homework.common.net.model.v1.Indexoperatedata;
import com.baidu.homework.homepage.LiveHomePageFragment;
import com.syronix.airclass.ShadowMMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/** A home banner of the video kind opens the banner video with its tag and block. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class BannerPageSelectedListenerTest {
    @Test
    public void videoBannerOpensTheBannerVideo() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LiveHomePageFragment fragment = new LiveHomePageFragment();
        // commitNow attaches the fragment at once, so the listener can use it right away.
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "home").commitNow();
        Indexoperatedata.BannerListItem banner = new Indexoperatedata.BannerListItem();
        // skipType 4 is the value this test expects to lead to VideoActivity.
        banner.skipType = 4;
        banner.videoUrl = "file:///banner.mp4";
        banner.tagId = 7;
        banner.blockId = 3;

        // The first argument is null, and index 0 picks the only banner in the list.
        new BannerPageSelectedListener(fragment, Arrays.asList(banner)).onBannerSelected(null, 0);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), next.getComponent().getClassName());
        // getIntExtra defaults to 0, so a missing extra fails against 7 and 3.
        assertEquals(7, next.getIntExtra("TAG_ID", 0));
        assertEquals(3, next.getIntExtra("BLOCK_ID", 0));
    }
}
