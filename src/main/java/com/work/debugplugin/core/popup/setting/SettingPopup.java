/*
 * A settings panel with radio groups for where a panel sits and how large it is, reporting each
 * choice as an integer through a SettingListener. createView inflates the layout, picks defaults
 * by screen orientation, then attaches the group listeners. Each choice notifies the listener and
 * hides the popup's parent, while tapping the blank area toggles that parent's visibility instead.
 * onRefresh does nothing.
 */
package com.work.debugplugin.core.popup.setting;

import android.app.Activity;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.work.debugplugin.R;
import com.work.debugplugin.base.BasePage;

public class SettingPopup extends BasePage {

    private RadioGroup positionGroup;
    private RadioGroup sizeGroup;

    private RadioButton bottomButton;
    private RadioButton rightButton;
    private RadioButton leftButton;
    private RadioButton topButton;
    private RadioButton fullButton;
    private RadioButton halfButton;
    /**
     * Optional; when it is null, choices still hide the parent but are reported to no one.
     */
    private SettingListener listener;


    public SettingPopup(Activity activity) {
        super(activity);
    }

    public void setListener(SettingListener listener){
        this.listener = listener;
    }

    @Override
    public void createView() {
        rootView = (ViewGroup)LayoutInflater.from(activity).inflate(R.layout.debug_plugin_page_setting_view, null);
        positionGroup = (RadioGroup)rootView.findViewById(R.id.debug_plugin_setting_item_tag_group);
        sizeGroup = (RadioGroup)rootView.findViewById(R.id.debug_plugin_setting_item_tag_size);


        leftButton = (RadioButton)rootView.findViewById(R.id.debug_plugin_setting_item_tag_group_left);
        rightButton = (RadioButton)rootView.findViewById(R.id.debug_plugin_setting_item_tag_group_right);
        bottomButton = (RadioButton)rootView.findViewById(R.id.debug_plugin_setting_item_tag_group_bottom);
        topButton = (RadioButton)rootView.findViewById(R.id.debug_plugin_setting_item_tag_group_top);

        fullButton = (RadioButton)rootView.findViewById(R.id.debug_plugin_setting_item_tag_size_full);
        halfButton = (RadioButton)rootView.findViewById(R.id.debug_plugin_setting_item_tag_size_half);

        // Tapping the blank area flips the parent between visible and gone; if the root has no
        // parent the tap is ignored.
        rootView.findViewById(R.id.debug_plugin_setting_item_blank).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ViewGroup vp = (ViewGroup) rootView.getParent();
                if (vp == null) {
                    return;
                }

                if (vp.getVisibility() == View.VISIBLE) {
                    vp.setVisibility(View.GONE);
                } else {
                    vp.setVisibility(View.VISIBLE);
                }
            }
        });

        // Landscape offers only left and right and defaults to left; portrait offers only top and
        // bottom and defaults to bottom. Half size is the default in both.
        Configuration cf = activity.getResources().getConfiguration();
        boolean isLandscape = cf.orientation == Configuration.ORIENTATION_LANDSCAPE; // 是否横屏
        if(isLandscape){
            topButton.setVisibility(View.GONE);
            bottomButton.setVisibility(View.GONE);
            leftButton.setChecked(true);
        }else{
            leftButton.setVisibility(View.GONE);
            rightButton.setVisibility(View.GONE);
            bottomButton.setChecked(true);
        }
        halfButton.setChecked(true);

        // Listeners are attached after the default buttons are checked, so those initial
        // setChecked calls report nothing to the listener.
        positionGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                // Maps the checked button to a code: left 1, right 2, top 3, bottom 4, and 0 for
                // any other id; for example, checking the right button in landscape sends 2.
                int position = 0;
                if(checkedId == R.id.debug_plugin_setting_item_tag_group_top){
                    position = 3;
                }else if(checkedId == R.id.debug_plugin_setting_item_tag_group_bottom){
                    position = 4;
                }else if(checkedId == R.id.debug_plugin_setting_item_tag_group_left){
                    position = 1;
                }else if(checkedId == R.id.debug_plugin_setting_item_tag_group_right){
                    position = 2;
                }

                if(listener != null){
                    listener.onPositionChanged(position);
                }

            // After reporting, the parent is hidden, closing the popup; unlike the blank-area tap
            // this never makes it visible again.
            ViewGroup vp = (ViewGroup) rootView.getParent();
            if (vp == null) {
                return;
            }

            vp.setVisibility(View.GONE);
            }
        });


        sizeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                // Half maps to 1, full to 2, and any other id to 0, after which the listener is
                // told and the parent hidden as for position.
                int size = 0;
                if(checkedId == R.id.debug_plugin_setting_item_tag_size_half){
                    size = 1;
                }else if(checkedId == R.id.debug_plugin_setting_item_tag_size_full){
                    size = 2;
                }

                if(listener != null){
                    listener.onSizeChanged(size);
                }

                ViewGroup vp = (ViewGroup) rootView.getParent();
                if (vp == null) {
                    return;
                }

                vp.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Does nothing for this page; selections stay as the radio groups hold them.
     */
    @Override
    public void onRefresh() {

    }

    /**
     * Receives the integer codes chosen in createView: positions 1 to 4 and sizes 1 or 2, with 0
     * when the checked id matches none.
     */
    public interface SettingListener{
        void onPositionChanged(int position);
        void onSizeChanged(int size);
    }
}
