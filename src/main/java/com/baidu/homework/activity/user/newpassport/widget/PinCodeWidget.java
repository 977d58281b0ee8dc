/*
 * Shows a phone verification-code input row whose button checks the phone's status with the
 * server, requests a code when allowed, and then runs a once-per-second countdown that disables
 * the button. setupView wires the button and calls reInitData, which can resume a countdown from a
 * static tag holding the phone and the uptime when the code was sent. That lets a new widget for
 * the same phone pick up the remaining seconds. A main-looper Handler decrements
 * currentCountDownTime and calls handleCountDown to refresh the button's text, color and enabled
 * state. Results go out through the inherited callback.
 */
package com.baidu.homework.activity.user.newpassport.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.baidu.homework.livecommon.util.ToastUtils;
import com.baidu.homework.base.ResultCallback;
import com.baidu.homework.common.net.NetError2;
import com.baidu.homework.common.net.NetRequest;
import com.baidu.homework.common.ui.dialog.CommonDialog;
import com.syronix.airclass.usercenter.R;
import com.dradenor.api.ApiCore;
import com.dradenor.api.entity.CheckPhoneStatus;
import com.dradenor.api.entity.CommonStatus;

/**
 * 获取验证码输入控件
 */
public class PinCodeWidget extends AbsInputWidget<PinCodeWidget.CountDownConfig, PinCodeWidget.PinCodeCallback> {

    public TextView tvGetCode;

    private String phone;
    /**
     * Static, so every instance shares it. It is written as "phone:uptimeMillis" after a
     * successful send and emptied on a send error or by clearCountDwonStatus; an empty value means
     * there is no countdown to resume.
     */
    private static String mPhoneCountDownTag = "";

    private View.OnFocusChangeListener mOnFocusChangeListener;

    public CommonDialog dialogUtil = new CommonDialog();

    /**
     * Each message decrements once and re-posts itself one second later while time remains, so the
     * chain runs 60, 59, … down to 0; at 0 handleCountDown restores the button.
     */
    private Handler mCountDownHandler = new Handler(Looper.getMainLooper()){

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            currentCountDownTime--;
            System.out.println("PhoneTag CD: " + currentCountDownTime);
            if (currentCountDownTime <= 0) {
                currentCountDownTime = 0;
            } else {
                mCountDownHandler.sendEmptyMessageDelayed(0, 1000);
            }
            handleCountDown();
        }
    };

    /**
     * Seconds left; 0 means no countdown is running, and the click handler only sends a request in
     * that state.
     */
    private int currentCountDownTime = 0;


    /**
     * Adds the countdown length, 60 seconds by default, to the input config; outside code builds
     * it only through create().
     */
    public static class CountDownConfig extends AbsInputWidget.InputConfig {
        public int countDownSeconds = 60;

        private CountDownConfig() {

        }

        private CountDownConfig(String hint, int type, int countDownSeconds) {
            super(hint, type);
            this.countDownSeconds = countDownSeconds;
        }

        public static CountDownConfig create(String hint, int type, int countDownSeconds) {
            return new CountDownConfig(hint, type, countDownSeconds);
        }
    }

    public interface PinCodeCallback extends AbsInputWidget.InputCallback {

        void onGetCodeClick();

        /**
         * Default does nothing; it is called only after the phone passes validation and no
         * countdown is running, just before the status request.
         */
        default void onRequestStart() {
        }

        void showMessage(String msg);
    }

    public PinCodeWidget(Context context) {
        super(context);
    }

    public PinCodeWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PinCodeWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int configContentViewLayout() {
        return R.layout.login_pincode_input_widget;
    }

    public void setEditFocusChangeListener(View.OnFocusChangeListener listener){
        mOnFocusChangeListener = listener;
    }

    @Override
    public void setupView() {
        super.setupView();
        tvGetCode = (TextView) findViewById(R.id.tv_getCode);

        reInitData();
        setDataAndListener();
    }

    @Override
    public void reInitData() {
        super.reInitData();
        reshowVerifyCodeCountdown();
    }

    public PinCodeWidget setData(String phone) {
        // Spaces are stripped, so "138 0013 8000" becomes 11 characters and enables the button; a
        // null phone stays null and disables it.
        if (phone != null) phone = phone.replace(" ","");
        this.phone = phone;
        reInitButtonStatus();
        return this;
    }

    private void reInitButtonStatus() {
        // Only the length is checked here; the leading "1" rule is applied on click by
        // checkGetPhoneVerifyCode.
        if(phone != null &&  phone.length() == 11){
            tvGetCode.setEnabled(true);
        }else{
            tvGetCode.setEnabled(false);
        }
    }

    private void setDataAndListener() {
        // onGetCodeClick fires on every click, before validation; the request starts only for a
        // valid number with no countdown running.
        tvGetCode.setOnClickListener(view -> {
            if(callback != null){
                callback.onGetCodeClick();
            }
            if (checkGetPhoneVerifyCode()) {
                if (currentCountDownTime == 0) {
                    if(callback != null){
                        callback.onRequestStart();
                    }
                    requestPhoneStatus();
                }
            }
        });

        // Focus changes are passed to the listener given to setEditFocusChangeListener; if none
        // was set they are ignored.
        etInput.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if(mOnFocusChangeListener != null){
                    mOnFocusChangeListener.onFocusChange(view,hasFocus);
                }
            }
        });
    }


    /**
     * Accepts only 11 characters starting with "1"; anything else sends an error message through
     * the callback and returns false.
     */
    private boolean checkGetPhoneVerifyCode() {
        String phoneString = phone.replaceAll(" ", "");
        if (phoneString.startsWith("1") && phoneString.length() == 11) {
            return true;
        } else {
            if(callback!= null){
                callback.showMessage("请输入正确的手机号");
            }
            return false;
        }
    }

    private void requestPhoneStatus() {
        final String p = phone.replaceAll(" ", "");
        // The cast requires the widget's context to be an Activity. The dialog stays open through
        // the chained code request and is dismissed on every exit path.
        dialogUtil.show((Activity) getContext(), getResources().getString(R.string.passport_get_verify_code));
        ApiCore.getInstance().checkPhoneStatus(getContext(), p, new ResultCallback(){
            @Override
            public void callback(Object o) {
                handleStatus((CheckPhoneStatus) o);
            }

            public void handleStatus(CheckPhoneStatus o) {
                CheckPhoneStatus mPhoneStatusEntity = o;
                if (mPhoneStatusEntity != null) {
                    // loginType 1 stops the flow with a message; any other value goes on to
                    // request the code, and a null entity just closes the dialog.
                    if (mPhoneStatusEntity.loginType == 1) {
                        dialogUtil.dismiss();
                        if(callback != null){
                            callback.showMessage("手机号未注册，请验证码登录");
                        }
                    } else {
                        requestVerifyCode(p);
                    }
                } else {
                    dialogUtil.dismiss();
                }
            }
        }, new NetRequest.ErrorListener() {
            @Override
            public void onErrorResponse(NetError2 error) {
                dialogUtil.dismiss();
                if(callback != null){
                    callback.showMessage(error.getErrorCode().getMessage());
                }
            }
        });
    }

    private void requestVerifyCode(String p) {
        // On success it shows a toast, starts the countdown and records the tag. On failure it
        // reports the error and clears the tag, so nothing is resumed.
        ApiCore.getInstance().passwordToken(getContext(), p, 1, new ResultCallback(){
            @Override
            public void callback(Object o) {
                handleStatus((CommonStatus) o);
            }

            public void handleStatus(CommonStatus o) {
                dialogUtil.dismiss();
                ToastUtils.show("发送成功");
                startCountDown();
                // Uses uptimeMillis, so the later elapsed-time math counts time since boot rather
                // than wall-clock time.
                mPhoneCountDownTag = phone + ":" + SystemClock.uptimeMillis();
            }
        }, new NetRequest.ErrorListener() {
            @Override
            public void onErrorResponse(NetError2 error) {
                dialogUtil.dismiss();
                error.printStackTrace();
                if(callback != null){
                    callback.showMessage(error.getErrorCode().getMessage());
                }
                mPhoneCountDownTag = "";
            }
        });
    }

    /**
     * 清楚计时状态
     */
    public void clearCountDwonStatus(){
        // Clears only the shared tag; a countdown already ticking in this instance goes on, but
        // later reInitData calls will not resume one.
        mPhoneCountDownTag = "";
    }

    private void reshowVerifyCodeCountdown() {
        Log.d("PhoneTag",mPhoneCountDownTag);
        System.out.println("PhoneTag: " + mPhoneCountDownTag + " , " + phone);
        // Without config there is no countDownSeconds to subtract from, so nothing is resumed.
        if (config == null) return;
        try {
            if (TextUtils.isEmpty(mPhoneCountDownTag)) {
                return;
            }
            String[] s = mPhoneCountDownTag.split(":");
            if (s.length != 2) {
                return;
            }
            // An empty phone counts as a match, because reInitData can run from setupView before
            // setData. Example: 60 seconds with a send 25,900 ms ago gives 60 - 25 = 35, since
            // integer division truncates. A parse failure is caught and logged.
            if (TextUtils.isEmpty(phone) || phone.equals(s[0])) {
                currentCountDownTime = (int) ((config).countDownSeconds - (SystemClock.uptimeMillis()
                        - Long.parseLong(s[1])) / 1000);
                if (currentCountDownTime > 0) {
                    mCountDownHandler.sendEmptyMessageDelayed(0, 0);
                } else {
                    currentCountDownTime = 0;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The first message is posted with no delay and decrements before it displays, so a 60-second
     * countdown first shows 59.
     */
    private void startCountDown() {
        if (config == null) return;
        currentCountDownTime = (config).countDownSeconds;
        mCountDownHandler.sendEmptyMessageDelayed(0, 0);
    }

    public void handleCountDown() {
        if (currentCountDownTime <= 0) {
            // At zero the button is re-enabled only if the phone has 11 characters; the leading
            // "1" rule is not checked here.
            if (!TextUtils.isEmpty(phone) && phone.length() == 11) {
                tvGetCode.setEnabled(true);
            } else {
                tvGetCode.setEnabled(false);
            }
            tvGetCode.setText(getResources().getString(R.string.user_new_verify_login_get_verify_code_content));
            tvGetCode.setTextColor(Color.parseColor("#333333"));
        } else {
            tvGetCode.setEnabled(false);
            tvGetCode.setText(String.format(getResources().getString(R.string.user_new_verify_count_down),
                    currentCountDownTime));
            tvGetCode.setTextColor(Color.parseColor("#C4C8CC"));
        }
    }


    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mCountDownHandler.removeCallbacks(null);
        // Stops the tick chain so the detached view gets no more updates; the static tag survives,
        // so a re-created widget can resume the countdown.
        mCountDownHandler.removeMessages(0);
        System.out.println("PhoneTag  detach" + mPhoneCountDownTag);
    }
}
