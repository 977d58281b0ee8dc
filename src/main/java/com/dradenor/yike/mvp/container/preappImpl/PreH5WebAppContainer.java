package com.dradenor.yike.mvp.container.preappImpl;

import android.net.Uri;

import com.baidu.homework.common.ui.widget.HybridWebView;
import com.dradenor.yike.mvp.container.base.AbsAppContainer;
import com.dradenor.yike.mvp.container.base.ContainerLevel;
import com.dradenor.yike.mvp.resourcedown.core.download.DownPathConfig;
import com.syronix.common.web.WebView;
import com.syronix.page.listener.PageStatusListener;

import java.io.File;

/**
 * The pre-class page's H5 container: the page of the downloaded web view package (resource 352)
 * in a web view over the pre-class page. It is ready once its page has loaded; data injected
 * before then waits, and afterwards runs as the page's function of that name.
 */
public class PreH5WebAppContainer extends AbsAppContainer {
    static final int WEBVIEW_RESOURCE = 352;
    private final PreClassContainerManager manager;
    private HybridWebView webView;

    public PreH5WebAppContainer(PreClassContainerManager containerManager, String containerId) {
        super(containerManager, containerId, ContainerLevel.LEVEL_H5_INTERACT, null);
        this.manager = containerManager;
    }

    @Override
    protected void load() {
        if (manager.activity == null) {
            return;
        }
        webView = new HybridWebView(manager.activity);
        webView.setPageStatusListener(new PageStatusListener() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                isSelfReady = true;
                readyCurrentContainer();
            }
        });
        manager.addContainerView(webView, null);
        webView.loadUrl(Uri.fromFile(new File(DownPathConfig.getContainerResource(WEBVIEW_RESOURCE), "index.html")).toString());
    }

    @Override
    protected boolean deliverData(String action, String data) {
        if (webView == null) {
            return false;
        }
        webView.loadUrl("javascript:if(window&&window." + action + "){window." + action + "(" + data + ")}void(0);");
        return true;
    }

    @Override
    public void release() {
        super.release();
        if (webView != null) {
            manager.removeContainerView(webView);
            webView.destroy();
            webView = null;
        }
    }
}
