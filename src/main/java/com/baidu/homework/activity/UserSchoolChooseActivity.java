/*
 * Shows a screen where the user drills down from province to city to region to school and then
 * binds the chosen school to their account. Each pick in onSchoolSelected sets currentType and
 * currentId to the picked item's type and id, and loadSchoolList then fetches the next level into
 * the shared schoolList shown by the adapter. On the province level, a location header is also
 * filled with nearby schools when a position is found. Picking a type-4 item calls bindSchool,
 * which stores the school name on the cached user and finishes the activity with RESULT_OK. Every
 * method first asks PatchProxy whether a Robust patch handles the call, and runs its own body only
 * when none does.
 */
package com.baidu.homework.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Request;
import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.model.v1.LiveUserInfo;
import com.baidu.homework.common.net.model.v1.UserBindSchool;
import com.baidu.homework.common.net.model.v1.UserGpsNearbySchool;
import com.baidu.homework.common.net.model.v1.UserSchoolInfo;
import com.baidu.homework.common.net.model.v1.common.SchoolItem;
import com.baidu.homework.common.statistics.EventLogger;
import com.baidu.homework.common.ui.dialog.CommonDialog;
import com.baidu.homework.common.ui.list.ListPullView;
import com.baidu.homework.common.ui.list.ListViewLayout;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.homework.livecommon.util.ActivityUtil;
import com.baidu.homework.livecommon.util.ToastUtils;
import com.baidu.homework.school.NearbySchoolHeader;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.R;
import com.syronix.airclass.services.ServiceManager;
import com.syronix.airclass.services.in.location.ILocationService;
import com.syronix.services.provider.ServiceProvider;
import com.syronix.services.api.config.ConfigProvider;
import com.syronix.services.api.usercenter.UserCenterBridge;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds all selection state in fields, so the screen keeps no history: going back a level is not
 * supported here, only forward picks.
 */
public class UserSchoolChooseActivity extends LiveBaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set by the first pick only, so at most one of the two choice events is logged per activity
     * instance.
     */
    private boolean choiceLogged = false; // 选择统计是否已上报
    /**
     * Both currentType and currentId are sent as the request parameters of loadSchoolList; 0/0
     * asks for the province list.
     */
    private int currentType = 0; // 当前加载的层级类型
    private int currentId = 0; // 当前加载的层级id
    private int provinceId = -1; // 当前选中省id
    private int cityId = -1; // 当前选中市id
    private int regionId = -1; // 当前选中县id
    private int schoolId = -1; // 当前选中校id
    private String provinceName = ""; // 当前选中省名
    private String cityName = ""; // 当前选中市名
    private String regionName = ""; // 当前选中县名
    private String schoolName = ""; // 当前选中校名
    /**
     * The same list instance is passed to the adapter in onCreate and is refilled in place, so
     * notifyDataSetChanged is enough to show new data.
     */
    private List<SchoolItem> schoolList; // List data

    private TextView infoText; // info
    private ListViewLayout listViewLayout; // List layout
    private ListView listView; // List view
    private SchoolListAdapter adapter;
    /**
     * The most recent request, which is either a level list or the bind call; onDestroy and the
     * bind dialog's cancel act on whichever was sent last.
     */
    private Request<?> request;
    /**
     * Default colour, replaced in onCreate by the skin colour formatted as an eight-digit hex
     * string.
     */
    private String infoColor = "#333333";
    private NearbySchoolHeader locationHeader;

    private CommonDialog dialogUtil = new CommonDialog();

    public static Intent createIntent(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 400,
                new Class[]{Context.class}, Intent.class);
        if (result.isSupported) {
            return (Intent) result.result;
        }
        return new Intent(context, UserSchoolChooseActivity.class);
    }

    /**
     * Same intent as createIntent, plus a boolean extra that this class itself never reads.
     */
    public static Intent createIntentOnCircle(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 401,
                new Class[]{Context.class}, Intent.class);
        if (result.isSupported) {
            return (Intent) result.result;
        }
        Intent intent = new Intent(context, UserSchoolChooseActivity.class);
        intent.putExtra("PRAM_KEY_USER_FROM_CIRCLE", true);
        return intent;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (!PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 402, new Class[]{Bundle.class}, void.class).isSupported) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.user_activity_school_list);

            // Built before requestLocation, which adds its view as a list header.
            locationHeader = new NearbySchoolHeader(this);

            infoText = findViewById(R.id.user_school_list_info_txt_id);

            listViewLayout = findViewById(R.id.user_school_list_layout_id);
            listView = listViewLayout.getListView();
            listView.setVerticalScrollBarEnabled(false);
            schoolList = new ArrayList<>();
            adapter = new SchoolListAdapter(this, schoolList);

            // Runs before setAdapter so the header is added before the adapter is set, which older
            // Android versions require for header views.
            requestLocation();

            listView.setAdapter(adapter);
            listView.setOnItemClickListener(onItemClickListener);

            // A pull to refresh reloads whatever level currentType and currentId point at now.
            listViewLayout.setOnUpdateListener(new ListPullView.OnUpdateListener() {
                @Override
                public void onUpdate(boolean isOnDemand) {
                    if (!PatchProxy.proxy(new Object[]{Byte.valueOf(isOnDemand ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 414, new Class[]{boolean.class}, void.class).isSupported) {
                        loadSchoolList();
                    }
                }
            });

            loadSchoolList();

            updateTitle();

            // The grade text below needs the user's grade, so without user info the screen closes
            // right after the first list request has been sent.
            LiveUserInfo userInfo = ServiceProvider.getService(UserCenterBridge.class).getLiveUserInfo();
            if (userInfo == null) {
                ToastUtils.show("暂无用户信息");
                finish();
                return;
            }
            String grade = getGradeName(userInfo.gradeId);

            // getColor returns an ARGB int; %8x prints it as unsigned hex, e.g. 0xFF333333 becomes
            // "#ff333333", which the HTML string uses as a font colour.
            infoColor = String.format("#%8x",getResources().getColor(com.dradenor.ai.R.color.skin_wz_2));

            // At the province level updateTitle has already hidden infoText, so this text only
            // becomes visible if a later updateTitle shows it.
            infoText.setText(Html.fromHtml(getString(R.string.user_school_choose_title_school_with_grade,infoColor,grade)));

        }
    }

    public void requestLocation() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 403, new Class[0], void.class).isSupported) {
            // The guard keeps repeated calls from adding the same header twice.
            if (listView.getHeaderViewsCount() == 0) {
                listView.addHeaderView(locationHeader.getView());
            }

            ServiceManager.getInstance().getService(ILocationService.class).requestLocation(this, null, new ILocationService.LocationListener() {
                @Override
                public void confirm() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 416, new Class[0], void.class).isSupported) {
                        locationHeader.confirm();
                    }
                }

                @Override
                public void cancel() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 417, new Class[0], void.class).isSupported) {
                        locationHeader.dismiss();
                    }
                }

                @Override
                public void onLocation(Object locationObj) {
                    if (!PatchProxy.proxy(new Object[]{locationObj}, this, changeQuickRedirect, false, 418, new Class[]{Object.class}, void.class).isSupported) {
                        // The location object is turned into coordinates by the config service; if
                        // that yields null, the header is left as it is.
                        ConfigProvider.ConfigData data = ServiceProvider.getService(ConfigProvider.class).getConfig(locationObj);
                        if (data != null) {
                            // The callback can arrive after the user has left, so a finished or
                            // destroyed activity stops here before any view or network work.
                            if (ActivityUtil.isActivityInvalid(UserSchoolChooseActivity.this)) {
                                return;
                            }
                            // A zero latitude or longitude is treated as "no position", and the
                            // header is dismissed instead of querying nearby schools.
                            if (data.lng != 0 && data.lat != 0) {
                                loadNearbySchools(String.valueOf(data.lat), String.valueOf(data.lng));
                                return;
                            } else {
                                locationHeader.dismiss();
                            }
                        }
                    }
                }

            });

        }
    }

    private void loadNearbySchools(String latitude, String longitude) {
        if (!PatchProxy.proxy(new Object[]{latitude, longitude}, this, changeQuickRedirect, false, 404, new Class[]{String.class, String.class}, void.class).isSupported) {
            Net.send(this, UserGpsNearbySchool.Input.buildInput(latitude, longitude),
                    new Net.ResponseListener<UserGpsNearbySchool>() {

                        @Override
                        public void onResponse(UserGpsNearbySchool response) {
                            if (!PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 420, new Class[]{Object.class}, void.class).isSupported) {
                                handleNearbySchools(response);
                            }
                        }

                        public void handleNearbySchools(UserGpsNearbySchool response) {
                            if (!PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 419, new Class[]{UserGpsNearbySchool.class}, void.class).isSupported) {
                                // Only the header is filled; the main list and the selection
                                // fields are untouched until the user taps an item.
                                locationHeader.showSchools(response.list);
                            }
                        }

                    },
                    new Net.ErrorListener() {

                        @Override
                        public void onErrorResponse(NetError error) {
                            if (!PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 421, new Class[]{NetError.class}, void.class).isSupported) {
                                // On any network error the header is hidden, so the screen falls
                                // back to the plain province list.
                                locationHeader.dismiss();
                            }
                        }

                    }
            );
        }
    }

    private void updateTitle() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 405, new Class[0], void.class).isSupported) {
            // Switches on currentType, which is the level being shown: 0 provinces, 1 cities, 2
            // regions, 3 schools.
            switch (currentType) {
                case 0:
                    infoText.setVisibility(View.GONE);
                    setTitleText(R.string.user_school_choose_title_province);
                    break;
                case 1:
                    infoText.setVisibility(View.GONE);
                    // For the four municipalities, the level below the province is shown under the
                    // region title rather than the city title.
                    if (provinceName != null && (provinceName.contains("北京") || provinceName.contains("上海") || provinceName.contains("天津") || provinceName.contains("重庆"))) {
                        setTitleText(R.string.user_school_choose_title_region);
                    } else {
                        setTitleText(R.string.user_school_choose_title_city);
                    }
                    break;
                case 2:
                    infoText.setVisibility(View.GONE);
                    setTitleText(R.string.user_school_choose_title_region);
                    break;
                case 3:
                    setTitleText(R.string.user_school_choose_title_school);

                    String grade = null;
                    LiveUserInfo tempUserInfo = ServiceProvider.getService(UserCenterBridge.class).getLiveUserInfo();
                    // The grade line is shown only when the user centre is enabled and has a user;
                    // otherwise grade stays null and infoText is hidden.
                    if(ServiceProvider.getService(UserCenterBridge.class).isEnabled() && tempUserInfo!= null){
                        grade = getGradeName(tempUserInfo.gradeId);
                    }

                    if(grade!=null && !grade.equals("")){
                        infoText.setVisibility(View.VISIBLE);
                        // Same format arguments as in onCreate: the colour string first, then the
                        // grade name.
                        infoText.setText(Html.fromHtml(String.format(getString(R.string.user_school_choose_title_school_with_grade),infoColor,grade)));
                    }else {
                        infoText.setVisibility(View.GONE);
                    }
                    break;
                default:
            }

        }
    }

    /**
     * 院校列表：包括省、市、区/县和最终学校
     */
    private void loadSchoolList() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 406, new Class[0], void.class).isSupported) {
            // The province level shows no right-side progress, so the progress is only toggled for
            // deeper levels.
            if (currentType != 0) {
                showRightProgress(true);
            }
            request = Net.send(this, UserSchoolInfo.Input.buildInput(currentType, currentId),
                    new Net.ResponseListener<UserSchoolInfo>() {

                        @Override
                        public void onResponse(UserSchoolInfo response) {
                            if (!PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 423, new Class[]{Object.class}, void.class).isSupported) {
                                handleSchoolInfo(response);
                            }
                        }

                        public void handleSchoolInfo(UserSchoolInfo info) {
                            if (!PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 422, new Class[]{UserSchoolInfo.class}, void.class).isSupported) {
                                SchoolItem customItem;
                                // A null or empty response clears the list, shows the empty state
                                // and hides the progress.
                                if (info != null && info.list != null && info.list.size() != 0) {
                                    if (currentType != 0) {
                                        showRightProgress(false);
                                    } else {
                                        // Only the province level gets the extra "暂不填写" entry at
                                        // the end; selecting it binds school id 0 directly without
                                        // drilling down.
                                        customItem = createDefaultItem();
                                        info.list.add(customItem);
                                    }
                                    schoolList.clear();
                                    schoolList.addAll(info.list);

                                    // The first argument marks an empty list; it is always false
                                    // here because the list was just checked to be non-empty.
                                    listViewLayout.refresh(schoolList.size() == 0, false);

                                    // The nearby-school header belongs only to the province level,
                                    // so it is removed once any deeper level loads;
                                    // requestLocation is not called again to restore it.
                                    if (currentType != 0 && locationHeader != null && locationHeader.getView() != null) {
                                        listView.removeHeaderView(locationHeader.getView());
                                    }
                                    adapter.notifyDataSetChanged();
                                    if (currentType != 0) {
                                        // Scrolls back to the top, since the new level reuses the
                                        // list that was scrolled on the previous one.
                                        listView.setSelection(0);
                                    }
                                } else {
                                    if (currentType != 0) {
                                        showRightProgress(false);
                                    }
                                    schoolList.clear();
                                    listViewLayout.refresh(true, false);
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        }
                    },
                    new Net.ErrorListener() {

                        @Override
                        public void onErrorResponse(NetError error) {
                            if (!PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 424, new Class[]{NetError.class}, void.class).isSupported) {
                                if (currentType != 0) {
                                    showRightProgress(false);
                                }
                                // The second argument marks an error state for the list layout;
                                // schoolList keeps its old contents.
                                listViewLayout.refresh(false, true);
                            }
                        }

                    });

        }
    }

    /**
     * 省、市、区/县和最终学校选中
     * 省变更则加载市列表、市变更则加载县列表、县变更则加载学校列表、选中学校则绑定
     */
    public void onSchoolSelected(SchoolItem item) {
        if (!PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 407, new Class[]{SchoolItem.class}, void.class).isSupported) {
            //注意：currentType、currentId为加载当前级别（比如currentType为1表示加载市级）的类型和id
            //provinceName、cityName等等为当前选中的省、市等名称
            // The picked item's type becomes the level to load next: a province (type 1) loads its
            // cities with currentType 1 and the province id.
            if (item.type != 4) {
                currentType = item.type;
                currentId = item.id;
            }
            switch (item.type) {
                case 1:
                    if (!choiceLogged) {
                        choiceLogged = true;
                        // Logged only if a province is the very first pick of this screen.
                        EventLogger.log("CHOOSE_SCHOOL_PROV");
                    }
                    provinceId = item.id;
                    provinceName = item.name;
                    loadSchoolList();
                    // Called after loadSchoolList so the title and info line already match the new
                    // currentType while the request is in flight.
                    updateTitle();
                    break;
                case 2:
                    cityId = item.id;
                    cityName = item.name;
                    loadSchoolList();
                    updateTitle();
                    break;
                case 3:
                    regionId = item.id;
                    regionName = item.name;
                    loadSchoolList();
                    updateTitle();
                    break;
                case 4: // 最终学校

                    if(!choiceLogged){
                        choiceLogged = true;
                        // Logged only if a school is the first pick, i.e. the user chose a school
                        // before choosing any province.
                        EventLogger.log("CHOOSE_SCHOOL_GPS");
                    }

                    schoolId = item.id;
                    schoolName = item.name;

                    // currentType and currentId keep the level being shown; no list is loaded for
                    // type 4, only the bind is sent.
                    bindSchool();
                    break;
                default:
            }
        }
    }


    @Override
    public void onDestroy() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 408, new Class[0], void.class).isSupported) {
            super.onDestroy();
            try {
                // Cancelling the last request keeps its Volley callbacks from reaching a destroyed
                // activity; any exception from cancel is ignored.
                request.cancel();
            } catch (Exception e) {
            }
        }
    }

    /**
     * 提交选中的学校到服务端
     */
    public void bindSchool() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 409, new Class[0], void.class).isSupported) {
            // The progress dialog can be cancelled by the user, and cancelling it cancels the bind
            // request, so neither result callback should run.
            dialogUtil.showWaitingDialog(this, null, getString(R.string.user_school_bind_waiting), true, false, new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    if (!PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 426, new Class[]{DialogInterface.class}, void.class).isSupported) {
                        if (request != null) {
                            request.cancel();
                        }
                    }
                }
            });
            // Replaces request, so from now on onDestroy cancels the bind call rather than the
            // last list load.
            request = Net.send(this, UserBindSchool.Input.buildInput(schoolId),
                    new Net.ResponseListener<UserBindSchool>() {

                        @Override
                        public void onResponse(UserBindSchool response) {
                            if (!PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 428, new Class[]{Object.class}, void.class).isSupported) {
                                handleBindResult(response);
                            }
                        }

                        public void handleBindResult(UserBindSchool response) {
                            if (!PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 427, new Class[]{UserBindSchool.class}, void.class).isSupported) {
                                LiveUserInfo listUser = ServiceProvider.getService(UserCenterBridge.class).getLiveUserInfo();

                                if (listUser != null) {
                                    // The placeholder entry's name is stored as an empty school
                                    // name; a real school keeps its own name.
                                    listUser.schoolName = ("暂不填写".equals(schoolName) ? "" : schoolName);
                                    ServiceProvider.getService(UserCenterBridge.class).setLiveUser(listUser);
                                }

                                dialogUtil.dismissWaitingDialog();
                                // RESULT_OK is set only after a successful bind; errors leave the
                                // activity open so the user can pick again.
                                setResult(RESULT_OK);
                                finish();
                            }
                        }

                    },
                    new Net.ErrorListener() {
                        @Override
                        public void onErrorResponse(NetError error) {
                            if (!PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 415, new Class[]{NetError.class}, void.class).isSupported) {
                                dialogUtil.dismissWaitingDialog();
                                // Shows the server's error text in a dialog, and the current level
                                // and selection stay as they were.
                                CommonDialog.show(UserSchoolChooseActivity.this, error.getErrorInfo(), false);
                            }
                        }
                    }
            );
        }
    }

    private ListView.OnItemClickListener onItemClickListener = new ListView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            if (!PatchProxy.proxy(new Object[]{adapterView, view, position, id}, this, changeQuickRedirect, false, 425, new Class[]{AdapterView.class, View.class, int.class, long.class}, void.class).isSupported) {
                // 列表带有头部视图，需通过ListView的适配器按位置取数据
                Object object = listView.getAdapter().getItem(position);
                if (object instanceof SchoolItem) {
                    SchoolItem item = (SchoolItem) object;
                    onSchoolSelected(item);
                }
            }
        }
    };

    /**
     * Maps gradeId 1 to primary, 2 to 4 to junior high and 5 to 7 to senior high; any other id
     * gives an empty string, which hides the grade line in updateTitle.
     */
    private String getGradeName(int gradeId){
        switch (gradeId){

            case 1:
                return "小学";
            case 2:
            case 3:
            case 4:
                return "初中";
            case 5:
            case 6:
            case 7:
                return "高中";
        }
        return "";
    }

    private SchoolItem createDefaultItem() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 410, new Class[0], SchoolItem.class);
        if (result.isSupported) {
            return (SchoolItem) result.result;
        }
        SchoolItem item = new SchoolItem();
        item.name = "暂不填写";
        // Type 4 routes this item straight to bindSchool in onSchoolSelected, with id 0 as the
        // school id that is sent.
        item.type = 4;
        item.id = 0;
        return item;
    }

}
