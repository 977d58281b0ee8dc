/*
 * Shows the logged-in user's name and avatar and, when the entry button is tapped, sends the user
 * either to an ad landing page or straight to the main index screen. bindUserInfo reads the
 * FROM_FE flag into fromFe and takes a snapshot of the cached user info, and the button's click
 * handler passes that same snapshot to handleUserInfo. shouldShowGift runs before any ad request
 * and also writes the register-state and uid preferences as side effects. A positive result starts
 * the ad request, whose response either opens the ad url and finishes or falls back to
 * enterMainPage; a null user, a negative result and a network error all end in enterMainPage,
 * which also finishes this activity.
 */
package com.baidu.homework.activity.init;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.baidu.homework.activity.index.IndexActivity;
import com.baidu.homework.activity.init.ad.AdHelper;
import com.baidu.homework.common.login.LoginManager;
import com.baidu.homework.common.net.NetError2;
import com.baidu.homework.common.net.NetRequest;
import com.baidu.homework.common.net.RecyclingImageView;
import com.baidu.homework.common.net.model.v1.AdxAdExchange;
import com.baidu.homework.common.net.model.v1.LiveUserInfo;
import com.baidu.homework.common.ui.dialog.CommonDialog;
import com.baidu.homework.common.utils.StringUtils;
import com.baidu.homework.livecommon.base.YKBaseActivity;
import com.baidu.homework.livecommon.event.WorkEventUtils;
import com.baidu.homework.livecommon.helper.LiveHelper;
import com.baidu.homework.livecommon.preference.LiveCommonPreference;
import com.baidu.homework.livecommon.util.LivePreferenceUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.R;
import com.syronix.common.logger.Logger;

public class IntroActivity extends YKBaseActivity {
    /**
     * Hot-patch hook read by PatchProxy.proxy; each method passes its own numeric id, and when a
     * patch supports that id the method returns the patch's result instead of running its body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public Logger logger = new Logger("IntroActivity", true);
    /**
     * Shared by handleUserInfo, which shows it before the ad request, and by both ad callbacks,
     * which dismiss it before navigating.
     */
    CommonDialog loadingDialog = new CommonDialog();

    /**
     * Assigned only in bindUserInfo and only when the intent carries FROM_FE, so it stays false
     * otherwise; shouldShowGift reads it to suppress the ad flow.
     */
    private boolean fromFe;

    /**
     * CLEAR_TOP means that if an IntroActivity is already in the task, the activities above it are
     * closed instead of a new copy being stacked on top.
     */
    public static Intent createIntent(Context context, boolean froFE) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, new Byte(froFE ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 900, new Class[]{Context.class, boolean.class}, Intent.class);
        if (result.isSupported) {
            return (Intent) result.result;
        }
        Intent intent = new Intent(context, IntroActivity.class);
        intent.putExtra("FROM_FE", froFE);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    /**
     * NEW_TASK together with CLEAR_TASK wipes the current task before starting this activity; the
     * extra_exit flag then makes onCreate finish at once, which leaves the task empty.
     */
    public static Intent createExitIntent(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 901, new Class[]{Context.class}, Intent.class);
        if (result.isSupported) {
            return (Intent) result.result;
        }
        Intent intent = new Intent(context, IntroActivity.class);
        intent.putExtra("extra_exit", true);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 902, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);

        // This check runs before setContentView, so an exit intent never inflates the layout or
        // sends the event.
        if (getIntent().getBooleanExtra("extra_exit", false)) {
            finish();
            return;
        }
        WorkEventUtils.sendEventData("", "", "", "", "");
        setContentView(R.layout.activity_intro);
        bindUserInfo();
    }

    private void bindUserInfo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 903, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Without the extra, fromFe keeps its previous value, which is false on a fresh instance.
        if (getIntent() != null && getIntent().hasExtra("FROM_FE")) {
            fromFe = getIntent().getBooleanExtra("FROM_FE", false);
        }

        // Captured as final, so the click handler later acts on the value read here, even if the
        // login state changes before the tap.
        final LiveUserInfo userInfo = LoginManager.getInstance().getUserInfo();
        // With no user, the name and avatar keep their layout defaults, but the entry button is
        // still wired and leads to enterMainPage.
        if (userInfo != null) {
            ((TextView) findViewById(com.dradenor.ai.R.id.name)).setText(userInfo.uname);
            RecyclingImageView avatar = (RecyclingImageView) findViewById(R.id.avatar);
            // The same default portrait is passed for both drawable slots of bind.
            avatar.bind(StringUtils.getImageUrl(userInfo.avatar), com.dradenor.ai.R.drawable.user_default_portrait_male_65, com.dradenor.ai.R.drawable.user_default_portrait_male_65, new RecyclingImageView.CircleBitmapTransformer());
        }
        findViewById(R.id.btn_entry).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(final View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 909, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }

                WorkEventUtils.sendEventData("", "", "", "", "");


                // The snapshot may be null here; handleUserInfo treats null as "go to the main
                // page".
                handleUserInfo(userInfo);
            }
        });
    }


    /**
     * Decision tree: a null user or a false shouldShowGift goes straight to enterMainPage;
     * otherwise the ad request runs, and every one of its outcomes either opens the ad url or
     * calls enterMainPage.
     */
    private void handleUserInfo(LiveUserInfo userInfo) {
        if (PatchProxy.proxy(new Object[]{userInfo}, this, changeQuickRedirect, false, 904, new Class[]{LiveUserInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        if (userInfo != null) {
            if (shouldShowGift(userInfo)) {
                loadingDialog.showWaitingDialog(IntroActivity.this, "");
                //新用户走广告流程
                NetRequest.request(IntroActivity.this, AdHelper.buildInput(""),
                        new NetRequest.ResponseListener() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onResponse(Object response) {
                                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 911, new Class[]{Object.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                // The cast assumes this request only ever delivers an
                                // AdxAdExchange; a null response reaches handleAdExchange and
                                // falls back to the main page.
                                handleAdExchange((AdxAdExchange) response);
                            }

                            public void handleAdExchange(final AdxAdExchange e) {
                                if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 910, new Class[]{AdxAdExchange.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                loadingDialog.dismissWaitingDialog();
                                // Only the first list item is used; with three items, items 1 and
                                // 2 are ignored.
                                if (e != null && e.list != null && e.list.size() > 0) {
                                    final AdxAdExchange.ListItem item = e.list.get(0);

                                    // thirdadurl is reported before adurl is checked, so it is
                                    // reported even when the code then falls back to the main
                                    // page.
                                    AdHelper.report(item.thirdadurl);

                                    if (!TextUtils.isEmpty(item.adurl)) {
                                        logger.e("requestNewUserGift", item.adurl + "");
                                        LiveHelper.openUrl(IntroActivity.this, item.adurl);

                                        // rdposturl is reported only after openUrl; finish then
                                        // removes this screen, so the main page is not opened on
                                        // this path.
                                        AdHelper.report(item.rdposturl);
                                        finish();

                                    } else {
                                        logger.e("requestNewUserGift", "AdxAdExchange,adurl 为空");
                                        enterMainPage();
                                    }

                                } else {
                                    logger.e("requestNewUserGift", "AdxAdExchange,response 为空");
                                    enterMainPage();
                                }
                            }
                        },
                        new NetRequest.ErrorListener() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onErrorResponse(NetError2 error) {
                                if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 912, new Class[]{NetError2.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                loadingDialog.dismissWaitingDialog();
                                enterMainPage();
                            }
                        }
                );


            } else {

                enterMainPage();
            }
        } else {
            enterMainPage();
        }
    }

    /**
     * Returns true only for a new user or a first login, and only when the screen was not opened
     * with FROM_FE; e.g. gradeId 0 with fromFe false gives true, while gradeId 5, loginState 1 and
     * fromFe true gives false.
     */
    private boolean shouldShowGift(LiveUserInfo userInfo) {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{userInfo}, this, changeQuickRedirect, false, 905, new Class[]{LiveUserInfo.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        // gradeId 0 or 255 marks a new user; any other value counts as an existing user.
        boolean isNewUser =
                userInfo.gradeId == 0 || userInfo.gradeId == 255;

        // These preference and uid writes happen on every call, whatever the method returns.
        LivePreferenceUtils.setBoolean(LiveCommonPreference.KEY_LIVE_USER_REGISTER_STATE, isNewUser);

        LiveHelper.setUid(userInfo.uid + "");
        //是否是首次登录
        int loginState = LivePreferenceUtils.getInt(LiveCommonPreference.KEY_LIVE_USER_LOGIN_STATE);

        logger.e("checkNewUserGift", "isNewUser:" + isNewUser + ", firstUser:" + (loginState == 1) + ", fromFE:" + fromFe);

        // loginState counts as first login only when it equals exactly 1; any other stored value
        // behaves like a returning user.
        if (isNewUser || loginState == 1) {
            if (fromFe) {
                return false;
            }
            return true;
        } else {
            return false;
        }

    }

    /**
     * Uses a fade transition in both directions, then finishes, so pressing back on the index
     * screen does not come back here.
     */
    private void enterMainPage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 906, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Intent intent = IndexActivity.createIntent(IntroActivity.this);
        IntroActivity.this.startActivity(intent);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        finish();
    }
}
