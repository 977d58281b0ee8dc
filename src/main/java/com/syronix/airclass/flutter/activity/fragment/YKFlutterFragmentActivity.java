/*
 * Hosts one Flutter page as a FalconFlutterBoostFragment inside a FragmentActivity. buildIntent
 * packs a Dart route under "url" and a parameter map under "url_param". onCreate reads that
 * intent, and loadFragment turns it into the fragment, finishing the activity when the route is
 * empty or loading throws. While alive, the activity is registered on EventBus so login changes
 * reach the Flutter side, activity results go to IFlutterBizService, and finish and onDestroy
 * cancel network requests tagged with this activity.
 */
package com.syronix.airclass.flutter.activity.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.baidu.homework.common.net.NetRequest;
import com.baidu.homework.common.utils.StatusBarUtils;
import com.baidu.homework.common.utils.StringUtils;
import com.baidu.homework.eventbus.ThreadMode;
import com.baidu.homework.eventbus.core.event.LoginStatusEvent;
import com.baidu.homework.eventbus.core.EventBus;
import com.baidu.homework.eventbus.Subscribe;
import com.baidu.homework.lib_flutter_android.R;
import com.baidu.homework.router.service.IFlutterBizService;
import com.melviro.FalconPlugin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.zbk.falcon_prepare_module.FalconFlutterBoostFragment;
import com.zbk.falcon_prepare_module.LoginSession;
import com.syronix.airclass.flutter.activity.YKFlutterBaseFragment;
import com.syronix.services.provider.ServiceProvider;

import java.util.HashMap;
import java.util.Map;

public class YKFlutterFragmentActivity extends FragmentActivity {
    public static ChangeQuickRedirect changeQuickRedirect;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // When the redirect in changeQuickRedirect reports isSupported, none of the body below
        // runs, not even super.onCreate.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 18312, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            StatusBarUtils.initStatusBar(this);
        }

        Intent intent = getIntent();
        // Without an intent there is no route to show, so the activity closes before registering
        // on EventBus or inflating its layout.
        if (intent == null) {
            finish();
            return;
        }
        EventBus.register(this);
        setContentView(R.layout.layout_flutter_fragment);
        // On recreation the FragmentManager restores the earlier fragment itself, so adding
        // another here would stack a second Flutter page in the container.
        if (savedInstanceState == null) {
            loadFragment(intent);
        }
    }

    public void loadFragment(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 18313, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        try {

            String initialDartRoute = intent.getStringExtra("url");

            // The cast throws ClassCastException if the extra is not a HashMap, and the catch
            // below then finishes the activity; a missing extra becomes an empty map.
            HashMap<String, String> urlParams = (HashMap<String, String>) intent.getSerializableExtra("url_param");
            if (urlParams == null) {
                urlParams = new HashMap();
            }
            // An empty or missing route leaves nothing to show, so the activity finishes instead
            // of keeping a blank container.
            if (!StringUtils.isEmpty(initialDartRoute)) {
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();

                FalconFlutterBoostFragment fragment = new FalconFlutterBoostFragment.Builder(YKFlutterBaseFragment.class)
                        .destroyEngineOnDetach(false)
                        .url(initialDartRoute)
                        .urlParams(urlParams)
                        .flutterView(null)
                        .build();
                // R.id.container comes from layout_flutter_fragment, so setContentView must run
                // before this method.
                transaction.add(R.id.container, fragment);
                transaction.commit();

            } else {
                finish();
                return;
            }


        } catch (Throwable throwable) {
            throwable.printStackTrace();
            finish();
        }

    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18314, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        StatusBarUtils.refreshStatusBar(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect, false, 18315, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // A missing service or a failure inside onFlutterResult is printed and swallowed, so
            // the result is dropped without affecting the activity.
            IFlutterBizService flutterBizService = ServiceProvider.getService(IFlutterBizService.class);
            flutterBizService.onFlutterResult(requestCode, resultCode, data);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18316, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        // Pairs with EventBus.register in onCreate, so the destroyed activity stops receiving
        // login events.
        EventBus.unregister(this);
        try {
            NetRequest.cancelAll(this);
        } catch (Throwable throwable){
            throwable.printStackTrace();
        }
    }

    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public void loginStatusChanged(LoginStatusEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 18317, new Class[]{LoginStatusEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        // Forwards the new login state to the plugin bound to the engine from LoginSession; with
        // no plugin attached, the event is ignored.
        if (event != null) {
            FalconPlugin plugin = FalconPlugin.getPlugin(LoginSession.getFlutterEngine());
            if (plugin != null) {
                plugin.sendLoginStatus(event.isLogin());
            }
        }
    }

    @Override
    public void finish() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18318, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.finish();
        // Requests tagged with this activity are cancelled as soon as it starts finishing, and
        // onDestroy cancels them again.
        NetRequest.cancelAll(this);
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18319, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onBackPressed();
        // finish runs even if super.onBackPressed did not close the activity, so back always
        // leaves this screen.
        finish();
    }

    public static Intent buildIntent(Activity activity, Class<? extends YKFlutterFragmentActivity> targetActivity, String initialDartRoute, Map<String, Object> urlParams) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{activity, targetActivity, initialDartRoute, urlParams}, null, changeQuickRedirect, true, 18320, new Class[]{Activity.class, Class.class, String.class, Map.class}, Intent.class);
        if (proxy.isSupported) {
            return (Intent) proxy.result;
        }
        Intent intent = new Intent(activity, targetActivity);
        intent.putExtra("url", initialDartRoute);
        // urlParams must be null or a HashMap, or this cast throws ClassCastException;
        // loadFragment reads it back from the same "url_param" key.
        intent.putExtra("url_param", (HashMap) urlParams);
        return intent;
    }
}
