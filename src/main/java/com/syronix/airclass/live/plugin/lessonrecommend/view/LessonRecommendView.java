/*
 * Inflates a recommendation button into a frame layout and, on tap, shows a LessonRecommendDialog
 * held in a package-visible field. Nothing in this class creates that dialog, so another class
 * must assign it before taps have any effect.
 */
package com.syronix.airclass.live.plugin.lessonrecommend.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.airclass.lib_teaching_plugin.R;

public class LessonRecommendView extends FrameLayout implements View.OnClickListener{
    public static ChangeQuickRedirect changeQuickRedirect;
    private ImageView imageView;
    private Context context;
    private boolean isopen = false;
    private TextView title;
    LessonRecommendDialog lessonRecommendDialog;

    public LessonRecommendView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20454, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LayoutInflater.from(context).inflate(R.layout.teaching_plugin_lessonrecommend_layout, this);
        // Layout params are set after inflating: the view wraps its content horizontally and fills
        // its parent vertically.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView = findViewById(R.id.recommend_btn);
        title = findViewById(R.id.recommend_title);
        // Only the button image listens for clicks, which is why onClick checks for its id.
        imageView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 20455, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (v.getId() == R.id.recommend_btn) {
            // A tap before the dialog field is assigned is ignored rather than failing.
            if(lessonRecommendDialog != null){
                lessonRecommendDialog.show();
            }
        }
    }
}
