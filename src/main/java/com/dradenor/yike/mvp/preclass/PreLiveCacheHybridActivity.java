/*
 * Hosts a cached hybrid web page for the pre-class flow and lays a full-screen native container
 * view over it. The base activity drives creation and builds the web view, loader, params and
 * providers through the create* factory overrides here. initCocosView adds the container before
 * the base web view setup runs. PreClassContainerManager is then initialised with this activity as
 * its IContainerAddCallback, so it can add and remove views in that container. Lifecycle
 * callbacks, activity results and teardown go to that singleton manager and to H5PluginController,
 * while EventBus events drive JavaScript calls, reloads and volume monitoring back into the page.
 * Nearly every method first passes its arguments to PatchProxy.proxy and, when the result reports
 * isSupported, returns that result without running its own body.
 */
package com.dradenor.yike.mvp.preclass;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.homework.activity.live.web.LiveWebParams;
import com.baidu.homework.activity.live.web.LiveWebPageLoader;
import com.baidu.homework.activity.live.web.action.LiveCloseGradeLoadingAction;
import com.baidu.homework.activity.live.web.action.LiveWebViewAction;
import com.baidu.homework.activity.live.web.observer.VolumeChangeObserver;
import com.baidu.homework.activity.live.web.observer.VolumeEvent;
import com.baidu.homework.activity.live.web.page.HybridExitDialogPage;
import com.baidu.homework.activity.live.web.page.LiveHybridPage;
import com.baidu.homework.activity.live.web.page.LiveHybridSwitchView;
import com.baidu.homework.base.AppContextHolder;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.common.utils.ScreenUtils;
import com.baidu.homework.common.utils.StringUtils;
import com.baidu.homework.eventbus.ThreadMode;
import com.baidu.homework.eventbus.Subscribe;
import com.baidu.homework.eventbus.core.EventBus;
import com.baidu.homework.eventbus.core.SimpleEvent;
import com.baidu.homework.livecommon.config.key.SwitchKey;
import com.baidu.homework.livecommon.config.SwitchConfig;
import com.baidu.homework.livecommon.helper.KeyboardHeightHelper;
import com.baidu.homework.livecommon.layout.ResourcesWrapper;
import com.baidu.homework.livecommon.lifecycle.ActivityStack;
import com.baidu.homework.livecommon.task.BackgroundTaskRunner;
import com.baidu.homework.livecommon.util.ActivityTask;
import com.baidu.homework.livecommon.util.ScreenUtil;
import com.baidu.homework.livecommon.widget.WebErrorTitleBar;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.work.debugplugin.DebugPlugin;
import com.syronix.action.core.CoreShareWebAction;
import com.syronix.arc.gate.Arc;
import com.syronix.common.web.WebView;
import com.syronix.hybrid.HybridWebViewLifecycleHelper;
import com.syronix.page.WebContentLoader;
import com.syronix.page.activity.BaseCacheHybridActivity;
import com.syronix.page.provider.BackPressedProvider;
import com.syronix.page.provider.DefaultProviderFactory;
import com.syronix.page.provider.LoadingProvider;
import com.syronix.page.provider.NlogProvider;
import com.syronix.page.provider.ProviderFactory;
import com.syronix.page.model.HybridParamsInfo;
import com.syronix.page.listener.PageStatusListener;
import com.syronix.page.listener.SimpleUrlLoadListener;
import com.syronix.plugin.H5PluginController;
import com.syronix.services.api.live.LiveNavigator;
import com.syronix.services.provider.ServiceProvider;
import com.syronix.widget.CacheHybridWebView;
import com.dradenor.communication.core.util.SystemUtil;
import com.dradenor.lib_teaching_mvp_ui.R;
import com.dradenor.yike.mvp.container.preappImpl.IContainerAddCallback;
import com.dradenor.yike.mvp.container.preappImpl.PreClassContainerManager;
import com.dradenor.yike.mvp.container.presenter.IContainerPresenter;
import com.dradenor.yike.mvp.container.presenter.PreClassContainerBizInstanceI;
import com.dradenor.yike.mvp.plugin.plugin.answerresult.live.PrClassCommonLoadingView;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements IContainerAddCallback so PreClassContainerManager can place its views into
 * containerView through addContainerView and removeContainerView.
 */
public class PreLiveCacheHybridActivity extends BaseCacheHybridActivity implements IContainerAddCallback {
    /**
     * Intent extra key written by PreLiveCacheHybridBuilder.setCocosFrameworkDownComplete. The
     * same literal is read back in initPreClassContainerManager.
     */
    public static final String COCOS_FRAMEWORK_QTE_DOWN_COMPLETE = "cocosFrameworkQteDownComplete";
    /**
     * Static redirect slot that every PatchProxy.proxy call in this class is given. While it holds
     * no handler, each method runs its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String TAG = "LiveCacheHybridActivity";

    /**
     * Full-size FrameLayout created in initCocosView. It stays null if the root layout has no
     * child, and then addContainerView and removeContainerView do nothing.
     */
    private FrameLayout containerView;
    /**
     * Receiver registered in initPreClassContainerManager and unregistered and cleared in
     * onDestroy. The null check there keeps it from being unregistered twice.
     */
    private BroadcastReceiver closeReceiver;

    /**
     * Holds only the most recent view made by showLoading, so closeLoading can close it and drop
     * the reference.
     */
    private PrClassCommonLoadingView loadingView;


    /**
     * Public flag: true between onPause and the next onResume, false otherwise.
     */
    public boolean isPause;
    /**
     * Created in onCreate for the current webView, then released and set to null in onDestroy.
     */
    private KeyboardHeightHelper keyBoardHelper;
    protected H5PluginController h5PluginController;
    /**
     * True only when onCreate received a non-null saved-state bundle; currentIsRestore reports it.
     */
    private boolean isRestore;
    /**
     * Listener handed to Tencent.onActivityResultData in onActivityResult. It stays null until
     * setIUiListener is called.
     */
    private IUiListener mIUiListener;
    /**
     * Created once per activity. It is attached to mRootView to show a temporary error bar, and
     * reset on reload, on resource retry success and in onDestroy.
     */
    private WebErrorTitleBar.TitleBarRenderer titleBarRender = WebErrorTitleBar.TitleBarRenderer.create();
    /**
     * Same object as the inherited hybridParamsInfo, cast to LiveWebParams in onCreate.
     * createHybridParamsInfo always supplies that type.
     */
    private LiveWebParams mLiveHybridParamsInfo;
    /**
     * Three-state cache for getResources: -1 means not yet computed, 1 means wrap resources, 0
     * means use them as they are.
     */
    private int needAdapt = -1;
    private int logTaskSwitch = 0;
    /**
     * Returns false so the base activity's own loading handling is off; onCreate shows the loading
     * view itself through the loading provider instead.
     */
    @Override
    public boolean isDefaultLoadingEnable() {
        return false;
    }
    /**
     * Needs super.onCreate to run first, because the steps below read webView and
     * hybridParamsInfo, which the base activity supplies. It registers on EventBus here, which is
     * matched by the unregister in onDestroy.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 54141, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        Log.d("cuotiben","onCrease："+this.hashCode());
        if (savedInstanceState != null) {
            isRestore = true;
        }
        EventBus.register(this);
        Arc.writeLogWithType("hall", 2, "zbapp_"+TAG, "onCreate() 网页开始加载", "onCreate", TAG, "");
        mLiveHybridParamsInfo = (LiveWebParams) hybridParamsInfo;
        // The loading view is shown only when hideLoading is exactly 0. It is hidden again by the
        // page status listener once the page finishes.
        if (mLiveHybridParamsInfo != null && mLiveHybridParamsInfo.hideLoading == 0) {
            getProviderFactory().getLoadingProvider().showLoadingView();
            Arc.writeLogWithType("hall", 2, "zbapp_"+TAG, "Webview load url = " + mLiveHybridParamsInfo.inputUrl + " , 设置颜色异常:" + mLiveHybridParamsInfo.backgroundColor, "onCreate", TAG, "");
        }

        // The colour is stored without a leading '#', so one is prepended. For example "ffffff"
        // becomes "#ffffff" (white). A value that Color.parseColor rejects throws
        // IllegalArgumentException, which is only logged, leaving the web view's default
        // background.
        if (mLiveHybridParamsInfo != null && !TextUtils.isEmpty(mLiveHybridParamsInfo.backgroundColor)) {
            try {
                webView.setBackgroundColor(Color.parseColor("#" + mLiveHybridParamsInfo.backgroundColor));
            } catch (IllegalArgumentException e) {
                Arc.writeLogWithType("hall", 2, "zbapp_backgroundColor", "设置颜色异常:" + mLiveHybridParamsInfo.backgroundColor, "onCreate", TAG, "");
            }
        }
        int screenOrientation = getResources().getConfiguration().orientation;
        // The helper is tied to this webView instance, so this line must come after super.onCreate
        // has set up the web view.
        keyBoardHelper = new KeyboardHeightHelper(this, webView);
        // The second argument is true only when the remote config entry h5PluginErrorPage has
        // match equal to 1.
        h5PluginController = new H5PluginController(this, SwitchConfig.getSwitch(SwitchKey.h5PluginErrorPage).match == 1);
        // Runs last in onCreate, after the web view and plugin controller exist, because the
        // manager may begin adding views to containerView at once.
        initPreClassContainerManager();
    }

    //判断是否适配平板
    @Override
    public Resources getResources() {
        // Can run before onCreate finishes, so the tablet check is made lazily. For example, on a
        // tablet running the package com.syronix.airclass, needAdapt becomes 1 and every later
        // call returns wrapped resources. On a phone, or with any other package, it becomes 0 and
        // the plain resources are returned. The check is done once per instance.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 54142, new Class[0], Resources.class);
        if (result.isSupported) {
            return (Resources) result.result;
        }

        if(needAdapt == -1){
            needAdapt = ScreenUtil.isPad(AppContextHolder.getContext()) && getPackageName().equals("com.syronix.airclass") ? 1 : 0;
        }

        if(needAdapt == 1){
           return ResourcesWrapper.wrap(super.getResources(), this);
        }
        return super.getResources();
    }


    /**
     * Overrides the base web view setup so the native container is built first, before
     * super.initWebView configures the web view.
     */
    @Override
    public void initWebView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 54143, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        initCocosView();
        super.initWebView();
    }
    /**
     * Adds containerView as the last child of the RelativeLayout found at index 0 of mRootView,
     * sized to match its parent. Because it is added last, it sits above the earlier children in
     * drawing order. It is built once: remove() leaves it in place, so a web view built again
     * for the returning screen keeps it and what it holds.
     */
    public void initCocosView(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 54144, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        //构建容器
        if(containerView == null && mRootView != null && mRootView.getChildCount()>0){
            // Casts without checking, so the first child of mRootView must be a RelativeLayout;
            // any other type throws ClassCastException.
            RelativeLayout rlRoot = (RelativeLayout)mRootView.getChildAt(0);
            if(rlRoot != null){
                containerView = new FrameLayout(this);
                rlRoot.addView(containerView,new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }
    }
    /**
     * Swaps what the user sees between native content and the page. Passing true sets webView to
     * GONE, and passing false makes it VISIBLE again. containerView itself is never hidden here.
     */
    public void showCocosView(boolean isShowCocos){
        if (PatchProxy.proxy(new Object[]{(byte) (isShowCocos ? 1 : 0)}, this, changeQuickRedirect, false, 54145, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        if(webView != null){
            //显示Cocos资源时隐藏H5
            webView.setVisibility(isShowCocos ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Initialises the container manager with this activity as both the context and the
     * IContainerAddCallback. It also registers the receiver that finishes this activity.
     */
    private void initPreClassContainerManager(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 54146, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        boolean init = getIntent().getBooleanExtra("cocosFrameworkQteDownComplete",false);
        // The presenter factory ignores lessonId and subjectId and always returns a new
        // PreClassContainerPresenter.
        Log.d("cuotiben","PreClassContainerManager init");
        //负责容器的初始化，销毁和代理事件
        PreClassContainerManager.getInstance().init(this, this, new PreClassContainerBizInstanceI() {
            @Override
            public IContainerPresenter initBizContainer(com.dradenor.yike.mvp.container.preappImpl.PreClassContainerManager containerManager,long lessonId, long subjectId) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{containerManager, lessonId, subjectId}, this, changeQuickRedirect, false, 54178, new Class[]{PreClassContainerManager.class, long.class, long.class}, IContainerPresenter.class);
                if (result.isSupported) {
                    return (IContainerPresenter) result.result;
                }
                return new PreClassContainerPresenter();
            }
        });
        Log.d("cuotiben","PreClassContainerManager 当前是否可以初始化容器："+init);
        //负责关掉当前页面
        closeReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 54179, new Class[]{Context.class, Intent.class}, Void.TYPE).isSupported) {
                    return;
                }
                Log.d("cuotiben","closeReceiver onReceive :" );
                // The action is checked again even though the IntentFilter already limits it, so
                // only that exact action calls finish.
                if ("com.baidu.homework.action.finish.activity".equals(intent.getAction())) {
                    PreLiveCacheHybridActivity.this.finish();
                }
            }
        };
        // 注册BroadcastReceiver
        IntentFilter intentFilter = new IntentFilter("com.baidu.homework.action.finish.activity");
        // Registered here and unregistered only in onDestroy. If registration moves out of this
        // method, the unregister in onDestroy must still be kept in step with it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            PreLiveCacheHybridActivity.this.registerReceiver(closeReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            PreLiveCacheHybridActivity.this.registerReceiver(closeReceiver, intentFilter);
        }
    }

    /**
     * Last orientation passed to setRequestedOrientation, read back by onConfigurationChanged. Its
     * default of 0 equals ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, so before any request is
     * recorded it is treated as a landscape lock.
     */
    int orientation;
    /**
     * Records every request, including the delayed re-request made from onConfigurationChanged, so
     * the stored value always matches the latest request.
     */
    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        if (PatchProxy.proxy(new Object[]{requestedOrientation}, this, changeQuickRedirect, false, 54147, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        super.setRequestedOrientation(requestedOrientation);
        this.orientation = requestedOrientation;
        Log.e("setRequestedOrientation", "orientation: " + requestedOrientation);
    }

    /**
     * Reasserts a fixed landscape or portrait request when the new configuration does not match
     * it.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (PatchProxy.proxy(new Object[]{newConfig}, this, changeQuickRedirect, false, 54148, new Class[]{Configuration.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onConfigurationChanged(newConfig);
        int currentOrientation = newConfig.orientation;

        // 当前方向已与请求的方向一致时，不需要重置屏幕方向
        if (currentOrientation == Configuration.ORIENTATION_LANDSCAPE && this.orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            return;
        }
        if (currentOrientation == Configuration.ORIENTATION_PORTRAIT && this.orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            return;
        }

        // The value is copied into a final local so the delayed task reapplies the orientation
        // recorded at this moment, even if the field changes within the delay.
        final int lockedOrientation = this.orientation;
        // Only exact LANDSCAPE or PORTRAIT requests are reapplied. SENSOR_* and other values fall
        // through with nothing posted. For example, if LANDSCAPE was requested and a portrait
        // configuration arrives, setRequestedOrientation(LANDSCAPE) runs again about 1000 ms
        // later.
        if (lockedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE || lockedOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            // The task gets the activity wrapped in a WeakReference rather than a direct
            // reference.
            BackgroundTaskRunner.postDelayed(new ActivityTask(new WeakReference<>(PreLiveCacheHybridActivity.this)) {
                @Override
                public void doSth() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 54180, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    PreLiveCacheHybridActivity.this.setRequestedOrientation(lockedOrientation);
                }
            }, 1000);
        }
        Log.e("onConfigurationChanged", "changeList: " + newConfig);
    }
    /**
     * Debug aid: adds a blue "LiveHybrid" label to webview_root_layout that hides itself when
     * tapped, and hands webView to DebugPlugin.hookWebView.
     */
    @Override
    public void initTest() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 54149, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Looks up webview_root_layout and casts it to RelativeLayout, so that view must exist in
        // the layout and be of that type.
        RelativeLayout rootView = (RelativeLayout) findViewById(R.id.webview_root_layout);
        TextView textView = new TextView(this);
        textView.setBackgroundColor(Color.parseColor("#0000ff"));
        textView.setText("LiveHybrid");
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 54181, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                textView.setVisibility(View.GONE);
            }
        });
        rootView.addView(textView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        DebugPlugin.getInstance().hookWebView(webView);
    }

    public H5PluginController getH5PluginController() {
        return h5PluginController;
    }

    /**
     * Keeps the base actions registered and adds two more on webView, so the page can call
     * requestDataFromNative and loadingTypeClose.
     */
    @Override
    public void registerAction() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 54150, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.registerAction();
        webView.registerHereditrayAction("requestDataFromNative", new LiveWebViewAction());
        webView.registerHereditrayAction("loadingTypeClose", new LiveCloseGradeLoadingAction());
    }

    /**
     * Factory used by the base activity to pick the loader for the page content. Here it is always
     * a LiveWebPageLoader.
     */
    @Override
    public WebContentLoader createUrlLoader() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 54151, new Class[0], WebContentLoader.class);
        if (result.isSupported) {
            return (WebContentLoader) result.result;
        }
        return new LiveWebPageLoader();
    }

    /**
     * Supplies a LiveWebParams instance, which is what lets onCreate and the page status listener
     * cast hybridParamsInfo to LiveWebParams.
     */
    @Override
    public HybridParamsInfo createHybridParamsInfo() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 54152, new Class[0], HybridParamsInfo.class);
        if (result.isSupported) {
            return (HybridParamsInfo) result.result;
        }
        return new LiveWebParams();
    }

    /**
     * Provides three custom providers: a switch view for loading, an exit dialog page for back
     * presses and a LiveHybridPage for logging. Any other provider comes from
     * DefaultProviderFactory.
     */
    @Override
    public ProviderFactory createProviderFactory() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 54153, new Class[0], ProviderFactory.class);
        if (result.isSupported) {
            return (ProviderFactory) result.result;
        }
        return new DefaultProviderFactory() {
            @Override
            public LoadingProvider createLoadingProvider() {
                PatchProxyResult loadingResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 54182, new Class[0], LoadingProvider.class);
                if (loadingResult.isSupported) {
                    return (LoadingProvider) loadingResult.result;
                }
                // Loading, error and main views are switched through this object. On a reload
                // request it also clears any temporary error title bar left by an earlier failure.
                return new LiveHybridSwitchView() {


                    @Override
                    public void onRequestReload() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 54185, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        super.onRequestReload();
                        PreLiveCacheHybridActivity.this.titleBarRender.reset();
                        Arc.writeLogWithType("hall", 3, "zbapp_"+TAG, "onRequestReload", "createLoadingProvider", TAG, "");
                    }
                };
            }

            @Override
            public BackPressedProvider createBackPressedProvider() {
                PatchProxyResult backResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 54183, new Class[0], BackPressedProvider.class);
                if (backResult.isSupported) {
                    return (BackPressedProvider) backResult.result;
                }
                return new HybridExitDialogPage();
            }

            @Override
            public NlogProvider createNlogProvider() {
                PatchProxyResult nlogResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 54184, new Class[0], NlogProvider.class);
                if (nlogResult.isSupported) {
                    return (NlogProvider) nlogResult.result;
                }
                return new LiveHybridPage();
            }
        };
    }

    /**
     * Builds the listener that turns the page outcome into the visible state: the no-network view
     * on error, the main view on success with loadingType 0, or the loading view left as it is.
     */
    @Override
    public PageStatusListener createPageStatusListener() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 54154, new Class[0], PageStatusListener.class);
        if (result.isSupported) {
            return (PageStatusListener) result.result;
        }
        return new PageStatusListener() {
            @Override
            public void onPageFinished(WebView view, String url) {
                if (PatchProxy.proxy(new Object[]{view, url}, this, changeQuickRedirect, false, 54186, new Class[]{WebView.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onPageFinished(view, url);
                // isReceivedError is inherited listener state. When an error was reported before
                // the page finished, the no-network view wins over the main view.
                if (isReceivedError) {
                    PreLiveCacheHybridActivity.this.getProviderFactory().getLoadingProvider().showNoNetworkView();
                    handleTempErrorTitleBarWhenErrorHappened(null);
                    Arc.writeLogWithType("hall", 2, "zbapp_"+TAG, "onPageFinished() isReceivedError url = " + url, "createPageStatusListener", TAG, "");

                } else {
                    LiveWebParams liveParams = (LiveWebParams) PreLiveCacheHybridActivity.this.hybridParamsInfo;
                    // Only loadingType 0 switches to the main view here. Any other value, or null
                    // params, leaves the current loading view showing.
                    if (liveParams != null && liveParams.loadingType == 0) {
                        PreLiveCacheHybridActivity.this.getProviderFactory().getLoadingProvider().showMainView();
                        Arc.writeLogWithType("hall", 2, "zbapp_"+TAG, "onPageFinished() showMainView url = " + url, "createPageStatusListener", TAG, "");
                    }
                }
            }

            // Shows the error-with-retry view and a temporary error title bar. The error details
            // go only to the log.
            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                if (PatchProxy.proxy(new Object[]{webView, errorCode, description, failingUrl}, this, changeQuickRedirect, false, 54187, new Class[]{WebView.class, int.class, String.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onReceivedError(webView, errorCode, description, failingUrl);
                PreLiveCacheHybridActivity.this.getProviderFactory().getLoadingProvider().showLoadingErrorRetry();
                handleTempErrorTitleBarWhenErrorHappened(null);
                Arc.writeLogWithType("hall", 4, "zbapp_"+TAG, "onReceivedError() errorCode = " + errorCode + " description : " + description + " failingUrl = " + failingUrl, "onReceivedError", TAG, "");
            }

            // Once a front-end resource retry succeeds, the temporary error title bar is cleared
            // so it does not stay over the recovered page.
            @Override
            public void onFeResourceRetrySuccess() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 54188, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                super.onFeResourceRetrySuccess();
                if (PreLiveCacheHybridActivity.this.titleBarRender != null) {
                    PreLiveCacheHybridActivity.this.titleBarRender.reset();
                }
            }
        };
    }

    /**
     * Handles IOException from cached URL loading the same way as onReceivedError: it shows the
     * retry view and the temporary error title bar.
     */
    @Override
    public CacheHybridWebView.UrlLoadListener createUrlLoadListener() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 54155, new Class[0], CacheHybridWebView.UrlLoadListener.class);
        if (result.isSupported) {
            return (CacheHybridWebView.UrlLoadListener) result.result;
        }
        return new SimpleUrlLoadListener() {
            @Override
            public void onError(WebView view, IOException exception, String url) {
                if (PatchProxy.proxy(new Object[]{view, exception, url}, this, changeQuickRedirect, false, 54189, new Class[]{WebView.class, IOException.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onError(view, exception, url);
                PreLiveCacheHybridActivity.this.getProviderFactory().getLoadingProvider().showLoadingErrorRetry();
                handleTempErrorTitleBarWhenErrorHappened(null);

                // exception.getMessage() may be null; string concatenation then just writes "null"
                // into the log.
                Arc.writeLogWithType("hall", 4, "zbapp_"+TAG, "onError Exception = " + exception.getMessage() + " url = " + url, "onReceivedError", TAG, "");

            }
        };
    }

    /**
     * Shows a temporary error title bar only when the page runs without its own title bar. With
     * null params, or when isShowTitleBar is true, nothing happens. Every caller in this class
     * passes null as the text.
     */
    private void handleTempErrorTitleBarWhenErrorHappened(String errorHtmlText) {
        if (PatchProxy.proxy(new Object[]{errorHtmlText}, this, changeQuickRedirect, false, 54156, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if(hybridParamsInfo == null || hybridParamsInfo.isShowTitleBar){
            return;
        }
        titleBarRender.attach(mRootView).showTempError(errorHtmlText);
    }

    /**
     * Takes the orientation from the activity at index size - 2 in ActivityStack's list and
     * requests the matching sensor orientation. This happens only on API level O_MR1 or higher,
     * when ScreenUtils.needOrientationFix() is true and Build.MODEL contains "BKK-AL10".
     */
    private void handleScreenOrientation() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 54157, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1 && ScreenUtils.needOrientationFix() && Build.MODEL.contains("BKK-AL10")) {
            final List<Activity> activities = ActivityStack.getActivities();
            // At least two tracked activities are needed because the element at size - 2 is read.
            // With one or none, nothing is changed.
            if (activities != null && activities.size() >= 2) {
                Configuration configuration = activities.get(activities.size() - 2).getResources().getConfiguration();
                Arc.writeLogWithType("hall", 2, "zbapp_finish", "设置屏幕方向", "handleScreenOrientation", TAG, "");
                // Maps the configuration value to a sensor-based request: portrait gives
                // SENSOR_PORTRAIT and landscape gives SENSOR_LANDSCAPE. An undefined orientation
                // leaves the request as it is.
                if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                } else if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                }
            }
        }
    }

    /**
     * 是否有首页
     */
    private boolean hasIndexActivity() {
        // Searches the tracked activities for one whose class name equals the value returned by
        // LiveNavigator.getLiveId().
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 54158, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        try {
            List<Activity> activities = ActivityStack.getActivities();
            if (activities != null && !activities.isEmpty()) {
                for (Activity activity : activities) {
                    if (activity == null) continue;
                    String activityName = activity.getComponentName().getClassName();
                    // The service is fetched again for every activity in the loop. Any exception,
                    // such as a missing service or component, is caught below and gives false.
                    if (activityName.equals(ServiceProvider.getService(LiveNavigator.class).getLiveId())) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        return false;

    }

    /**
     * Forwards onStart to H5PluginController once super.onStart has run. The null check matters if
     * onCreate returned before creating the controller.
     */
    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 54159, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onStart();
        if (h5PluginController != null) {
            h5PluginController.onStart();
        }
        Log.d("cuotiben","onStart："+this.hashCode());
    }

    /**
     * Clears isPause, then passes isHomeClick (false when params are null) to the plugin
     * controller. It also starts DebugPlugin and notifies the container manager, in that order.
     */
    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 54160, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        isPause = false;
        if (h5PluginController != null) {
            h5PluginController.onResume(hybridParamsInfo != null && hybridParamsInfo.isHomeClick);
        }
        DebugPlugin.getInstance().initPlugin(this);
        PreClassContainerManager.getInstance().onResumeFromActivity();
    }

    /**
     * Mirrors onResume: it sets isPause, pauses the plugin controller with the same isHomeClick
     * rule, releases DebugPlugin and tells the container manager about the pause.
     */
    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 54161, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onPause();
        isPause = true;
        if (h5PluginController != null) {
            h5PluginController.onPause(hybridParamsInfo != null && hybridParamsInfo.isHomeClick);
        }
        DebugPlugin.getInstance().release();
        PreClassContainerManager.getInstance().onPauseFromActivity();
    }

    /**
     * Forwards onStop to the plugin controller with the same isHomeClick rule used in onResume and
     * onPause.
     */
    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 54162, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onStop();
        if (h5PluginController != null) {
            h5PluginController.onStop(hybridParamsInfo != null && hybridParamsInfo.isHomeClick);
        }
        Log.d("cuotiben","onStop："+this.hashCode());
    }

    /**
     * Stores the listener that receives QQ share results in onActivityResult. The last value set
     * wins.
     */
    public void setIUiListener(IUiListener listener) {
        mIUiListener = listener;
    }

    /**
     * The base activity handles the result first. Only request codes 10103 and 10104 go to
     * Tencent; every result, including those, is also sent to the container manager.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect, false, 54163, new Class[]{int.class, int.class, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // QQ / QQ空间分享的回调
        if (requestCode == 10103 || requestCode == 10104) {
            Tencent.onActivityResultData(requestCode, resultCode, data, mIUiListener);
        }
        PreClassContainerManager.getInstance().onGetActivityResult(requestCode, resultCode, data);
    }

    public boolean currentIsRestore() {
        return isRestore;
    }

    /**
     * Teardown runs after super.onDestroy. It releases the container manager, posts event type 43,
     * leaves EventBus, stops volume monitoring, releases helpers and the plugin controller, and
     * unregisters the close receiver. SystemUtil.killProcess is called last.
     */
    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 54164, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        PreClassContainerManager.getInstance().release();
        // The event is posted while this activity is still registered, before EventBus.unregister
        // on the next line.
        EventBus.post(43);
        EventBus.unregister(this);
        // Stops the observer whether or not monitoring is active; endMonitorVolumeChange does
        // nothing harmful when volumeObserver is already null.
        endMonitorVolumeChange();

        if(keyBoardHelper != null){
            keyBoardHelper.release();
            keyBoardHelper = null;
        }

        titleBarRender.reset();

        if (h5PluginController != null) {
            h5PluginController.onDestroy();
            h5PluginController.release();
        }
        Log.d("cuotiben","onDestroy："+this.hashCode());

        if (closeReceiver != null) {
            unregisterReceiver(closeReceiver);
            closeReceiver = null;
        }
        // Called after every release above, so all cleanup in this method has already run by the
        // time it is reached.
        SystemUtil.killProcess();
    }

    /**
     * Receives event type 42 on the main thread. The event's string is loaded into the hybrid web
     * view as a URL, so a "javascript:" string runs script in the page.
     */
    @Subscribe(eventType = 42, threadMode = ThreadMode.MAIN)
    public void callWebJs(SimpleEvent<String> data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 54165, new Class[]{SimpleEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        String url = data.getData();
        Arc.writeLogWithType("hall", 2, "zbapp_"+TAG, " callWebJs eventType=[" + data.getEventType() + "] data[ " + url + " ]", "callWebJs", TAG, "");
        // An empty or null payload is logged above but never loaded.
        if (StringUtils.isEmpty(url)) {
            return;
        }
        CacheHybridWebView hybridWebView = getHybridWebView();
        if (hybridWebView != null) {
            hybridWebView.loadUrl(url);
        }

    }

    /**
     * On event type 10, every HybridWebView found by HybridWebViewLifecycleHelper.traverse in this
     * activity is reloaded, not just the main web view.
     */
    @Subscribe(eventType = 10, threadMode = ThreadMode.MAIN)
    public void loginRefreshWebView(SimpleEvent data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 54166, new Class[]{SimpleEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        Arc.writeLogWithType("hall", 2, "zbapp_"+TAG, "接收到eventbus -- login " + getClass().getName(), "loginRefreshWebView", TAG, "");

        HybridWebViewLifecycleHelper.traverse(this, new HybridWebViewLifecycleHelper.Visitor() {
            @Override
            public void visit(HybridWebView webView) {
                if (PatchProxy.proxy(new Object[]{webView}, this, changeQuickRedirect, false, 54190, new Class[]{HybridWebView.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (webView != null) {
                    webView.reload();
                    Arc.writeLogWithType("hall", 2, "zbapp_"+TAG, "webView -- reload  " + webView.getClass().getName(), "loginRefreshWebView.visit", TAG, "");
                }
            }
        });
    }


    /**
     * True between startMonitorVolumeChange and endMonitorVolumeChange. While it is set, onKeyDown
     * sends volume keys to volumeObserver instead of the default handling.
     */
    private boolean needMonitorVolumeChange;
    /**
     * Created lazily by startMonitorVolumeChange and stopped and set to null by
     * endMonitorVolumeChange, so each start after an end uses a fresh observer.
     */
    private VolumeChangeObserver volumeObserver;

    /**
     * While monitoring, VOLUME_UP and VOLUME_DOWN go to volumeObserver.handleKeyDown and return
     * true without calling super, so the activity's default key handling is skipped. All other
     * keys go to super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{keyCode, keyEvent}, this, changeQuickRedirect, false, 54167, new Class[]{int.class, KeyEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (needMonitorVolumeChange && (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP)) {
            volumeObserver.handleKeyCode(keyCode);
            return true;
        }
        return super.onKeyDown(keyCode, keyEvent);
    }

    /**
     * Mode 1 with a non-empty actionType starts monitoring. Any other event, including null, stops
     * it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void callWebJsVolume(VolumeEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 54168, new Class[]{VolumeEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        if (event != null && event.type == 1 && !TextUtils.isEmpty(event.value)) {
            startMonitorVolumeChange(event.value);
        } else {
            endMonitorVolumeChange();
        }
    }

    /**
     * Sets the monitoring flag first, even when an observer is already running. In that case the
     * method returns early, and the running listener keeps the actionType it was started with.
     */
    private void startMonitorVolumeChange(final String actionType) {
        if (PatchProxy.proxy(new Object[]{actionType}, this, changeQuickRedirect, false, 54169, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        needMonitorVolumeChange = true;
        if(volumeObserver != null && volumeObserver.isActive()){
            return;
        }
        if (volumeObserver == null) {
            volumeObserver = new VolumeChangeObserver(this);
        }
        // maxVolume is read once, when the listener is created, and the lambda captures it.
        final int maxVolume = volumeObserver.getMaxVolume();
        volumeObserver.setOnVolumeChangeListener((int newVolume) -> {
            if (PatchProxy.proxy(new Object[]{maxVolume, actionType, newVolume}, this, changeQuickRedirect, false, 54176, new Class[]{int.class, String.class, int.class}, Void.TYPE).isSupported) {
                return;
            }
            JSONObject root = new JSONObject();
            try {
                JSONObject dataObject = new JSONObject();
                // Sends the volume to the page as a fraction of the maximum. For example,
                // newVolume 5 with maxVolume 15 gives about 0.333. The JSON sent is
                // {"action_type":actionType,"data":{"data":{"volume":0.333},"code":0,"msg":"success"}}.
                dataObject.put("volume", (float) newVolume / maxVolume);
                JSONObject dataRoot = new JSONObject();
                dataRoot.put("data", dataObject);
                dataRoot.put("code", 0);
                dataRoot.put("msg", "success");
                root.put("action_type", actionType);
                root.put("data", dataRoot);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The JSON is passed straight to the page's NATIVE_CALLBACK function. The trailing
            // void(0) keeps the javascript: URL from replacing the page with a return value.
            String script = "javascript:NATIVE_CALLBACK(" + root.toString() + ");void(0);";
            webView.loadUrl(script);
        });
        volumeObserver.start();
    }

    /**
     * Clears the flag and drops the observer, so a later start builds a new one. Calling it when
     * nothing is running only clears the flag.
     */
    private void endMonitorVolumeChange() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 54170, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        needMonitorVolumeChange = false;
        if (volumeObserver != null) {
            volumeObserver.stop();
            volumeObserver = null;
        }
    }

    /**
     * Fluent builder for the Intent that opens this activity. Each setter writes extras under
     * fixed keys and returns the same builder.
     */
    public static class PreLiveCacheHybridBuilder {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Public, and returned as-is by build(), so setters called after build still change that
         * same Intent.
         */
        public Intent intent;

        public PreLiveCacheHybridBuilder(Context context) {
            intent = new Intent(context, PreLiveCacheHybridActivity.class);
        }

        public Intent build() {
            return intent;
        }

        public PreLiveCacheHybridBuilder setHtml(String html) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{html}, this, changeQuickRedirect, false, 54191, new Class[]{String.class}, PreLiveCacheHybridBuilder.class);
            if (result.isSupported) {
                return (PreLiveCacheHybridBuilder) result.result;
            }
            intent.putExtra("inputHtml", html);
            return this;
        }

        public PreLiveCacheHybridBuilder setHideNav(int value){
            PatchProxyResult result = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 54192, new Class[]{int.class}, PreLiveCacheHybridBuilder.class);
            if (result.isSupported) {
                return (PreLiveCacheHybridBuilder) result.result;
            }
            intent.putExtra("hideNav",value);
            return  this;
        }
        public PreLiveCacheHybridBuilder setHideStatus(int value){
            PatchProxyResult result = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 54193, new Class[]{int.class}, PreLiveCacheHybridBuilder.class);
            if (result.isSupported) {
                return (PreLiveCacheHybridBuilder) result.result;
            }
            intent.putExtra("hideStatus",value);
            return  this;
        }

        public PreLiveCacheHybridBuilder setLandscapeType(int landscapeType) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{landscapeType}, this, changeQuickRedirect, false, 54194, new Class[]{int.class}, PreLiveCacheHybridBuilder.class);
            if (result.isSupported) {
                return (PreLiveCacheHybridBuilder) result.result;
            }
            intent.putExtra("landscapeType", landscapeType);
            return this;
        }

        public PreLiveCacheHybridBuilder setIsLandscape(int isLandscape) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{isLandscape}, this, changeQuickRedirect, false, 54195, new Class[]{int.class}, PreLiveCacheHybridBuilder.class);
            if (result.isSupported) {
                return (PreLiveCacheHybridBuilder) result.result;
            }
            intent.putExtra("isLandscape", isLandscape);
            return this;
        }

        public PreLiveCacheHybridBuilder setUrl(String url) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 54196, new Class[]{String.class}, PreLiveCacheHybridBuilder.class);
            if (result.isSupported) {
                return (PreLiveCacheHybridBuilder) result.result;
            }
            intent.putExtra("url", url);
            return this;
        }

        /**
         * Writes the title under both staticTitle and ZybStaticTitle, so either key can be read.
         */
        public PreLiveCacheHybridBuilder setTitle(String title) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{title}, this, changeQuickRedirect, false, 54197, new Class[]{String.class}, PreLiveCacheHybridBuilder.class);
            if (result.isSupported) {
                return (PreLiveCacheHybridBuilder) result.result;
            }
            intent.putExtra("staticTitle", title);
            intent.putExtra("ZybStaticTitle", title);
            return this;
        }

        public PreLiveCacheHybridBuilder setSwapBackEnable(boolean enableSlipBack) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{(byte) (enableSlipBack ? 1 : 0)}, this, changeQuickRedirect, false, 54198, new Class[]{boolean.class}, PreLiveCacheHybridBuilder.class);
            if (result.isSupported) {
                return (PreLiveCacheHybridBuilder) result.result;
            }
            intent.putExtra("enableSlipBack", enableSlipBack);
            return this;
        }

        public PreLiveCacheHybridBuilder setKeepScreenOn(boolean keepScreenOn) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{(byte) (keepScreenOn ? 1 : 0)}, this, changeQuickRedirect, false, 54199, new Class[]{boolean.class}, PreLiveCacheHybridBuilder.class);
            if (result.isSupported) {
                return (PreLiveCacheHybridBuilder) result.result;
            }
            intent.putExtra("keep", keepScreenOn);
            return this;
        }

        public PreLiveCacheHybridBuilder setForbidBack(boolean forbidBack) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{(byte) (forbidBack ? 1 : 0)}, this, changeQuickRedirect, false, 54200, new Class[]{boolean.class}, PreLiveCacheHybridBuilder.class);
            if (result.isSupported) {
                return (PreLiveCacheHybridBuilder) result.result;
            }
            intent.putExtra("forbidBack", forbidBack);
            return this;
        }

        public PreLiveCacheHybridBuilder setIsFinish(boolean isFinish) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{(byte) (isFinish ? 1 : 0)}, this, changeQuickRedirect, false, 54201, new Class[]{boolean.class}, PreLiveCacheHybridBuilder.class);
            if (result.isSupported) {
                return (PreLiveCacheHybridBuilder) result.result;
            }
            intent.putExtra("isFinish", isFinish);
            return this;
        }

        public PreLiveCacheHybridBuilder setPostParams(int postFunction, String postParam) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{postFunction, postParam}, this, changeQuickRedirect, false, 54202, new Class[]{int.class, String.class}, PreLiveCacheHybridBuilder.class);
            if (result.isSupported) {
                return (PreLiveCacheHybridBuilder) result.result;
            }
            intent.putExtra("postFunction", postFunction);
            intent.putExtra("postParam", postParam);
            return this;
        }

        /**
         * isNewShareDialog is always written, but newShareBean is added only when it is non-null,
         * so a null bean leaves any earlier value in place.
         */
        public PreLiveCacheHybridBuilder setShowShareBtn(boolean isNewShareDialog, CoreShareWebAction.CommonShareBean newShareBean) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{(byte) (isNewShareDialog ? 1 : 0), newShareBean}, this, changeQuickRedirect, false, 54203, new Class[]{boolean.class, CoreShareWebAction.CommonShareBean.class}, PreLiveCacheHybridBuilder.class);
            if (result.isSupported) {
                return (PreLiveCacheHybridBuilder) result.result;
            }
            intent.putExtra("isNewShareDialog", isNewShareDialog);
            if (newShareBean != null) {
                intent.putExtra("newShareBean", newShareBean);
            }
            return this;
        }

        /**
         * Puts the whole HybridParamsInfo object into the Intent under the HybridParamsInfo key.
         */
        public PreLiveCacheHybridBuilder setBaseHybridParamsInfo(HybridParamsInfo hybridParamsInfo) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{hybridParamsInfo}, this, changeQuickRedirect, false, 54204, new Class[]{HybridParamsInfo.class}, PreLiveCacheHybridBuilder.class);
            if (result.isSupported) {
                return (PreLiveCacheHybridBuilder) result.result;
            }
            intent.putExtra("HybridParamsInfo", hybridParamsInfo);
            return this;
        }
        /**
         * Writes the flag under COCOS_FRAMEWORK_QTE_DOWN_COMPLETE; initPreClassContainerManager
         * reads it with a default of false.
         */
        public PreLiveCacheHybridBuilder setCocosFrameworkDownComplete(boolean isQteFrameWorkComplete) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{(byte) (isQteFrameWorkComplete ? 1 : 0)}, this, changeQuickRedirect, false, 54205, new Class[]{boolean.class}, PreLiveCacheHybridBuilder.class);
            if (result.isSupported) {
                return (PreLiveCacheHybridBuilder) result.result;
            }
            intent.putExtra(COCOS_FRAMEWORK_QTE_DOWN_COMPLETE, isQteFrameWorkComplete);
            return this;
        }
        public PreLiveCacheHybridBuilder setStaBarFull(int staBarFull) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{staBarFull}, this, changeQuickRedirect, false, 54206, new Class[]{int.class}, PreLiveCacheHybridBuilder.class);
            if (result.isSupported) {
                return (PreLiveCacheHybridBuilder) result.result;
            }
            intent.putExtra("staBarFull", staBarFull);
            return this;
        }
        public PreLiveCacheHybridBuilder setLoadingType(int loadingType) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{loadingType}, this, changeQuickRedirect, false, 54207, new Class[]{int.class}, PreLiveCacheHybridBuilder.class);
            if (result.isSupported) {
                return (PreLiveCacheHybridBuilder) result.result;
            }
            intent.putExtra("loadingType", loadingType);
            return this;
        }
        /**
         * Writes all five dialog extras at once. Null strings are stored as null rather than
         * skipped.
         */
        public PreLiveCacheHybridBuilder setDialog(String dialogTitle, String dialogSubTitle, String dialogPositiveText, String dialogNegativeText, int dialogCloseBtn) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{dialogTitle, dialogSubTitle, dialogPositiveText, dialogNegativeText, dialogCloseBtn}, this, changeQuickRedirect, false, 54208, new Class[]{String.class, String.class, String.class, String.class, Integer.TYPE}, PreLiveCacheHybridBuilder.class);
            if (result.isSupported) {
                return (PreLiveCacheHybridBuilder) result.result;
            }
            intent.putExtra("dialogTitle", dialogTitle);
            intent.putExtra("dialogSubTitle", dialogSubTitle);
            intent.putExtra("dialogPositiveText", dialogPositiveText);
            intent.putExtra("dialogNegativeText", dialogNegativeText);
            intent.putExtra("dialogCloseBtn", dialogCloseBtn);
            return this;
        }

        public PreLiveCacheHybridBuilder setX5KitEnabled(boolean isX5Kit) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{(byte) (isX5Kit ? 1 : 0)}, this, changeQuickRedirect, false, 54209, new Class[]{boolean.class}, PreLiveCacheHybridBuilder.class);
            if (result.isSupported) {
                return (PreLiveCacheHybridBuilder) result.result;
            }
            intent.putExtra("isX5Kit", isX5Kit);
            return this;
        }

    }

    private void startRecordLog() {
    }

    private void stopRecordLog() {
    }

    /**
     * Called by PreClassContainerManager through IContainerAddCallback. It does nothing when
     * containerView was never built or when view is null.
     */
    @Override
    public void addContainerView(View view, ViewGroup.LayoutParams layoutParams) {
        if (PatchProxy.proxy(new Object[]{view, layoutParams}, this, changeQuickRedirect, false, 54171, new Class[]{View.class, ViewGroup.LayoutParams.class}, Void.TYPE).isSupported) {
            return;
        }
        if (containerView == null || view == null) {
            return;
        }
        ViewGroup.LayoutParams params = layoutParams;
        // Null params default to MATCH_PARENT in both dimensions, so the view fills the container.
        if (params == null) {
            params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        containerView.addView(view, params);
    }

    /**
     * Removes the view from containerView when it exists. ViewGroup.removeView ignores a view that
     * is not its child.
     */
    @Override
    public void removeContainerView(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 54172, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if(containerView != null){
            containerView.removeView(view);
        }
    }

    /**
     * Creates a new PrClassCommonLoadingView with argument 0 and shows it on this activity,
     * replacing the stored reference.
     */
    public void showLoading(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 54173, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        loadingView = new PrClassCommonLoadingView(0);
        loadingView.show(this);
    }

    /**
     * Closes the most recent loading view and clears the reference, so a second call does nothing.
     */
    public void closeLoading(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 54174, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if(loadingView != null){
            loadingView.closePage();
            loadingView = null;
        }
    }
    /**
     * Calls window[method](param) in the page only when that function exists. method and param are
     * pasted into the script as-is, so param must already be a valid JavaScript expression.
     */
    public void runJsCommand(String method,String param){
        if (PatchProxy.proxy(new Object[]{method,param}, this, changeQuickRedirect, false, 54175, new Class[]{String.class,String.class}, Void.TYPE).isSupported) {
            return;
        }
        // For example, method "onReady" with param "{\"a\":1}" gives
        // javascript:if(window&&window.onReady){window.onReady({"a":1})}void(0);
        String js = "javascript:if(window&&window."+method+"){window."+method +"("+ param+")}void(0);";
        if(webView != null){
            // evaluateJavascript exists from KITKAT onward. Older versions run the same script
            // through loadUrl instead.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
                webView.evaluateJavascript(js,null);
            }else{
                webView.loadUrl(js);
            }
        }
    }
}
