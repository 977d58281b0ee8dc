/*
 * Shows the signed-in user's profile as labelled rows and lets the user edit the avatar, nickname,
 * real name, sex, class, grade, school, birthday and enrollment year. onCreate loads LiveUserInfo
 * from UserCenterBridge and builds rows from profileItems into three tables, and every row tap
 * goes through onItemClick2 to a dialog or to another screen. Editors post a request with
 * NetRequest and keep the latest one in pendingRequest so a waiting dialog can cancel it. On
 * success they write the field into userInfo, save it with setLiveUser and redraw with
 * refreshUserInfo. Each method first lets PatchProxy take over the call.
 */
package com.baidu.homework.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.homework.common.net.RecyclingImageView;
import com.android.volley.Request;
import com.baidu.homework.activity.user.ModifyPhoneIndexActivity;
import com.baidu.homework.activity.user.UserPreference;
import com.baidu.homework.activity.user.UserBindPhoneNumberActivity;
import com.baidu.homework.activity.user.passport.ModifyPasswordActivity;
import com.baidu.homework.activity.user.passport.UserInfoSession;
import com.baidu.homework.activity.user.widget.NoDecorAvatarView;
import kotlin.Pair;
import com.baidu.homework.base.ResultCallback;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.NetError2;
import com.baidu.homework.common.net.NetRequest;
import com.baidu.homework.common.net.model.v1.BirthUpdate;
import com.baidu.homework.common.net.model.v1.EnrollmentYearUpdate;
import com.baidu.homework.common.net.model.v1.LiveUserInfo;
import com.baidu.homework.common.net.model.v1.NapiClassUpdate;
import com.baidu.homework.common.net.model.v1.Picture;
import com.baidu.homework.common.net.model.v1.Submitsturealname;
import com.baidu.homework.common.net.model.v1.UserAvatarUpdate;
import com.baidu.homework.common.net.model.v1.UserNameUpdate;
import com.baidu.homework.common.net.model.v1.UserSexUpdate;
import com.baidu.homework.common.net.model.v1.common.Sessionpasswordcheck;
import com.baidu.homework.common.statistics.EventLogger;
import com.baidu.homework.common.ui.dialog.CommonDialog;
import com.baidu.homework.common.ui.dialog.ProgressDialog;
import com.baidu.homework.common.ui.dialog.core.AlertDialog;
import com.baidu.homework.common.ui.dialog.core.ListOptions;
import com.baidu.homework.common.ui.widget.DatePickerView;
import com.baidu.homework.common.ui.widget.NumberPickerView;
import com.baidu.homework.common.utils.FileUtil2;
import com.baidu.homework.common.utils.ServerTimeUtils;
import com.baidu.homework.common.utils.SharedPrefHelper;
import com.baidu.homework.common.utils.StringUtils;
import com.baidu.homework.dialog.RealNameConfirmListener;
import com.baidu.homework.dialog.RealNameDialog;
import com.baidu.homework.dialog.RealNameGuideDialog;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.homework.livecommon.event.WorkEventUtils;
import com.baidu.homework.livecommon.helper.LiveHelper;
import com.baidu.homework.livecommon.preference.LiveCommonPreference;
import com.baidu.homework.livecommon.util.LivePreferenceUtils;
import com.baidu.homework.livecommon.util.ScreenUtil;
import com.baidu.homework.livecommon.util.DateFormatUtil;
import com.baidu.homework.livecommon.util.ToastUtils;
import com.baidu.homework.router.service.avatar.AvatarService;
import com.baidu.sapi2.social.config.Sex;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.R;
import com.syronix.airclass.grade.GradeSimple;
import com.syronix.services.provider.ServiceProvider;
import com.syronix.services.api.preference.PreferenceStore;
import com.syronix.services.api.usercenter.UserCenter;
import com.syronix.services.api.usercenter.UserCenterBridge;
import com.syronix.yike.expand.tab.model.GradeInfo;
import com.syronix.yike.expand.tab.view.grade.banner.GradeBannerView;
import com.syronix.yike.expand.tab.view.grade.banner.GradeLoadingView;
import com.syronix.yike.expand.tab.view.grade.banner.GradePopupWindow;
import com.dradenor.api.CustomBase64;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * Screen state lives mostly in userInfo: editors change it in place, hand it to
 * UserCenterBridge.setLiveUser, and refreshUserInfo reads it back from the bridge. After each edit
 * the screen therefore shows what the bridge holds, not only what the dialog produced.
 */
public class UserMyProfileActivity extends LiveBaseActivity implements View.OnClickListener {
    /**
     * Static redirect that every PatchProxy.proxy call in this class receives. When it leaves a
     * call unsupported, the method body runs as written.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Passed as the last argument of WorkEventUtils.sendEventData in the express-address branch of
     * onItemClick2.
     */
    public static String pageCode = "N58";

    private NoDecorAvatarView avatarView;
    /**
     * Value views of the rows. Each is assigned only when createProfileItem builds a row with the
     * matching label, so a field whose label is not in profileItems stays null; refreshUserInfo
     * checks most of them for null before use.
     */
    private TextView accumulatedWealthValue, levelValue, nicknameValue, realNameValue, sexValue
            , phoneValue, classValue, schoolTimeValue, schoolValue, gradeValue;
    /**
     * Review labels shown while the server checks a new avatar or nickname.
     * refreshAvatarCheckingTip and refreshUnameCheckingTip show or hide them from the checkInfo
     * flags.
     */
    private TextView avatarCheckingTip, nicknameCheckingTip;
    private View nicknameItem, changePasswordItem, accountSecurityItem;
    // 正在操作的对象对应的临时文件
    private File tempImageFile;
    private RecyclingImageView.BitmapTransformer avatarTransform = new RecyclingImageView.RoundCornerTransformer(com.baidu.homework.common.ui.util.ScreenUtil.dp2px(5.0F));
    /**
     * Profile model shared by every editor. It is reloaded from UserCenterBridge in onCreate and
     * in each refreshUserInfo, changed in place by the success callbacks, and written back with
     * setLiveUser.
     */
    private LiveUserInfo userInfo;
    /**
     * Circle transformer passed to the avatarView.bind calls in refreshUserInfo and the sex
     * success callback, so the portrait is drawn round.
     */
    private RecyclingImageView.CircleBitmapTransformer avatarOptions = new RecyclingImageView.CircleBitmapTransformer();
    /**
     * Single CommonDialog helper used for the list, view and waiting dialogs of all editors.
     * dismissDialog and dismissWaitingDialog are called on it from request callbacks, so one
     * editor's callback can close whatever dialog the helper currently holds.
     */
    private CommonDialog dialogHelper = new CommonDialog();
    /**
     * Latest request stored by an editor. Each stored post replaces it, and the cancel listeners
     * of the waiting dialogs call cancel on whatever it holds at that moment.
     */
    private Request pendingRequest;
    // 表项使用字符串资源ID标识
    private int[][] profileItems = {
            {R.string.user_image, 0},
            {R.string.user_nickname, 0},
            {R.string.user_sex, 0},
            {R.string.user_grade, 0},
            {R.string.user_school, 0}
    };

    /**
     * Built in onCreate as not cancelable, so a back press does not close it.
     */
    ProgressDialog progressDialog;
    /**
     * The three groups that buildProfileItems fills by row index: rows 0 to 3 go to the first
     * table, rows 4 to 7 to the second and rows 8 to 9 to the third.
     */
    private TableLayout personalInfoLayout;
    private TableLayout phoneNumberLayout;
    private TableLayout addressLayout;
    /**
     * Label ids in the order unknown, boy, girl. createProfileItem indexes this array by the Sex
     * ordinal, and the sex success callback indexes it by the tapped list position.
     */
    private final int[] sexLabels = {R.string.user_sex_unknown, R.string.user_boy, R.string.user_girl};
    /**
     * Recomputed on every confirm click of the nickname dialog from the current input length.
     */
    private boolean nicknameConfirmed = false;
    /**
     * Grade this screen works with. It is copied from userInfo on each refresh, replaced when the
     * grade popup reports a choice, and used to seed the next GradeSimple.
     */
    int gradeId = 0;
    /**
     * Most recent grade popup, kept so that one still showing is dismissed before showGradeDialog
     * builds a new one.
     */
    private GradePopupWindow gradeDialog;

    /**
     * Cancel handler shared by the class, enrollment-year and birthday waiting dialogs. Unlike the
     * inline cancel listeners, it goes through cancelPendingRequest, which also sets
     * pendingRequest back to null.
     */
    DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
        @Override
        public void onCancel(DialogInterface dialog) {
            // Each method and callback in this class opens with this check. PatchProxy receives
            // the arguments and their types, and when the result reports isSupported the original
            // body is skipped; for methods that return a value, the proxied result is returned
            // instead.
            if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 372, new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
                return;
            }
            cancelPendingRequest();
        }
    };
    /**
     * Last known sex of the user. showSexDialog rereads it from UserCenterBridge on every open and
     * compares the tapped option with it to skip a request that changes nothing.
     */
    private Sex sex = Sex.UNKNOWN;
    /**
     * Filled once, on the first showSexDialog, with male, female and unknown in that order; later
     * calls see a non-empty list and reuse it.
     */
    private List<Pair<Sex, String>> sexOptions = new ArrayList<Pair<Sex, String>>();

    public static Intent createIntent(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 276, new Class[]{Context.class}, Intent.class);
        if (result.isSupported) {
            return (Intent) result.result;
        }
        // Plain intent with no extras; onCreate then takes its data from UserCenterBridge.
        return new Intent(context, UserMyProfileActivity.class);
    }

    public static Intent createIntent(Context context, String userName, int cash, String avatar, int gradeId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, userName, new Integer(cash), avatar, new Integer(gradeId)}, null, changeQuickRedirect, true, 277, new Class[]{Context.class, String.class, Integer.TYPE, String.class, Integer.TYPE}, Intent.class);
        if (result.isSupported) {
            return (Intent) result.result;
        }

        // Same target as the one-argument overload. cash and gradeId are stored as int extras, and
        // userName and avatar as strings under the keys below.
        Intent intent = new Intent(context, UserMyProfileActivity.class);
        intent.putExtra("nick_name", userName);
        intent.putExtra("user_wealth", cash);
        intent.putExtra("user_portrait", avatar);
        intent.putExtra("user_grade", gradeId);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 278, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_activity_profile_list);
        // Loaded before initViews because createProfileItem reads fields such as uname,
        // studentName, sex and gradeId while building rows. If this is null, that code throws, its
        // catch returns null and buildProfileItems hides the table; onResume then finishes the
        // screen.
        userInfo = ServiceProvider.getService(UserCenterBridge.class).getLiveUserInfo();

        // Created here with style 0 and not cancelable.
        progressDialog = new ProgressDialog(this);
        progressDialog.setStyle(0);
        progressDialog.setCancelable(false);

        // Must run before initViews: it swaps in the nine-row table that buildProfileItems walks.
        initProfileItems();

        initViews();

        EventLogger.onEvent("YK_N58_0_1");
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 279, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        // Runs on every return to the front, so changes made in screens started from here, such as
        // the school chooser or the phone screens, appear without rebuilding the rows.
        refreshUserInfo();
    }

    private void refreshUserInfo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 280, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A fresh read on every call. A null profile ends the activity at once, before any view is
        // touched, so the code below can assume userInfo is set.
        userInfo = ServiceProvider.getService(UserCenterBridge.class).getLiveUserInfo();
        if (userInfo == null) {
            finish();
            return;
        }
        avatarView.setSquare(false);
        avatarView.setMe(true);
        avatarView.setLevel(NoDecorAvatarView.AvatarLevel.Big);
        // The portrait is rebound on every refresh. The stored avatar value goes through
        // StringUtils.buildAvatarUrl, and sex is passed along with it.
        avatarView.bind(StringUtils.buildAvatarUrl(userInfo.avatar), userInfo.sex , avatarOptions);
        // phoneValue exists only when a phone row was built. Here it changes only when the trimmed
        // phone has text, so a blank phone keeps the text the row was created with.
        if (phoneValue != null && !userInfo.phone.trim().equals("")) {
            String phoneNumber = userInfo.phone.trim();
            if (phoneNumber.equals("")) {
                phoneValue.setText(Html.fromHtml(getString(R.string.user_phone_number_blank)));
            } else {
                phoneValue.setText(phoneNumber);
            }
        }
        // The completed-info tip flag is set to true only when a school is present, the flag is
        // still false, and UserCenter's grade text is not "其他" (other). An empty school resets the
        // flag further down.
        if (schoolValue != null && !TextUtils.isEmpty(userInfo.schoolName)) {
            if (!SharedPrefHelper.getBoolean(UserPreference.IS_COMPLETED_INFO_TIPS_SHOW)) {
                if (!ServiceProvider.getService(UserCenter.class)
                        .getText(this, userInfo.gradeId, ServiceProvider.getService(UserCenter.class).createView(this, true)).equals("其他")) {
                    SharedPrefHelper.setBoolean(UserPreference.IS_COMPLETED_INFO_TIPS_SHOW, true);
                }
            }
            schoolValue.setText(userInfo.schoolName);
        }
        if (nicknameValue != null && userInfo.uname != null) {
            // When the nickname equals the phone number, the masked phone from
            // UserMoreSettingActivity.maskPhone is shown, so the number is not displayed in full.
            nicknameValue.setText((userInfo.uname.equals(userInfo.phone)) ?
                    UserMoreSettingActivity.maskPhone(userInfo.phone.trim()) : userInfo.uname);
        }
        /*保密姓名*/
        if (realNameValue != null) {
            // An empty name shows the placeholder "used for communication between teacher and
            // student". Otherwise maskName hides the second character, for example "ABCD" is shown
            // as "A*CD".
            realNameValue.setText(TextUtils.isEmpty(userInfo.studentName)
                    ? "用于老师与学生之间的沟通" : maskName(userInfo.studentName));
            // The guide dialog appears at most once per stored preference. It needs the real-name
            // row to be enabled (showStudentName 1), an empty name and the preference still at 0,
            // and the preference is set to 1 before the dialog opens, so later refreshes skip it.
            if (userInfo.showStudentName == 1) {
                if (TextUtils.isEmpty(userInfo.studentName) && LivePreferenceUtils.getInt(LiveCommonPreference.KEY_LIVE_REALNAME_DIALOG) == 0) {
                    LivePreferenceUtils.setInt(LiveCommonPreference.KEY_LIVE_REALNAME_DIALOG, 1);
                    showRealNameGuideDialog();
                }
            }
        }
        // Keeps gradeId in step with the stored profile so the next grade popup starts from the
        // saved grade.
        gradeId = userInfo.gradeId;
        // An empty classId shows "未填写" (not filled); clearing the class in showClassDialog stores
        // an empty classId, so it ends up here.
        if (TextUtils.isEmpty(userInfo.classId)) {
            classValue.setText("未填写");
        } else {
            classValue.setText(userInfo.classId);
        }
        // Repeats the school text for a non-empty name. For an empty school it clears the tip flag
        // and shows "未填写" in place of the choose prompt used when the row was built.
        if (!TextUtils.isEmpty(userInfo.schoolName)) {
            schoolValue.setText(userInfo.schoolName);
        } else {
            SharedPrefHelper.setBoolean(UserPreference.IS_COMPLETED_INFO_TIPS_SHOW, false);
            schoolValue.setText("未填写");
        }

        // The password row follows the bound-phone state both ways, so binding a phone in another
        // screen shows the row after the next resume. The account-security row is only ever hidden
        // here.
        boolean currentState = UserInfoSession.getInstance().isPhoneBound();
        if (changePasswordItem != null) {
            if (currentState) {
                changePasswordItem.setVisibility(View.VISIBLE);
            } else {
                changePasswordItem.setVisibility(View.GONE);
            }
        }
        if (accountSecurityItem != null) {
            if (!UserInfoSession.getInstance().isPhoneBound()) {
                accountSecurityItem.setVisibility(View.GONE);
            }
        }
        // Run last, so the review tips follow the checkInfo of the profile that was just loaded.
        refreshAvatarCheckingTip();
        refreshUnameCheckingTip();
    }

    private void refreshUnameCheckingTip() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 282, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Shows the nickname review tip only while checkInfo.unameChecking is 1; any other value
        // hides it. Callers reach this only with userInfo set, since refreshUserInfo returns early
        // on null and onNicknameUpdated checks for null first.
        if (nicknameCheckingTip != null) {
            nicknameCheckingTip.setVisibility((userInfo.checkInfo.unameChecking == 1) ?
                    View.VISIBLE : View.GONE);
        }

    }

    private void refreshAvatarCheckingTip() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 283, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Same rule for the avatar. updateAvatar also sets avatarChecking to 1 locally after a
        // non-empty upload, so the tip can show before the server reports the flag.
        if (avatarCheckingTip != null) {
            avatarCheckingTip.setVisibility((userInfo.checkInfo.avatarChecking == 1) ?
                    View.VISIBLE : View.GONE);
        }
    }

    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 284, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Runs after setContentView, because findViewById below needs the inflated layout, and
        // after initProfileItems, because buildProfileItems reads the table it sets.
        setTitleText(getString(R.string.user_activity_profile_title));

        personalInfoLayout = ((TableLayout) findViewById(R.id.user_activity_personal_info_layout));
        phoneNumberLayout = ((TableLayout) findViewById(R.id.user_activity_phone_number_layout));
        addressLayout = ((TableLayout) findViewById(R.id.user_activity_qq_address_layout));
        buildProfileItems();


    }

    private void initProfileItems() {
        // Row order decides grouping in buildProfileItems: indexes 0 to 3 (image, nickname, real
        // name, sex) go to the first table, 4 to 7 (class, grade, school, address) to the second,
        // and 8 (IP) to the third. The first column, a string resource id, is both the row label
        // and the key that createProfileItem and onItemClick2 branch on.
        profileItems = new int[][]{
                {R.string.user_image, 0},
                {R.string.user_nickname, 0},
                {R.string.user_realname, 0},
                {R.string.user_sex, 0},
                {R.string.user_class, 0},
                {R.string.user_grade, 0},
                {R.string.user_school, 0},
                {R.string.user_express_address, 0},
                {R.string.user_ip, 0}
        };
    }

    public View createProfileItem(final int[] item) {
        // Inflates one row, labels it with item[0] and, for known labels, stores the value view in
        // its field and fills it from userInfo; every row then sends taps to onItemClick2 with
        // that same id. Any exception while building returns null, and buildProfileItems hides the
        // whole table in response. Fields are reassigned on each call, so the last call for a
        // label decides which view the field points to.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 285, new Class[]{int[].class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        try {
            View itemView = LayoutInflater.from(this).inflate(R.layout.user_activity_profile_list_item, null);
            // 设置表项标签
            TextView nameView = (TextView) itemView.findViewById(R.id.user_profile_classify_name);
            // item[0] is a string resource id, so setText(int) shows the label text from
            // resources.
            nameView.setText(item[0]);
            // 表项的值控件
            TextView valueView = (TextView) itemView.findViewById(R.id.user_profile_classify_value);

            // Avatar row: the text value is hidden and the portrait container is shown. The
            // portrait gets its own click listener with the same logic as the image branch of
            // onItemClick2, so a tap on the image and a tap on the row behave alike.
            if (item[0] == R.string.user_image) {
                itemView.findViewById(R.id.user_rl_profile_portrait).setVisibility(View.VISIBLE);
                valueView.setVisibility(View.GONE);
                avatarView = (NoDecorAvatarView) itemView.findViewById(R.id.user_profile_portrait);
                avatarView.setLevel(NoDecorAvatarView.AvatarLevel.Big).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 326, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // While the server reviews an avatar (avatarChecking is 1), a toast
                        // replaces the chooser, so no second upload can start.
                        if (userInfo != null && userInfo.checkInfo.avatarChecking == 1) {
                            CommonDialog.showToast(UserMyProfileActivity.this, getString(R.string.user_avatar_checking_again_click), false);
                        } else {
                            showAvatarChooser();
                            EventLogger.onEvent("YK_N58_2_2");
                        }
                    }
                });
                avatarCheckingTip = (TextView) itemView.findViewById(R.id.user_profile_verify);
            } else if (item[0] == R.string.user_nickname) {
                setItemHeight(this, itemView);
                nicknameValue = valueView;
                // The value is capped at 180 dp wide.
                nicknameValue.setMaxWidth(com.baidu.homework.common.ui.util.ScreenUtil.dp2px(180));
                nicknameItem = itemView;
                // Same masking rule as refreshUserInfo. userInfo.uname must be non-null here;
                // otherwise the exception makes the whole row come back as null.
                nicknameValue.setText((userInfo.uname.equals(userInfo.phone)) ?
                        UserMoreSettingActivity.maskPhone(userInfo.phone.trim()) : userInfo.uname);
                nicknameCheckingTip = (TextView) itemView.findViewById(R.id.user_profile_verify);
            } else if (item[0] == R.string.user_realname) {
                setItemHeight(this, itemView);
                realNameValue = valueView;
                realNameValue.setMaxWidth(com.baidu.homework.common.ui.util.ScreenUtil.dp2px(180));
                realNameValue.setText(TextUtils.isEmpty(userInfo.studentName)
                        ? "用于老师与学生之间的沟通" : maskName(userInfo.studentName));
                // The arrow appears only while no name is set, because onItemClick2 opens the name
                // dialog only in that case; with a name, a tap shows a toast instead. The whole
                // row is hidden unless showStudentName is 1.
                if (TextUtils.isEmpty(userInfo.studentName)) {
                    itemView.findViewById(R.id.user_profile_arrow).setVisibility(View.VISIBLE);
                } else {
                    itemView.findViewById(R.id.user_profile_arrow).setVisibility(View.GONE);
                }
                if (userInfo.showStudentName == 1) {
                    itemView.setVisibility(View.VISIBLE);
                } else {
                    itemView.setVisibility(View.GONE);
                }
            } else if (item[0] == R.string.user_sex) {
                setItemHeight(this, itemView);
                sexValue = valueView;
                // Indexes sexLabels by the Sex ordinal, so the enum's declaration order has to
                // line up with the unknown, boy, girl order of the array.
                sexValue.setText(getString(sexLabels[userInfo.sex.ordinal()]));
            } else if (item[0] == R.string.user_grade) {
                setItemHeight(this, itemView);
                gradeValue = valueView;
                // UserCenter.getText turns the grade id into a display name, using a view made by
                // createView. The text "其他" (other) counts as no grade: the HTML choose prompt is
                // shown and the completed-info tip flag is cleared.
                String text = ServiceProvider.getService(UserCenter.class)
                        .getText(this, userInfo.gradeId, ServiceProvider.getService(UserCenter.class).createView(this, true));
                if (text.equals("其他")) {
                    SharedPrefHelper.setBoolean(UserPreference.IS_COMPLETED_INFO_TIPS_SHOW, false);
                    gradeValue.setText(Html.fromHtml(getString(R.string.user_school_choose)));
                } else {
                    gradeValue.setText(text);
                }
            } else if (item[0] == R.string.user_school) {
                setItemHeight(this, itemView);
                schoolValue = valueView;
                // A null or empty school shows the HTML choose prompt and clears the tip flag; any
                // other name is shown as it is.
                String school = userInfo.schoolName;
                if (school != null && !school.equals("")) {
                    schoolValue.setText(school);
                } else {
                    SharedPrefHelper.setBoolean(UserPreference.IS_COMPLETED_INFO_TIPS_SHOW, false);
                    schoolValue.setText(Html.fromHtml(getString(R.string.user_school_choose)));
                }
            } else if (item[0] == R.string.user_accumulated_wealth) {
                setItemHeight(this, itemView);
                // Read-only rows. The values are fixed ("0" in orange for wealth, "Lv.0" for
                // level), there is no arrow, and the row is disabled, so a tap does not reach the
                // row listener set below.
                int px = com.baidu.homework.common.ui.util.ScreenUtil.dp2px(5);
                itemView.setPadding(0, px, 0, px);
                accumulatedWealthValue = valueView;
                accumulatedWealthValue.setText(String.valueOf(0));
                accumulatedWealthValue.setTextColor(Color.parseColor("#fda514"));
                itemView.findViewById(R.id.user_profile_arrow).setVisibility(View.GONE);
                itemView.setEnabled(false);
            } else if (item[0] == R.string.user_dengji) {
                setItemHeight(this, itemView);
                levelValue = valueView;
                levelValue.setText("Lv." + String.valueOf(0));
                itemView.findViewById(R.id.user_profile_arrow).setVisibility(View.GONE);
                itemView.setEnabled(false);
            } else if (item[0] == R.string.user_express_address) {
                // The address row shows a fixed hint, "used to send study materials and physical
                // prizes", instead of an address; the tap opens the address web page.
                valueView.setText("用于发放教辅和实物奖品");
                valueView.setVisibility(View.VISIBLE);
            } else if (item[0] == R.string.user_ip) {
                // IP row: no arrow, an explanation line from user_ip_explain, and ipLocation as
                // the value, or "未知" (unknown) when it is empty.
                setItemHeight(this, itemView);
                itemView.findViewById(R.id.user_profile_arrow).setVisibility(View.GONE);
                TextView ipExplainTextView = ((TextView) itemView.findViewById(R.id.user_state));
                ipExplainTextView.setVisibility(View.VISIBLE);
                ipExplainTextView.setText(R.string.user_ip_explain);
                valueView.setText(TextUtils.isEmpty(userInfo.ipLocation) ? "未知" : userInfo.ipLocation);

            } else if (item[0] == R.string.user_phone_number) {
                setItemHeight(this, itemView);
                phoneValue = valueView;
                // The phone is trimmed before the test, so a phone made only of spaces counts as
                // blank and shows the HTML blank-number text.
                String phoneNumber = userInfo.phone.trim();
                if (phoneNumber.equals("")) {
                    phoneValue.setText(Html.fromHtml(getString(R.string.user_phone_number_blank)));
                } else {
                    phoneValue.setText(phoneNumber);
                }
            } else if (item[0] == R.string.user_change_password) {
                setItemHeight(this, itemView);
                changePasswordItem = itemView;
                valueView.setVisibility(View.GONE);
                // Without a bound phone the password row starts hidden; refreshUserInfo later
                // updates its visibility either way.
                if (!UserInfoSession.getInstance().isPhoneBound()) {
                    itemView.setVisibility(View.GONE);
                }
            } else if (item[0] == R.string.user_class) {
                classValue = valueView;
            } else if (item[0] == R.string.user_school_time) {
                schoolTimeValue = valueView;
            }

            // The listener captures item, so each row sends its own label id. Labels without a
            // branch in onItemClick2 do nothing on tap.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 349, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    onItemClick2(item[0]);
                }
            });

            return itemView;
        } catch (Exception e) {
            // Exceptions are printed and turned into a null row; the caller hides the table in
            // response.
            e.printStackTrace();
        }
        return null;
    }

    public static String maskName(String studentName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{studentName}, null, changeQuickRedirect, true, 287, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Masks the second character of a name. null becomes "", and lengths 0 and 1 come back
        // unchanged. A two-character name keeps its first character plus "*", and longer names
        // keep everything but the second character, for example "ABCDE" becomes "A*CDE". Masking a
        // masked name gives it back unchanged, which matters because the real-name callback stores
        // the masked value and refreshUserInfo masks it again.
        if (studentName == null) {
            studentName = "";
        }
        int length = studentName.length();
        System.out.println(length);
        if (length == 2) {
            studentName = studentName.substring(0, 1) + "*";
        } else if (length > 2) {
            studentName = studentName.substring(0, 1) + "*" + studentName.substring(2, length);
        }
        return studentName;
    }

    private void setItemHeight(Context context, View itemView) {
        if (PatchProxy.proxy(new Object[]{context, itemView}, this, changeQuickRedirect, false, 288, new Class[]{Context.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Replaces the row's layout params with full width and a fixed 50 dp height. It is called
        // before the row is added, so the table receives these params. The avatar and address rows
        // skip this call.
        if (itemView != null) {
            itemView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, com.baidu.homework.common.ui.util.ScreenUtil.dp2px(50)));
        }
    }

    private void buildProfileItems() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 289, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Splits profileItems by index over three tables. Each group gets a full divider above its
        // first row, an indented divider after each row, and a full divider after its last slot
        // (index 3, 7 or 9). With the nine rows from initProfileItems, index 8 is the only row of
        // the third table, so that table ends with the indented divider. A null row hides its
        // whole table, including rows already added.
        for (int i = 0; i < profileItems.length; i++) {
            if (i < 4) {
                View view = createProfileItem(profileItems[i]);
                if (view != null) {
                    if (i == 0) {
                        addDivider(personalInfoLayout);
                    }
                    personalInfoLayout.addView(view);
                    if (i < 3) {
                        addMarginDivider(personalInfoLayout);
                    } else {
                        addDivider(personalInfoLayout);
                    }
                } else {
                    personalInfoLayout.setVisibility(View.GONE);
                }

            } else {
                if (i < 8) {
                    // createProfileItem runs once for the null test and again for the view that is
                    // added. The second call reassigns the value fields, so they point at the row
                    // that is actually shown.
                    View view = createProfileItem(profileItems[i]);
                    if (view != null) {
                        if (i == 4) {
                            addDivider(phoneNumberLayout);
                        }
                        phoneNumberLayout.addView(createProfileItem(profileItems[i]));
                        if (i < 7) {
                            addMarginDivider(phoneNumberLayout);
                        } else {
                            addDivider(phoneNumberLayout);
                        }
                    } else {
                        phoneNumberLayout.setVisibility(View.GONE);
                    }
                } else {
                    if (i < 10) {
                        View view = createProfileItem(profileItems[i]);
                        if (view != null) {
                            if (i == 8) {
                                addDivider(addressLayout);
                            }
                            addressLayout.addView(createProfileItem(profileItems[i]));
                            if (i < 9) {
                                addMarginDivider(addressLayout);
                            } else {
                                addDivider(addressLayout);
                            }
                        } else {
                            addressLayout.setVisibility(View.GONE);
                        }
                    }
                }
            }
        }
    }

    private void addMarginDivider(TableLayout table) {
        if (PatchProxy.proxy(new Object[]{table}, this, changeQuickRedirect, false, 290, new Class[]{TableLayout.class}, Void.TYPE).isSupported) {
            return;
        }
        // A 1 px line in skin_bg_1, indented 15 dp from the left, placed between the rows of a
        // group; addDivider draws the same line at full width at the edges of a group.
        View divider = new View(this);
        TableLayout.LayoutParams params = new TableLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
        params.leftMargin = com.baidu.homework.common.ui.util.ScreenUtil.dp2px(15);
        divider.setBackgroundColor(getResources().getColor(com.dradenor.ai.R.color.skin_bg_1));
        divider.setLayoutParams(params);
        table.addView(divider);
    }

    private void addDivider(TableLayout table) {
        if (PatchProxy.proxy(new Object[]{table}, this, changeQuickRedirect, false, 291, new Class[]{TableLayout.class}, Void.TYPE).isSupported) {
            return;
        }
        // Full-width 1 px line in the skin_bg_1 color, placed above the first row and after the
        // last slot of each group.
        View divider = new View(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
        divider.setBackgroundColor(getResources().getColor(com.dradenor.ai.R.color.skin_bg_1));
        divider.setLayoutParams(params);
        table.addView(divider);
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 292, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only a default case exists; row taps arrive through the per-row listeners set in
        // createProfileItem instead.
        switch (v.getId()) {

            default:
                break;
        }
    }

    public void onItemClick2(int item) {
        if (PatchProxy.proxy(new Object[]{new Integer(item)}, this, changeQuickRedirect, false, 293, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Sends a row tap, by its label id, to the matching editor or screen, and logs an event
        // for most branches. The wealth row and any id without a branch do nothing.
        if (item == R.string.user_image) {
            if (userInfo != null && userInfo.checkInfo.avatarChecking == 1) {
                CommonDialog.showToast(this, getString(R.string.user_avatar_checking_again_click), false);
            } else {
                showAvatarChooser();
                EventLogger.onEvent("YK_N58_2_2");
            }
        } else if (item == R.string.user_nickname) {
            if (userInfo != null && userInfo.checkInfo.unameChecking == 1) {
                CommonDialog.showToast(this, getString(R.string.user_nickname_checking_again_click), false);
            } else {
                showNicknameDialog();
            }
            // The nickname event is logged both when the dialog opens and when the still-reviewing
            // toast shows.
            EventLogger.onEvent("YK_N58_3_2");
        } else if (item == R.string.user_realname) {
            // Only an unset name can be entered here. Once a name is set, a tap shows the server's
            // studentNameToast in a centered multi-line toast, or, when that is empty, a fixed
            // toast asking the user to contact the head teacher.
            if (userInfo != null && TextUtils.isEmpty(userInfo.studentName)) {
                showRealNameDialog();
            } else {
                if (!TextUtils.isEmpty(userInfo.studentNameToast)) {
                    ToastUtils.showCustomToast(R.layout.multiline_toast_layout, 0, Gravity.CENTER, 0,
                            0, new ToastUtils.CustomToastInit() {
                                @Override
                                public void customToastInit(View view) {
                                    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 365, new Class[]{View.class}, Void.TYPE).isSupported) {
                                        return;
                                    }
                                    TextView tv_toast_message = ((TextView) view.findViewById(com.dradenor.ai.R.id.uxc_toast_message));
                                    tv_toast_message.setText(userInfo.studentNameToast);
                                }
                            });

                } else {
                    ToastUtils.showToast("请联系“班主任”进行修改", Gravity.CENTER);
                }
            }
        } else if (item == R.string.user_birthday) {
            showBirthdayDialog();
            EventLogger.onEvent("YK_N58_5_2");
        } else if (item == R.string.user_sex) {
            showSexDialog();
            EventLogger.onEvent("YK_N58_4_2");
        } else if (item == R.string.user_grade) {
            showGradeDialog();
            EventLogger.onEvent("YK_N58_6_2");
        } else if (item == R.string.user_school) {
            openSchoolChoose();
            EventLogger.onEvent("YK_N58_8_2");
        } else if (item == R.string.user_accumulated_wealth) {

        } else if (item == R.string.user_phone_number) {
            // A phone that is not bound opens the binding screen; a bound phone opens the
            // change-phone screen. Each path logs its own event.
            if (!UserInfoSession.getInstance().isPhoneBound()) {
                startActivity(UserBindPhoneNumberActivity.createIntent(this));
                EventLogger.onEvent("LOGIN_USERCENTER_BINDPHONE");
            } else {
                startActivity(ModifyPhoneIndexActivity.createIntent(this));
                EventLogger.onEvent("LOGIN_USERCENTER_RESETPHONE");
            }
        } else if (item == R.string.user_change_password) {
            // With the verify-code-login preference set, the old-password check is skipped and the
            // change screen opens directly; otherwise showPasswordVerifyDialog checks the old
            // password first.
            if (SharedPrefHelper.getBoolean(UserPreference.USE_VERIFY_CODE_LOGIN)) {
                startActivity(ModifyPasswordActivity.createIntent(this));
            } else {
                showPasswordVerifyDialog();
            }
        } else if (item == R.string.user_class) {
            showClassDialog();
            EventLogger.onEvent("YK_N58_7_2");
        } else if (item == R.string.user_school_time) {
            showEnrollmentYearDialog();
            EventLogger.onEvent("YK_N58_9_2");
        } else if (item == R.string.user_express_address) {
            String addressUrl = "https://h5-sell.example/static/hy/sell-address/receive-address-list.html";
            // A non-empty newAddressPageUrl from the profile replaces the default address page.
            if (userInfo != null && !TextUtils.isEmpty(userInfo.newAddressPageUrl)) {
                addressUrl = userInfo.newAddressPageUrl;
            }
            LiveHelper.openWebPage(this, addressUrl);
            WorkEventUtils.sendEventData("N58_1_2", "", "", "", pageCode);

        }

    }

    private void showRealNameGuideDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 294, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Offers to fill in the real name. The positive button, labelled "取消" (cancel), only
        // dismisses; the negative one, labelled "填写姓名" (fill in name), dismisses and opens
        // showRealNameDialog.
        RealNameGuideDialog.Builder builder = new RealNameGuideDialog.Builder(this);
        builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 373, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("填写姓名", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 374, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                dialog.dismiss();
                showRealNameDialog();
            }
        });
        builder.build().show();
    }

    private void showRealNameDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 295, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Collects a real name and posts it as Submitsturealname. The dialog is dismissed on
        // confirm before any check, so invalid input only gets a toast and the user has to tap the
        // row again.
        RealNameDialog.Builder builder = new RealNameDialog.Builder(this);
        builder.setPositiveButton("确定", new RealNameConfirmListener() {
            @Override
            public void onConfirm(DialogInterface dialog, int which, final String studentName) {
                if (PatchProxy.proxy(new Object[]{dialog, new Integer(which), studentName}, this, changeQuickRedirect, false, 375, new Class[]{DialogInterface.class, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                dialog.dismiss();
                EventLogger.onEvent("YK_N280_2_2");
                // Accepts 2 to 8 characters. Empty input, 1 character or 9 or more all fall
                // through to the "please enter as required" toast below; for example a 3-character
                // name is posted and a 9-character one is not.
                if (!TextUtils.isEmpty(studentName)) {
                    if (!(studentName.length() < 2 || studentName.length() > 8)) {
                        // The name's bytes, in the platform default charset, are encoded with
                        // CustomBase64 before sending.
                        String studentBase64 = CustomBase64.getEncoder().encodeToString(studentName.getBytes());
                        Submitsturealname.Input input = new Submitsturealname.Input(studentBase64, 1);
                        NetRequest.post(UserMyProfileActivity.this, input, new NetRequest.ResponseListener() {
                            @Override
                            public void onResponse(Object response) {
                                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 377, new Class[]{Object.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                onRealNameSubmitted((Submitsturealname) response);
                            }

                            public void onRealNameSubmitted(Submitsturealname updateStudentName) {
                                if (PatchProxy.proxy(new Object[]{updateStudentName}, this, changeQuickRedirect, false, 376, new Class[]{Submitsturealname.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                // A false status means the server rejected the name and shows the
                                // sensitive-words toast. On true, only the masked form is kept in
                                // userInfo and saved, so the full name is not stored locally.
                                if (updateStudentName.status != true) {
                                    ToastUtils.showToast("姓名含有敏感词，请重试。", Gravity.CENTER);
                                } else {
                                    ToastUtils.showToast("提交成功!", Gravity.CENTER);
                                    userInfo.studentName = UserMyProfileActivity.maskName(studentName);
                                    ServiceProvider.getService(UserCenterBridge.class).setLiveUser(userInfo);
                                    refreshUserInfo();
                                }
                            }
                        }, new NetRequest.ErrorListener() {
                            @Override
                            public void onErrorResponse(NetError2 error) {
                                if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 378, new Class[]{NetError2.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                ToastUtils.showToast("网络错误", Gravity.CENTER);
                            }
                        });
                        // Returning here skips the invalid-input toast after a valid post.
                        return;
                    }
                }
                ToastUtils.showToast("请按要求正常输入内容哟。", Gravity.CENTER);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 379, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                dialog.dismiss();
                EventLogger.onEvent("YK_N280_3_2");
            }
        });
        builder.build().show();
        EventLogger.onEvent("YK_N280_0_1");

    }

    /**
     * 显示填写班级对话框。
     */
    private void showClassDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 296, new Class[0], Void.TYPE).isSupported) {
            return;

        }
        // The number input is inflated here; DigitsKeyListener limits typing to 0 to 9, and the
        // confirm handler still checks the text again.
        View classNumberManualView =  getLayoutInflater().inflate(R.layout.user_my_profile_student_number_dialog_view, null, false);
        EditText classNumberEditText = (EditText) classNumberManualView.findViewById(R.id.user_my_profile_student_number_text);
        classNumberEditText.setKeyListener(DigitsKeyListener.getInstance("0123456789"));



        dialogHelper.showViewDialog(this, "填写班级", "取消", "确定", new CommonDialog.ButtonClickListener() {
            @Override
            public void OnLeftButtonClick() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 380, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                dialogHelper.dismissDialog();

            }

            @Override
            public void OnRightButtonClick() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 381, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                final String studentNumber = classNumberEditText.getEditableText().toString();
                // Empty input is allowed and clears the class. Otherwise the text must be digits
                // only, at most 3 characters and above 0. For example "12" passes, while "0" and
                // "1234" get the toast. The checks short-circuit, so parseInt only sees up to
                // three digits and cannot overflow.
                if (!TextUtils.isEmpty(studentNumber) && (!TextUtils.isDigitsOnly(studentNumber) || studentNumber.length() > 3 || Integer.parseInt(studentNumber) <= 0)) {
                    CommonDialog.showToast(UserMyProfileActivity.this, "请输入三位以内的数字", false);
                } else {
                    dialogHelper.dismissDialog();
                    // The waiting dialog uses cancelListener, which cancels the pendingRequest
                    // assigned just below and then clears it.
                    dialogHelper.showWaitingDialog(UserMyProfileActivity.this, "班级修改中...", cancelListener);

                    pendingRequest = NetRequest.post(UserMyProfileActivity.this,
                            NapiClassUpdate.Input.buildInput(
                                    (TextUtils.isEmpty(studentNumber) ? "" : studentNumber)
                            ), new NetRequest.ResponseListener() {
                                @Override
                                public void onResponse(Object response) {
                                    if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 383, new Class[]{Object.class}, Void.TYPE).isSupported) {
                                        return;
                                    }
                                    onClassUpdated((NapiClassUpdate) response);
                                }

                                public void onClassUpdated(NapiClassUpdate response) {
                                    if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 382, new Class[]{NapiClassUpdate.class}, Void.TYPE).isSupported) {
                                        return;
                                    }
                                    // Stores the typed text as classId (empty clears it), saves
                                    // through the bridge and refreshes; an empty value is then
                                    // shown as "未填写".
                                    dialogHelper.dismissWaitingDialog();

                                    userInfo.classId = studentNumber;
                                    ServiceProvider.getService(UserCenterBridge.class).setLiveUser(userInfo);
                                    refreshUserInfo();
                                    CommonDialog.showToast(UserMyProfileActivity.this, "班级修改成功！", false);
                                }
                            }
                            , new NetRequest.ErrorListener() {
                                @Override
                                public void onErrorResponse(NetError2 error) {
                                    if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 384, new Class[]{NetError2.class}, Void.TYPE).isSupported) {
                                        return;
                                    }
                                    dialogHelper.dismissWaitingDialog();
                                    CommonDialog.showToast(UserMyProfileActivity.this, "班级修改失败，重新试试吧！", false);
                                }
                            });
                }
            }
        }, classNumberManualView);
    }

    /**
     * 选择入学年份
     */
    private void showEnrollmentYearDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 297, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        View enrollmentYearPickerContentView = LayoutInflater.from(this).inflate(R.layout.user_my_profile_year_choose_dialog_view, null, false);
        final NumberPickerView yearPicker = (NumberPickerView) enrollmentYearPickerContentView
                .findViewById(R.id.user_my_profile_year_choose_dialog_picker);
        // Wrapping is turned off, so scrolling stops at "暂不选择" at one end and at the current year
        // at the other.
        yearPicker.setWrapSelectorWheel(false);

        Calendar now = Calendar.getInstance();
        // The year comes from ServerTimeUtils.getServerDate. A year of 1990 or earlier leaves no
        // year to offer, so only the time-setting toast shows and no dialog opens.
        now.setTime(ServerTimeUtils.getServerDate());
        final int currentYear = now.get(Calendar.YEAR);
        if (currentYear <= 1990) {
            CommonDialog.showToast(this, "时间设置有问题哦，请先为手机设置正确的时间再重试吧", false);
            return;
        }
        // Slot 0 holds "暂不选择" (skip for now) and slot k holds 1989 + k. For a current year Y the
        // array has Y − 1988 slots, from "1990" at slot 1 up to Y at slot Y − 1989.
        final String[] displayedYears = new String[currentYear - 1989 + 1];
        displayedYears[0] = "暂不选择";
        for (int year = 1990; year <= currentYear; year++) {
            displayedYears[year - 1989] = year + "";
        }
        yearPicker.setMinValue(0);
        yearPicker.setDisplayedValues(displayedYears);
        yearPicker.setMaxValue(displayedYears.length - 1);
        // The last slot is selected first and then replaced. An unset year (0) selects slot 21,
        // which holds 1989 + 21, and a stored year selects slot year − 1989, for example 1990
        // selects slot 1.
        yearPicker.setValue(displayedYears.length - 1);
        if (userInfo.enrollmentYear == 0) {
            yearPicker.setValue(21);
        } else {
            yearPicker.setValue(userInfo.enrollmentYear - 1989);
        }

        dialogHelper.showViewDialog(this, "入学年份", "取消", "确定", new CommonDialog.ButtonClickListener() {
            @Override
            public void OnLeftButtonClick() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 385, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                dialogHelper.dismissDialog();
            }

            @Override
            public void OnRightButtonClick() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 386, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                dialogHelper.dismissDialog();
                dialogHelper.showWaitingDialog(UserMyProfileActivity.this, "入学年份修改中...", cancelListener);
                final String year;
                // Slot 0 sends "1900" in place of a year; any other slot sends its own year text.
                if (yearPicker.getValue() == 0) {
                    year = "1900";
                } else {
                    year = displayedYears[yearPicker.getValue()];
                }
                final String finalYearText = year;
                pendingRequest = NetRequest.post(UserMyProfileActivity.this,
                        EnrollmentYearUpdate.Input.buildInput(year), new NetRequest.ResponseListener() {
                            @Override
                            public void onResponse(Object response) {
                                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 388, new Class[]{Object.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                onEnrollmentYearUpdated((EnrollmentYearUpdate) response);
                            }

                            public void onEnrollmentYearUpdated(EnrollmentYearUpdate response) {
                                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 387, new Class[]{EnrollmentYearUpdate.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                dialogHelper.dismissWaitingDialog();
                                // finalYearText is always digits ("1900" or a slot year), so
                                // parseInt cannot fail here.
                                userInfo.enrollmentYear = Integer.parseInt(finalYearText);
                                ServiceProvider.getService(UserCenterBridge.class).setLiveUser(userInfo);
                                refreshUserInfo();
                                CommonDialog.showToast(UserMyProfileActivity.this, "入学年份修改成功！", false);
                            }
                        }, new NetRequest.ErrorListener() {
                            @Override
                            public void onErrorResponse(NetError2 error) {
                                if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 389, new Class[]{NetError2.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                dialogHelper.dismissWaitingDialog();
                                CommonDialog.showToast(UserMyProfileActivity.this, "入学年份修改失败，重新试试吧！", false);
                            }
                        });
            }
        }, enrollmentYearPickerContentView);
    }

    private void showAvatarChooser() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 298, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // 已有头像时提供删除选项
        String avatar = "";
        // The extra option text is "删除头像" (delete avatar) only when an avatar exists, and empty
        // otherwise. onActivityResult passes activity results to AvatarService, and any File it
        // reports is uploaded as the new avatar.
        if(userInfo != null && !TextUtils.isEmpty(userInfo.avatar)){
            avatar = "删除头像";
        }
        ServiceProvider.getService(AvatarService.class).showAvatarDialog(this, "头像更换", avatar, integer -> onAvatarChoice(integer));
    }

    private void onAvatarChoice(Integer choice) {
        if (PatchProxy.proxy(new Object[]{choice}, this, changeQuickRedirect, false, 316, new Class[]{Integer.class}, Void.TYPE).isSupported) {
            return;
        }
        // Sends an empty avatar value through updateAvatar for any reported choice. With an empty
        // value, updateAvatar leaves avatarChecking as it is, stores the empty avatar and
        // refreshes the portrait.
        updateAvatar("");

    }

    private void showPasswordVerifyDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 300, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Asks for the old password, checks it with Sessionpasswordcheck and, on success, opens
        // ModifyPasswordActivity with the typed password. Button roles are the reverse of their
        // Android names: the positive button is labelled cancel and calls OnLeftButtonClick, and
        // the negative one is labelled confirm and calls OnRightButtonClick.
        LinearLayout dialogView = (LinearLayout) getLayoutInflater().inflate(R.layout.user_dialog_modify_password, null);
        final EditText userInputView = (EditText) dialogView.findViewById(R.id.user_et_old_password_input);
        CommonDialog.ButtonClickListener clickListener = new CommonDialog.ButtonClickListener() {
            @Override
            public void OnLeftButtonClick() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 327, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                dialogHelper.dismissDialog();
            }

            @Override
            public void OnRightButtonClick() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 328, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                String password = userInputView.getText().toString();
                // Fewer than 6 characters shows the invalid-password toast and sends nothing; the
                // button handler below also keeps the dialog open in that case.
                if (password.length() < 6) {
                    CommonDialog.showToast(UserMyProfileActivity.this, getResources().getString(R.string.user_dialog_input_password_invalid), false);
                } else {
                    dialogHelper.dismissDialog();
                    dialogHelper.showWaitingDialog(UserMyProfileActivity.this, null,
                            getResources().getString(R.string.user_dialog_verify_password_waiting), true, false, new DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface dialog) {
                                    if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 329, new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
                                        return;
                                    }
                                    if (pendingRequest != null) {
                                        pendingRequest.cancel();
                                    }
                                }
                            });
                    // 发送请求进行密码校验
                    final String accessToken = ServiceProvider.getService(PreferenceStore.class).getAccessToken();
                    final String userInput = userInputView.getText().toString();
                    // The typed password goes through StringUtils.hash twice and is sent with the
                    // stored access token. The plain text is kept in userInput for the next
                    // screen.
                    String passwordForServer = StringUtils.hash(StringUtils.hash(userInput));
                    Sessionpasswordcheck.Input input = Sessionpasswordcheck.Input.buildInput(accessToken, passwordForServer);
                    NetRequest.post(UserMyProfileActivity.this, input, new NetRequest.ResponseListener() {
                        @Override
                        public void onResponse(Object response) {
                            if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 331, new Class[]{Object.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            onPasswordChecked((Sessionpasswordcheck) response);
                        }

                        // Any successful response counts as a correct password. The plain typed
                        // text, not the hashed one, is handed to the change screen.
                        public void onPasswordChecked(Sessionpasswordcheck response) {
                            if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 330, new Class[]{Sessionpasswordcheck.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            dialogHelper.dismissWaitingDialog();
                            startActivity(ModifyPasswordActivity.createModifyPassWordIntent(
                                    UserMyProfileActivity.this, userInput));
                        }
                    }, new NetRequest.ErrorListener() {
                        @Override
                        public void onErrorResponse(NetError2 error) {
                            if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 332, new Class[]{NetError2.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            dialogHelper.dismissWaitingDialog();
                            // A wrong-password error opens a dialog whose positive button ("forgot
                            // old password") goes to the change screen without a password, and
                            // whose negative button ("confirm") reopens this verify dialog. Any
                            // other error only shows the verify-failed toast.
                            if (error.getErrorCode().getErrorNo() == NetError.PASSWORD_ERROR.getErrorNo()) {
                                AlertDialog.Builder errorDialogBuilder = new AlertDialog.Builder(UserMyProfileActivity.this);
                                errorDialogBuilder.setTitle(getResources().getString(R.string.user_dialog_input_error_password));
                                errorDialogBuilder.setMessage(getResources().getString(R.string.user_dialog_input_error_password_summary));
                                DialogInterface.OnClickListener errorDialogClickListener = new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 333, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                                            return;
                                        }
                                        if (which == DialogInterface.BUTTON_POSITIVE) {
                                            startActivity(ModifyPasswordActivity.createIntent(UserMyProfileActivity.this));
                                        } else if (which == DialogInterface.BUTTON_NEGATIVE) {
                                            showPasswordVerifyDialog();
                                        }
                                    }
                                };
                                errorDialogBuilder.setPositiveButton(
                                        getResources().getString(R.string.user_dialog_forget_old_password),
                                        errorDialogClickListener);
                                errorDialogBuilder.setNegativeButton(
                                        getResources().getString(com.dradenor.ai.R.string.user_dialog_confirm),
                                        errorDialogClickListener);
                                errorDialogBuilder.show();
                            } else {
                                dialogHelper.dismissWaitingDialog();
                                CommonDialog.showToast(UserMyProfileActivity.this,
                                        R.string.user_dialog_verify_password_error, false);
                            }
                        }
                    });
                }
            }
        };
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.user_dialog_verify_old_password));
        builder.setView(dialogView);
        // Sends the dialog's buttons to clickListener. The reflective write to mShowing decides
        // whether the dismiss that follows a button click takes effect.
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 334, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    try {
                        // The lookup needs mShowing declared on the direct superclass of the
                        // dialog's class. If it is not there, the exception is printed and the
                        // dialog keeps its normal dismiss-on-click behavior.
                        Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
                        field.setAccessible(true);
                        // true: the dialog will be dismissed by click on button
                        // false: the dialog will not be dismissed
                        field.set(dialog, true);
                    } catch (NoSuchFieldException e) {
                        e.printStackTrace();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                    if (clickListener != null) {
                        clickListener.OnLeftButtonClick();
                    }
                } else if (which == DialogInterface.BUTTON_NEGATIVE) {
                    // For input under 6 characters, mShowing is set to false so the dismiss after
                    // the click does nothing and the dialog stays open for a correction. At 6 or
                    // more characters the field is left alone and the dialog closes while the
                    // request runs.
                    if (userInputView.getText().toString().length() < 6) {
                        try {
                            Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
                            field.setAccessible(true);
                            // true: the dialog will be dismissed by click on button
                            // false: the dialog will not be dismissed
                            field.set(dialog, false);
                        } catch (NoSuchFieldException e) {
                            e.printStackTrace();
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        }
                    }
                    if (clickListener != null) {
                        clickListener.OnRightButtonClick();
                    }
                }
            }
        };
        builder.setPositiveButton(getResources().getString(com.dradenor.ai.R.string.user_dialog_cancel), dialogClickListener);
        builder.setNegativeButton(getResources().getString(com.dradenor.ai.R.string.user_dialog_confirm), dialogClickListener);
        builder.show();
    }

    private void showNicknameDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 301, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Shows an input for a new nickname together with a summary of the last change. Confirm
        // accepts empty input, which clears the nickname, or 2 to 12 characters, and passes it to
        // updateNickname; other lengths turn the prompt red with the invalid-input text.
        String title = getResources().getString(R.string.user_nickname_set_title);
        String leftButtonTitle = getResources().getString(com.dradenor.ai.R.string.user_dialog_cancel);
        String rightButtonTitle = getResources().getString(com.dradenor.ai.R.string.user_dialog_confirm);
        RelativeLayout dialogView = (RelativeLayout) getLayoutInflater()
                .inflate(R.layout.user_dialog_update_nickname, null);
        final EditText userInputView = (EditText) dialogView.findViewById(R.id.user_et_nickname_input);
        final TextView promptView = (TextView) dialogView.findViewById(R.id.user_tv_nickname_promopt);
        promptView.setText(buildNicknameSummary());
        userInputView.setHint(R.string.user_nickname_input_hint);
        userInputView.setHintTextColor(Color.parseColor("#afafaf"));
        // 限制用户不能输入空白字符
        userInputView.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (PatchProxy.proxy(new Object[]{s, new Integer(start), new Integer(before), new Integer(count)}, this, changeQuickRedirect, false, 335, new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // setText with the stripped text runs onTextChanged once more; that pass finds
                // nothing to strip and stops. The cursor is moved to the end each time, so typing
                // "a b" leaves "ab" with the cursor after "b".
                String nickname = userInputView.getText().toString();
                String refinedNickname = removeWhitespace(nickname);
                if (!nickname.equals(refinedNickname)) {
                    userInputView.setText(refinedNickname);
                }
                userInputView.setSelection(userInputView.length());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        userInputView.setSingleLine();
        CommonDialog.ButtonClickListener clickListener = new CommonDialog.ButtonClickListener() {
            @Override
            public void OnLeftButtonClick() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 336, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                dialogHelper.dismissDialog();
            }

            @Override
            public void OnRightButtonClick() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 337, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                String nickname = userInputView.getText().toString();
                int length = nickname.length();
                // The length is taken after whitespace is stripped. For example "A" (1) or a
                // 13-character name is refused, while "" and "AB" are sent.
                if (TextUtils.isEmpty(nickname)
                        || (2 <= length && length <= 12)) {
                    updateNickname((TextUtils.isEmpty(nickname) ? "" : nickname)
                            , null);
                } else {
                    promptView.setText(R.string.user_nickname_input_invalid);
                    promptView.setTextColor(Color.parseColor("#fe6a66"));
                }
            }
        };
        // Built with the same reversed button roles as the password dialog: positive is labelled
        // cancel, negative is labelled confirm.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        builder.setView(dialogView);
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 338, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // The cancel button sets mShowing to true, so the dismiss after the click goes
                // ahead and the dialog closes.
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    try {
                        Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
                        field.setAccessible(true);
                        field.set(dialog, true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (clickListener != null) {
                        clickListener.OnLeftButtonClick();
                    }
                } else if (which == DialogInterface.BUTTON_NEGATIVE) {
                    // nicknameConfirmed is set on every confirm, so only a confirm with 2 to 12
                    // characters passes true and lets the dialog close.
                    int length = userInputView.getText().toString().length();
                    nicknameConfirmed = (2 <= length && length <= 12);
                    try {
                        Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
                        field.setAccessible(true);
                        field.set(dialog, nicknameConfirmed);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (clickListener != null) {
                        clickListener.OnRightButtonClick();
                    }
                }
            }
        };
        builder.setPositiveButton(leftButtonTitle, dialogClickListener);
        builder.setNegativeButton(rightButtonTitle, dialogClickListener);
        builder.show();
    }

    private String buildNicknameSummary() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 302, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Adds the last change time only when checkInfo.lastChangeTime is non-zero. The stored
        // value is in seconds and is multiplied by 1000 for DateFormatUtil, so 86400 becomes
        // 86,400,000 ms.
        StringBuilder sb = new StringBuilder();
        sb.append(getString(R.string.user_nickname_set_summary));

        if (userInfo != null && userInfo.checkInfo.lastChangeTime != 0) {
            sb.append(" ");
            sb.append(DateFormatUtil.format(userInfo.checkInfo.lastChangeTime * 1000L, 60));
            sb.append(getString(R.string.user_nickname_set_summary_subcontent));
        }
        return sb.toString();
    }

    private String removeWhitespace(String value) throws PatternSyntaxException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 303, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // "\\s*" also matches empty runs, but replacing those with "" changes nothing, so every
        // whitespace character is removed: "a  b c" becomes "abc". A null value would throw from
        // pattern.matcher.
        String regExp = "\\s*";
        Pattern pattern = Pattern.compile(regExp);
        Matcher matcher = pattern.matcher(value);
        String dest = matcher.replaceAll("");
        return dest;

    }

    /**
     * 更新昵称。
     *
     * @param value    新的昵称。可为空字符串。
     * @param callback 结果回调
     */
    private void updateNickname(final String value, final ResultCallback<Boolean> callback) {
        if (PatchProxy.proxy(new Object[]{value, callback}, this, changeQuickRedirect, false, 304, new Class[]{String.class, ResultCallback.class}, Void.TYPE).isSupported) {
            return;
        }

        // The waiting dialog can be cancelled, and cancelling it cancels pendingRequest, which the
        // post below replaces.
        dialogHelper.showWaitingDialog(this, null, getString(R.string.user_nickname_update_waiting),
                true, false, new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 339, new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        if (pendingRequest != null) {
                            pendingRequest.cancel();
                        }
                    }
                });
        pendingRequest = NetRequest.post(UserMyProfileActivity.this, UserNameUpdate.Input.buildInput(value),
                new NetRequest.ResponseListener() {
                    @Override
                    public void onResponse(Object response) {
                        if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 341, new Class[]{Object.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        onNicknameUpdated((UserNameUpdate) response);
                    }

                    public void onNicknameUpdated(UserNameUpdate response) {
                        if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 340, new Class[]{UserNameUpdate.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Closes both the waiting dialog and the helper's current dialog before
                        // giving feedback.
                        dialogHelper.dismissWaitingDialog();
                        dialogHelper.dismissDialog();

                        EventLogger.onEvent("USER_NICKNAME_UPDATE");
                        // A non-empty name with unameChecking 1 is under review and gets the
                        // checking toast; every other result, clearing the name included, gets the
                        // success toast.
                        if (response.unameChecking == 1 && !TextUtils.isEmpty(value)) {
                            CommonDialog.showToast(UserMyProfileActivity.this, getString(R.string.user_nickname_update_checking), false);
                        } else {
                            CommonDialog.showToast(UserMyProfileActivity.this, getString(R.string.user_nickname_checking_success), false);
                        }
                        // The row text and the server-time change stamp are set before the null
                        // check, so they update even when userInfo is missing.
                        nicknameValue.setText(value);
                        SharedPrefHelper.setLong(UserPreference.KEY_LATEST_CHANGED_NICKNAME_TIME,
                                ServerTimeUtils.getServerDate().getTime());

                        if (userInfo == null) {
                            return;
                        }
                        userInfo.uname = value;
                        // Clearing the nickname keeps the previous review flag; only a non-empty
                        // name takes unameChecking from the response.
                        if (!TextUtils.isEmpty(value)) {
                            userInfo.checkInfo.unameChecking = response.unameChecking;
                        }
                        ServiceProvider.getService(UserCenterBridge.class).setLiveUser(userInfo);
                        refreshUnameCheckingTip();
                    }
                }, new NetRequest.ErrorListener() {
                    @Override
                    public void onErrorResponse(NetError2 error) {
                        if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 342, new Class[]{NetError2.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        dialogHelper.dismissWaitingDialog();
                        // The change-limit error shows a toast saying the nickname can be changed
                        // only once in 60 days. It also records the current server time under the
                        // same key a success uses; other errors show the server's error text.
                        if (error.getErrorCode().getErrorNo() == NetError.NICKNAME_CHANGE_LIMIT.getErrorNo()) {
                            CommonDialog.showToast(UserMyProfileActivity.this, "60天内只能修改一次昵称哦～", false);
                        } else {
                            CommonDialog.showToast(UserMyProfileActivity.this, error.getErrorCode().getErrorInfo(), false);
                        }
                        if (error.getErrorCode().getErrorNo() == NetError.NICKNAME_CHANGE_LIMIT.getErrorNo()) {
                            SharedPrefHelper.setLong(UserPreference.KEY_LATEST_CHANGED_NICKNAME_TIME,
                                    ServerTimeUtils.getServerDate().getTime());
                        }
                    }
                });
    }

    private void showSexDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 305, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Lists the sex options; a new choice posts UserSexUpdate with the tapped index, while
        // tapping the current value only closes the list.
        if (sexOptions.size() == 0) {
            sexOptions.add(new Pair<Sex, String>(Sex.MALE, getString(R.string.user_sex_boy)));
            sexOptions.add(new Pair<Sex, String>(Sex.FEMALE, getString(R.string.user_sex_girl)));
            sexOptions.add(new Pair<Sex, String>(Sex.UNKNOWN, getString(R.string.list_user_sex_unknown)));
        }
        List<Pair<Integer, String>> itemOptions = new ArrayList<Pair<Integer, String>>();
        itemOptions.clear();
        for (Pair<Sex, String> pair : sexOptions) {
            // getSexType becomes each item's key. The click handler receives the list position,
            // which Sex.getSex turns back into a Sex.
            itemOptions.add(new Pair<Integer, String>(pair.getFirst().getSexType(), pair.getSecond()));
        }
        sex = ServiceProvider.getService(UserCenterBridge.class).getLiveUserInfo().sex;
        String title = getResources().getString(R.string.user_sex_choose);

        dialogHelper.showList(this, title, itemOptions, new CommonDialog.ItemClickListener() {
            @Override
            public void onItemClick(int index) {
                if (PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 343, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // With the list male, female, unknown, a tap on the second row gives index 1;
                // Sex.getSex(1) decides which Sex is compared with the stored one and which value
                // is sent.
                final Sex selectedSex = Sex.getSex(index);
                if (selectedSex == sex) {
                    dialogHelper.dismissDialog();
                    return;
                }

                // sex is set before the request, so within this dialog a failed update still
                // counts as the current value; the next showSexDialog rereads it from the bridge.
                sex = selectedSex;
                dialogHelper.showWaitingDialog(UserMyProfileActivity.this, null,
                        getString(R.string.user_sex_update_waiting), true, false, new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 344, new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                if (pendingRequest != null) {
                                    pendingRequest.cancel();
                                }
                            }
                        });
                UserSexUpdate.Input input = UserSexUpdate.Input.buildInput(index);
                pendingRequest = NetRequest.post(UserMyProfileActivity.this, input, new NetRequest.ResponseListener() {
                            @Override
                            public void onResponse(Object response) {
                                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 346, new Class[]{Object.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                onSexUpdated((UserSexUpdate) response);
                            }

                            public void onSexUpdated(UserSexUpdate response) {
                                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 345, new Class[]{UserSexUpdate.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                EventLogger.onEvent("USER_GENDER_UPDATE");
                                dialogHelper.dismissWaitingDialog();
                                CommonDialog.showToast(UserMyProfileActivity.this,
                                        getString(R.string.user_sex_update_success), false);

                                // The label is picked by the tapped list index, and userInfo.sex
                                // gets the matching Sex before the profile is saved.
                                sexValue.setText(getString(sexLabels[index]));
                                userInfo.sex = selectedSex;
                                LiveUserInfo newUser = userInfo;
                                // 没有头像的情况下才需要替换默认头像
                                if (TextUtils.isEmpty(newUser.avatar)) {
                                    // Without an avatar the default portrait is set first; bind
                                    // then loads the picture URL and is given the same default
                                    // drawable.
                                    avatarView.setImageDrawable(getResources().getDrawable(
                                            R.drawable.user_default_portrait_65));
                                }
                                avatarView.bind(StringUtils.buildPicUrl(newUser.avatar),
                                        R.drawable.user_default_portrait_65, 0, avatarOptions);
                                ServiceProvider.getService(UserCenterBridge.class).setLiveUser(newUser);
                                refreshUserInfo();
                                dialogHelper.dismissDialog();
                            }
                        }, new NetRequest.ErrorListener() {
                            @Override
                            public void onErrorResponse(NetError2 error) {
                                if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 347, new Class[]{NetError2.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                // On failure both the list and the waiting dialog close, and the
                                // row keeps its old label.
                                dialogHelper.dismissDialog();
                                dialogHelper.dismissWaitingDialog();
                                CommonDialog.showToast(UserMyProfileActivity.this,
                                        getString(R.string.user_sex_update_error), false);
                            }
                        });
            }
        }, null, new ListOptions().setCancelable(false));
    }

    // 打开学校选择界面
    private void openSchoolChoose() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 306, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        startActivity(UserSchoolChooseActivity.createIntent(this));
    }

    private void showGradeDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 307, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A popup still showing from an earlier tap is closed before a new one replaces it in
        // gradeDialog.
        if (gradeDialog != null && gradeDialog.isShowing()) {
            gradeDialog.dismiss();
        }
        // A null eduSystem is passed as an empty string.
        GradeSimple gradeSimple = new GradeSimple(gradeId, userInfo.eduSystem == null ? "" : userInfo.eduSystem);
        // Tablets get the loading-view popup and phones the banner popup; both are
        // GradePopupWindow, so the code below treats them alike.
        if (ScreenUtil.isTablet(UserMyProfileActivity.this)) {
            gradeDialog = new GradeLoadingView(UserMyProfileActivity.this, gradeSimple, false, null);
        } else {
            gradeDialog = new GradeBannerView(UserMyProfileActivity.this, gradeSimple);
        }
        gradeDialog.refresh();
        gradeDialog.setOnGradeSelectedListener(new GradePopupWindow.Companion.OnGradeSelectedListener() {
            @Override
            public void onGradeSelected(String eduSystem, GradeInfo.GradeList.GradeItem gradeItem) {
                if (PatchProxy.proxy(new Object[]{eduSystem, gradeItem}, this, changeQuickRedirect, false, 348, new Class[]{String.class, GradeInfo.GradeList.GradeItem.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The grade is saved only through UserCenterBridge and UserCenter; this method
                // posts no request. The new gradeId goes into the bridge's current profile while
                // userInfo gets only eduSystem, and the next refreshUserInfo reloads userInfo from
                // the bridge.
                gradeValue.setText(gradeItem.gradeName);
                // The (int) cast narrows gradeItem.gradeId to the int field type.
                gradeId = (int) gradeItem.gradeId;
                LiveUserInfo liveUserInfo = ServiceProvider.getService(UserCenterBridge.class).getLiveUserInfo();
                liveUserInfo.gradeId = gradeId;
                userInfo.eduSystem = eduSystem;
                liveUserInfo.eduSystem = eduSystem;
                ServiceProvider.getService(UserCenter.class).setMode(gradeId);
                ServiceProvider.getService(UserCenter.class).openUrl(gradeItem.gradeName);
                ServiceProvider.getService(UserCenterBridge.class).setLiveUser(liveUserInfo);
            }
        });
        gradeDialog.show((View) null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 309, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to AvatarService. When it reports a File, that file is uploaded and
        // its picture becomes the new avatar.
        ServiceProvider.getService(AvatarService.class).onActivityResult(this, requestCode, resultCode, data, new AvatarService.ResultListener() {
            @Override
            public void onResult(Object result) {
                if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 355, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                onFileResult((File) result);
            }

            public void onFileResult(File file) {
                if (PatchProxy.proxy(new Object[]{file}, this, changeQuickRedirect, false, 354, new Class[]{File.class}, Void.TYPE).isSupported) {
                    return;
                }
                uploadAvatarFile(file);
            }
        });

    }

    private void uploadAvatarFile(File previousTemporaryFile) {
        if (PatchProxy.proxy(new Object[]{previousTemporaryFile}, this, changeQuickRedirect, false, 310, new Class[]{File.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null file does nothing. Otherwise the file is uploaded, a non-empty result goes to
        // updateAvatar, and an empty or null result shows the upload-failed toast.
        if (previousTemporaryFile != null) {
            uploadImage(previousTemporaryFile, new ResultCallback() {
                @Override
                public void callback(Object result) {
                    if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 357, new Class[]{Object.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    onUploaded((String) result);
                }

                public void onUploaded(String result) {
                    if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 356, new Class[]{String.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (!TextUtils.isEmpty(result)) {
                        updateAvatar(result);
                    } else {
                        CommonDialog.showToast(UserMyProfileActivity.this,
                                R.string.user_image_upload_failed, false);
                    }
                }
            });
        }
    }

    private void uploadImage(final File file, final ResultCallback<String> callback) {
        if (PatchProxy.proxy(new Object[]{file, callback}, this, changeQuickRedirect, false, 311, new Class[]{File.class, ResultCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Uploads the file as the multipart field "image" with a Picture input and reports
        // response.pid through callback, or null on error. The waiting dialog is dismissed on both
        // paths before the callback runs.
        dialogHelper.showWaitingDialog(this, null, getString(R.string.user_image_upload_waiting),
                true, false, new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 358, new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        if (pendingRequest != null) {
                            pendingRequest.cancel();
                        }
                    }
                });
        pendingRequest = NetRequest.upload(this, Picture.Input.buildInput(), "image", file, new NetRequest.ResponseListener() {
                    @Override
                    public void onResponse(Object response) {
                        if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 360, new Class[]{Object.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        onPictureUploaded((Picture) response);
                    }

                    public void onPictureUploaded(Picture response) {
                        if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 359, new Class[]{Picture.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        dialogHelper.dismissWaitingDialog();
                        callback.callback(response.pid);
                    }
                }, new NetRequest.ErrorListener() {
                    @Override
                    public void onErrorResponse(NetError2 error) {
                        if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 361, new Class[]{NetError2.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        dialogHelper.dismissWaitingDialog();
                        callback.callback(null);
                    }
                }
        );
    }

    private void updateAvatar(final String value) {
        if (PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 312, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Posts the new avatar value: an uploaded picture result, or "" when onAvatarChoice
        // removes the avatar. On success the value is copied into userInfo.
        dialogHelper.showWaitingDialog(this, null, getString(R.string.user_image_update_waiting),
                true, false, new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 362, new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        if (pendingRequest != null) {
                            pendingRequest.cancel();
                        }
                    }
                });
        pendingRequest = NetRequest.post(UserMyProfileActivity.this, UserAvatarUpdate.Input.buildInput(value),
                new NetRequest.ResponseListener() {
                    @Override
                    public void onResponse(Object response) {
                        if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 364, new Class[]{Object.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        onAvatarUpdated((UserAvatarUpdate) response);
                    }

                    public void onAvatarUpdated(UserAvatarUpdate response) {
                        if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 363, new Class[]{UserAvatarUpdate.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        EventLogger.onEvent("USER_PORTRAIT_UPDATE");
                        dialogHelper.dismissWaitingDialog();
                        // With userInfo null the method returns after closing the waiting dialog,
                        // and nothing is saved.
                        if (userInfo == null) {
                            return;
                        }
                        // A non-empty value goes under review, so avatarChecking is set to 1
                        // locally; the next tap on the portrait then shows the still-checking
                        // toast instead of the chooser.
                        if (!TextUtils.isEmpty(value)) {
                            CommonDialog.showToast(UserMyProfileActivity.this, getString(R.string.user_nickname_update_checking), false);
                            userInfo.checkInfo.avatarChecking = 1;
                        }
                        userInfo.avatar = value;
                        ServiceProvider.getService(UserCenterBridge.class).setLiveUser(userInfo);
                        FileUtil2.deleteFile(tempImageFile);
                        refreshUserInfo();

                    }
                }, new NetRequest.ErrorListener() {
                    @Override
                    public void onErrorResponse(NetError2 error) {
                        if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 366, new Class[]{NetError2.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        dialogHelper.dismissWaitingDialog();
                        CommonDialog.showToast(UserMyProfileActivity.this,
                                error.getErrorCode().getErrorInfo(), false);
                    }
                });
    }

    private void showBirthdayDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 313, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        View dateView = LayoutInflater.from(this).inflate(R.layout.common_date_picker, null, false);
        final DatePickerView datePickerView = (DatePickerView) dateView.findViewById(R.id.date_picker);
        Calendar calendar = Calendar.getInstance();
        // birthDay holds epoch seconds as text. An empty value starts the picker at the fixed
        // default date below, where Calendar counts months from 0; text that is not a number makes
        // Long.parseLong throw.
        if (TextUtils.isEmpty(userInfo.birthDay)) {
            calendar.set(2000, 0, 1);
        } else {
            calendar.setTimeInMillis(Long.parseLong(userInfo.birthDay) * 1000L);
        }
        datePickerView.init(calendar);

        dialogHelper.showViewDialog(this, "生日", "取消", "确定", new CommonDialog.ButtonClickListener() {
            @Override
            public void OnLeftButtonClick() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 367, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                dialogHelper.dismissDialog();
            }

            @Override
            public void OnRightButtonClick() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 368, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                final Calendar selectedBirthDay = datePickerView.getCalendarData().getCalendar();
                clearTimeOfDay(selectedBirthDay);
                dialogHelper.dismissDialog();
                dialogHelper.showWaitingDialog(UserMyProfileActivity.this, "正在修改生日...", cancelListener);
                // Sent as whole seconds of local midnight; for example a Calendar at 86,400,000 ms
                // becomes "86400".
                final String securedBirthDay = "" + (selectedBirthDay.getTimeInMillis() / 1000L);
                NetRequest.post(UserMyProfileActivity.this,
                        BirthUpdate.Input.buildInput(securedBirthDay), new NetRequest.ResponseListener() {
                            @Override
                            public void onResponse(Object response) {
                                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 370, new Class[]{Object.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                onBirthUpdated((BirthUpdate) response);
                            }

                            public void onBirthUpdated(BirthUpdate response) {
                                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 369, new Class[]{BirthUpdate.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                dialogHelper.dismissWaitingDialog();
                                userInfo.birthDay = securedBirthDay;
                                ServiceProvider.getService(UserCenterBridge.class).setLiveUser(userInfo);
                                refreshUserInfo();
                                Calendar serverCurrentDay = Calendar.getInstance();
                                serverCurrentDay.setTimeInMillis(ServerTimeUtils.getServerTimeMillis());
                                clearTimeOfDay(serverCurrentDay);
                                // A birthday after today's server date is still saved but gets the
                                // "time travel succeeded" toast; today or earlier gets the normal
                                // success toast.
                                if (selectedBirthDay.compareTo(serverCurrentDay) <= 0) {
                                    CommonDialog.showToast(UserMyProfileActivity.this, "生日修改成功！", false);
                                } else {
                                    CommonDialog.showToast(UserMyProfileActivity.this, "恭喜你穿越成功！", false);
                                }
                            }
                        }, new NetRequest.ErrorListener() {
                            @Override
                            public void onErrorResponse(NetError2 error) {
                                if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 371, new Class[]{NetError2.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                dialogHelper.dismissWaitingDialog();
                                CommonDialog.showToast(UserMyProfileActivity.this, "修改生日失败，请重新试试吧！", false);
                            }
                        });
            }
        }, dateView);
    }

    // 清除时分秒（保留年月日）
    void clearTimeOfDay(Calendar calendar) {
        if (PatchProxy.proxy(new Object[]{calendar}, this, changeQuickRedirect, false, 314, new Class[]{Calendar.class}, Void.TYPE).isSupported) {
            return;
        }
        // The date stays in the calendar's time zone; for example 15:42:10.500 becomes
        // 00:00:00.000 on the same day. That lets compareTo in the birthday callback compare days
        // only.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
    }

    // 取消正在进行的请求
    void cancelPendingRequest() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 315, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Setting the field to null after cancelling stops a later cancel from reaching the same
        // request again; the inline cancel listeners elsewhere cancel without clearing it.
        if (pendingRequest != null) {
            pendingRequest.cancel();
            pendingRequest = null;
        }
    }

}
