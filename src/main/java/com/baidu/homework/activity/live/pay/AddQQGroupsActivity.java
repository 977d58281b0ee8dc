/*
 * Lists the courses of a Coursetradepaydetail passed in the launch intent. The int extra read into
 * showType picks a ListMode: QQ rows with a join button that opens the course's qqKey URI, TEST,
 * or COURSE rows whose button routes to a course home or detail page. renderCourseList rebuilds
 * the ll_container children from courseItems. In TEST mode, onResume re-fetches the pay detail by
 * orderId each time the user returns and re-renders the list. Every method first goes through
 * PatchProxy.proxy and returns early when a redirect reports it as supported.
 */
package com.baidu.homework.activity.live.pay;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.homework.common.net.NetError2;
import com.baidu.homework.common.net.NetRequest;
import com.baidu.homework.common.net.model.v1.Coursetradepaydetail;
import com.baidu.homework.common.net.model.v1.Getapprouterurl;
import com.baidu.homework.common.statistics.EventLogger;
import com.baidu.homework.common.ui.dialog.CommonDialog;
import com.baidu.homework.common.ui.util.ScreenUtil;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.homework.router2.UrlRouter;
import com.baidu.homework_livecommon.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.services.ServiceManager;
import com.syronix.airclass.services.in.senior.ICourseHomeService;
import com.syronix.services.api.page.PageIntentFactory;
import com.syronix.services.api.page.PageType;
import com.syronix.services.provider.ServiceProvider;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class AddQQGroupsActivity extends LiveBaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Extra keys shared by the createIntent factories and onCreate; the show-type and order-id
     * keys are written as literals in both places instead.
     */
    private static String lessonIdKey = "INPUT_LESSON_ID";
    private static String tradePayDetailKey = "INPUT_COURSE_TRADE_PAYDETAIL";
    /**
     * Waiting dialog for the TEST-mode reload. It is created at the end of onCreate, before any
     * onResume can call loadCoursePayDetail.
     */
    CommonDialog loadingDialog;
    private Coursetradepaydetail tradePayDetail;
    /**
     * Starts as an empty list so a missing pay detail still leaves something to check. It is
     * replaced by tradePayDetail.course, which may be null, and by each reload response.
     */
    List<Coursetradepaydetail.CourseItem> courseItems = new ArrayList();
    /**
     * 0 means QQ, 1 means TEST and 2 means COURSE; any other value renders nothing and leaves the
     * title unset.
     */
    public int showType = 0;
    /**
     * Counts onResume calls. The first follows onCreate, so a value above 1 means the user came
     * back to this screen.
     */
    public int resumeCount = 0;
    /**
     * Set only by createIntentByOrderId and used as the request key for the TEST-mode reload; it
     * stays 0 otherwise.
     */
    public long orderId = 0;
    /**
     * Set only by the lesson-id createIntent and sent with the router request when a COURSE row is
     * tapped; it stays 0 otherwise.
     */
    public long lessonId = 0;

    /**
     * Row style for renderCourseList, mapped from showType in onCreate.
     */
    public enum ListMode {
        QQ,
        TEST,
        COURSE;

        public static ChangeQuickRedirect changeQuickRedirect;
    }

    /**
     * Carries only the pay detail, so onCreate falls back to showType 0 and renders QQ rows.
     */
    public static Intent createIntent(Context context, Coursetradepaydetail data) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, data}, null, changeQuickRedirect, true, 2504, new Class[]{Context.class, Coursetradepaydetail.class}, Intent.class);
        if (result.isSupported) {
            return (Intent) result.result;
        }
        Intent intent = new Intent(context, AddQQGroupsActivity.class);
        intent.putExtra(tradePayDetailKey, data);
        return intent;
    }

    /**
     * Carries a lesson id, which only COURSE mode (showQqOrTest 2) uses when a row is tapped.
     */
    public static Intent createIntent(Context context, Coursetradepaydetail data, int showQqOrTest, long inputLessonId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, data, new Integer(showQqOrTest), new Long(inputLessonId)}, null, changeQuickRedirect, true, 2505, new Class[]{Context.class, Coursetradepaydetail.class, Integer.TYPE, Long.TYPE}, Intent.class);
        if (result.isSupported) {
            return (Intent) result.result;
        }
        Intent intent = new Intent(context, AddQQGroupsActivity.class);
        intent.putExtra(tradePayDetailKey, data);
        intent.putExtra("INPUT_SHOW_QQ_OR_TEST", showQqOrTest);
        intent.putExtra(lessonIdKey, inputLessonId);
        return intent;
    }

    /**
     * Carries an order id instead of a lesson id; TEST mode (showQqOrTest 1) needs it to reload
     * the list on resume.
     */
    public static Intent createIntentByOrderId(Context context, Coursetradepaydetail data, int showQqOrTest, long inputOrderId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, data, new Integer(showQqOrTest), new Long(inputOrderId)}, null, changeQuickRedirect, true, 2506, new Class[]{Context.class, Coursetradepaydetail.class, Integer.TYPE, Long.TYPE}, Intent.class);
        if (result.isSupported) {
            return (Intent) result.result;
        }
        Intent intent = new Intent(context, AddQQGroupsActivity.class);
        intent.putExtra(tradePayDetailKey, data);
        intent.putExtra("INPUT_SHOW_QQ_OR_TEST", showQqOrTest);
        intent.putExtra("INPUT_ORDER_ID", inputOrderId);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (!PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 2507, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.live_activity_addqqgroups);
            Intent intent = getIntent();
            if (intent != null) {
                // The pay detail travels as a Serializable extra. If it is missing, courseItems
                // stays as the initial empty list.
                this.tradePayDetail = (Coursetradepaydetail) intent.getSerializableExtra(tradePayDetailKey);
                if (this.tradePayDetail != null) {
                    this.courseItems = this.tradePayDetail.course;
                }
                // Absent extras default to 0, so a plain createIntent gives QQ mode with no order
                // id or lesson id.
                this.orderId = intent.getLongExtra("INPUT_ORDER_ID", 0);
                this.showType = intent.getIntExtra("INPUT_SHOW_QQ_OR_TEST", 0);
                this.lessonId = intent.getLongExtra(lessonIdKey, 0);
            }
            if (this.showType == 0) {
                renderCourseList(ListMode.QQ);
                setTitleText("");
            } else if (this.showType == 1) {
                renderCourseList(ListMode.TEST);
                setTitleText("");
            } else if (this.showType == 2) {
                renderCourseList(ListMode.COURSE);
                setTitleText("查看课程主页");
            }
            this.loadingDialog = new CommonDialog();
        }
    }

    /**
     * Does nothing when courseItems is null or empty, so earlier rows stay on screen. Otherwise
     * each item gets a 0.5dp divider, then its row. With two courses the container holds: divider,
     * row 1, divider, row 2, closing divider.
     */
    void renderCourseList(ListMode type) {
        if (!PatchProxy.proxy(new Object[]{type}, this, changeQuickRedirect, false, 2508, new Class[]{ListMode.class}, Void.TYPE).isSupported && this.courseItems != null && this.courseItems.size() != 0) {
            List<Coursetradepaydetail.CourseItem> items = null;
            LinearLayout container = (LinearLayout) findViewById(R.id.ll_container);
            container.removeAllViews();
            if (type == ListMode.QQ || type == ListMode.COURSE) {
                items = this.courseItems;
            } else {
                // TEST mode iterates a fresh empty list, so the container is only cleared and no
                // rows are added.
                items = getEmptyCourseList();
            }
            Iterator it = items.iterator();
            while (it.hasNext()) {
                Coursetradepaydetail.CourseItem course = (Coursetradepaydetail.CourseItem) it.next();
                View top_divider = new View(this);
                top_divider.setBackgroundColor(Color.parseColor(""));
                container.addView(top_divider, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtil.dp2px(0.5f)));
                View view = null;
                if (type == ListMode.QQ) {
                    view = createQqView(course.courseName, course.qqKey, "from_shopping_list", course.courseId, course.qq);
                } else if (type == ListMode.COURSE) {
                    view = createCourseView(course, this.lessonId);
                }
                container.addView(view);
                // Closing divider after the last item
                if (items.indexOf(course) == items.size() - 1) {
                    View bottom_divider = new View(this);
                    bottom_divider.setBackgroundColor(Color.parseColor(""));
                    container.addView(bottom_divider, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtil.dp2px(0.5f)));
                }
            }
        }
    }

    /**
     * Returns a new empty list, used as the TEST-mode item source.
     */
    private List<Coursetradepaydetail.CourseItem> getEmptyCourseList() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2509, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        return new ArrayList();
    }

    @Override
    public void onResume() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2510, new Class[0], Void.TYPE).isSupported) {
            super.onResume();
            // Requiring resumeCount > 1 skips the resume that directly follows onCreate.
            this.resumeCount++;
            // Reload the test list when coming back to this page
            if (this.resumeCount > 1 && this.showType == 1) {
                loadCoursePayDetail();
            }
        }
    }

    /**
     * Shows the waiting dialog, then fetches the pay detail for orderId. Both outcomes dismiss the
     * dialog: success replaces courseItems and re-renders in TEST mode, while failure shows a
     * toast and leaves the current list.
     */
    private void loadCoursePayDetail() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2511, new Class[0], Void.TYPE).isSupported) {
            this.loadingDialog.showWaitingDialog(this, "", false);
            NetRequest.request(this, Coursetradepaydetail.Input.buildInput(this.orderId), new NetRequest.ResponseListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onResponse(Object obj) {
                    if (!PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 2516, new Class[]{Object.class}, Void.TYPE).isSupported) {
                        handleResponse((Coursetradepaydetail) obj);
                    }
                }

                public void handleResponse(Coursetradepaydetail response) {
                    if (!PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 2515, new Class[]{Coursetradepaydetail.class}, Void.TYPE).isSupported) {
                        AddQQGroupsActivity.this.loadingDialog.dismissWaitingDialog();
                        // If response.course is null or empty, renderCourseList returns early and
                        // the old rows remain, although courseItems now holds the new value.
                        AddQQGroupsActivity.this.courseItems = response.course;
                        AddQQGroupsActivity.this.renderCourseList(ListMode.TEST);
                    }
                }
            }, new NetRequest.ErrorListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onErrorResponse(NetError2 error) {
                    if (!PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 2517, new Class[]{NetError2.class}, Void.TYPE).isSupported) {
                        AddQQGroupsActivity.this.loadingDialog.dismissWaitingDialog();
                        CommonDialog.showToast(AddQQGroupsActivity.this, "", false);
                    }
                }
            });
        }
    }

    /**
     * Builds one COURSE-mode row with the course name and a button that routes by payType. payType
     * 1 asks the server for a course index URL for this course and lesson; any other payType opens
     * the course detail page with the id in a Bundle.
     */
    private View createCourseView(Coursetradepaydetail.CourseItem item, long courseLessonId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{item, new Long(courseLessonId)}, this, changeQuickRedirect, false, 2512, new Class[]{Coursetradepaydetail.CourseItem.class, Long.TYPE}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        View view = LayoutInflater.from(this).inflate(R.layout.live_registration_course_item, null);
        final TextView tv_course_name = (TextView) view.findViewById(R.id.tv_course_name);
        final TextView tv_jion_qq_group = (TextView) view.findViewById(R.id.tv_join_qq_group);
        tv_course_name.setText(item.courseName);
        tv_jion_qq_group.setText("");
        // Final copies so the anonymous click listener can capture the item and lesson id.
        final Coursetradepaydetail.CourseItem courseItem = item;
        final long clickLessonId = courseLessonId;
        tv_jion_qq_group.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2518, new Class[]{View.class}, Void.TYPE).isSupported) {
                    // The try covers JSONObject.put, which declares JSONException, and the
                    // detail-page start. Any exception is printed and the click does nothing more.
                    try {
                        if (courseItem.payType == 1) {
                            // The request carries JSON such as {"courseId":123,"lessonId":456} as
                            // a string; lessonId is 0 when the intent had none.
                            JSONObject apiParamObject = new JSONObject();
                            apiParamObject.put("courseId", courseItem.courseId);
                            apiParamObject.put("lessonId", clickLessonId);
                            NetRequest.request(AddQQGroupsActivity.this, Getapprouterurl.Input.buildInput(apiParamObject.toString()), new NetRequest.ResponseListener() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                @Override
                                public void onResponse(Object obj) {
                                    if (!PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 2520, new Class[]{Object.class}, Void.TYPE).isSupported) {
                                        handleResponse((Getapprouterurl) obj);
                                    }
                                }

                                public void handleResponse(Getapprouterurl response) {
                                    if (!PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 2519, new Class[]{Getapprouterurl.class}, Void.TYPE).isSupported) {
                                        // A null response or an empty jmpUrlForCourseIndex falls
                                        // back to the native course home for this courseId, tagged
                                        // from_web_class. Otherwise the returned URL is opened
                                        // through UrlRouter.
                                        if (response == null || TextUtils.isEmpty(response.jmpUrlForCourseIndex)) {
                                            ServiceManager.getInstance().getService(ICourseHomeService.class).invokeService(AddQQGroupsActivity.this, Uri.parse("approuter://www.app.example/live/native/coursehome?courseId=" + courseItem.courseId + "&from=from_web_class"));
                                            return;
                                        }
                                        UrlRouter.open(AddQQGroupsActivity.this, response.jmpUrlForCourseIndex);
                                    }
                                }
                            }, new NetRequest.ErrorListener() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                @Override
                                public void onErrorResponse(NetError2 error) {
                                    if (!PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 2521, new Class[]{NetError2.class}, Void.TYPE).isSupported) {
                                        // On a request failure, the item's own
                                        // jmpUrlForCourseIndex is used instead. If that is also
                                        // empty, the native course home opens, tagged paySuccess.
                                        if (TextUtils.isEmpty(courseItem.jmpUrlForCourseIndex)) {
                                            ServiceManager.getInstance().getService(ICourseHomeService.class).invokeService(AddQQGroupsActivity.this, Uri.parse("approuter://www.app.example/live/native/coursehome?courseId=" + courseItem.courseId + "&from=paySuccess"));
                                        } else {
                                            UrlRouter.open(AddQQGroupsActivity.this, courseItem.jmpUrlForCourseIndex);
                                        }
                                    }
                                }
                            });
                            // Keeps the payType-1 path from also starting the detail page below.
                            return;
                        }
                        Bundle bundle = new Bundle();
                        // The courseid key holds an int, so the long courseId is cast down before
                        // it is stored.
                        bundle.putInt("courseid", (int) courseItem.courseId);
                        AddQQGroupsActivity.this.startActivity(ServiceProvider.getService(PageIntentFactory.class).createIntent(PageType.COURSE_DETAIL, bundle));
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }
        });
        return view;
    }

    /**
     * Builds one QQ-mode row from the same layout as COURSE rows, filling the QQ number and course
     * name. The join button is GONE when qqKey is empty, so only courses with a key can be tapped.
     * The button is tagged with the course id as a Long for the click log.
     */
    private View createQqView(String title, String qqKey, String s_from, long course_id, String qqNumber) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{title, qqKey, s_from, new Long(course_id), qqNumber}, this, changeQuickRedirect, false, 2513, new Class[]{String.class, String.class, String.class, Long.TYPE, String.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        View view = LayoutInflater.from(this).inflate(R.layout.live_registration_course_item, null);
        TextView tv_qq_number = (TextView) view.findViewById(R.id.tv_class_qqkey);
        TextView tv_course_name = (TextView) view.findViewById(R.id.tv_course_name);
        TextView tv_jion_qq_group = (TextView) view.findViewById(R.id.tv_join_qq_group);
        tv_qq_number.setText(String.format("", new Object[]{qqNumber}));
        tv_course_name.setText(String.format("", new Object[]{title}));
        tv_jion_qq_group.setVisibility(TextUtils.isEmpty(qqKey) ? View.GONE : View.VISIBLE);
        tv_jion_qq_group.setTag(Long.valueOf(course_id));
        bindQqClick(tv_jion_qq_group, qqKey, s_from);
        return view;
    }

    /**
     * On click, logs LIVE_ADD_QQ_GROUP_CLICKED with the course id read back from the view tag ("0"
     * when untagged; tag 42L logs "42"). It then starts an implicit intent for the qqKey URI with
     * FLAG_ACTIVITY_NEW_TASK. If no app can handle it, startActivity throws
     * ActivityNotFoundException, which is caught and turned into a toast.
     */
    private void bindQqClick(View view, final String qqKey, String s_from) {
        if (!PatchProxy.proxy(new Object[]{view, qqKey, s_from}, this, changeQuickRedirect, false, 2514, new Class[]{View.class, String.class, String.class}, Void.TYPE).isSupported) {
            view.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2522, new Class[]{View.class}, Void.TYPE).isSupported) {
                        EventLogger.logEvent("LIVE_ADD_QQ_GROUP_CLICKED", new String[]{"sfrom", "from_QQ_list", "couse_id", v.getTag() == null ? "0" : "" + ((Long) v.getTag()).longValue()});
                        Intent intent = new Intent();
                        intent.setData(Uri.parse("" + qqKey));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        try {
                            AddQQGroupsActivity.this.startActivity(intent);
                        } catch (Exception e) {
                            CommonDialog.showToast("");
                        }
                    }
                }
            });
        }
    }
}
