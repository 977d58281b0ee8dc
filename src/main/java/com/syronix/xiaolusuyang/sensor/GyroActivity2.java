/*
 * Test screen whose button handlers each build a JSONObject of parameters and dispatch it to a web
 * action looked up by name through HybridActionManager, with a callback that reports the result on
 * screen. The shared state is deviceType: it starts at 201, connect replaces it from the
 * device-type field, and many requests and BleConnectCallback read it. connect also initializes
 * the native pulse layer before sending its request, and its callback then resets and readies that
 * layer. A few handlers bypass the name lookup and call BlePulseNative, ConnectionStateAction or
 * R1PulseHardwareManager directly.
 */
package com.syronix.xiaolusuyang.sensor;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.syronix.action.HybridActionManager;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.livecommon.util.ToastUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.R;
import com.syronix.airclass.deviceconfig.ble_conn.R1PulseHardwareManager;
import com.syronix.airclass.deviceconfig.ble_conn.action.ConnectionStateAction;
import com.syronix.common.web.WebView;
import com.dradenor.device.ble.BlePulseNative;
import com.dradenor.device.ble.service.qy.util.LXBleLog;
import com.dradenor.yk.js.util.YiKeJSLog;

import kotlin.text.StringsKt;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GyroActivity2 extends FragmentActivity {
    /**
     * Companion has a private constructor and no members, so this field holds its single instance.
     */
    public static final Companion companion = new Companion();
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * View references filled in onCreate. Each stays null if its id is absent from the layout, so
     * handlers check for null before reading text.
     */
    private HybridWebView webView;
    private EditText deviceIdEdit;
    private EditText devicePrefixEdit;
    private EditText envEdit;
    private EditText env2Edit;
    private EditText debugEdit;
    private EditText cxEdit;
    /**
     * Written by ResultCallback and BleConnectCallback through access$getShowText$p, not directly.
     */
    private TextView showText;

    public Map<Integer, View> viewMap;
    /**
     * Device code sent as "type" in many requests and passed to BlePulseNative. It is 201 until
     * connect changes it.
     */
    private int deviceType;
    /**
     * Codes fixed in the constructor, in declaration order: 100, 101, 200, 203, 201, 202, 204.
     * connect chooses among the last four.
     */
    private final int modeAlt;
    private final int modeDefault;
    private final int typeGeneric;
    private final int typeUnknown;
    private final int typeXiaoBangR1;
    private final int typeXiaoLuR1;
    private final int typeXiaoLuR2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 29883, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // setContentView must run before the findViewById calls below, otherwise they find nothing
        // and return null.
        setContentView(R.layout.activity_sensor_d_m2);
        // Every callback the handlers create later wraps this webView.
        this.webView = findViewById(R.id.webView);
        this.showText = (TextView) findViewById(R.id.tvShow);
        this.envEdit = (EditText) findViewById(R.id.editEnv);
        this.env2Edit = (EditText) findViewById(R.id.editEnv2);
        this.deviceIdEdit = (EditText) findViewById(R.id.etDeviceId);
        this.debugEdit = (EditText) findViewById(R.id.editDebug2);
        this.cxEdit = (EditText) findViewById(R.id.edCX);
        this.devicePrefixEdit = (EditText) findViewById(R.id.etDevicePrefix);
    }

    /**
     * Reads hex text from the command field, converts it with HexDecoder.decode, and sends the
     * bytes Base64-encoded under "cmd", together with the current deviceType, through
     * ble_sendData. If the field is null, String.valueOf produces the text "null", and that text
     * is what gets decoded.
     */
    public final void cxStart(View view) throws JSONException {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 29884, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        EditText editText = this.cxEdit;
        byte[] cmdBytes = HexDecoder.decode(String.valueOf(editText != null ? editText.getText() : null));
        // NO_WRAP keeps the encoded command on one line with no trailing newline, so the JSON
        // value holds only Base64 characters.
        String cmdBase64 = Base64.encodeToString(cmdBytes, Base64.NO_WRAP);
        JSONObject params = new JSONObject();
        params.put("type", this.deviceType);
        params.put("cmd", cmdBase64);
        // Uses BleSendCallback, so unlike the other requests the result is not written to
        // showText.
        HybridActionManager.getInstance().getWebAction(null, "ble_sendData").onAction(this, params, new BleSendCallback(this.webView));
    }

    /**
     * initialize is treated as successful only when it returns 0. Any other value shows a failure
     * toast, and connect still goes on to send its request afterwards.
     */
    private final void initPulse() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29885, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LXBleLog.INSTANCE.getLPulse().d("GyroActivity", "Pulse开始调用initialize");
        int initResult = BlePulseNative.initialize(this.deviceType);
        if (initResult == 0) {
            LXBleLog.INSTANCE.getLPulse().d("GyroActivity", "Pulse开始调用registerListener");
            ToastUtils.show("初始化成功");
        } else {
            ToastUtils.show("初始化失败");
        }
    }

    /**
     * Sends xbr2_debug with "func" parsed from the debug field and "content" taken from the env
     * field. Both must be non-empty, and the env field is checked first, so with both empty only
     * the environment prompt appears.
     */
    public final void switchEnv2(View view) throws JSONException {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 29886, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        EditText editText = this.env2Edit;
        // A null field becomes the text "null" through String.valueOf, which counts as non-empty
        // and passes this check.
        if (TextUtils.isEmpty(String.valueOf(editText != null ? editText.getText() : null))) {
            ToastUtils.show("请输入环境类型：如test");
            return;
        }
        EditText editText2 = this.debugEdit;
        if (TextUtils.isEmpty(String.valueOf(editText2 != null ? editText2.getText() : null))) {
            ToastUtils.show("请输入类型，0-重置 1切换环境");
            return;
        }
        JSONObject params = new JSONObject();
        EditText editText3 = this.debugEdit;
        // Non-numeric text such as "a" or "1 " makes parseInt throw NumberFormatException, so
        // nothing is sent and the type prompt is shown.
        try {
            params.put("func", Integer.parseInt(String.valueOf(editText3 != null ? editText3.getText() : null)));
        } catch (NumberFormatException e) {
            ToastUtils.show("请输入类型，0-重置 1切换环境");
            return;
        }
        EditText editText4 = this.env2Edit;
        // The env text is sent exactly as typed, with no trimming.
        params.put("content", String.valueOf(editText4 != null ? editText4.getText() : null));
        HybridActionManager.getInstance().getWebAction(null, "xbr2_debug").onAction(this, params, getResultCallback());
        // The confirmation toast is shown right after dispatch, before any result arrives. It
        // echoes the debug field text followed by one space.
        StringBuilder sb = new StringBuilder();
        sb.append("切换环境：0-重置 1切换环境:");
        EditText editText5 = this.debugEdit;
        sb.append(editText5 != null ? editText5.getText() : null);
        sb.append(' ');
        ToastUtils.show(sb.toString());
    }

    /**
     * Asks for notifications for the current deviceType by sending on=1 through
     * ble_registerNotify.
     */
    public final void registerConnect(View view) throws JSONException {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 29887, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        JSONObject params = new JSONObject();
        params.put("type", this.deviceType);
        params.put("on", 1);
        HybridActionManager.getInstance().getWebAction(null, "ble_registerNotify").onAction(this, params, getResultCallback());
    }

    /**
     * Maps the device-type field to a code and initializes the native layer for it. It then sends
     * ble_connect with the prefix, the device id and fixed courseId and scene strings, and
     * BleConnectCallback handles the reply.
     */
    public final void connect(View view) throws JSONException {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 29888, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // The comparison is exact, with no trimming or case folding. The three recognized labels
        // give 202, 201 and 204, and any other text, including an empty field, gives 203.
        String string = ((EditText) findViewById(R.id.etDeviceType)).getText().toString();
        if (TextUtils.equals("小鹿R1", string)) {
            this.deviceType = this.typeXiaoLuR1;
        } else if (TextUtils.equals("小帮R1", string)) {
            this.deviceType = this.typeXiaoBangR1;
        } else if (TextUtils.equals("小鹿R2", string)) {
            this.deviceType = this.typeXiaoLuR2;
        } else {
            this.deviceType = this.typeUnknown;
        }
        // initPulse must see the new deviceType, so it runs after the mapping and before the
        // request.
        initPulse();
        JSONObject params = new JSONObject();
        params.put("type", this.deviceType);
        EditText editText = this.devicePrefixEdit;
        // A null prefix or id field sends the text "null" under the key rather than leaving the
        // key out.
        params.put("prefix_name", String.valueOf(editText != null ? editText.getText() : null));
        EditText editText2 = this.deviceIdEdit;
        params.put("device_id", String.valueOf(editText2 != null ? editText2.getText() : null));
        params.put("courseId", "1122");
        params.put("scene", "2");
        HybridActionManager.getInstance().getWebAction(null, "ble_connect").onAction(this, params, new BleConnectCallback(this, this.webView));
    }

    /**
     * Sends ble_disconnect for whatever deviceType is current; deviceType itself is left unchanged
     * afterwards.
     */
    public final void disconnect(View view) throws JSONException {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 29889, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        JSONObject params = new JSONObject();
        params.put("type", this.deviceType);
        HybridActionManager.getInstance().getWebAction(null, "ble_disconnect").onAction(this, params, getResultCallback());
    }

    /**
     * Sends xbr1_reset with the current deviceType as "type".
     */
    public final void reset(View view) throws JSONException {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 29890, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        JSONObject params = new JSONObject();
        params.put("type", this.deviceType);
        HybridActionManager.getInstance().getWebAction(null, "xbr1_reset").onAction(this, params, getResultCallback());
    }

    public final void connectState(View view) throws JSONException {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 29891, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        JSONObject params = new JSONObject();
        params.put("type", this.deviceType);
        // Calls ConnectionStateAction directly instead of looking it up by name through
        // HybridActionManager.
        new ConnectionStateAction().onAction(this, params, getResultCallback());
    }

    /**
     * Fixed motor request with a=80 and b=90 through xbr1_writeMotor. r1MotorControl1 and
     * r1MotorControl2 send -50/50 and 0/0 to the same action.
     */
    public final void control(View view) throws JSONException {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 29892, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        JSONObject params = new JSONObject();
        params.put("a", 80);
        params.put("b", 90);
        HybridActionManager.getInstance().getWebAction(null, "xbr1_writeMotor").onAction(this, params, getResultCallback());
    }

    /**
     * Sends an empty parameter object to xbr1_unlockAIMode, so no deviceType is included.
     */
    public final void unlock(View view) throws JSONException {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 29893, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        JSONObject params = new JSONObject();
        HybridActionManager.getInstance().getWebAction(null, "xbr1_unlockAIMode").onAction(this, params, getResultCallback());
    }

    /**
     * Opens the AI chat action with role 1; r1AiChatRole1 and r1AiChatRole2 send roles 0 and 2.
     */
    public final void chat(View view) throws JSONException {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 29894, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        JSONObject params = new JSONObject();
        params.put("role", 1);
        HybridActionManager.getInstance().getWebAction(null, "xbr1_openAIChat").onAction(this, params, getResultCallback());
    }

    /**
     * Fixed speak request with timbre longqiang_v2 and text 1234.
     */
    public final void tts(View view) throws JSONException {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 29895, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        JSONObject params = new JSONObject();
        params.put("timbre", "longqiang_v2");
        params.put("text", "1234");
        HybridActionManager.getInstance().getWebAction(null, "xbr1_speak").onAction(this, params, getResultCallback());
    }

    /**
     * Sends timbre and text keys to xbr1_screenReset, whereas r1ScreenReset sends the same action
     * with an empty object.
     */
    public final void clear(View view) throws JSONException {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 29896, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        JSONObject params = new JSONObject();
        params.put("timbre", "voice");
        params.put("text", "1234");
        HybridActionManager.getInstance().getWebAction(null, "xbr1_screenReset").onAction(this, params, getResultCallback());
    }

    /**
     * One dot at x=1, y=2 with the key bright=2. r1SingleDot1 and r1SingleDot2 send a status key
     * in place of bright.
     */
    public final void single(View view) throws JSONException {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 29897, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        JSONObject params = new JSONObject();
        params.put("x", 1);
        params.put("y", 2);
        params.put("bright", 2);
        HybridActionManager.getInstance().getWebAction(null, "xbr1_screenDot").onAction(this, params, getResultCallback());
    }

    /**
     * Sends the text "2" at brightness 2 through xbr1_screenText.
     */
    public final void mString(View view) throws JSONException {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 29898, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        JSONObject params = new JSONObject();
        params.put("text", "2");
        params.put("bright", 2);
        HybridActionManager.getInstance().getWebAction(null, "xbr1_screenText").onAction(this, params, getResultCallback());
    }

    public final void diy(View view) throws JSONException {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 29899, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // The matrix string is decoded with default flags only so its hex form can be logged. The
        // request itself carries the original Base64 string, not the decoded bytes.
        byte[] bytes = Base64.decode("AAA8fn48AAAAPH5+PAAA", 0);
        YiKeJSLog.INSTANCE.getL().d("GyroActivity", "16进制结果：" + bytesToHex(bytes));
        JSONObject params = new JSONObject();
        params.put("bright", 2);
        params.put("matrix", "AAA8fn48AAAAPH5+PAAA");
        HybridActionManager.getInstance().getWebAction(null, "xbr1_screenCustom").onAction(this, params, getResultCallback());
    }

    public final void debugMode(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 29900, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // The toast appears only when enterDebugMode returns true. The callback is handed to
        // R1PulseHardwareManager for whatever result it reports.
        if (R1PulseHardwareManager.Companion.getInstance().enterDebugMode(getResultCallback())) {
            ToastUtils.show("debug模式恢复出厂设置（R1）");
        }
    }

    /**
     * Unlike switchEnv2, this goes through R1PulseHardwareManager rather than a named web action,
     * and needs only the env field.
     */
    public final void switchEnv(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 29901, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        EditText editText = this.envEdit;
        if (TextUtils.isEmpty(String.valueOf(editText != null ? editText.getText() : null))) {
            ToastUtils.show("请输入环境");
            return;
        }
        EditText editText2 = this.envEdit;
        String string = String.valueOf(editText2 != null ? editText2.getText() : null);
        // The same text that passed the emptiness check is passed on. A true return only gates the
        // confirmation toast.
        if (R1PulseHardwareManager.Companion.getInstance().switchEnv(string, getResultCallback())) {
            ToastUtils.show("切换环境：" + string + "（R1）");
        }
    }

    /**
     * Returns lowercase hex, two characters per byte, with no separators. A null array gives null
     * and an empty array gives an empty string.
     */
    public final String bytesToHex(byte[] bArr) {
        PatchProxyResult patchProxyResultProxy = PatchProxy.proxy(new Object[]{bArr}, this, changeQuickRedirect, false, 29902, new Class[]{byte[].class}, String.class);
        if (patchProxyResultProxy.isSupported) {
            return (String) patchProxyResultProxy.result;
        }
        if (bArr == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (byte b : bArr) {
            // Masking with 255 removes sign extension, so byte -1 becomes 255 and prints as ff
            // instead of ffffffff.
            String hexString = Integer.toHexString(b & 255);
            // Values below 16 produce a single digit, so a 0 is prepended: 10 becomes "a" and is
            // written as 0a.
            if (hexString.length() == 1) {
                sb.append('0');
            }
            sb.append(hexString);
        }
        return sb.toString();
    }

    private final ResultCallback getResultCallback() {
        PatchProxyResult patchProxyResultProxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29903, new Class[0], ResultCallback.class);
        // Builds a new ResultCallback on each call unless a patch supplies one, so every request
        // gets its own callback tied to this activity and webView.
        return patchProxyResultProxy.isSupported ? (ResultCallback) patchProxyResultProxy.result : new ResultCallback(this, this.webView);
    }

    public final void rustSend(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 29904, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        LXBleLog.INSTANCE.getLPulse().d("GyroActivity", "Pulse开始调用sendRequest");
        // Sends xbr1_motor with a=20 and b=30 straight to BlePulseNative.sendRequest, bypassing
        // HybridActionManager. No callback is passed, so nothing is shown on screen.
        BlePulseNative.sendRequest(this.deviceType, "xbr1_motor", "{\"a\": 20, \"b\": 30}");
    }

    public final void rustReceive(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 29905, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
    }

    public final void rustMtu(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 29906, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
    }

    public final void rustRegister(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 29907, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
    }

    public final void rustWifi(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 29908, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Requests get_wifi_list through the native layer with no payload text and, like rustSend,
        // shows no result.
        BlePulseNative.sendRequest(this.deviceType, "get_wifi_list", "");
    }

    // 小鹿R2测试
    public final void r2Start(View view) throws JSONException {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 29909, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Sends xbr2_start with an empty object. None of the r2 handlers include the activity's
        // deviceType.
        JSONObject params = new JSONObject();
        HybridActionManager.getInstance().getWebAction(null, "xbr2_start").onAction(this, params, getResultCallback());
    }

    public final void r2Stop(View view) throws JSONException {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 29910, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        JSONObject params = new JSONObject();
        HybridActionManager.getInstance().getWebAction(null, "xbr2_stop").onAction(this, params, getResultCallback());
    }

    public final void r2ScreenEvent(View view) throws JSONException {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 29911, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        JSONObject params = new JSONObject();
        EditText typeField = (EditText) findViewById(R.id.etR2ScreenEventType);
        Editable typeEditable;
        String typeText;
        Integer type;
        // Falls back to 1 when the field, its text, or the numeric parse is missing. toIntOrNull
        // returns null for empty or non-numeric text, so "" and "x" both send 1, while "3" sends
        // 3.
        if (typeField == null || (typeEditable = typeField.getText()) == null || (typeText = typeEditable.toString()) == null || (type = StringsKt.toIntOrNull(typeText)) == null) {
            type = 1;
        }
        EditText onField = (EditText) findViewById(R.id.etR2ScreenEventOn);
        Editable onEditable;
        String onText;
        // Same fallback as type, written as a conditional expression: any null along the chain, or
        // a failed parse, ends at 1.
        Integer on = (onField != null && (onEditable = onField.getText()) != null && (onText = onEditable.toString()) != null) ? StringsKt.toIntOrNull(onText) : null;
        if (on == null) {
            on = 1;
        }
        // This "type" is the screen-event kind read from the form field, not the activity's
        // deviceType.
        params.put("type", type.intValue());
        params.put("on", on.intValue());
        HybridActionManager.getInstance().getWebAction(null, "xbr2_screenEvent").onAction(this, params, getResultCallback());
    }

    public final void r2ScreenShow(View view) throws JSONException {
        String string;
        Editable text;
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 29912, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        JSONObject params = new JSONObject();
        EditText editText = (EditText) findViewById(R.id.etR2ScreenShowFileId);
        // "abc" is used only when the field or its text is null. An empty field sends an empty
        // fileId, because no emptiness check is made.
        if (editText == null || (text = editText.getText()) == null || (string = text.toString()) == null) {
            string = "abc";
        }
        params.put("fileId", string);
        HybridActionManager.getInstance().getWebAction(null, "xbr2_screenShow").onAction(this, params, getResultCallback());
    }

    public final void r2UnlockAbility(View view) throws JSONException {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 29913, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        JSONObject params = new JSONObject();
        EditText categoryField = (EditText) findViewById(R.id.etR2UnlockAbilityCategory);
        Editable categoryEditable;
        String categoryText;
        Integer category;
        // category and ability both fall back to 1 when the field is missing or the text is not an
        // integer. For example, category "7" with an empty ability field sends 7 and 1.
        if (categoryField == null || (categoryEditable = categoryField.getText()) == null || (categoryText = categoryEditable.toString()) == null || (category = StringsKt.toIntOrNull(categoryText)) == null) {
            category = 1;
        }
        EditText abilityField = (EditText) findViewById(R.id.etR2UnlockAbilityAbility);
        Editable abilityEditable;
        String abilityText;
        Integer ability = (abilityField != null && (abilityEditable = abilityField.getText()) != null && (abilityText = abilityEditable.toString()) != null) ? StringsKt.toIntOrNull(abilityText) : null;
        if (ability == null) {
            ability = 1;
        }
        params.put("category", category.intValue());
        params.put("ability", ability.intValue());
        HybridActionManager.getInstance().getWebAction(null, "xbr2_unlockAbility").onAction(this, params, getResultCallback());
    }

    public final void r2Vibration(View view) throws JSONException {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 29914, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        JSONObject params = new JSONObject();
        EditText intensityField = (EditText) findViewById(R.id.etR2VibrationIntensity);
        Editable intensityEditable;
        String intensityText;
        Integer intensity;
        // The defaults here differ from the other forms: intensity 100 and duration 1000 when the
        // field is missing or the text is not an integer. No range check is made, so "-5" is sent
        // as -5.
        if (intensityField == null || (intensityEditable = intensityField.getText()) == null || (intensityText = intensityEditable.toString()) == null || (intensity = StringsKt.toIntOrNull(intensityText)) == null) {
            intensity = 100;
        }
        EditText durationField = (EditText) findViewById(R.id.etR2VibrationDuration);
        Editable durationEditable;
        String durationText;
        Integer duration = (durationField != null && (durationEditable = durationField.getText()) != null && (durationText = durationEditable.toString()) != null) ? StringsKt.toIntOrNull(durationText) : null;
        if (duration == null) {
            duration = 1000;
        }
        params.put("intensity", intensity.intValue());
        params.put("duration", duration.intValue());
        HybridActionManager.getInstance().getWebAction(null, "xbr2_vibration").onAction(this, params, getResultCallback());
    }

    public final void r2Vibration2(View view) throws JSONException {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 29915, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        JSONObject params = new JSONObject();
        // Reads the same two fields, with the same defaults, as r2Vibration.
        EditText intensityField = (EditText) findViewById(R.id.etR2VibrationIntensity);
        Editable intensityEditable;
        String intensityText;
        Integer intensity;
        if (intensityField == null || (intensityEditable = intensityField.getText()) == null || (intensityText = intensityEditable.toString()) == null || (intensity = StringsKt.toIntOrNull(intensityText)) == null) {
            intensity = 100;
        }
        EditText durationField = (EditText) findViewById(R.id.etR2VibrationDuration);
        Editable durationEditable;
        String durationText;
        Integer duration = (durationField != null && (durationEditable = durationField.getText()) != null && (durationText = durationEditable.toString()) != null) ? StringsKt.toIntOrNull(durationText) : null;
        if (duration == null) {
            duration = 1000;
        }
        params.put("intensity", intensity.intValue());
        params.put("duration", duration.intValue());
        // sends the same vibration command 200 times in a row
        for (int i = 1; i < 201; i++) {
            // Each iteration creates its own ResultCallback, while all iterations share the same
            // params object.
            HybridActionManager.getInstance().getWebAction(null, "xbr2_vibration").onAction(this, params, getResultCallback());
        }
    }

    public final void r2RoleConfig(View view) throws JSONException {
        String roleText;
        String exteriorText;
        Editable roleEditable;
        Editable exteriorEditable;
        Integer decoration;
        Integer exterior;
        Integer role;
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 29916, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        JSONObject params = new JSONObject();
        EditText roleField = (EditText) findViewById(R.id.etR2RoleConfigRole);
        // decorationText starts as null, so it stays null when the decoration field or its text is
        // missing.
        String decorationText = null;
        if (roleField != null && (roleEditable = roleField.getText()) != null) {
            roleText = roleEditable.toString();
        } else {
            roleText = null;
        }
        EditText exteriorField = (EditText) findViewById(R.id.etR2RoleConfigExterior);
        if (exteriorField != null && (exteriorEditable = exteriorField.getText()) != null) {
            exteriorText = exteriorEditable.toString();
        } else {
            exteriorText = null;
        }
        EditText decorationField = (EditText) findViewById(R.id.etR2RoleConfigDecoration);
        if (decorationField != null) {
            Editable decorationEditable = decorationField.getText();
            if (decorationEditable != null) {
                decorationText = decorationEditable.toString();
            }
        }
        // Each of role, exterior and decoration is added only when its text is non-empty, and
        // non-numeric text falls back to 1. Example: role "2", exterior "" and decoration "z" send
        // {role:2, decoration:1}; all three empty send an empty object.
        if (roleText != null && roleText.length() > 0) {
            if ((role = StringsKt.toIntOrNull(roleText)) == null) {
                role = 1;
            }
            params.put("role", role.intValue());
        }
        if (exteriorText != null && exteriorText.length() > 0) {
            if ((exterior = StringsKt.toIntOrNull(exteriorText)) == null) {
                exterior = 1;
            }
            params.put("exterior", exterior.intValue());
        }
        if (decorationText != null && decorationText.length() > 0) {
            if ((decoration = StringsKt.toIntOrNull(decorationText)) == null) {
                decoration = 1;
            }
            params.put("decoration", decoration.intValue());
        }
        HybridActionManager.getInstance().getWebAction(null, "xbr2_roleConfig").onAction(this, params, getResultCallback());
    }

    public final void r2Switch(View view) throws JSONException {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 29917, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        JSONObject params = new JSONObject();
        EditText typeField = (EditText) findViewById(R.id.etR2SwitchType);
        Editable typeEditable;
        String typeText;
        Integer type;
        // Same parsing as r2ScreenEvent, from this form's own fields: a missing or non-numeric
        // type or on becomes 1.
        if (typeField == null || (typeEditable = typeField.getText()) == null || (typeText = typeEditable.toString()) == null || (type = StringsKt.toIntOrNull(typeText)) == null) {
            type = 1;
        }
        EditText onField = (EditText) findViewById(R.id.etR2SwitchOn);
        Editable onEditable;
        String onText;
        Integer on = (onField != null && (onEditable = onField.getText()) != null && (onText = onEditable.toString()) != null) ? StringsKt.toIntOrNull(onText) : null;
        if (on == null) {
            on = 1;
        }
        params.put("type", type.intValue());
        params.put("on", on.intValue());
        HybridActionManager.getInstance().getWebAction(null, "xbr2_switch").onAction(this, params, getResultCallback());
    }

    public final void r2RoleSwitch(View view) throws JSONException {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 29918, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        JSONObject params = new JSONObject();
        EditText roleField = (EditText) findViewById(R.id.etR2RoleSwitchRole);
        Editable roleEditable;
        String roleText;
        Integer role;
        if (roleField != null && (roleEditable = roleField.getText()) != null) {
            roleText = roleEditable.toString();
        } else {
            roleText = null;
        }
        // role is left out when the field is empty. Non-numeric text falls back to 2, not the 1
        // used elsewhere, so "a" sends role 2.
        if (roleText != null && roleText.length() > 0) {
            if ((role = StringsKt.toIntOrNull(roleText)) == null) {
                role = 2;
            }
            params.put("role", role.intValue());
        }
        HybridActionManager.getInstance().getWebAction(null, "xbr2_roleSwitch").onAction(this, params, getResultCallback());
    }

    public final void r2UnlockRole(View view) throws JSONException {
        String rolesText;
        Editable rolesEditable;
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 29919, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        JSONObject params = new JSONObject();
        EditText rolesField = (EditText) findViewById(R.id.etR2UnlockRoleRoles);
        // "1,2,3" is used only when the field or its text is null. An empty field goes on to the
        // split below.
        if (rolesField == null || (rolesEditable = rolesField.getText()) == null || (rolesText = rolesEditable.toString()) == null) {
            rolesText = "1,2,3";
        }
        JSONArray roles = new JSONArray();
        try {
            // Splits on every comma, trims each piece, and maps non-integers to 1. For example,
            // "4, x ,6" gives [4,1,6], and "" gives [1] because splitting empty text yields one
            // empty piece.
            Iterator<String> it = StringsKt.split((CharSequence) rolesText, new String[]{","}, false, 0).iterator();
            while (it.hasNext()) {
                Integer role = StringsKt.toIntOrNull(StringsKt.trim((CharSequence) it.next()).toString());
                roles.put(role != null ? role.intValue() : 1);
            }
        } catch (Exception unused) {
            // If anything in the loop throws, 1, 2 and 3 are appended to roles.
            roles.put(1);
            roles.put(2);
            roles.put(3);
        }
        // roles is sent as a JSON array, not as the comma-separated string.
        params.put("roles", roles);
        HybridActionManager.getInstance().getWebAction(null, "xbr2_unlockRole").onAction(this, params, getResultCallback());
    }

    // R1常见ble控制指令入参
    public final void r1Start(View view) throws JSONException {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 29920, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        JSONObject params = new JSONObject();
        // Sends xbr1_start with an empty object and no deviceType.
        HybridActionManager.getInstance().getWebAction(null, "xbr1_start").onAction(this, params, getResultCallback());
    }

    // 马达控制
    public final void r1MotorControl1(View view) throws JSONException {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 29921, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        JSONObject params = new JSONObject();
        // Opposite signs for a and b, -50 and 50, unlike control's 80 and 90.
        params.put("a", -50);
        params.put("b", 50);
        HybridActionManager.getInstance().getWebAction(null, "xbr1_writeMotor").onAction(this, params, getResultCallback());
    }
    public final void r1MotorControl2(View view) throws JSONException {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 29922, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        JSONObject params = new JSONObject();
        // Zero for both values, through the same xbr1_writeMotor action.
        params.put("a", 0);
        params.put("b", 0);
        HybridActionManager.getInstance().getWebAction(null, "xbr1_writeMotor").onAction(this, params, getResultCallback());
    }
    // AI对话
    public final void r1AiChatRole1(View view) throws JSONException {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 29923, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        JSONObject params = new JSONObject();
        // Role 0 here, role 2 in r1AiChatRole2, and role 1 in chat.
        params.put("role", 0);
        HybridActionManager.getInstance().getWebAction(null, "xbr1_openAIChat").onAction(this, params, getResultCallback());
    }
    public final void r1AiChatRole2(View view) throws JSONException {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 29924, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        JSONObject params = new JSONObject();
        params.put("role", 2);
        HybridActionManager.getInstance().getWebAction(null, "xbr1_openAIChat").onAction(this, params, getResultCallback());
    }
    // TTS
    public final void r1TtsVoice1(View view) throws JSONException {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 29925, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        JSONObject params = new JSONObject();
        params.put("timbre", "voice"); // 音色，可选 longqiang_v2、voice
        params.put("text", "你好，我是小帮R1");
        HybridActionManager.getInstance().getWebAction(null, "xbr1_speak").onAction(this, params, getResultCallback());
    }
    public final void r1TtsVoice2(View view) throws JSONException {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 29926, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        JSONObject params = new JSONObject();
        // Same speak action using longqiang_v2, the other timbre listed in r1TtsVoice1.
        params.put("timbre", "longqiang_v2");
        params.put("text", "欢迎使用小帮R1设备");
        HybridActionManager.getInstance().getWebAction(null, "xbr1_speak").onAction(this, params, getResultCallback());
    }
    // 点阵屏展示
    public final void r1MatrixText1(View view) throws JSONException {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 29927, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        JSONObject params = new JSONObject();
        // Sends "R1" at brightness 3; r1MatrixText2 sends "HELLO" at brightness 5.
        params.put("text", "R1");
        params.put("bright", 3);
        HybridActionManager.getInstance().getWebAction(null, "xbr1_screenText").onAction(this, params, getResultCallback());
    }
    public final void r1MatrixText2(View view) throws JSONException {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 29928, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        JSONObject params = new JSONObject();
        params.put("text", "HELLO");
        params.put("bright", 5);
        HybridActionManager.getInstance().getWebAction(null, "xbr1_screenText").onAction(this, params, getResultCallback());
    }
    // 单点发送测试
    public final void r1SingleDot1(View view) throws JSONException {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 29929, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        JSONObject params = new JSONObject();
        params.put("x", 0);
        params.put("y", 0);
        // Dot at 0,0 with status 1; r1SingleDot2 sends 7,7 with the same status.
        params.put("status", 1);
        HybridActionManager.getInstance().getWebAction(null, "xbr1_screenDot").onAction(this, params, getResultCallback());
    }
    public final void r1SingleDot2(View view) throws JSONException {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 29930, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        JSONObject params = new JSONObject();
        params.put("x", 7);
        params.put("y", 7);
        params.put("status", 1);
        HybridActionManager.getInstance().getWebAction(null, "xbr1_screenDot").onAction(this, params, getResultCallback());
    }
    // 自定义点阵屏展示
    public final void r1CustomMatrix1(View view) throws JSONException {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 29931, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        JSONObject params = new JSONObject();
        params.put("bright", 4);
        // Same Base64 matrix string as diy, at brightness 4, passed through as a string.
        params.put("matrix", "AAA8fn48AAAAPH5+PAAA");
        HybridActionManager.getInstance().getWebAction(null, "xbr1_screenCustom").onAction(this, params, getResultCallback());
    }
    public final void r1CustomMatrix2(View view) throws JSONException {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 29932, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        JSONObject params = new JSONObject();
        params.put("bright", 2);
        // A different fixed matrix string, at brightness 2.
        params.put("matrix", "AAAAAAAAAAAAAAAAAAAA");
        HybridActionManager.getInstance().getWebAction(null, "xbr1_screenCustom").onAction(this, params, getResultCallback());
    }
    // 复位点阵
    public final void r1ScreenReset(View view) throws JSONException {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 29933, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        JSONObject params = new JSONObject();
        // Empty object, whereas clear sends timbre and text to the same action.
        HybridActionManager.getInstance().getWebAction(null, "xbr1_screenReset").onAction(this, params, getResultCallback());
    }
    // 查询设备状态
    public final void r1DeviceStatus(View view) throws JSONException {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 29934, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        JSONObject params = new JSONObject();
        params.put("type", this.deviceType);
        // Same request as connectState: ConnectionStateAction called directly with the current
        // deviceType.
        new ConnectionStateAction().onAction(this, params, getResultCallback());
    }

    public final void toLiveProcess(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 29935, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Opens GyroActivity3 on top without finishing this activity, so going back returns here.
        startActivity(new Intent(this, (Class<?>)GyroActivity3.class));
    }

    public GyroActivity2() {
        this.modeAlt = 100;
        this.modeDefault = 101;
        this.typeGeneric = 200;
        this.typeUnknown = 203;
        this.typeXiaoBangR1 = 201;
        this.typeXiaoLuR1 = 202;
        this.typeXiaoLuR2 = 204;
        // deviceType starts at 201, the typeXiaoBangR1 value, so requests sent before connect use
        // that code.
        this.deviceType = 201;
        // viewMap starts as an empty, insertion-ordered map.
        viewMap = new LinkedHashMap();
    }

    // Shows the returned result in the text view and as a toast.
    public static final class ResultCallback extends HybridWebView.AdInfo {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Owning activity, used only to reach its showText.
         */
        final GyroActivity2 this$0;

        @Override
        public void call(String params) {
            if (PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 29940, new Class[]{String.class}, Void.TYPE).isSupported) {
                return;
            }
            // super.call runs first, then logging, the text view update and the toast. The text
            // view step is skipped while showText is still null.
            super.call(params);
            YiKeJSLog.INSTANCE.getLogF().d("GyroActivity", "返回结果：" + params);
            TextView textViewAccess$getShowText$p = GyroActivity2.access$getShowText$p(this.this$0);
            if (textViewAccess$getShowText$p != null) {
                textViewAccess$getShowText$p.setText("返回结果：" + params);
            }
            ToastUtils.show(params);
        }

        ResultCallback(GyroActivity2 gyroActivity2, HybridWebView hybridWebView) {
            super("", (WebView) hybridWebView);
            this.this$0 = gyroActivity2;
        }
    }

    public static final class Companion {

        private Companion() {
        }
    }

    /**
     * Static accessor that lets the callback classes read the private showText. It returns null
     * until onCreate has set the field.
     */
    public static final TextView access$getShowText$p(GyroActivity2 gyroActivity2) {
        return gyroActivity2.showText;
    }

    /**
     * Read by BleConnectCallback when the connect result arrives, so it returns the value current
     * at that moment.
     */
    public final int getDeviceType() {
        return this.deviceType;
    }
}
