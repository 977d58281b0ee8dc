/*
 * Handles the web action "sy_chooseSingleImage": it reads crop options from the page's JSON
 * params, rejects bad ones with code 400, stores the rest in a CropInfo, and after a permission
 * prompt opens the album through Util.toAlbum. The picked image comes back in onActivityResult
 * under request code 66601, which attaches its Uri to the CropInfo and hands it, together with the
 * saved callback and params, to a CropManager. A manager still held by CropInstance is reused;
 * otherwise a new one is built and stored there. The fields set in onAction are read later by the
 * permission callback and onActivityResult, so onAction must run first.
 */
package com.dradenor.yk.js.crop;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.livecommon.permission.PermissionHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.model.FEResponse;
import com.dradenor.annotation.FeAction;
import com.dradenor.yk.js.R;
import com.dradenor.yk.js.crop.entity.CropInfo;
import com.dradenor.yk.js.crop.view.CropManager;
import com.dradenor.yk.js.model.JSResponse;
import com.dradenor.yk.js.util.YiKeJSLog;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.math.MathKt;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@FeAction(name = "sy_chooseSingleImage")
public final class ChooseSingleImageAction extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final Companion Companion = new Companion(null);
    public static final String TAG = "ChooseSingleImageAction";

    /**
     * Set in onAction; the permission cancel path, the exception handler and onActivityResult all
     * answer the page through it.
     */
    private HybridWebView.AdInfo mReturnCallback;
    /**
     * Rebuilt on each onAction call; onActivityResult adds the picked image's Uri and passes it on
     * to the CropManager.
     */
    private CropInfo cropInfo;
    private JSONObject mParams;

    public final HybridWebView.AdInfo getMReturnCallback() {
        return mReturnCallback;
    }

    public final void setMReturnCallback(HybridWebView.AdInfo mReturnCallback) {
        this.mReturnCallback = mReturnCallback;
    }

    public final CropInfo getCropInfo() {
        return cropInfo;
    }

    public final void setCropInfo(CropInfo cropInfo) {
        this.cropInfo = cropInfo;
    }

    public final JSONObject getMParams() {
        return mParams;
    }

    public final void setMParams(JSONObject mParams) {
        this.mParams = mParams;
    }

    @Override
    public void onAction(Activity activity, JSONObject params, HybridWebView.AdInfo returnCallback) {
        if (PatchProxy.proxy(new Object[]{activity, params, returnCallback}, this, changeQuickRedirect, false, 58658, new Class[]{Activity.class, JSONObject.class, HybridWebView.AdInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // Any other Activity type returns without calling the callback; the FragmentActivity casts
        // below depend on this check.
        if (!(activity instanceof FragmentActivity)) {
            return;
        }
        try {
            this.mParams = params;
            this.mReturnCallback = returnCallback;
            // 320 is used both when params is null and when it has no "maxWidth" key.
            int maxWidth = 320;
            if (params != null) {
                maxWidth = params.optInt("maxWidth", 320);
            }
            // Height is three quarters of the width, rounded: 320 gives 240, and 250 gives 187.5,
            // which rounds to 188.
            int maxHeight = MathKt.roundToInt(((maxWidth * 3.0f) / 4.0f));
            JSONArray cropStyleList;
            if (params != null) {
                cropStyleList = params.optJSONArray("cropStyleList");
            } else {
                cropStyleList = null;
            }
            String cropStyle = params != null ? params.optString("cropStyle") : null;
            if (cropStyle == null) {
                cropStyle = "";
            }
            int hiddenSize = params != null ? params.optInt("hiddenSize", 0) : 0;
            String fileType = params != null ? params.optString("fileType", "jpeg") : null;
            if (fileType == null) {
                fileType = "jpeg";
            }
            float compression;
            if (params != null) {
                compression = (float) params.optDouble("compression", 1.0);
            } else {
                compression = 1.0f;
            }
            String sourceType = params != null ? params.optString("sourceType") : null;
            if (sourceType == null) {
                sourceType = "";
            }
            // A missing or empty list falls back to the three styles full, sudoku and custom.
            if (cropStyleList == null || cropStyleList.length() == 0) {
                cropStyleList = new JSONArray();
                cropStyleList.put("full");
                cropStyleList.put("sudoku");
                cropStyleList.put("custom");
            }
            // Only String entries count as style names; numbers or objects in the array are
            // dropped.
            List<String> styles = new ArrayList<>();
            int styleCount = cropStyleList.length();
            for (int i = 0; i < styleCount; i++) {
                Object style = cropStyleList.get(i);
                if (style instanceof String) {
                    styles.add((String) style);
                }
            }
            // An empty or unlisted style falls back to the first name. For example, "square" with
            // [full, sudoku, custom] becomes "full". When the list holds no strings, get(0) throws
            // and the catch keeps the requested style.
            if (TextUtils.isEmpty(cropStyle) || !styles.contains(cropStyle)) {
                try {
                    cropStyle = styles.get(0);
                } catch (Exception unused) {
                    // no style names in the list: keep the requested style
                }
            }
            YiKeJSLog.INSTANCE.getL().d(TAG, "maxWidth=" + maxWidth + " maxHeight=" + maxHeight + " supportRatio=" + cropStyleList + " param=" + params);
            // Zero width, a file type other than jpeg or png, or zero compression answers 400 and
            // stops before any CropInfo is built.
            if (maxWidth == 0 || (!TextUtils.equals(fileType, "jpeg") && !TextUtils.equals(fileType, "png")) || compression == 0.0f) {
                if (returnCallback != null) {
                    JSResponse.Companion.response(returnCallback, 400, "");
                }
                return;
            }
            this.cropInfo = new CropInfo();
            CropInfo info = this.cropInfo;
            if (info != null) {
                info.setMaxWidth(maxWidth);
            }
            info = this.cropInfo;
            if (info != null) {
                info.setSourceType(sourceType);
            }
            info = this.cropInfo;
            if (info != null) {
                info.setMaxHeight(maxHeight);
            }
            info = this.cropInfo;
            if (info != null) {
                // Filtered the same way as styles above, so the stored ratios hold the same names
                // in the same order.
                int ratioCount = cropStyleList.length();
                List<String> supportRatio = new ArrayList<>();
                for (int i = 0; i < ratioCount; i++) {
                    Object ratio = cropStyleList.get(i);
                    if (ratio instanceof String) {
                        supportRatio.add((String) ratio);
                    }
                }
                info.setSupportRatio(supportRatio);
            }
            info = this.cropInfo;
            List<String> ratios;
            // With [full, sudoku, custom] and cropStyle "sudoku" this gives 1. A style kept by the
            // catch above is not in the list, so it gives -1, which the next step clamps to 0.
            int selectedIndex = (info != null && (ratios = info.getSupportRatio()) != null) ? ratios.indexOf(cropStyle) : 0;
            info = this.cropInfo;
            if (info != null) {
                if (selectedIndex < 0) {
                    selectedIndex = 0;
                }
                List<String> supportRatio = info.getSupportRatio();
                // Any index past the end of the list, including any index when the list is empty,
                // is stored as 0.
                info.setSelectedIndex(selectedIndex >= (supportRatio != null ? supportRatio.size() : 0) ? 0 : selectedIndex);
            }
            info = this.cropInfo;
            if (info != null) {
                info.setFileType(fileType);
            }
            info = this.cropInfo;
            if (info != null) {
                info.setCompression(compression);
            }
            info = this.cropInfo;
            if (info != null) {
                info.setHiddenSize(hiddenSize);
            }
            // Both the granted path and the confirm path open the album; the page gets 500 if the
            // album can't be opened and -999 if the user cancels.
            PermissionHelper.requestPermissions(activity, new String[0], ((FragmentActivity) activity).getString(R.string.permission_storage), new PermissionHelper.PermissionCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void hasPermissions() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 58660, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    // Already-granted permissions go the same way as a confirmation.
                    confirm();
                }

                @Override
                public void confirm() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 58661, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    if (!Util.INSTANCE.toAlbum(activity)) {
                        if (returnCallback != null) {
                            returnCallback.call(FEResponse.Companion.toJsonError(500, ""));
                        }
                    }
                }

                @Override
                public void cancel() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 58662, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    YiKeJSLog.INSTANCE.getL().e(ChooseSingleImageAction.TAG, "");
                    // Reads the field through the outer instance, so it sees the callback as
                    // currently stored.
                    HybridWebView.AdInfo callback = ChooseSingleImageAction.this.getMReturnCallback();
                    if (callback != null) {
                        callback.call(FEResponse.Companion.toJsonError(-999, ""));
                    }
                }
            });
        } catch (Exception e) {
            // Any exception while parsing or building is logged with its stack trace and answered
            // with FEResponse.ERROR_PARAM; the callback was already stored before the first call
            // that could throw.
            StringBuilder sb = new StringBuilder();
            sb.append("");
            sb.append(Log.getStackTraceString(e));
            YiKeJSLog.INSTANCE.getL().e(TAG, sb.toString());
            HybridWebView.AdInfo callback = this.mReturnCallback;
            if (callback != null) {
                callback.call(FEResponse.Companion.toJsonError(FEResponse.ERROR_PARAM, ""));
            }
        }
    }

    public ChooseSingleImageAction() {
        // Sets the inherited isNeedOnActiviyResult flag on every new instance.
        this.isNeedOnActiviyResult = true;
    }

    @Override
    public void onActivityResult(Activity activity, HybridWebView hybridWebView, int requestCode, int resultCode, Intent intent) {
        if (PatchProxy.proxy(new Object[]{activity, hybridWebView, new Integer(requestCode), new Integer(resultCode), intent}, this, changeQuickRedirect, false, 58659, new Class[]{Activity.class, HybridWebView.class, Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        // The base class handles the result first; only request code 66601 belongs to this
        // action's album pick.
        super.onActivityResult(activity, hybridWebView, requestCode, resultCode, intent);
        if (requestCode != 66601) {
            return;
        }
        // -1 is Activity.RESULT_OK; a cancelled pick or a result without a Uri gets -999, the same
        // code the permission cancel path uses.
        if (resultCode != -1 || ((intent == null ? null : intent.getData()) == null)) {
            YiKeJSLog.INSTANCE.getL().d(TAG, requestCode + " data.data=" + (intent == null ? null : intent.getData()));
            HybridWebView.AdInfo callback = this.mReturnCallback;
            if (callback != null) {
                callback.call(FEResponse.Companion.toJsonError(-999, ""));
                return;
            }
            return;
        }
        YiKeJSLog.INSTANCE.getL().d(TAG, "");
        Uri data = intent.getData();
        if (data == null) {
            return;
        }
        CropInfo info = this.cropInfo;
        if (info != null) {
            info.setUri(data);
        }
        // A manager stays reachable only until its soft reference is cleared. When the activity is
        // null, the manager is shown with the settings it already held.
        CropManager manager = CropInstance.Companion.getInstance().getManager();
        if (manager != null) {
            if (activity != null) {
                manager.setActivity((FragmentActivity) activity);
                CropInfo inputInfo = this.cropInfo;
                if (inputInfo != null) {
                    manager.setInputInfo(inputInfo);
                    manager.setReturnCallback(this.mReturnCallback);
                    manager.setParams(this.mParams);
                }
            }
            manager.show();
            return;
        }
        CropInfo inputInfo = this.cropInfo;
        if (inputInfo == null) {
            return;
        }
        // No manager is cached, so a new one is built; show() returns it, and initInfo stores it
        // for reuse by the next result.
        CropManager.Companion.Builder builder = new CropManager.Companion.Builder(inputInfo, this.mParams).returnCallback(this.mReturnCallback);
        if (activity == null) {
            return;
        }
        CropInstance.Companion.getInstance().initInfo(builder.build((FragmentActivity) activity).show());
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
