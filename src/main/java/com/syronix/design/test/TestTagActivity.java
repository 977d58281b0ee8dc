/*
 * Demo screen that shows four TagTextView styles, then restyles the fourth one step by step on a
 * timer. createTestTagIntent builds the launch intent. getLayoutResId and initViews override the
 * base class hooks. initViews fills every slot of tagViews and posts a chain of delayed runnables
 * on tagViews[3]. Each runnable posts the next one only when it runs, so the restyles come about
 * 5, 10, 15 and 20 seconds after initViews.
 */
package com.syronix.design.test;

import android.content.Context;
import android.content.Intent;
import android.util.TypedValue;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.baidu.homework.common.ui.util.ScreenUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.design.R;
import com.syronix.design.base.CompatTitleActivity;
import com.syronix.design.tag.TagTextView;

public class TestTagActivity extends CompatTitleActivity {
    /**
     * Static redirect read by every PatchProxy.proxy call in this class, the nested runnables
     * included; when a call reports isSupported, the patched result stands in for the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static Intent createTestTagIntent(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 25136, new Class[]{Context.class}, Intent.class);
        // A supported proxy returns the patched intent and skips building one here.
        if (proxy.isSupported) {
            return (Intent) proxy.result;
        }
        Intent intent = new Intent(context, TestTagActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets callers start the screen from a context that is not an
        // activity, such as the application context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /**
     * Holds four slots, one per tag view; initViews fills indices 0 to 3 before any delayed
     * runnable reads index 3.
     */
    private TagTextView[] tagViews = new TagTextView[4];

    @Override
    public int getLayoutResId() {
        return R.layout.activity_tag_test;
    }

    @Override
    public void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25137, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setTitleText("");

        //直接使用tag标签，设置属性
        tagViews[0] = (TagTextView) findViewById(R.id.tagTextView1);
        // Slot 0 gets no bind call, only text, a 10sp size and a color.
        tagViews[0].setText("");
        tagViews[0].setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        tagViews[0].setTextColor(ContextCompat.getColor(this, R.color.c2_1));

        tagViews[1] = (TagTextView) findViewById(R.id.tagTextView2);
        // The bind call's return value is used to chain setText; dp2px(0.5f) turns half a dp into
        // the stroke width in pixels.
        tagViews[1].bindStrokeView(ScreenUtil.dp2px(0.5f), ContextCompat.getColor(this, R.color.c1_1),
                TagTextView.TAG_RADIUS_2DP).setText("");
        tagViews[1].setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);

        tagViews[2] = (TagTextView) findViewById(R.id.tagTextView3);
        // Solid-fill variant with the 2dp radius constant.
        tagViews[2].bindSolidView(ContextCompat.getColor(this, R.color.c7_2),TagTextView.TAG_RADIUS_2DP)
                .setText("");
        tagViews[2].setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);

        tagViews[3] = (TagTextView) findViewById(R.id.tagTextView4);
        // Slot 3 starts with the radiiSubject radii, the same look the last delayed step restores.
        tagViews[3].bindSolidView(ContextCompat.getColor(this, R.color.c1_1),TagTextView.radiiSubject)
                .setText("");
        tagViews[3].setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        tagViews[3].setTextColor(ContextCompat.getColor(this, R.color.c2_1));

        // Posting on the view queues the runnable on the UI thread, so the view setters inside are
        // called on that thread.
        tagViews[3].postDelayed(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25138, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Step 1, about 5 s: height fixed at 18dp with wrap-content width, then a new fill
                // color and the 2dp radius.
                tagViews[3].setWidthHeight(ViewGroup.LayoutParams.WRAP_CONTENT, ScreenUtil.dp2px(18))
                        .bindSolidView(ContextCompat.getColor(TestTagActivity.this,R.color.c7_1), TagTextView.TAG_RADIUS_2DP);

                // The next delay starts only when this runnable runs, so the delays add up: this
                // step fires about 10 s after initViews.
                tagViews[3].postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25139, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        tagViews[3].setTextColor(ContextCompat.getColor(TestTagActivity.this,R.color.c1_1));
                        // Step 2: switches to an outline, with the text color set to the same
                        // color as the stroke.
                        tagViews[3].bindStrokeView(ScreenUtil.dp2px(0.5f),
                                ContextCompat.getColor(TestTagActivity.this,R.color.c1_1),TagTextView.TAG_RADIUS_2DP);

                        tagViews[3].postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25140, new Class[0], Void.TYPE).isSupported) {
                                    return;
                                }
                                // Step 3, about 15 s: back to a solid fill with the 2dp radius.
                                tagViews[3].bindSolidView(ContextCompat.getColor(TestTagActivity.this,R.color.c7_2),
                                        TagTextView.TAG_RADIUS_2DP);

                                tagViews[3].postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25141, new Class[0], Void.TYPE).isSupported) {
                                            return;
                                        }
                                        // Last step, about 20 s: restores slot 3's first look but
                                        // with a 16dp height; it posts nothing more, so the chain
                                        // ends here.
                                        tagViews[3].setWidthHeight(ViewGroup.LayoutParams.WRAP_CONTENT, ScreenUtil.dp2px(16))
                                                .bindSolidView(ContextCompat.getColor(TestTagActivity.this,R.color.c1_1),
                                                        TagTextView.radiiSubject);
                                        tagViews[3].setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                                        tagViews[3].setTextColor(ContextCompat.getColor(TestTagActivity.this, R.color.c2_1));
                                    }
                                }, 5000);
                            }
                        }, 5000);
                    }
                }, 5000);
            }
        }, 5000);
    }
}
