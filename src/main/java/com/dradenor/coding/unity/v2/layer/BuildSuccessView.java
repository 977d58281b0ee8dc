/*
 * The constructor sizes the title for tablet or phone and wires the submit button to the plugin's
 * buildComplete; show writes the project name into the title and makes the layer visible; destroy
 * drops the plugin and hides the layer, so a tap after it does nothing. The pause, resume, block
 * and listener calls fall through to ILayerView's default implementations.
 */
package com.dradenor.coding.unity.v2.layer;

import android.view.View;
import android.widget.TextView;

import com.dradenor.coding.unity.R;
import com.dradenor.coding.unity.model.ConfigInfo;
import com.dradenor.coding.unity.v2.PluginInterface2;

/**
 * Layer shown once the last step is built: it names the project and its submit button hands the
 * build to the plugin.
 */
public final class BuildSuccessView implements ILayerView {
    private final View successView;
    private final ConfigInfo config;
    private PluginInterface2 pluginInterface;

    public BuildSuccessView(View successView, ConfigInfo config, PluginInterface2 pluginInterface, boolean isTablet) {
        this.successView = successView;
        this.config = config;
        this.pluginInterface = pluginInterface;
        TextView title = successView.findViewById(R.id.tv_build_success_title);
        // The size is in sp: 24 on a tablet, 18 otherwise.
        title.setTextSize(isTablet ? 24 : 18);
        successView.findViewById(R.id.btn_build_success_submit).setOnClickListener(v -> {
            // Reads the field, not the constructor argument, so a click after destroy has cleared
            // it is ignored.
            if (this.pluginInterface != null) {
                this.pluginInterface.buildComplete();
            }
        });
    }

    /**
     * The title is rebuilt from config.project on every show; a project "Car" gives "Car 搭建成功".
     */
    @Override
    public void show() {
        ((TextView) successView.findViewById(R.id.tv_build_success_title)).setText(config.project + " 搭建成功");
        successView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hide() {
        successView.setVisibility(View.GONE);
    }

    @Override
    public void destroy() {
        pluginInterface = null;
        hide();
    }

    @Override
    public void onPause() {
        ILayerView.DefaultImpls.onPause(this);
    }

    @Override
    public void onResume() {
        ILayerView.DefaultImpls.onResume(this);
    }

    @Override
    public void setBlock(boolean isBlock) {
        ILayerView.DefaultImpls.setBlock(this, isBlock);
    }

    @Override
    public void setLayerListener(ILayerListener iLayerListener) {
        ILayerView.DefaultImpls.setLayerListener(this, iLayerListener);
    }
}
