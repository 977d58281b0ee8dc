/*
 * Shows three profile-editing dialogs for the signed-in user: nickname, sex and class number. Each
 * flow sends the chosen value to the server and, on success, writes it back into the LiveUserInfo
 * held by UserCenterBridge. One lazily created instance is reused, so each show* call overwrites
 * the shared activity, userInfo, dialog and request fields, and release() clears them when a flow
 * ends. A flow runs in this order: show the dialog, validate the input, show a waiting dialog,
 * send a NetRequest, then dismiss the waiting dialog, toast, notify the ModifyCallback and
 * release. Each method with a body first offers the call to PatchProxy and skips its own body when
 * the redirect reports it as handled.
 */
package com.baidu.homework.router.profile;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.DialogInterface.OnClickListener;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.baidu.homework.activity.user.UserPreference;
import com.baidu.homework.base.SexOption;
import com.baidu.homework.common.statistics.EventLogger;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.NetRequest;
import com.baidu.homework.common.net.NetRequest.ErrorListener;
import com.baidu.homework.common.net.NetRequest.ResponseListener;
import com.baidu.homework.common.net.NetError2;
import com.baidu.homework.common.net.model.v1.LiveUserInfo;
import com.baidu.homework.common.net.model.v1.NapiClassUpdate;
import com.baidu.homework.common.net.model.v1.UserNameUpdate;
import com.baidu.homework.common.net.model.v1.UserSexUpdate;
import com.baidu.homework.common.ui.dialog.CommonDialog;
import com.baidu.homework.common.ui.dialog.CommonDialog.ButtonClickListener;
import com.baidu.homework.common.ui.dialog.CommonDialog.ItemClickListener;
import com.baidu.homework.common.ui.dialog.core.ListOptions;
import com.baidu.homework.common.utils.ServerTimeUtils;
import com.baidu.homework.common.utils.SharedPrefHelper;
import com.baidu.homework.livecommon.util.DateFormatUtil;
import com.baidu.homework.router.service.ModifyCallback;
import com.baidu.sapi2.social.config.Sex;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.R;
import com.syronix.services.api.usercenter.UserCenterBridge;
import com.syronix.services.provider.ServiceProvider;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class ProfileEditor {
    /**
     * Redirect consulted by PatchProxy.proxy at the top of each method. When the returned result
     * reports isSupported, that result replaces the method body. Each anonymous listener below
     * declares its own field of the same name for its own methods.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Shared instance created by getInstance and never reset, so its fields carry over from one
     * dialog to the next until release() clears them.
     */
    private static ProfileEditor instance;
    /**
     * Host activity of the dialog now open. It is set by each show* method, cleared by release(),
     * and checked by isActivityAlive before any dismiss.
     */
    private Activity activity;
    /**
     * Snapshot of the user, fetched when a dialog opens. Success handlers edit it and hand it back
     * through setLiveUser.
     */
    private LiveUserInfo userInfo;
    /**
     * Dialog helper for the current flow. While it is null, submitNickname does nothing and both
     * dismiss helpers skip their work.
     */
    private CommonDialog dialog;
    /**
     * Latest in-flight network request. It is cancelled when its waiting dialog is cancelled or
     * when release() runs.
     */
    private Request request;
    /**
     * Static result of the last length check in the nickname dialog's -2 branch. It is true only
     * for 2 to 12 characters, and it is rewritten on every such click.
     */
    private static boolean nicknameValid;
    /**
     * Sex on record when the sex dialog opened. It is compared with the picked item so that an
     * unchanged choice sends no request.
     */
    private Sex sex = Sex.UNKNOWN;

    /**
     * Private, so getInstance is the only way to obtain an editor.
     */
    private ProfileEditor() {
    }

    /**
     * Returns the shared editor, creating it on the first call and returning the same object
     * afterwards.
     */
    public static ProfileEditor getInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], (Object)null, changeQuickRedirect, true, 15763, new Class[0], ProfileEditor.class);
        if (proxy.isSupported) {
            return (ProfileEditor)proxy.result;
        } else {
            if (instance == null) {
                instance = new ProfileEditor();
            }

            return instance;
        }
    }

    /**
     * Builds and shows the nickname input dialog. A text watcher strips whitespace as the user
     * types. Both buttons go through one OnClickListener that forwards to buttonListener, whose
     * right handler validates the input and calls submitNickname. Cancelling the dialog only runs
     * release() and gives the listener no callback.
     */
    public void showNicknameDialog(Activity activity, final ModifyCallback listener) {
        if (!PatchProxy.proxy(new Object[]{activity, listener}, this, changeQuickRedirect, false, 15764, new Class[]{Activity.class, ModifyCallback.class}, Void.TYPE).isSupported) {
            this.activity = activity;
            // May be null; buildNicknameSummary and the success handler both check for that before
            // reading it.
            this.userInfo = ServiceProvider.getService(UserCenterBridge.class).getLiveUserInfo();
            this.dialog = new CommonDialog();
            String title = this.activity.getResources().getString(R.string.user_nickname_set_title);
            String cancel = this.activity.getResources().getString(com.dradenor.ai.R.string.user_dialog_cancel);
            String ok = this.activity.getResources().getString(com.dradenor.ai.R.string.user_dialog_confirm);
            RelativeLayout editTextView = (RelativeLayout)this.activity.getLayoutInflater().inflate(R.layout.user_dialog_update_nickname, null);
            final EditText nicknameInput = (EditText)editTextView.findViewById(R.id.user_et_nickname_input);
            final TextView nicknameTip = (TextView)editTextView.findViewById(R.id.user_tv_nickname_promopt);
            // Must run after userInfo is loaded above, because the summary reads the user's last
            // change time from it.
            nicknameTip.setText(this.buildNicknameSummary(this.activity));
            nicknameInput.setHint(R.string.user_nickname_input_hint);
            nicknameInput.setHintTextColor(Color.parseColor("#afafaf"));
            nicknameInput.addTextChangedListener(new TextWatcher() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                // Setting the stripped text re-enters this method. On that second pass the text
                // already equals its stripped form, so the equality check ends the recursion.
                // Example: typing a space into "ab" gives "a b", which is replaced by "ab" once,
                // and the nested call then finds nothing to change.
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (!PatchProxy.proxy(new Object[]{s, start, before, count}, this, changeQuickRedirect, false, 15778, new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                        String beforeTextChanged = nicknameInput.getText().toString();
                        String afterTextChanged = ProfileEditor.this.stripWhitespace(beforeTextChanged);
                        if (!beforeTextChanged.equals(afterTextChanged)) {
                            nicknameInput.setText(afterTextChanged);
                        }

                        // Runs whether or not the text was replaced, so the caret always ends up
                        // after the last character.
                        nicknameInput.setSelection(nicknameInput.length());
                    }
                }

                public void afterTextChanged(Editable s) {
                }
            });
            nicknameInput.setSingleLine();
            // Holds the real button logic. The OnClickListener below calls it after adjusting the
            // dialog's showing state.
            final ButtonClickListener buttonListener = new ButtonClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                // Closes the dialog, reports cancellation, then clears shared state. release()
                // comes last because dismissDialog does nothing once dialog and activity are null.
                public void OnLeftButtonClick() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15784, new Class[0], Void.TYPE).isSupported) {
                        if (ProfileEditor.this.dialog != null) {
                            ProfileEditor.this.dismissDialog();
                        }

                        if (listener != null) {
                            listener.onModifyCancel();
                        }

                        ProfileEditor.this.release();
                    }
                }

                // Empty input is allowed and submitted as an empty string; non-empty input must be
                // 2 to 12 characters long. Example: "a" (length 1) or a 13-character name only
                // switches the tip to the invalid message and sends nothing, while "abc" (length
                // 3) goes to submitNickname.
                public void OnRightButtonClick() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15785, new Class[0], Void.TYPE).isSupported) {
                        String nicknameString = nicknameInput.getText().toString();
                        int nicknameStringLength = nicknameString.length();
                        if (!TextUtils.isEmpty(nicknameString) && (2 > nicknameStringLength || nicknameStringLength > 12)) {
                            nicknameTip.setText(R.string.user_nickname_input_invalid);
                            nicknameTip.setTextColor(Color.parseColor("#fe6a66"));
                        } else {
                            String submitString = TextUtils.isEmpty(nicknameString) ? "" : nicknameString;
                            ProfileEditor.this.submitNickname(submitString, listener);
                        }

                    }
                }
            };
            // The dialog shown here comes from this builder, not from the CommonDialog created
            // above. The CommonDialog is used later for the waiting dialog and for dismissDialog.
            com.baidu.homework.common.ui.dialog.core.AlertDialog.Builder builder = new com.baidu.homework.common.ui.dialog.core.AlertDialog.Builder(this.activity);
            if (!TextUtils.isEmpty(title)) {
                builder.setTitle(title);
            }

            builder.setView(editTextView);
            // One listener serves both buttons, and the which value picks the branch: -1 runs the
            // left-button handler and -2 the right-button handler. Both branches first write the
            // private mShowing field of the dialog's superclass by reflection. If the field is
            // missing or cannot be set, the exception is printed and the handler still runs.
            OnClickListener onClickListener = new OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onClick(DialogInterface dialog, int which) {
                    if (!PatchProxy.proxy(new Object[]{dialog, which}, this, changeQuickRedirect, false, 15786, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                        // In this branch mShowing is always set to true, whatever the input holds.
                        if (which == -1) {
                            try {
                                Field e = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
                                e.setAccessible(true);
                                e.set(dialog, true);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }

                            if (buttonListener != null) {
                                buttonListener.OnLeftButtonClick();
                            }
                        } else if (which == -2) {
                            // Example: "abc" has length 3, so the flag becomes true. An empty
                            // field has length 0 and leaves the flag false, even though
                            // OnRightButtonClick then submits the empty string.
                            int nicknameStringLength = nicknameInput.getText().toString().length();
                            ProfileEditor.nicknameValid = false;
                            if (2 <= nicknameStringLength && nicknameStringLength <= 12) {
                                ProfileEditor.nicknameValid = true;
                            }

                            // Keeps the dialog open while the nickname length is invalid
                            try {
                                Field e = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
                                e.setAccessible(true);
                                e.set(dialog, ProfileEditor.nicknameValid);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }

                            if (buttonListener != null) {
                                buttonListener.OnRightButtonClick();
                            }
                        }

                    }
                }
            };
            // Cancelling only clears shared state; no ModifyCallback method is called on this
            // path.
            builder.setOnCancelListener(new OnCancelListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onCancel(DialogInterface dialog) {
                    if (!PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 15787, new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
                        ProfileEditor.this.release();
                    }
                }
            });
            // Both buttons share onClickListener, which tells them apart by the which value it
            // receives.
            builder.setNegativeButton(cancel, onClickListener);
            builder.setPositiveButton(ok, onClickListener);
            builder.show();
        }
    }

    /**
     * Returns the fixed summary text. When userInfo is present and its lastChangeTime is non-zero,
     * it appends a space, the formatted change time and a trailing text. The stored time is
     * multiplied by 1000 before formatting, so 1500 becomes 1500000. The code assumes checkInfo is
     * non-null whenever userInfo is.
     */
    private String buildNicknameSummary(Activity activity) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 15765, new Class[]{Activity.class}, String.class);
        if (proxy.isSupported) {
            return (String)proxy.result;
        } else {
            StringBuilder builder = new StringBuilder();
            builder.append(activity.getString(R.string.user_nickname_set_summary));
            if (this.userInfo != null && this.userInfo.checkInfo.lastChangeTime != 0L) {
                builder.append(" ");
                builder.append(DateFormatUtil.format(this.userInfo.checkInfo.lastChangeTime * 1000L, 60));
                builder.append(activity.getString(R.string.user_nickname_set_summary_subcontent));
            }

            return builder.toString();
        }
    }

    /**
     * Removes every character matched by \s. The * also matches empty runs, and replacing those
     * with nothing changes nothing. Example: " a b " becomes "ab". The pattern is compiled again
     * on every call.
     */
    private String stripWhitespace(String text) throws PatternSyntaxException {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 15766, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String)proxy.result;
        } else {
            Pattern pattern = Pattern.compile("\\s*");
            return pattern.matcher(text).replaceAll("");
        }
    }

    /**
     * Shows a cancellable waiting dialog, then sends the nickname update. When dialog is null, for
     * example after release(), the whole method does nothing, including the request.
     */
    private void submitNickname(final String nickname, final ModifyCallback listener) {
        if (!PatchProxy.proxy(new Object[]{nickname, listener}, this, changeQuickRedirect, false, 15767, new Class[]{String.class, ModifyCallback.class}, Void.TYPE).isSupported) {
            if (this.dialog != null) {
                // Cancelling the waiting dialog cancels the stored request; it does not call
                // release() or notify the listener.
                this.dialog.showWaitingDialog(this.activity, null, this.activity.getString(R.string.user_nickname_update_waiting), true, false, new OnCancelListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    public void onCancel(DialogInterface dialog) {
                        if (!PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 15788, new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
                            if (ProfileEditor.this.request != null) {
                                ProfileEditor.this.request.cancel();
                            }

                        }
                    }
                });
                UserNameUpdate.Input input = UserNameUpdate.Input.buildInput(nickname);
                // The request is stored so that the waiting dialog's cancel listener and release()
                // can stop it.
                this.request = NetRequest.send(this.activity, input, new ResponseListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    public void onResponse(Object response) {
                        if (!PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 15790, new Class[]{Object.class}, Void.TYPE).isSupported) {
                            this.handleUpdate((UserNameUpdate)response);
                        }
                    }

                    // Both dismiss calls run before release(), because isActivityAlive returns
                    // false once release() has cleared dialog and activity. The checking toast
                    // appears only when the server returns unameChecking 1 and the name is
                    // non-empty. Submitting an empty name always shows the success toast.
                    public void handleUpdate(UserNameUpdate response) {
                        if (!PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 15789, new Class[]{UserNameUpdate.class}, Void.TYPE).isSupported) {
                            ProfileEditor.this.dismissWaitingDialog();
                            ProfileEditor.this.dismissDialog();
                            EventLogger.log("USER_NICKNAME_UPDATE");
                            int unameChecking = response.unameChecking;
                            if (unameChecking == 1 && !TextUtils.isEmpty(nickname)) {
                                CommonDialog.showToast(ProfileEditor.this.activity, ProfileEditor.this.activity.getString(R.string.user_nickname_update_checking), false);
                            } else {
                                CommonDialog.showToast(ProfileEditor.this.activity, ProfileEditor.this.activity.getString(R.string.user_nickname_checking_success), false);
                            }

                            // Stores the server time of this change before the null check below,
                            // so it is recorded even when no user snapshot exists.
                            SharedPrefHelper.put(UserPreference.KEY_LATEST_CHANGED_NICKNAME_TIME, ServerTimeUtils.now().getTime());
                            // Without a user snapshot the handler stops here, so setLiveUser, the
                            // success callback and release() do not run.
                            if (ProfileEditor.this.userInfo == null) {
                                return;
                            }

                            ProfileEditor.this.userInfo.uname = nickname;
                            // An empty nickname keeps the previous unameChecking value; only the
                            // name itself is overwritten.
                            if (!TextUtils.isEmpty(nickname)) {
                                ProfileEditor.this.userInfo.checkInfo.unameChecking = unameChecking;
                            }

                            ServiceProvider.getService(UserCenterBridge.class).setLiveUser(ProfileEditor.this.userInfo);
                            if (listener != null) {
                                listener.onModifySuccess();
                            }

                            ProfileEditor.this.release();
                        }
                    }
                }, new ErrorListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    // Only the waiting dialog is dismissed. The input dialog is not dismissed here
                    // and release() is not called, so the shared fields stay set after a failure.
                    public void onErrorResponse(NetError2 error) {
                        if (!PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 15791, new Class[]{NetError2.class}, Void.TYPE).isSupported) {
                            ProfileEditor.this.dismissWaitingDialog();
                            // The change-limit error code shows a fixed text instead of the
                            // server's message. The same code also records the current server time
                            // under the latest-change key.
                            if (error.getErrorCode().getCode() == NetError.NICKNAME_CHANGE_LIMIT.getCode()) {
                                CommonDialog.showToast(ProfileEditor.this.activity, "60天内只能修改一次昵称哦～", false);
                            } else {
                                CommonDialog.showToast(ProfileEditor.this.activity, error.getErrorCode().getMessage(), false);
                            }

                            if (error.getErrorCode().getCode() == NetError.NICKNAME_CHANGE_LIMIT.getCode()) {
                                SharedPrefHelper.put(UserPreference.KEY_LATEST_CHANGED_NICKNAME_TIME, ServerTimeUtils.now().getTime());
                            }

                            if (listener != null) {
                                listener.onModifyFail();
                            }

                        }
                    }
                });
            }

        }
    }

    /**
     * Shows a non-cancellable list of three sex options and sends an update when the user picks a
     * value that differs from the one on record. On success it updates the user snapshot and
     * notifies the listener. Both outcomes end in release().
     */
    public void showSexDialog(final Activity activity, final ModifyCallback listener) {
        if (!PatchProxy.proxy(new Object[]{activity, listener}, this, changeQuickRedirect, false, 15768, new Class[]{Activity.class, ModifyCallback.class}, Void.TYPE).isSupported) {
            this.activity = activity;
            this.userInfo = ServiceProvider.getService(UserCenterBridge.class).getLiveUserInfo();
            this.dialog = new CommonDialog();
            // The options go into the list in the order male, female, unknown.
            ArrayList sexData = new ArrayList();
            if (sexData.size() == 0) {
                sexData.add(new SexOption(Sex.MALE, this.activity.getString(R.string.user_sex_boy)));
                sexData.add(new SexOption(Sex.FEMALE, this.activity.getString(R.string.user_sex_girl)));
                sexData.add(new SexOption(Sex.UNKNOWN, this.activity.getString(R.string.list_user_sex_unknown)));
            }

            ArrayList optionList = new ArrayList();
            optionList.clear();
            Iterator iterator = sexData.iterator();

            while(iterator.hasNext()) {
                SexOption sexOption = (SexOption)iterator.next();
                // Re-wraps each option, converting its Sex key to the value from getSexType; the
                // list dialog receives these converted options.
                optionList.add(new SexOption(((Sex)sexOption.getKey()).getSexType(), (String)sexOption.getValue()));
            }

            // Re-read from the service on every call, so a value left in sex by an earlier failed
            // request does not affect the comparison.
            this.sex = ServiceProvider.getService(UserCenterBridge.class).getLiveUserInfo().sex;
            String title = this.activity.getResources().getString(R.string.user_sex_choose);
            this.dialog.showList(activity, title, optionList, new ItemClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                // Sex.getSex turns the clicked index into a Sex. Picking the value already on
                // record closes the dialog and releases, with no request and no callback.
                // Otherwise the new value is stored in sex before sending, and the request input
                // is built from the raw index, not from the Sex.
                public void onItemClick(int which) {
                    if (!PatchProxy.proxy(new Object[]{Integer.valueOf(which)}, this, changeQuickRedirect, false, 15792, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                        Sex sex = Sex.getSex(which);
                        if (sex == ProfileEditor.this.sex) {
                            ProfileEditor.this.dismissDialog();
                            ProfileEditor.this.release();
                        } else {
                            ProfileEditor.this.sex = sex;
                            // Cancelling the waiting dialog cancels the request only; the list
                            // flow stays unreleased until a response, an error or another
                            // release() arrives.
                            ProfileEditor.this.dialog.showWaitingDialog(activity, null, activity.getString(R.string.user_sex_update_waiting), true, false, new OnCancelListener() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                public void onCancel(DialogInterface dialog) {
                                    if (!PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 15793, new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
                                        if (ProfileEditor.this.request != null) {
                                            ProfileEditor.this.request.cancel();
                                        }

                                    }
                                }
                            });
                            UserSexUpdate.Input input = UserSexUpdate.Input.buildInput(which);
                            ProfileEditor.this.request = NetRequest.send(activity, input, new ResponseListener() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                public void onResponse(Object response) {
                                    if (!PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 15795, new Class[]{Object.class}, Void.TYPE).isSupported) {
                                        this.handleUpdate((UserSexUpdate)response);
                                    }
                                }

                                // Assumes userInfo was loaded when the dialog opened, since the
                                // captured sex is written into it without a null check. The list
                                // dialog is dismissed only after the user has been pushed back to
                                // the service.
                                public void handleUpdate(UserSexUpdate response) {
                                    if (!PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 15794, new Class[]{UserSexUpdate.class}, Void.TYPE).isSupported) {
                                        EventLogger.log("USER_GENDER_UPDATE");
                                        ProfileEditor.this.dismissWaitingDialog();
                                        CommonDialog.showToast(activity, activity.getString(R.string.user_sex_update_success), false);
                                        ProfileEditor.this.userInfo.sex = sex;
                                        LiveUserInfo userInfo = ProfileEditor.this.userInfo;
                                        ServiceProvider.getService(UserCenterBridge.class).setLiveUser(userInfo);
                                        if (ProfileEditor.this.dialog != null) {
                                            ProfileEditor.this.dismissDialog();
                                        }

                                        if (listener != null) {
                                            listener.onModifySuccess();
                                        }

                                        ProfileEditor.this.release();
                                    }
                                }
                            }, new ErrorListener() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                // Dismissing and the error toast happen only while dialog is still
                                // set. The failure callback and release() always run.
                                public void onErrorResponse(NetError2 error) {
                                    if (!PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 15796, new Class[]{NetError2.class}, Void.TYPE).isSupported) {
                                        if (ProfileEditor.this.dialog != null) {
                                            ProfileEditor.this.dismissDialog();
                                            ProfileEditor.this.dismissWaitingDialog();
                                            CommonDialog.showToast(activity, activity.getString(R.string.user_sex_update_error), false);
                                        }

                                        if (listener != null) {
                                            listener.onModifyFail();
                                        }

                                        ProfileEditor.this.release();
                                    }
                                }
                            });
                        }
                    }
                }
            }, null, (new ListOptions()).setCancelable(false));
        }
    }

    /**
     * Shows a dialog with a digits-only field for the class number. On confirm it checks the
     * range, sends the update, stores the typed text as classId on success and notifies the
     * listener. Every outcome, including cancelling the waiting dialog, ends in release().
     */
    public void showClassDialog(final Activity activity, final ModifyCallback listener) {
        if (!PatchProxy.proxy(new Object[]{activity, listener}, this, changeQuickRedirect, false, 15769, new Class[]{Activity.class, ModifyCallback.class}, Void.TYPE).isSupported) {
            this.activity = activity;
            this.userInfo = ServiceProvider.getService(UserCenterBridge.class).getLiveUserInfo();
            this.dialog = new CommonDialog();
            View editTextView = activity.getLayoutInflater().inflate(R.layout.user_my_profile_student_number_dialog_view, null, false);
            final EditText classInput = (EditText)editTextView.findViewById(R.id.user_my_profile_student_number_text);
            // The key listener accepts only the ten digits from the keyboard. The confirm handler
            // still checks the text before sending.
            classInput.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
            // Used for the waiting dialog. Cancelling it runs release(), which also cancels the
            // stored request.
            final OnCancelListener cancelListener = new OnCancelListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onCancel(DialogInterface dialog) {
                    if (!PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 15797, new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
                        ProfileEditor.this.release();
                    }
                }
            };
            this.dialog.showViewDialog(activity, "填写班级", "取消", "确定", new ButtonClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void OnLeftButtonClick() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15779, new Class[0], Void.TYPE).isSupported) {
                        ProfileEditor.this.dismissDialog();
                        if (listener != null) {
                            listener.onModifyCancel();
                        }

                        ProfileEditor.this.release();
                    }
                }

                // Empty input is sent as an empty string. Non-empty input must be all digits, at
                // most 3 characters and parse to a value above 0. Examples: "0" parses to 0 and is
                // rejected, and "1234" is too long, while "007" has 3 digits, parses to 7 and is
                // accepted.
                public void OnRightButtonClick() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15780, new Class[0], Void.TYPE).isSupported) {
                        final String className = classInput.getEditableText().toString();
                        if (!TextUtils.isEmpty(className) && (!TextUtils.isDigitsOnly(className) || className.length() > 3 || Integer.parseInt(className) <= 0)) {
                            CommonDialog.showToast(activity, "请输入三位以内的数字", false);
                        } else {
                            // The edit dialog is closed before the waiting dialog is shown on the
                            // same CommonDialog, and only while dialog is still set.
                            if (ProfileEditor.this.dialog != null) {
                                ProfileEditor.this.dismissDialog();
                                ProfileEditor.this.dialog.showWaitingDialog(activity, "班级修改中...", cancelListener);
                            }

                            NapiClassUpdate.Input inputInfo = NapiClassUpdate.Input.buildInput(TextUtils.isEmpty(className) ? "" : className);
                            ProfileEditor.this.request = NetRequest.send(activity, inputInfo, new ResponseListener() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                public void onResponse(Object response) {
                                    if (!PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 15782, new Class[]{Object.class}, Void.TYPE).isSupported) {
                                        this.handleUpdate((NapiClassUpdate)response);
                                    }
                                }

                                // Stores the text exactly as typed, so "007" stays "007" rather
                                // than becoming "7". The code assumes userInfo was loaded when the
                                // dialog opened.
                                public void handleUpdate(NapiClassUpdate response) {
                                    if (!PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 15781, new Class[]{NapiClassUpdate.class}, Void.TYPE).isSupported) {
                                        ProfileEditor.this.dismissWaitingDialog();
                                        ProfileEditor.this.userInfo.classId = className;
                                        ServiceProvider.getService(UserCenterBridge.class).setLiveUser(ProfileEditor.this.userInfo);
                                        CommonDialog.showToast(activity, "班级修改成功！", false);
                                        if (listener != null) {
                                            listener.onModifySuccess();
                                        }

                                        ProfileEditor.this.release();
                                    }
                                }
                            }, new ErrorListener() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                // Unlike the nickname error path, this one also runs release(), so
                                // a new attempt needs a new call to showClassDialog.
                                public void onErrorResponse(NetError2 error) {
                                    if (!PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 15783, new Class[]{NetError2.class}, Void.TYPE).isSupported) {
                                        ProfileEditor.this.dismissWaitingDialog();
                                        CommonDialog.showToast(activity, "班级修改失败，重新试试吧！", false);
                                        if (listener != null) {
                                            listener.onModifyFail();
                                        }

                                        ProfileEditor.this.release();
                                    }
                                }
                            });
                        }
                    }
                }
            }, editTextView);
        }
    }

    /**
     * True only when dialog and activity are both set and the activity is not finishing, so it is
     * always false after release().
     */
    private boolean isActivityAlive() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15770, new Class[0], Boolean.TYPE);
        return proxy.isSupported ? (Boolean)proxy.result : this.dialog != null && this.activity != null && !this.activity.isFinishing();
    }

    /**
     * Does nothing when isActivityAlive is false, which keeps a released or finishing flow from
     * touching its dialog.
     */
    private void dismissDialog() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15771, new Class[0], Void.TYPE).isSupported) {
            if (this.isActivityAlive()) {
                this.dialog.dismiss();
            }

        }
    }

    /**
     * Same guard as dismissDialog, applied to the waiting dialog held by the same CommonDialog.
     */
    private void dismissWaitingDialog() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15772, new Class[0], Void.TYPE).isSupported) {
            if (this.isActivityAlive()) {
                this.dialog.dismissWaitingDialog();
            }

        }
    }

    /**
     * Drops the activity, user snapshot and dialog so the shared instance no longer holds them,
     * and cancels and forgets any stored request. Handlers call it after their dismiss calls,
     * because isActivityAlive turns false once these fields are null.
     */
    public void release() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15773, new Class[0], Void.TYPE).isSupported) {
            this.activity = null;
            this.userInfo = null;
            this.dialog = null;
            if (this.request != null) {
                this.request.cancel();
                this.request = null;
            }

        }
    }
}
