/*
 * Shows a web page in a dialog pinned to the bottom of the screen, with a close button and a
 * status view that swaps between loading, error and page content. The constructor only records the
 * URL and display. buildView then inflates the layout, creates the dialog and sizes its window.
 * The optional setters configure that dialog, and show builds and loads the web view on its first
 * call. buildView must therefore run before setCancelable, setCanceledOnTouchOutside or show,
 * which use the dialog, content layout and close button it stores. The callback fires from both
 * the cancel and dismiss listeners.
 */
package com.baidu.homework.livecommon.widget.actionsheet;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.baidu.homework.activity.live.web.LiveCacheHybridActivity;
import com.baidu.homework.common.ui.list.core.BaseListView;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.livecommon.util.Callback;
import com.baidu.homework.livecommon.util.ScreenUtil;
import com.baidu.homework.livecommon.util.SimpleSwitchView;
import com.baidu.homework.livecommon.widget.RoundOutlineProvider;
import com.baidu.homework.livecommon.widget.round.RCRelativeLayout;
import com.baidu.homework_livecommon.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.cache.CacheConfig;
import com.syronix.common.web.WebView;
import com.syronix.export.ExportProvider;
import com.syronix.export.WebViewSetup;
import com.syronix.url.UrlUtil;
import com.syronix.widget.CacheHybridWebView;

import java.io.IOException;

public class ActionSheet {
    /**
     * Each patched method first hands its arguments to PatchProxy.proxy with this field and a
     * method id; when the result reports isSupported, the method returns or stops with that result
     * instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Invoked by the dialog's cancel and dismiss listeners; it may stay null, and both listeners
     * check for that.
     */
    private Callback callback;
    private RCRelativeLayout contentLayout;
    private CacheHybridWebView webView;
    private Dialog dialog;
    private Display display;
    private Activity activity;
    private String url;
    /**
     * Created in initWebView around the web view; page and cache listeners drive which view it
     * shows.
     */
    private SimpleSwitchView statusView;

    /**
     * Reads an int query parameter, returning defaultValue for an empty URL, a missing or empty
     * value, or one that is not all digits. For example, "?padPhone=1" gives 1, while
     * "padPhone=-1" gives the default because the minus sign fails isDigitsOnly.
     */
    public static int getQueryInt(String url, String key, int defaultValue) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url, key, new Integer(defaultValue)}, null, changeQuickRedirect, true, 15162, new Class[]{String.class, String.class, Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        if (TextUtils.isEmpty(url)) {
            return defaultValue;
        }
        String val = Uri.parse(url).getQueryParameter(key);
        if (!TextUtils.isEmpty(val)) {
            return TextUtils.isDigitsOnly(val) ? Integer.parseInt(val) : defaultValue;
        }
        return defaultValue;
    }

    /**
     * Creates no views; buildView does that, using the display stored here for the container and
     * window width.
     */
    public ActionSheet(Activity context, String h5Url) {
        this.url = "";
        this.activity = context;
        this.display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        this.url = h5Url;
    }

    /**
     * heightPercent is a fraction of the screen height in (0, 1]; a value outside that range falls
     * back to four sevenths of the screen.
     */
    public ActionSheet buildView(double heightPercent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Double(heightPercent)}, this, changeQuickRedirect, false, 15156, new Class[]{Double.TYPE}, ActionSheet.class);
        if (result.isSupported) {
            return (ActionSheet) result.result;
        }
        View mContainer = LayoutInflater.from(this.activity).inflate(R.layout.widget_actionsheet_layout, null);
        // Stretches the inflated container to the display width so the sheet spans the screen
        // unless the window width below narrows it.
        mContainer.setMinimumWidth(this.display.getWidth());
        this.contentLayout = (RCRelativeLayout) mContainer.findViewById(R.id.lLayout_content);
        this.closeButton = (ImageView) mContainer.findViewById(R.id.dialog_close);
        this.dialog = new Dialog(this.activity, R.style.ActionSheetDialogStyle);
        this.dialog.setContentView(mContainer);
        final Window window = this.dialog.getWindow();
        window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.x = 0;
        lp.y = 0;
        // On pads a "padPhone=1" url parameter narrows the sheet by the configured side margins
        if (!ScreenUtil.isPad() || getQueryInt(this.url, "padPhone", 0) != 1) {
            lp.width = this.display.getWidth();
        } else {
            // Margin ratio applies to both sides, so a ratio of 0.1 on a 1600px wide screen gives
            // (1 - 0.2) * 1600 = 1280px.
            lp.width = (int) ((1.0f - (ExportProvider.getInstance().getAppConfig().getPadMarginRatio() * 2.0f)) * ScreenUtil.getScreenWidth());
        }
        if (heightPercent <= 0.0d || heightPercent > 1.0d) {
            // For a 1920px screen this gives 1920 * 4 / 7 = 1097px after the +0.5 rounding and int
            // cast.
            lp.height = (int) (ScreenUtil.getScreenHeight() * 4 / 7 + 0.5f);
        } else {
            // Rounds to the nearest pixel: 0.5 on a 1920px screen gives 960.5, cast to 960.
            lp.height = (int) ((heightPercent * ScreenUtil.getScreenHeight()) + 0.5d);
        }
        window.setAttributes(lp);
        // On API 27 and later, RCRelativeLayout's setClipLayout is turned off and the content is
        // clipped by a rounded outline with 5dp corners instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            this.contentLayout.setClipLayout(false);
            this.contentLayout.setOutlineProvider(new RoundOutlineProvider(ScreenUtil.dp2px(5.0f)));
            this.contentLayout.setClipToOutline(true);
        }
        return this;
    }

    public ActionSheet setCallback(Callback callback) {
        this.callback = callback;
        return this;
    }

    public ActionSheet setCancelable(boolean cancelable) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(cancelable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 15157, new Class[]{Boolean.TYPE}, ActionSheet.class);
        if (result.isSupported) {
            return (ActionSheet) result.result;
        }
        this.dialog.setCancelable(cancelable);
        return this;
    }

    public ActionSheet setCanceledOnTouchOutside(boolean cancel) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(cancel ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 15158, new Class[]{Boolean.TYPE}, ActionSheet.class);
        if (result.isSupported) {
            return (ActionSheet) result.result;
        }
        this.dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    private ImageView closeButton;

    /**
     * Runs only from show when no web view exists yet, so the page is built and loaded once per
     * ActionSheet; it relies on contentLayout, closeButton and dialog from buildView.
     */
    private void initWebView() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15159, new Class[0], Void.TYPE).isSupported) {
            this.webView = new CacheHybridWebView(this.activity);
            float density = this.activity.getResources().getDisplayMetrics().density;
            this.webView.setBackgroundColor(this.activity.getResources().getColor(R.color.white));
            this.webView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
            this.contentLayout.addView(this.webView);
            // Tapping the status view's retry area reloads the current page.
            this.statusView = new SimpleSwitchView(this.activity, this.webView, new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onClick(View view) {
                    if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 15163, new Class[]{View.class}, Void.TYPE).isSupported) {
                        ActionSheet.this.webView.reload();
                    }
                }
            });
            this.webView.setCacheStrategy(CacheConfig.CacheStrategy.NORMAL);
            this.webView.setPageStatusListener(new com.syronix.page.listener.PageStatusListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onPageStarted(WebView webView, String url, Bitmap favicon) {
                    super.onPageStarted(webView, url, favicon);
                }

                // When isReceivedError is set, the no-network view stays up at load end; otherwise
                // the page itself is shown.
                public void onPageFinished(WebView webView, String url) {
                    if (!PatchProxy.proxy(new Object[]{webView, url}, this, changeQuickRedirect, false, 15164, new Class[]{WebView.class, String.class}, Void.TYPE).isSupported) {
                        if (isReceivedError) {
                            ActionSheet.this.statusView.showView(BaseListView.ListViewType.NO_NETWORK_VIEW);
                        } else {
                            ActionSheet.this.statusView.showView(BaseListView.ListViewType.MAIN_VIEW);
                        }
                    }
                }

                // A load error switches to the retry view; onPageFinished, which may follow, then
                // decides the final view.
                public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                    if (!PatchProxy.proxy(new Object[]{webView, new Integer(errorCode), description, failingUrl}, this, changeQuickRedirect, false, 15165, new Class[]{WebView.class, Integer.TYPE, String.class, String.class}, Void.TYPE).isSupported) {
                        super.onReceivedError(webView, errorCode, description, failingUrl);
                        ActionSheet.this.statusView.showView(BaseListView.ListViewType.LOADING_ERROR_RETRY);
                    }
                }
            });
            // Loading view is shown before the URL is requested, so the user never sees an empty
            // sheet.
            this.statusView.showView(BaseListView.ListViewType.LOADING_VIEW);
            this.webView.setUrlLoadListener(new CacheHybridWebView.UrlLoadListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onStart(WebView webView, String url) {
                }

                // A failure in the cached URL loader with an IOException shows the no-network
                // view.
                public void onError(WebView webView, IOException e, String url) {
                    if (!PatchProxy.proxy(new Object[]{webView, e, url}, this, changeQuickRedirect, false, 15166, new Class[]{WebView.class, IOException.class, String.class}, Void.TYPE).isSupported) {
                        ActionSheet.this.statusView.showView(BaseListView.ListViewType.NO_NETWORK_VIEW);
                    }
                }
            });
            WebViewSetup.setup(this.webView, 1);
            this.webView.setOpenWindowClassName(LiveCacheHybridActivity.class.getCanonicalName());
            // Loading starts only after all the listeners above are attached, so status changes
            // from this load reach them.
            this.webView.loadUrl(UrlUtil.processUrl(this.url));
            // The close button dismisses rather than cancels, so only the dismiss listener runs
            // for it.
            this.closeButton.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onClick(View v) {
                    if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 15167, new Class[]{View.class}, Void.TYPE).isSupported) {
                        ActionSheet.this.dismiss();
                    }
                }
            });
            this.dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                // Back press or an outside touch, when allowed by the setters, cancels the dialog
                // and reaches this listener.
                public void onCancel(DialogInterface dialog) {
                    if (!PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 15168, new Class[]{DialogInterface.class}, Void.TYPE).isSupported && ActionSheet.this.callback != null) {
                        ActionSheet.this.callback.onCallback();
                    }
                }
            });
            this.dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                // Pausing here pairs with the onResume call in show when the sheet is reopened.
                public void onDismiss(DialogInterface dialog) {
                    ActionSheet.this.webView.onPause();
                    if (!PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 15169, new Class[]{DialogInterface.class}, Void.TYPE).isSupported && ActionSheet.this.callback != null) {
                        ActionSheet.this.callback.onCallback();
                    }
                }
            });
        }
    }

    /**
     * The web view is built and loaded here on the first call and resumed on later calls, not in buildView.
     */
    public void show() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15160, new Class[0], Void.TYPE).isSupported) {
            // First call builds the web view; later calls only resume the existing one, keeping
            // its loaded page.
            if (this.webView == null) {
                initWebView();
            } else {
                this.webView.onResume();
            }
            // show requires buildView to have run first, since dialog is only assigned there.
            this.dialog.show();
        }
    }

    public void dismiss() {
        // Null check lets dismiss be called before buildView without failing.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15161, new Class[0], Void.TYPE).isSupported && this.dialog != null) {
            this.dialog.dismiss();
        }
    }
}
