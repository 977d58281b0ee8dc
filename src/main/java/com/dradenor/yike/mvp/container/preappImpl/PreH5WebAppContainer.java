package com.dradenor.yike.mvp.container.preappImpl;

import android.net.Uri;
import android.view.View;

import com.baidu.homework.activity.base.ZybBaseActivity;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.dradenor.yike.mvp.container.appimpl.BaseWebviewAppContainer;
import com.dradenor.yike.mvp.container.base.ContainerLevel;
import com.dradenor.yike.mvp.container.base.data.ContainerInfo;
import com.dradenor.yike.mvp.container.impl.ContainerViewWebImpl;
import com.dradenor.yike.mvp.resourcedown.core.download.DownPathConfig;
import com.syronix.common.web.WebView;
import com.syronix.page.listener.PageStatusListener;

import java.io.File;

/**
 * The pre-class page's H5 container: the page of the downloaded web view package (resource 352)
 * in a container web view (ContainerViewWebImpl, which runs the page's JS actions) over the
 * pre-class page. It is ready once its page has loaded; data injected before then waits, and
 * afterwards runs as the page's function of that name.
 */
public class PreH5WebAppContainer extends BaseWebviewAppContainer {
    static final int WEBVIEW_RESOURCE = 352;
    private final PreClassContainerManager manager;
    private View webView;

    public PreH5WebAppContainer(PreClassContainerManager containerManager, String containerId) {
        super(containerManager, containerId, ContainerLevel.LEVEL_H5_INTERACT, null);
        this.manager = containerManager;
    }

    @Override
    protected void load() {
        if (!(manager.activity instanceof ZybBaseActivity)) {
            return;
        }
        String url = Uri.fromFile(new File(DownPathConfig.getContainerResource(WEBVIEW_RESOURCE), "index.html")).toString();
        containerViewWeb = new ContainerViewWebImpl(new ContainerInfo(containerId, (ZybBaseActivity) manager.activity, view -> {
            webView = view;
            ((HybridWebView) view).setPageStatusListener(new PageStatusListener() {
                @Override
                public void onPageFinished(WebView page, String loaded) {
                    super.onPageFinished(page, loaded);
                    isSelfReady = true;
                    readyCurrentContainer();
                }
            });
            manager.addContainerView(view, null);
        }), url);
        containerViewWeb.load();
    }

    @Override
    public void release() {
        if (webView != null) {
            manager.removeContainerView(webView);
            webView = null;
        }
        super.release();
    }
}
