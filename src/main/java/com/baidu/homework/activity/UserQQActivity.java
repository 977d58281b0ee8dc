/*
 * Lets the user enter or change a QQ number kept in the LiveUserInfo held by UserCenterBridge.
 * onCreate sets the layout, then loadUserQq binds the views and picks a mode from the stored
 * value: submit mode shows an empty input, modify mode shows the current number. The single button
 * calls submit, which in submit mode checks the length and sends UserQQUpdate through NetRequest,
 * and in modify mode only switches back to submit mode. A successful response writes the sent
 * number into LiveUserInfo and returns to modify mode; an error shows a toast. The mode field ties
 * these steps together.
 */
package com.baidu.homework.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.homework.common.net.NetError2;
import com.baidu.homework.common.net.NetRequest;
import com.baidu.homework.common.net.model.v1.LiveUserInfo;
import com.baidu.homework.common.net.model.v1.UserQQUpdate;
import com.baidu.homework.common.ui.dialog.CommonDialog;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.R;
import com.syronix.services.provider.ServiceProvider;
import com.syronix.services.api.usercenter.UserCenterBridge;

public class UserQQActivity extends LiveBaseActivity{
    public static ChangeQuickRedirect changeQuickRedirect;

    public static Intent createIntent(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context},null, changeQuickRedirect, true, 390, new Class[]{Context.class}, Intent.class);
        if (result.isSupported) {
            return (Intent) result.result;
        }
        // Carries no extras; everything shown comes from UserCenterBridge in loadUserQq.
        Intent intent = new Intent(context, UserQQActivity.class);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 391, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_qq);
        setTitleText("我的QQ号");
        // Must follow setContentView, because loadUserQq looks up views in this layout.
        loadUserQq();
    }

    EditText qqEditText;
    private TextView qqText;
    private View lineView;
    private TextView errorHint;
    private Button submitButton;

    /**
     * Holds "submit" or "modify" once a show method has run, and submit branches on it; it stays
     * null when loadUserQq finishes early.
     */
    private String mode;

    /**
     * 加载QQ号信息
     */
    private void loadUserQq(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 392, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        qqEditText = (EditText) findViewById(R.id.qq_et);
        qqText = (TextView) findViewById(R.id.qq_tv);
        errorHint = (TextView) findViewById(R.id.error_hint);
        lineView = (View) findViewById(com.dradenor.ai.R.id.line);
        submitButton = (Button) findViewById(R.id.user_qq_submit);
        submitButton.setOnClickListener (new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 396, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                submit();
            }

        });
        // With no user info there is nothing to show or update, so the screen closes and no mode
        // is set.
        if(ServiceProvider.getService(UserCenterBridge.class).getLiveUserInfo() == null) {
            finish();
            return;
        }
        // Only an exact empty string selects submit mode; any other value, null included, goes to
        // modify mode.
        if("".equals(ServiceProvider.getService(UserCenterBridge.class).getLiveUserInfo().qq)){
            showSubmitMode();
        }
        else
        {
            showModifyMode(ServiceProvider.getService(UserCenterBridge.class).getLiveUserInfo().qq);
        }
    }
    private void showSubmitMode(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 393, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mode = "submit";
        // INVISIBLE rather than GONE keeps each view's layout space, so switching modes does not
        // shift the layout.
        errorHint.setVisibility(View.INVISIBLE);
        qqEditText.setVisibility(View.VISIBLE);
        // Clears earlier input, so coming from modify mode starts with an empty field.
        qqEditText.setText("");
        qqText.setVisibility(View.INVISIBLE);
        lineView.setVisibility(View.VISIBLE);
        submitButton.setText("提交");
    }
    void showModifyMode(String qq){
        if (PatchProxy.proxy(new Object[]{qq},this, changeQuickRedirect, false, 394, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        mode ="modify";
        errorHint.setVisibility(View.INVISIBLE);
        qqEditText.setVisibility(View.INVISIBLE);
        qqText.setVisibility(View.VISIBLE);
        // The number is put into the R.string.user_qq format string with String.format.
        qqText.setText(String.format(getResources().getString(R.string.user_qq),qq));
        lineView.setVisibility(View.INVISIBLE);
        submitButton.setText("修改");
    }
    void submit(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 395, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if(mode.equals("submit")) {
            // Only the length is checked, 5 to 12 inclusive: 4 characters shows the hint, 5 or 12
            // pass, 13 fail; the characters themselves are not checked.
            int length = qqEditText.getText().toString().length();
            if(length < 5 || length > 12) {
                // The hint stays visible until a show method hides it again.
                errorHint.setVisibility(View.VISIBLE);
                return;
            }
            final String qq = qqEditText.getText().toString();
            NetRequest.request(UserQQActivity.this, UserQQUpdate.Input.buildInput(qq), new NetRequest.ResponseListener<UserQQUpdate>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onResponse(UserQQUpdate userQQUpdate) {
                    if (PatchProxy.proxy(new Object[]{userQQUpdate}, this, changeQuickRedirect, false, 398, new Class[]{Object.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    handleUpdate(userQQUpdate);
                }

                public void handleUpdate(UserQQUpdate updattee) {
                    if (PatchProxy.proxy(new Object[]{updattee}, this, changeQuickRedirect, false, 397, new Class[]{UserQQUpdate.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    LiveUserInfo userInfo = ServiceProvider.getService(UserCenterBridge.class).getLiveUserInfo();
                    // Stores the value that was sent, not whatever the field holds when the
                    // response arrives.
                    userInfo.qq = qq;
                    // Writes the changed object back, then reads it again so modify mode shows the
                    // stored value.
                    ServiceProvider.getService(UserCenterBridge.class).setLiveUser(userInfo);
                    showModifyMode(ServiceProvider.getService(UserCenterBridge.class).getLiveUserInfo().qq);
                }
            }, new NetRequest.ErrorListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onErrorResponse(NetError2 error) {
                    if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 399, new Class[]{NetError2.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Shows the error's toString as a toast; the mode and input are left as they
                    // were, so the user can press submit again.
                    CommonDialog.showToast(error.toString());
                }
            });
        }
        else if(mode.equals("modify")) {
            // In modify mode the button sends nothing; it only reopens an empty input for a new
            // number.
            showSubmitMode();
        }
    }
}
