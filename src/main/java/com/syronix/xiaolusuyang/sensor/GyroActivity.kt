/*
 * Provides a test screen whose public methods taking a View each start one bridge action, such as
 * sensor, gesture, speech evaluation, image picking, upload, toast or navigation, and report the
 * JSON string result through a HybridWebView.AdInfo callback. Most callbacks only toast and log
 * the result, but some also feed shared state. LocalIdCallback stores the localId of an image
 * picked in toAlbum, which upload and base64 then send, so a pick must succeed before those two
 * mean anything. The score in editScoreView, set by plus and reduce, is read when evaluation
 * starts, and EvaluateConstants.debugMode is set on a successful start and cleared by stopRe.
 * onSensorChanged turns stored accelerometer and magnetometer readings into orientation angles
 * shown in three TextViews.
 */
package com.syronix.xiaolusuyang.sensor

import android.content.Intent
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.FragmentActivity

import com.baidu.homework.common.ui.widget.HybridWebView
import com.baidu.homework.livecommon.evaluate2.EvaluateSwitch
import com.baidu.homework.livecommon.util.ScreenUtil
import com.baidu.homework.livecommon.util.ToastUtils
import com.baidu.homework.permission.PermissionChecker
import com.baidu.homework.router.service.IFlutterService
import com.baidu.homework.service.IJSDownloadService
import com.syronix.airclass.R
import com.syronix.xiaolusuyang.ble.test.MainActivity
import com.syronix.xiaolusuyang.sensor.action.RegisterSensorAction
import com.syronix.xiaolusuyang.sensor.action.SensorAvailableAction
import com.syronix.xiaolusuyang.sensor.action.StartSensorAction
import com.syronix.xiaolusuyang.sensor.action.StopSensorAction
import com.dradenor.yk.js.crop.ChooseSingleImageAction
import com.dradenor.yk.js.crop.FileImageInfoAction
import com.dradenor.yk.js.evaluate.action.EvaluateCMDStopAction
import com.dradenor.yk.js.evaluate.action.EvaluateCheckAction
import com.dradenor.yk.js.evaluate.config.EvaluateConstants
import com.dradenor.yk.js.files.FileUploadAction
import com.dradenor.yk.js.gesture.action.GestureCheckAction
import com.dradenor.yk.js.gesture.action.GestureRecogniseAction
import com.dradenor.yk.js.gesture.action.GestureUpdateAction
import com.dradenor.yk.js.gesture.action.StopGestureRecogniseAction
import com.dradenor.yk.js.record.test.JSAudioActivity
import com.dradenor.yk.js.toast.ToastAction
import com.dradenor.yk.js.util.CheckMicPermissionUtils
import com.syronix.services.provider.ServiceProvider
import com.dradenor.yk.js.util.YiKeJSLog
import com.dradenor.yk.js.evaluate.action.EvaluateCMDStartAction
import com.dradenor.yk.js.evaluate.model.EvaluateResultV2
import com.baidu.homework.livecommon.util.GsonUtil
import com.bumptech.glide.Glide

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Kotlin版本的智能硬件测试DEMO
 */
@Suppress("JSStringConcatToTemplate")
class GyroActivity : FragmentActivity(), SensorEventListener {
    private var azimuthText: TextView? = null
    private var pitchText: TextView? = null
    private var rollText: TextView? = null
    /**
     * Assigned in onCreate after initSensors, so callbacks created before that point get null.
     */
    private var webView: HybridWebView? = null

    /**
     * Counts toast presses; toast cycles its type value through 0, 1 and 2 from it.
     */
    private var toastCounter = 0

    /**
     * Adds 5 and caps the result at 100, so 98 becomes 100. Text that is not an integer makes
     * toInt throw.
     */
    fun plus(view: View) {
        editScoreView.text = Math.min(100, editScoreView.text.toString().toInt() + 5).toString()

    }

    /**
     * Subtracts 5 with a floor of 0, so 3 becomes 0. Like plus, it needs the field to hold an
     * integer.
     */
    fun reduce(view: View) {
        editScoreView.text = Math.max(0, editScoreView.text.toString().toInt() - 5).toString()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sensor_d_m)
        azimuthText = findViewById(R.id.azimuthTextView)
        pitchText = findViewById(R.id.pitchTextView)
        rollText = findViewById(R.id.rollTextView)
        uploadImage = findViewById(R.id.ivUpload)
        initSensors()
        webView = findViewById(R.id.webView)
    }

    private fun initSensors() {

    }

    /**
     * Each event updates only the array for its own sensor type, and the angles are then
     * recomputed from both arrays. Until a type has reported, its array keeps its zero values, and
     * the Boolean that getRotationMatrix returns is not checked.
     */
    override fun onSensorChanged(event: SensorEvent) {
        when (event.sensor.type) {
            Sensor.TYPE_ACCELEROMETER ->
                System.arraycopy(
                    event.values, 0, accelerometerReading,
                    0, accelerometerReading.size
                )

            Sensor.TYPE_MAGNETIC_FIELD ->
                System.arraycopy(
                    event.values, 0, magnetometerReading,
                    0, magnetometerReading.size
                )
        }

        SensorManager.getRotationMatrix(
            rotationMatrix, null,
            accelerometerReading, magnetometerReading
        )
        // getOrientation fills azimuth, pitch and roll, in that order, in radians.
        SensorManager.getOrientation(rotationMatrix, orientationAngles)

        // Converts each radian to degrees, so 1.5708 rad shows as about 90.0.
        val azimuth = Math.toDegrees(
            orientationAngles[0].toDouble()
        )
        val pitch = Math.toDegrees(
            orientationAngles[1].toDouble()
        )
        val roll = Math.toDegrees(
            orientationAngles[2].toDouble()
        )
        showOrientation(azimuth, pitch, roll)
    }

    override fun onAccuracyChanged(
        sensor: Sensor,
        accuracy: Int
    ) {

    }

    /**
     * Called only from onSensorChanged; the !! means the TextViews must already be found, which
     * onCreate does before any other code here runs.
     */
    private fun showOrientation(
        azimuth: Double, pitch: Double,
        roll: Double
    ) {
        azimuthText!!.text = "Azimuth: $azimuth"
        pitchText!!.text = "Pitch: $pitch"
        rollText!!.text = "Roll: $roll"
    }

    /**
     * 打开输入框中填写的Flutter页面
     */
    fun toFlutterHardware(view: View) {
        val url = findViewById<EditText>(R.id.editFlutter).text.toString()
        // The typed text goes unchecked as the route, with an empty parameter map.
        ServiceProvider.getService(IFlutterService::class.java).openFlutterRoute(this, url, hashMapOf())
    }

    /**
     * 跳转到GyroActivity2
     */
    fun toShuKuoAction(view: View) {
        startActivity(Intent(this, GyroActivity2::class.java))
    }

    /**
     * 跳转到ESP32 BluFi页面，页面类不存在时提示
     */
    fun toShuKuoHardware(view: View) {
        // Looks the page up by name at run time, so any exception, whether from a class that is
        // not found or from startActivity, leads to the toast.
        try {
            val cls: Class<*> = Class.forName("com.esp32.selsaria.ui.MainActivity2")
            startActivity(Intent(this, cls))
        } catch (ignored: Exception) {
            ToastUtils.showToast("测试代码已下线")
        }
    }

    /***
     * 手势识别检测
     */
    fun gestureCheck(view: View) {
        val action = GestureCheckAction()
        action.onAction(this, null, createResultCallback())
    }

    /**
     * 更新手势识别位置
     */
    @Throws(JSONException::class)
    fun gestureChange(view: View) {
        val action = GestureUpdateAction()
        val json = JSONObject()

        // x, y and h are sent as fractions rather than pixels, and ScreenUtil.isSN8 selects which
        // set of fractions is used.
        val isSN8 = ScreenUtil.isSN8(this)
        if (isSN8) {
            json.put("x", 131.0 / 256.0)
            json.put("y", 176.0 / 512.0)
            json.put("h", 196.0 / 512.0)
        } else {
            json.put("x", 0.6694444444444444)
            json.put("y", 73.0 / 360.0)
            json.put("h", 207.0 / 360.0)
        }
        action.onAction(this, json, createResultCallback())
    }

    fun startGestureEvaluate(view: View) {
        // The action runs only in onGranted; denied and permanently denied results do nothing.
        PermissionChecker.requestCameraPermission(this, object : PermissionChecker.PermissionCallback {
            override fun onGranted() {
                val action = GestureRecogniseAction()
                val json = JSONObject()

                // Uses the same y and h values as gestureChange, but a different x.
                val isSN8 = ScreenUtil.isSN8(this@GyroActivity)
                if (isSN8) {
                    json.put("x", 73.0 / 256.0)
                    json.put("y", 176.0 / 512.0)
                    json.put("h", 196.0 / 512.0)
                } else {
                    json.put("x", 54.0 / 180.0)
                    json.put("y", 73.0 / 360.0)
                    json.put("h", 207.0 / 360.0)
                }
                action.onAction(this@GyroActivity, json, createResultCallback())
            }

            override fun onDenied() {
            }

            override fun onPermanentlyDenied() {
            }

        })
    }

    fun stopGesture(view: View) {
        val action = StopGestureRecogniseAction()
        action.onAction(this, null, createResultCallback())
    }

    fun stopGestureDownload(view: View) {
        // Clears the download cache of the service and does not use a callback.
        ServiceProvider.getService(IJSDownloadService::class.java).clearCache()
    }

    fun checkFly(view: View) {
        val action = EvaluateCheckAction()
        action.onAction(this, null, createResultCallback())
    }

    @Throws(JSONException::class)
    fun toast(view: View) {
        val action = ToastAction()
        val json = JSONObject()
        // The postfix increment reads the old value for the type and the new one for the text, so
        // the first press sends type 0 with text ending in 1, and the fourth sends type 0 with
        // text ending in 4.
        json.put("type", toastCounter++ % 3)
        json.put("text", "今飞凯达司法局肯定撒科技$toastCounter")
        // Any result is discarded by the no-op callback.
        action.onAction(this, json, JsonLogCallbackNoop(webView))
    }

    fun startRe(view: View) {
        // EvaluateStartCallback is expected to receive the permission outcome as JSON, and it
        // starts evaluation only when that JSON has code 0.
        CheckMicPermissionUtils.requestPermission(
            this,
            EvaluateStartCallback(this, webView)
        )
    }

    fun stopRe(view: View) {
        val action = EvaluateCMDStopAction()
        action.onAction(this, null, createResultCallback())
        // Cleared after the stop request is sent; EvaluateStartCallback sets it back to true.
        EvaluateConstants.debugMode = false
    }

    fun onlineMode(view: View) {
        // Stops any running evaluation first, so the mode switch never applies to a session
        // already in progress.
        stopRe(view)
        EvaluateSwitch.INSTANCE.isEnabled = !EvaluateSwitch.INSTANCE.isEnabled
        // The label is read back from the new value of the switch, so it always matches the mode
        // that is now in effect.
        onlineButton.text = if (EvaluateSwitch.INSTANCE.isEnabled) "当前在线模式" else "当前离线模式"
    }

    /**
     * Toggles between 320 and 960 each time toAlbum runs.
     */
    private var cropSize = 320

    @Throws(JSONException::class)
    fun toAlbum(view: View) {

        val json = JSONObject()
        json.put("compression", 0.01f)
        json.put("fileType", "png")
        val array = JSONArray()
        array.put("custom")
        array.put("full")
        json.put("cropStyleList", array)
        json.put("cropStyle", "full")

        // Presses alternate. The first one, with cropSize 320, sends maxWidth 320 and hiddenSize
        // 0, then sets 960. The next sends maxWidth 960 and hiddenSize 1, then resets to 320.
        if (cropSize == 320) {
            cropSize = 960
            json.put("maxWidth", 320)
            json.put("hiddenSize", 0)
        } else {
            cropSize = 320
            json.put("maxWidth", 960)
            json.put("hiddenSize", 1)
        }
        // Uses the shared imageAction so that onActivityResult can pass the picker result back to
        // the same instance.
        imageAction.onAction(this, json, LocalIdCallback(this, webView))
    }

    @Throws(JSONException::class)
    fun upload(view: View) {
        val json = JSONObject()
        // Sends whatever LocalIdCallback last stored; if no pick has succeeded, it is the initial
        // value.
        json.put("localId", localId)
        json.put("bucket", "task")
        FileUploadAction().onAction(this, json, ImageLoadCallback(this, webView))
    }

    @Throws(JSONException::class)
    fun base64(view: View) {
        val json = JSONObject()
        json.put("localId", localId)

        FileImageInfoAction().onAction(this, json, JsonLogCallback(webView))
    }

    /**
     * Kept as a field rather than created per call, because the picker result comes back through
     * onActivityResult.
     */
    private val imageAction = ChooseSingleImageAction()
    /**
     * Written only by LocalIdCallback, and read by upload and base64.
     */
    private var localId: String = ""

    public override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result goes to imageAction, whatever its requestCode, with request code 66601 and
        // a new HybridWebView.
        imageAction.onActivityResult(this, HybridWebView(this), 66601, resultCode, data)
    }

    fun toAudio(view: View) {
        startActivity(Intent(this, JSAudioActivity::class.java))
    }

    fun toBle(view: View) {
        startActivity(Intent(this, MainActivity::class.java))
    }

    fun stopSub(view: View) {
        val action = StopSensorAction()
        action.onAction(this, null, createResultCallback())
    }

    fun check(view: View) {
        val action = SensorAvailableAction()
        action.onAction(this, null, createResultCallback())
    }


    fun subscr(view: View) {
        val action = StartSensorAction()
        action.onAction(this, null, createResultCallback())
    }


    @Throws(JSONException::class)
    fun register1(view: View) {
        val json = JSONObject()
        json.put("registerGyro", true)
        val action = RegisterSensorAction()
        action.onAction(this, json, createResultCallback())
    }

    @Throws(JSONException::class)
    fun cancelReg(view: View) {
        val json = JSONObject()
        json.put("registerGyro", false)
        val action = RegisterSensorAction()
        action.onAction(this, json, createResultCallback())
    }

    /**
     * Builds a new callback for each action, bound to whatever webView holds at that moment.
     */
    private fun createResultCallback() = ResultLogCallback(webView)

    /**********************全局变量区域**********************/
    private val resultEvaluate: TextView by lazy { findViewById(R.id.tvResultEvaluate) }
    private val editScoreView: TextView by lazy { findViewById(R.id.editScore) }
    private val onlineButton: Button by lazy { findViewById(R.id.buttonOnline) }
    /**
     * Each holds the x, y and z values of the last event of its sensor type, and both begin as
     * zeros.
     */
    private val accelerometerReading = FloatArray(3)
    private val magnetometerReading = FloatArray(3)

    /**
     * SensorManager needs a 9-element (3×3) rotation matrix and a 3-element angles array.
     */
    private val rotationMatrix = FloatArray(9)
    private val orientationAngles = FloatArray(3)
    private val baseValue = 100 * 2 + 2

    // #region Callbacks
    class ResultLogCallback(webView: HybridWebView?) : HybridWebView.AdInfo("", webView) {
        /**
         * Calls super.call first and only then logs and toasts the raw result.
         */
        override fun call(param: String) {
            super.call(param)
            YiKeJSLog.logF.d("GyroActivity", "返回结果：" + param)
            ToastUtils.showToast(param)
        }
    }

    class JsonLogCallback(webView: HybridWebView?) : HybridWebView.AdInfo("", webView) {
        override fun call(param: String) {
            // Any exception from the toast or the log is swallowed.
            try {
                ToastUtils.showToast(
                    param
                )
                YiKeJSLog.l.d("GyroActivity", "json :$param")
            } catch (e: Exception) {
            }
        }
    }

    class JsonLogCallbackNoop(webView: HybridWebView?) : HybridWebView.AdInfo("", webView) {
        override fun call(param: String) {
        }
    }

    /**
     * Has access to the private localId because it is nested in GyroActivity.
     */
    class LocalIdCallback(private val activity: GyroActivity, webView: HybridWebView?) :
        HybridWebView.AdInfo("", webView) {
        override fun call(param: String) {
            // This parse runs outside the try, so a param that is not JSON throws. A missing data
            // or localId is caught inside, and localId stays unchanged.
            val response = JSONObject(param)
            try {
                val localId = response.getJSONObject("data").getString("localId")
                activity.localId = localId
            } catch (e: Exception) {
            }
        }
    }

    class ImageLoadCallback(private val activity: GyroActivity, webView: HybridWebView?) :
        HybridWebView.AdInfo("", webView) {
        /**
         * Toasts the raw result, then loads data.url into uploadImage. If the image view has not
         * been set, it returns before loading, and parse errors are swallowed.
         */
        override fun call(param: String) {
            try {
                ToastUtils.showToast(
                    param
                )
                val response = JSONObject(param)
                val url = response.getJSONObject("data").getString("url")
                val request =
                    Glide.with(activity).load(url)
                val imageView = activity.uploadImage ?: return
                request.into(imageView)
            } catch (e: Exception) {
            }
        }
    }

    class EvaluateStartCallback(private val activity: GyroActivity, webView: HybridWebView?) :
        HybridWebView.AdInfo("", webView) {
        override fun call(param: String) {
            // This parse runs outside the try, so a param that is not JSON throws. Any code other
            // than 0, or a missing code, does nothing.
            val data = JSONObject(param)
            if (data.optInt("code", -1) == 0) {
                // 启动成功
                EvaluateConstants.debugMode = true
                val json = JSONObject()
                json.put("scene", 1)
                // Falls back to 0 when the score field is not an integer; the one value is sent as
                // both the online and the offline score.
                val score = try {
                    activity.editScoreView.text.toString().toInt()
                } catch (e: Exception) {
                    0
                }
                json.put("onlineScore", score)
                json.put("offlineScore", score)

                // The phrases are sent in this order, duplicates included.
                json.put("rt", JSONArray().apply {
                    put("后退")
                    put("发送贺卡")
                    put("发一张贺卡")
                    put("发两张贺卡")
                    put("停止")
                    put("前进")
                    put("后退")
                    put("跟随")
                    put("避障")
                    put("音乐")
                    put("拜年")
                    put("笑话")
                    put("谜语")
                    put("绕口令")
                })

                EvaluateCMDStartAction().onAction(
                    activity,
                    json,
                    EvaluateStatusCallback(
                        activity,
                        activity.webView
                    )
                )
            }
        }

        /**
         * Receives status updates from EvaluateCMDStartAction and writes them into resultEvaluate.
         */
        class EvaluateStatusCallback(
            private val activity: GyroActivity,
            webView: HybridWebView?
        ) :
            HybridWebView.AdInfo("", webView) {
            override fun call(param: String) {
                val response = JSONObject(param)
                val code = response.optInt("code", -1)
                val data = response.optJSONObject("data")
                // A missing data object or a missing status both become -1.
                val status = data?.optInt("status", -1) ?: -1
                // Checked before code, so a missing data object or status 0 shows the ready
                // message whatever code says. For example, {"code":0,"data":{"status":0}} and
                // {"code":5} both set it.
                if (data == null || status == 0) {
                    activity.resultEvaluate.text = "可以识别了"
                    return
                }
                // With any other status, only code 0 is parsed; {"code":1,"data":{"status":2}}
                // leaves the text as it was.
                if (code == 0) {
                    try {
                        val entry = GsonUtil.getGson().fromJson(
                            data.toString(),
                            EvaluateResultV2::class.java
                        )
                        activity.resultEvaluate.text = entry.str
                    } catch (e: java.lang.Exception) {
                        // A failed parse toasts the status, unless status is -1, which means data
                        // had no status; in that case nothing is shown.
                        if (status != -1) {
                            ToastUtils.showToast("状态码：$status")
                        }
                    }
                }
            }

        }
    }

    // #endregion

    companion object Holder

    /**
     * Set in onCreate from ivUpload and read by ImageLoadCallback, which skips loading while it is
     * null.
     */
    private var uploadImage: ImageView? = null
}
