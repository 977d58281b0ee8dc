/*
 * Drives the hybrid audio-recording actions by hand from an activity: each public method taking an
 * unused View runs one web action and routes its JSON reply to a callback. Most replies are only
 * shown as raw strings through ToastUtils. stopRecord's callback stores the recording's localId
 * and getAudioDetail's callback stores a file path, so getAudioInfo64 and getAudioDetail depend on
 * a prior stopRecord, and getAudioDetailFile depends on a prior getAudioDetail. Every method first
 * gives a PatchProxy hook the chance to replace it.
 */
package com.dradenor.yk.js.record.test;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.baidu.homework.common.ui.widget.HybridWebView;
import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.action.HybridActionManager;
import com.syronix.page.activity.BaseCacheHybridActivity;
import com.baidu.homework.livecommon.util.ToastUtils;
import com.dradenor.yk.js.R;
import com.dradenor.yk.js.model.AudioInfo;
import com.dradenor.yk.js.model.RecordInfo;
import com.dradenor.yk.js.record.PermissionRequestAction;
import com.dradenor.yk.js.record.StopRecordAction;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class JSAudioActivity extends BaseCacheHybridActivity {
    /**
     * Checked by each PatchProxy.proxy call here; a supported result skips the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Null until a stopRecord reply arrives; org.json's put drops a key whose value is null, so
     * calls made before then send no localId or path.
     */
    private String localId;
    /**
     * Null until a getAudioDetail reply arrives; read only by getAudioDetailFile.
     */
    private String path;
    /**
     * Created in onCreate; show and hide do nothing while it is null.
     */
    private ProgressDialog progressDialog;

    /**
     * Cache behind _$_findCachedViewById, keyed by view id; only views that were found are stored.
     */
    public Map<Integer, View> _$_findViewCache = new LinkedHashMap();

    private final void show(String message) {
        if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 60335, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        ProgressDialog progressDialog = this.progressDialog;
        if (progressDialog == null) {
            return;
        }
        progressDialog.setMessage(message);
        progressDialog.show();
    }

    private final void hide() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60336, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ProgressDialog progressDialog = this.progressDialog;
        if (progressDialog == null) {
            return;
        }
        progressDialog.dismiss();
    }

    private final void toMessage(String message) {
        if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 60337, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 60338, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_yk_js_sdk);
        // Built after setContentView with this activity as its context, so show and hide have a
        // dialog to act on only once onCreate has run.
        this.progressDialog = new ProgressDialog(this);
    }

    public final void check(View view) throws JSONException {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 60339, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        HybridWebView webView = getWebView();
        // Looks the action up by name in HybridActionManager for this page's web view and runs it
        // with null params; the reply is shown as a message through returnCallback.
        HybridActionManager.getInstance().getWebAction(webView, "media_checkAudioPermission").onAction(this, null, returnCallback());
    }

    public final void reqPermission(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 60340, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Unlike check, builds PermissionRequestAction directly instead of looking it up by name.
        new PermissionRequestAction().onAction(this, (JSONObject) null, returnCallback());
    }

    public final void startRecord(View view) throws JSONException {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 60341, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Sends maxDuration 10 as the only parameter; the reply is only shown, nothing is stored.
        HybridActionManager.getInstance().getWebAction(getWebView(), "media_startRecord").onAction(this, new JSONObject().put("maxDuration", 10), returnCallback());
    }

    public final String getLocalId() {
        return this.localId;
    }

    public final void setLocalId(String localId) {
        this.localId = localId;
    }

    public final String getPath() {
        return this.path;
    }

    public final void setPath(String path) {
        this.path = path;
    }

    public final void stopRecord(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 60342, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Stops recording with empty params; the reply's data field, which must hold a JSON
        // object, is read as a RecordInfo and its localId is kept for the later file and
        // audio-info calls. For a reply like {"data":{"localId":"a1"}}, optString returns the
        // nested object's text, Gson maps it, localId becomes a1 and the message reads localId:a1.
        new StopRecordAction().onAction(this, new JSONObject(), new HybridWebView.AdInfo("", null) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void call(String result) {
                if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 60355, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.call(result);
                String data;
                try {
                    data = new JSONObject(result).optString("data");
                } catch (JSONException e) {
                    throw rethrow(e);
                }
                RecordInfo recordInfo = new Gson().fromJson(data, RecordInfo.class);
                JSAudioActivity.this.setLocalId(recordInfo.getLocalId());
                ToastUtils.show("localId:" + JSAudioActivity.this.getLocalId());
            }

            // Rethrows a checked exception unchanged without declaring it.
            @SuppressWarnings("unchecked")
            private <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
                throw (T) thrown;
            }
        });
    }

    public final void getAudioInfo64(View view) throws JSONException {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 60347, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Uses localId, not path, as the path parameter; the content comes back through
        // returnCallback.
        HybridActionManager.getInstance().getWebAction(getWebView(), "file_getContent").onAction(this, new JSONObject().put("path", this.localId), returnCallback());
    }

    public final void getAudioDetail(View view) throws JSONException {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 60348, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Unlike stopRecord, this callback maps the whole reply string to AudioInfo rather than
        // its data field, then keeps its path for getAudioDetailFile and shows the reply.
        HybridActionManager.getInstance().getWebAction(getWebView(), "media_getAudioInfo").onAction(this, new JSONObject().put("localId", this.localId), new HybridWebView.AdInfo("", null) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void call(String result) {
                if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 60353, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.call(result);
                AudioInfo audioInfo = new Gson().fromJson(result, AudioInfo.class);
                JSAudioActivity.this.setPath(audioInfo.getPath());
                ToastUtils.show(String.valueOf(result));
            }
        });
    }

    public final void getAudioDetailFile(View view) throws JSONException {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 60349, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Reads the file at the path kept by getAudioDetail; before that call path is null and no
        // path key is sent.
        HybridActionManager.getInstance().getWebAction(getWebView(), "file_getContent").onAction(this, new JSONObject().put("path", this.path), returnCallback());
    }

    private final HybridWebView.AdInfo returnCallback() {
        // A patch may supply the callback in place of the default one.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60350, new Class[0], HybridWebView.AdInfo.class);
        if (result.isSupported) {
            return (HybridWebView.AdInfo) result.result;
        }
        // A new callback on every call, whose only added step after super.call is showing the raw
        // reply.
        return new HybridWebView.AdInfo("", null) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void call(String result) {
                if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 60354, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.call(result);
                ToastUtils.show(result);
            }
        };
    }

    public void _$_clearFindViewByIdCache() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60351, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Empties the view cache so later lookups go back to findViewById.
        this._$_findViewCache.clear();
    }

    public View _$_findCachedViewById(int id) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(id)}, this, changeQuickRedirect, false, 60352, new Class[]{Integer.TYPE}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // On a cache miss the view is looked up with findViewById and stored only if found; an id
        // absent from the layout is never cached, so each call for it searches again and returns
        // null. For example, a first call for an existing id stores the view and a second call
        // returns it straight from the map.
        Map<Integer, View> map = this._$_findViewCache;
        View view = map.get(Integer.valueOf(id));
        if (view == null) {
            View found = findViewById(id);
            if (found != null) {
                map.put(Integer.valueOf(id), found);
                view = found;
            } else {
                view = null;
            }
        }
        return view;
    }

    public final void disConnect(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 60343, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
    }

    public final void register(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 60346, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
    }

    public final void stopWriteData(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 60345, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
    }

    public final void writeData(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 60344, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
    }
}
