/*
 * Base fragment for Flutter pages. It chooses the page URL, adds an isLogin flag to the page
 * parameters and forwards login changes to Flutter. onCreate registers with the EventBus and
 * onDestroy unregisters; in between, loginStatusChanged receives each LoginStatusEvent on the main
 * thread and passes the new state to the FalconPlugin of the shared LoginSession engine.
 * reportUrlParams runs before each resume and each time the fragment is shown again. Most methods
 * first let PatchProxy take the call and return early when it does.
 */
package com.syronix.airclass.flutter.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.homework.common.statistics.EventLogger;
import com.baidu.homework.common.utils.StatusBarUtils;
import com.baidu.homework.common.utils.StringUtils;
import com.baidu.homework.eventbus.Subscribe;
import com.baidu.homework.eventbus.ThreadMode;
import com.baidu.homework.eventbus.core.EventBus;
import com.baidu.homework.eventbus.core.event.LoginStatusEvent;
import com.melviro.FalconPlugin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.zbk.falcon_prepare_module.FalconFlutterBoostFragment;
import com.zbk.falcon_prepare_module.LoginSession;
import com.syronix.services.provider.ServiceProvider;
import com.syronix.services.api.usercenter.UserCenterBridge;

import java.util.HashMap;
import java.util.Map;

public class YKFlutterBaseFragment extends FalconFlutterBoostFragment {

    public static ChangeQuickRedirect changeQuickRedirect;
    protected boolean isActive = false;
    /**
     * Set once onCreateView has produced a view; nothing in this class sets it back to false.
     */
    protected boolean isViewCreated = false;
    protected boolean isPaused = false;

    @Override
    public String getUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18293, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // A non-empty getCustomUrl wins; the default empty string falls back to the superclass
        // URL.
        if (!"".equals(getCustomUrl())) {
            return getCustomUrl();
        }
        return super.getUrl();
    }

    @Override
    public Map<String, Object> getUrlParams() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18294, new Class[0], Map.class);
        if (result.isSupported) {
            return (Map) result.result;
        }
        // A null map from the superclass is replaced, so isLogin always has somewhere to go.
        Map<String, Object> params = super.getUrlParams();
        if (params == null) {
            params = new HashMap<>();
        }
        try {
            // If the lookup or the call fails, the error is printed and the map is returned
            // without isLogin.
            boolean isLogin = ServiceProvider.getService(UserCenterBridge.class).isEnabled();
            params.put("isLogin", isLogin);
        }catch (Throwable e) {
            e.printStackTrace();
        }
        return params;
    }

    @Override
    public void onPostResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18295, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onPostResume();
        // Refreshes the status bar of the hosting activity, because StatusBarUtils works on an
        // activity rather than on a fragment.
        StatusBarUtils.refreshStatusBar(this.getActivity());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 18296, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // Pairs with the unregister in onDestroy; login events reach this fragment only between
        // the two calls.
        EventBus.register(this);
        // Logs getCustomUrl() directly, so the inherited URL is never used as the page name here.
        EventLogger.log("PAGE_USER_CENTER_CREATED", new String[]{"pageName", getCustomUrl()});
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 18297, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        View view = super.onCreateView(inflater, container, savedInstanceState);
        isViewCreated = true;
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, 18298, new Class[]{View.class, Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18299, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Runs before super.onResume, so the parameters are read before the superclass resumes.
        reportUrlParams();
        super.onResume();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (PatchProxy.proxy(new Object[]{hidden ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 18300, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Only the change from hidden to shown triggers it; hiding adds nothing.
        if (!hidden) {
            reportUrlParams();
        }
        super.onHiddenChanged(hidden);
    }

    public void reportUrlParams() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18301, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only the scheme and authority are taken from the page URL; then each entry with a
        // non-empty key and a non-null value is appended as a query parameter using toString.
        String url = getUrl();
        Map<String, Object> params = getUrlParams();
        Uri uri = Uri.parse(url);
        Uri.Builder builder = new Uri.Builder();
        builder.scheme(uri.getScheme());
        builder.authority(uri.getAuthority());
        if (!params.isEmpty()) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                String key = entry.getKey();
                Object value = entry.getValue();
                if (!StringUtils.isEmpty(key) && value != null) builder.appendQueryParameter(key, value.toString());
            }
        }
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18302, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onPause();
    }
    @Override
    public void onDestroyView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18303, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroyView();

    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18304, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Unregisters first, closing the window that onCreate opened, before the superclass tears
        // down.
        EventBus.unregister(this);
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect, false, 18305, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginStatusChanged(LoginStatusEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 18306, new Class[]{LoginStatusEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        // Null events are ignored; otherwise, if the plugin exists on the shared engine, it is
        // sent event.isLogin().
        if(event != null){
            FalconPlugin userCenterEventPlugin = FalconPlugin.getPlugin(LoginSession.getFlutterEngine());
            if (userCenterEventPlugin != null) {
                userCenterEventPlugin.sendLoginStatus(event.isLogin());
            }
        }
    }

    /**
     * Override with a non-empty URL to replace the inherited page URL. This value also becomes the
     * page name in the creation log.
     */
    public String getCustomUrl(){
        return "";
    }
}
