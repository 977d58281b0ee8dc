/*
 * Binds course-home data into an already inflated screen: the course name and time, the main and
 * assistant teacher rows, the row of function buttons and the list of course sections. The host
 * first hands over views through the chaining bind and set methods (bindHeaderViews,
 * bindFuncHeader, setServiceView, setRecyclerView). bindCourseInfo, bindTeachers, bindFuncButtons
 * and bindSections then write into the fields those calls filled, so they must come after them.
 * CourseHomeConfig.isTablet splits most of the work into a phone path (paged buttons, a
 * CourseHomeDialog of teachers) and a pad path (a button list, a drop-down popup and a right-hand
 * card panel). The inner FuncPagerAdapter reads the shared funcButtons field, four buttons per
 * page, and the section adapter reports scrolls back so the scroll parent can update its stored
 * initial offset.
 */
package com.syronix.yike.study.coursehome;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.android.i111111i.i111111i.ImageTransformers;
import com.baidu.homework.common.net.RecyclingImageView;
import com.baidu.homework.livecommon.AppVersion;
import com.baidu.homework.livecommon.util.ScreenUtil;
import androidx.viewpager.widget.ViewPager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.sale.R;
import com.syronix.yike.study.coursehome.adapter.CardAdapter;
import com.syronix.yike.study.coursehome.adapter.CourseCardClickListener;
import com.syronix.yike.study.coursehome.adapter.CourseHomeAdapter;
import com.syronix.yike.study.write.adapter.CourseHomeTeachersPopContentAdapter;
import com.syronix.yike.study.coursehome.adapter.DialogTeacherListAdapter;
import com.syronix.yike.study.coursehome.adapter.FuncBtnsPadAdapter;
import com.syronix.yike.study.coursehome.adapter.TeacherItemClickListener;
import com.syronix.yike.study.coursehome.config.CourseHomeConfig;
import com.syronix.yike.study.coursehome.dialog.CourseHomeDialog;
import com.syronix.yike.study.coursehome.model.CourseHomeModel;
import com.syronix.yike.study.coursehome.model.SyCardListItem;
import com.syronix.yike.study.coursehome.model.SyFuncBtnInfo;
import com.syronix.yike.study.coursehome.text.TextWidthHelper;
import com.syronix.yike.study.coursehome.view.InitialScrollView;
import com.syronix.yike.study.coursehome.view.ScrollOffsetProvider;
import com.syronix.indicator.IndicatorView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class HomeCourseViewBinderHelper {

    /**
     * Every non-trivial method in this class first checks this static hook. When it is set and
     * PatchProxy.proxy reports isSupported, the proxy's result is returned and the method body is
     * skipped. When it is null, the body runs as written.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Consulted only when the section list reports a scroll change, to get the Y offset to store
     * in an InitialScrollView.
     */
    private final ScrollOffsetProvider scrollProvider;
    /**
     * Passed through unchanged to CourseHomeAdapter when the section list is built.
     */
    private final long courseId;
    /**
     * Its isTablet() result selects the phone or the pad path in most bind methods, and also the
     * avatar border colour.
     */
    private final CourseHomeConfig deviceHelper;
    private final Activity activity;

    private ViewGroup titleContainer;
    private TextView titleView;

    private ViewGroup headerView;
    private TextView courseNameView;
    private TextView courseTimeView;
    private View mainTeacherHotButton;
    private RecyclingImageView mainTeacherAvatar;
    private ImageView mainTeacherNod;
    private TextView teacherNameView;
    private TextView teacherDescView;
    private View subTeacherHotButton;
    private RecyclingImageView assistTeacherAvatar;
    private ImageView assistTeacherNod;
    private TextView assistTeacherNameView;
    private TextView assistTeacherDescView;


    private ViewGroup funcsContainer;
    private ViewPager funcViewPager;
    private IndicatorView funcIndicator;
    private View serviceView;

    /**
     * Shared with FuncPagerAdapter, which counts and builds its pages from this list. On a pad the
     * setting button may be added into this same list.
     */
    private List<SyFuncBtnInfo> funcButtons;
    private FuncPagerAdapter funcPagerAdapter;

    private RecyclerView courseRecyclerView;
    private CourseHomeAdapter courseAdapter;

    private ViewGroup scrollParent;

    /**
     * True once bindSections has built an adapter. Only after that can a later call take the
     * cheaper setList path.
     */
    private boolean adapterInitialized;

    /**
     * 选择老师弹框
     */
    CourseHomeDialog teacherListDialog;

    /**
     * Stores the device config, activity, course id and scroll provider. No views are looked up
     * here; that waits for the bind calls.
     */
    public HomeCourseViewBinderHelper(CourseHomeConfig deviceHelper, Activity activity, long courseId,
            ScrollOffsetProvider provider) {
        this.deviceHelper = deviceHelper;
        this.activity = activity;
        this.courseId = courseId;
        this.scrollProvider = provider;
        // The teacher dialog is created once per helper and reused. It is handed to show(activity,
        // false) and made non-cancelable here, before any teacher data exists. showTeacherPopup
        // later dismisses it if it is showing, loads new data into it and shows it again.
        teacherListDialog = new CourseHomeDialog();
        teacherListDialog.show(activity,false);
        teacherListDialog.setCancelable(false);
    }

    /**
     * Looks up the header's child views by id and caches them in fields. It must run before
     * bindCourseInfo, bindTeachers or the two visibility helpers, which use these fields without
     * null checks. It returns this so the bind calls can be chained.
     */
    public HomeCourseViewBinderHelper bindHeaderViews(ViewGroup headerView) {
        if (changeQuickRedirect != null) {
            Class[] argTypes = {ViewGroup.class};
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{headerView}, this, changeQuickRedirect, false, 30929, argTypes, HomeCourseViewBinderHelper.class);
            if (proxyResult.isSupported) {
                return (HomeCourseViewBinderHelper) proxyResult.result;
            }
        }
        //扫描标题布局
        this.headerView = headerView;
        courseNameView = (TextView) headerView.findViewById(R.id.tv_title);
        courseTimeView = (TextView) headerView.findViewById(R.id.tv_sub_title);
        //主教练
        mainTeacherAvatar = (RecyclingImageView) headerView.findViewById(R.id.iv_teacher);
        mainTeacherNod = (ImageView) headerView.findViewById(R.id.iv_teacher_nod);
        teacherNameView = (TextView) headerView.findViewById(R.id.tv_teacher_name);
        teacherDescView = (TextView) headerView.findViewById(R.id.tv_teacher_desc);
        //次教练
        assistTeacherAvatar = (RecyclingImageView) headerView.findViewById(R.id.iv_assist_teacher);
        assistTeacherNod = (ImageView) headerView.findViewById(R.id.iv_assist_teacher_nod);
        assistTeacherNameView = (TextView) headerView.findViewById(R.id.tv_assist_teacher_name);
        assistTeacherDescView = (TextView) headerView.findViewById(R.id.tv_assist_teacher_desc);

        // The hot buttons are the click targets for each teacher row. bindTeachers replaces their
        // listeners on every call.
        mainTeacherHotButton = headerView.findViewById(R.id.main_teacher_hot_btn);
        subTeacherHotButton = headerView.findViewById(R.id.sub_teacher_hot_btn);

        return this;
    }

    /**
     * Looked up from the activity on first use and then cached in scrollParent. If the activity
     * has no view with that id, findViewById returns null, nothing is cached and the next call
     * tries again.
     */
    public View getScrollParent() {
        if (changeQuickRedirect != null) {
            Class[] argTypes = new Class[0];
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30930, argTypes, View.class);
            if (proxyResult.isSupported) {
                return (View) proxyResult.result;
            }
        }
        if (scrollParent == null) {
            this.scrollParent = (ViewGroup) activity.findViewById(R.id.content_scroll_parent);
        }
        return scrollParent;
    }


    /**
     * Keeps the function row hidden until bindFuncButtons decides there is something to show. Only
     * phones look up the ViewPager and indicator; on a pad both fields stay null and
     * bindFuncButtons uses the pad RecyclerView inside the same container instead.
     */
    public HomeCourseViewBinderHelper bindFuncHeader(ViewGroup funcsContainer) {
        if (changeQuickRedirect != null) {
            Class[] argTypes = {ViewGroup.class};
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{funcsContainer}, this, changeQuickRedirect, false, 30931, argTypes, HomeCourseViewBinderHelper.class);
            if (proxyResult.isSupported) {
                return (HomeCourseViewBinderHelper) proxyResult.result;
            }
        }

        this.funcsContainer = funcsContainer;

        funcsContainer.setVisibility(View.GONE);

        if (!deviceHelper.isTablet()) {
            this.funcViewPager = funcsContainer.findViewById(R.id.vp_course_home_header_funcs);
            this.funcIndicator = funcsContainer.findViewById(R.id.idicator_course_home_header_funcs);
            funcIndicator.setVisibility(View.GONE);
        }

        return this;
    }

    /**
     * Optional. When it is never set, bindFuncButtons skips the service icon entirely.
     */
    public HomeCourseViewBinderHelper setServiceView(View serviceView) {
        this.serviceView = serviceView;
        return this;
    }


    /**
     * Must be set before bindSections, which installs the layout manager and adapter on this view.
     */
    public HomeCourseViewBinderHelper setRecyclerView(RecyclerView courseRecyclerView) {
        this.courseRecyclerView = courseRecyclerView;
        return this;
    }

    /**
     * Caches the title TextView found inside the given container.
     */
    public HomeCourseViewBinderHelper bindTitle(ViewGroup titleContainer) {
        if (changeQuickRedirect != null) {
            Class[] argTypes = {ViewGroup.class};
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{titleContainer}, this, changeQuickRedirect, false, 30932, argTypes, HomeCourseViewBinderHelper.class);
            if (proxyResult.isSupported) {
                return (HomeCourseViewBinderHelper) proxyResult.result;
            }
        }
        this.titleContainer = titleContainer;

        titleView = (TextView) titleContainer.findViewById(R.id.tv_title);

        return this;
    }

    /**
     * A null model returns early and leaves the name and time texts as they were. Otherwise
     * bindHeaderViews must already have run.
     */
    public void bindCourseInfo(CourseHomeModel.CourseInfo courseInfo) {
        if (changeQuickRedirect != null) {
            Class[] argTypes = {CourseHomeModel.CourseInfo.class};
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{courseInfo}, this, changeQuickRedirect, false, 30933, argTypes, Void.TYPE);
            if (proxyResult.isSupported) {
                return;
            }
        }
        if (courseInfo == null) {
            return;
        }
        this.courseNameView.setText(courseInfo.courseName);
        this.courseTimeView.setText(courseInfo.formatTime);
    }

    /**
     * Each list shows only its first entry in the header. With more than one entry the nod icon is
     * shown and a tap opens the full list; with exactly one entry a tap goes straight to that
     * teacher. An empty or null list hides the whole row, and hiding one row also narrows the
     * other row's name. Example: two main teachers and one assistant give a main row with a nod
     * and a popup, and an assistant row that opens its single teacher.
     */
    public void bindTeachers(final CourseHomeModel.TeacherInfo teacherInfo) {
        if (changeQuickRedirect != null) {
            Class[] argTypes = {CourseHomeModel.TeacherInfo.class};
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{teacherInfo}, this, changeQuickRedirect, false, 30934, argTypes, Void.TYPE);
            if (proxyResult.isSupported) {
                return;
            }
        }
        if (teacherInfo == null) {
            return;
        }
        if (teacherInfo.syTeacherList == null || teacherInfo.syTeacherList.size() == 0) {
            setMainTeacherVisible(false);
        } else {
            setMainTeacherVisible(true);
            // teacher is final so the single-teacher click listener below can capture it.
            final CourseHomeModel.TeacherInfo.TeacherListItem teacher = teacherInfo.syTeacherList.get(0);
            this.teacherNameView.setText(teacher.name);
            this.teacherDescView.setText(teacherInfo.teacherTitle);
            ImageTransformers.SizedCircleTransformer imageOption = new ImageTransformers.SizedCircleTransformer((int) ScreenUtil.getDimension(R.dimen.live_course_home_fragment_header_teacher_avatar_width));
            // The border colour is opaque white on phones and 0, fully transparent in ARGB, on
            // pads. The assistant avatar below uses white on both device types.
            imageOption.setBorder((int) ScreenUtil.getDimension(R.dimen.live_course_home_fragment_header_teacher_avatar_border_width), deviceHelper.isTablet() ? 0 : 0xFFFFFFFF, 0);
            this.mainTeacherAvatar.bind(teacher.avatar, R.drawable.live_course_home_teacher_icon, R.drawable.live_course_home_teacher_icon, imageOption);
            // setMainTeacherVisible(true) has just made the nod visible, so this branch settles
            // its final state from the list size.
            if (teacherInfo.syTeacherList.size() > 1) {
                this.mainTeacherNod.setVisibility(View.VISIBLE);
                this.mainTeacherHotButton.setOnClickListener(new View.OnClickListener() {

                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (changeQuickRedirect != null) {
                            Class[] argTypes = {View.class};
                            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 30947, argTypes, Void.TYPE);
                            if (proxyResult.isSupported) {
                                return;
                            }
                        }
                        showTeacherPopup(v, true, teacherInfo.syTeacherList);
                    }
                });
            } else {
                this.mainTeacherNod.setVisibility(View.GONE);
                this.mainTeacherHotButton.setOnClickListener(new View.OnClickListener() {

                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (changeQuickRedirect != null) {
                            Class[] argTypes = {View.class};
                            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 30948, argTypes, Void.TYPE);
                            if (proxyResult.isSupported) {
                                return;
                            }
                        }
                        onTeacherSelected(teacher);
                    }
                });
            }
        }

        // Same steps as the main row, using syAssistantList and assistantTitle. showTeacherPopup
        // gets false here, so the phone dialog uses the assistant heading.
        if (teacherInfo.syAssistantList == null || teacherInfo.syAssistantList.size() == 0) {
            setAssistantVisible(false);
        } else {
            setAssistantVisible(true);
            final CourseHomeModel.TeacherInfo.TeacherListItem assistant = teacherInfo.syAssistantList.get(0);
            this.assistTeacherNameView.setText(assistant.name);
            this.assistTeacherDescView.setText(teacherInfo.assistantTitle);

            ImageTransformers.SizedCircleTransformer imageOption = new ImageTransformers.SizedCircleTransformer((int) ScreenUtil.getDimension(R.dimen.live_course_home_fragment_header_teacher_avatar_width));
            imageOption.setBorder((int) ScreenUtil.getDimension(R.dimen.live_course_home_fragment_header_teacher_avatar_border_width), 0xFFFFFFFF, 0);
            this.assistTeacherAvatar.bind(assistant.avatar, R.drawable.live_course_home_teacher_icon, R.drawable.live_course_home_teacher_icon, imageOption);

            if (teacherInfo.syAssistantList.size() > 1) {
                this.assistTeacherNod.setVisibility(View.VISIBLE);
                this.subTeacherHotButton.setOnClickListener(new View.OnClickListener() {

                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (changeQuickRedirect != null) {
                            Class[] argTypes = {View.class};
                            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 30949, argTypes, Void.TYPE);
                            if (proxyResult.isSupported) {
                                return;
                            }
                        }
                        showTeacherPopup(v, false, teacherInfo.syAssistantList);
                    }
                });
            } else {
                this.assistTeacherNod.setVisibility(View.GONE);
                this.subTeacherHotButton.setOnClickListener(new View.OnClickListener() {

                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (changeQuickRedirect != null) {
                            Class[] argTypes = {View.class};
                            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 30950, argTypes, Void.TYPE);
                            if (proxyResult.isSupported) {
                                return;
                            }
                        }
                        onTeacherSelected(assistant);
                    }
                });
            }

        }
    }

    /**
     * Shows every entry of dataList so the user can pick one. A pad gets a full-screen transparent
     * PopupWindow whose list is placed by margins just below the anchor. A phone reuses
     * teacherListDialog with a DialogTeacherListAdapter. useMainName only picks the dialog
     * heading, so it has no effect on a pad.
     */
    private void showTeacherPopup(View anchor, boolean useMainName, List<CourseHomeModel.TeacherInfo.TeacherListItem> dataList) {
        if (changeQuickRedirect != null) {
            Class[] argTypes = {View.class, Boolean.TYPE, List.class};
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{anchor, new Byte(useMainName ? (byte) 1 : (byte) 0), dataList}, this, changeQuickRedirect, false, 30935, argTypes, Void.TYPE);
            if (proxyResult.isSupported) {
                return;
            }
        }
        if (deviceHelper.isTablet()) {
            final PopupWindow popupWindow = new PopupWindow(activity);
            int[] location = new int[2];
            anchor.getLocationOnScreen(location);
            // left is the anchor's screen x. It is used unchanged as the list's left margin so the
            // list lines up with the anchor.
            int left = location[0];
            // Converts the view's bottom edge from screen coordinates to a margin inside the
            // popup, 8dp lower. For example, an anchor at screen y 300, 60 px tall, with a 50 px status
            // bar and 8dp = 16 px, gives a top of 326.
            int top = location[1] + anchor.getMeasuredHeight() - ScreenUtil.getStatusBarHeight(activity) + ScreenUtil.dp2px(8.0F);
            // Inflated without a parent. The popup's size comes from setWidth and setHeight below.
            View contentRootView = LayoutInflater.from(activity).inflate(R.layout.live_course_home_times_popup_layout, null);
            RecyclerView recyclerView = (RecyclerView) contentRootView.findViewById(R.id.rv_content);
            // A tap that reaches the full-screen root closes the popup.
            contentRootView.findViewById(R.id.ll_root).setOnClickListener(new View.OnClickListener() {

                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View view) {
                    if (changeQuickRedirect != null) {
                        Class[] argTypes = {View.class};
                        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 30951, argTypes, Void.TYPE);
                        if (proxyResult.isSupported) {
                            return;
                        }
                    }
                    popupWindow.dismiss();
                }
            });

            // The cast relies on rv_content's layout params being LinearLayout.LayoutParams in
            // this layout. The margins place the list inside the full-screen popup.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) recyclerView.getLayoutParams();
            layoutParams.topMargin = top;
            layoutParams.leftMargin = left;
            recyclerView.setLayoutParams(layoutParams);
            recyclerView.setLayoutManager(new LinearLayoutManager(this.activity, RecyclerView.VERTICAL, false));

            CourseHomeTeachersPopContentAdapter contentAdapter = new CourseHomeTeachersPopContentAdapter(activity, dataList);
            recyclerView.setAdapter(contentAdapter);

            popupWindow.setContentView(contentRootView);
            // MATCH_PARENT in both directions with a transparent background makes the popup cover
            // the window, so the margins above are measured from its top-left corner. Being
            // focusable lets it receive touches and key events.
            popupWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
            popupWindow.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(true);
            popupWindow.showAsDropDown(anchor);
        } else {
            // The same dialog instance is reused, so it is closed first if it is still open, and
            // only then is its data replaced.
            if(teacherListDialog.isShowing()){
                teacherListDialog.dismiss();
            }
            // The list size is passed as a String to fill the subtitle's format argument. For
            // three teachers the argument is "3".
            String subTitle = String.format(AppVersion.getContext().getString(R.string.deer_course_home_dia_tv_sub_title),dataList.size()+"");
            // onItemClick casts each item to TeacherListItem, so the adapter must hand back
            // entries of dataList. The chosen teacher then goes through onTeacherSelected, the
            // same as a single-teacher tap.
            DialogTeacherListAdapter dialogAdapter = new DialogTeacherListAdapter(activity, deviceHelper.isTablet(), dataList, new TeacherItemClickListener() {

                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onItemClick(View view, Object item) {
                    if (changeQuickRedirect != null) {
                        Class[] argTypes = {View.class, Object.class};
                        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{view, item}, this, changeQuickRedirect, false, 30953, argTypes, Void.TYPE);
                        if (proxyResult.isSupported) {
                            return;
                        }
                    }
                    onTeacherClick(view, (CourseHomeModel.TeacherInfo.TeacherListItem) item);
                }

                public void onTeacherClick(View v, CourseHomeModel.TeacherInfo.TeacherListItem clickedTeacher) {
                    if (changeQuickRedirect != null) {
                        Class[] argTypes = {View.class, CourseHomeModel.TeacherInfo.TeacherListItem.class};
                        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{v, clickedTeacher}, this, changeQuickRedirect, false, 30952, argTypes, Void.TYPE);
                        if (proxyResult.isSupported) {
                            return;
                        }
                    }
                    onTeacherSelected(clickedTeacher);
                }
            });
            // The heading is the main-teacher text when useMainName is true and the assistant text
            // otherwise. The third argument is passed as null.
            teacherListDialog.setData((useMainName?"全部主讲":"全部辅导"),subTitle,null,DialogTeacherListAdapter.getDialogType(),dialogAdapter);
            teacherListDialog.showDialog();
        }
    }

    /** Opens the teacher's detail page, or without one shows the teacher's toast text, as the pad's teacher row does. */
    private void onTeacherSelected(CourseHomeModel.TeacherInfo.TeacherListItem clickedTeacher) {
        CourseHomeTeachersPopContentAdapter.openTeacher(activity, clickedTeacher);
    }

    /**
     * Toggles all five assistant views together. Hiding them also narrows the main teacher's name
     * with limitTextWidth; showing them does not undo that limit.
     */
    private void setAssistantVisible(boolean visible) {
        if (changeQuickRedirect != null) {
            Class[] argTypes = {Boolean.TYPE};
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 30936, argTypes, Void.TYPE);
            if (proxyResult.isSupported) {
                return;
            }
        }
        if (visible) {
            this.subTeacherHotButton.setVisibility(View.VISIBLE);
            this.assistTeacherAvatar.setVisibility(View.VISIBLE);
            this.assistTeacherNod.setVisibility(View.VISIBLE);
            this.assistTeacherDescView.setVisibility(View.VISIBLE);
            this.assistTeacherNameView.setVisibility(View.VISIBLE);
        } else {
            this.subTeacherHotButton.setVisibility(View.GONE);
            this.assistTeacherAvatar.setVisibility(View.GONE);
            this.assistTeacherNod.setVisibility(View.GONE);
            this.assistTeacherDescView.setVisibility(View.GONE);
            this.assistTeacherNameView.setVisibility(View.GONE);

            limitTextWidth(teacherNameView);
        }
    }

    /**
     * Toggles all five main-teacher views together. Hiding them also re-anchors the assistant
     * avatar so the assistant row takes the main row's place.
     */
    private void setMainTeacherVisible(boolean visible) {
        if (changeQuickRedirect != null) {
            Class[] argTypes = {Boolean.TYPE};
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 30937, argTypes, Void.TYPE);
            if (proxyResult.isSupported) {
                return;
            }
        }
        if (visible) {
            this.mainTeacherHotButton.setVisibility(View.VISIBLE);
            this.mainTeacherAvatar.setVisibility(View.VISIBLE);
            this.mainTeacherNod.setVisibility(View.VISIBLE);
            this.teacherDescView.setVisibility(View.VISIBLE);
            this.teacherNameView.setVisibility(View.VISIBLE);
        } else {
            this.mainTeacherHotButton.setVisibility(View.GONE);
            this.mainTeacherAvatar.setVisibility(View.GONE);
            this.mainTeacherNod.setVisibility(View.GONE);
            this.teacherDescView.setVisibility(View.GONE);
            this.teacherNameView.setVisibility(View.GONE);

            // Clears the avatar's left-to-right link to the main row and aligns its left edge with
            // tv_title instead, with an 18dp top margin and no left margin. The cast requires the
            // avatar's layout params to be ConstraintLayout.LayoutParams.
            ConstraintLayout.LayoutParams assistantAvatarParams = (ConstraintLayout.LayoutParams) assistTeacherAvatar.getLayoutParams();
            assistantAvatarParams.leftToRight = ConstraintLayout.LayoutParams.UNSET;
            assistantAvatarParams.leftToLeft = R.id.tv_title;
            assistantAvatarParams.topMargin = ScreenUtil.dp2px(18.0F);
            assistantAvatarParams.leftMargin = 0;
            assistTeacherAvatar.setLayoutParams(assistantAvatarParams);

            limitTextWidth(assistTeacherNameView);
        }
    }


    /**
     * Caps a name's width so a long name cannot crowd the rest of the row. A null view is ignored.
     */
    private void limitTextWidth(TextView textView) {
        if (changeQuickRedirect != null) {
            Class[] argTypes = {TextView.class};
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{textView}, this, changeQuickRedirect, false, 30938, argTypes, Void.TYPE);
            if (proxyResult.isSupported) {
                return;
            }
        }
        if (textView == null) {
            return;
        }
        // wordNum is 7. The pixel cap comes from TextWidthHelper.measureWidth, called for wordNum
        // - 1, that is 6, on this same view.
        int wordNum = 7;
        textView.setMaxEms(wordNum);
        textView.setMaxWidth(TextWidthHelper.measureWidth(textView, wordNum - 1));
    }


    /**
     * Shows the function buttons. A null list hides the row on both device types, and an empty
     * list hides it on phones only. On phones the buttons feed FuncPagerAdapter four per page, and
     * settingButton drives the separate service icon. On a pad, settingButton joins the buttons in
     * one sorted RecyclerView.
     */
    public void bindFuncButtons(List<SyFuncBtnInfo> funcButtons, SyFuncBtnInfo settingButton) {
        if (changeQuickRedirect != null) {
            Class[] argTypes = {List.class, SyFuncBtnInfo.class};
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{funcButtons, settingButton}, this, changeQuickRedirect, false, 30939, argTypes, Void.TYPE);
            if (proxyResult.isSupported) {
                return;
            }
        }
        // Stored before any branch runs, so the pager adapter reads exactly this list on its next
        // getCount or instantiateItem.
        this.funcButtons = funcButtons;
        if (funcButtons == null || (funcButtons.size() == 0 && !deviceHelper.isTablet())) {
            funcsContainer.setVisibility(View.GONE);
        } else {
            if (!deviceHelper.isTablet()) {
                if (this.funcButtons == null || this.funcButtons.size() == 0) {
                    funcsContainer.setVisibility(View.GONE);
                } else {
                    //显示功能按钮
                    funcsContainer.setVisibility(View.VISIBLE);

                    //绑定pager
                    if (funcPagerAdapter == null) {
                        // The pager adapter and its indicator link are created only on the first
                        // call. Later calls reuse them and only refresh them.
                        funcPagerAdapter = new FuncPagerAdapter();
                        funcViewPager.setAdapter(funcPagerAdapter);
                        funcIndicator.setViewPager(funcViewPager);
                    }

                    // notifyDataSetChanged, together with getItemPosition returning POSITION_NONE,
                    // makes the pager rebuild every page from the new list.
                    funcPagerAdapter.notifyDataSetChanged();
                    // Four buttons fit on a page, so the dots appear only from five buttons on,
                    // that is, once there are at least two pages.
                    if (funcButtons.size() < 5) {
                        funcIndicator.setVisibility(View.GONE);
                    } else {
                        funcIndicator.setVisibility(View.VISIBLE);
                    }
                    // The indicator count equals the page count; for example, 9 buttons give 3.
                    // The pager's height is then fixed by a posted refreshFuncPager call, which
                    // runs later on the UI thread.
                    funcIndicator.setCount(funcPagerAdapter.getCount());
                    //set to init state
                    this.funcViewPager.post(() -> refreshFuncPager());

                }

                // Service icon: it is hidden when no settingButton is given or its show flag is 0.
                // Otherwise its url is loaded into iv_service, with a local drawable as the
                // placeholder.
                if (serviceView != null) {
                    if (settingButton == null || settingButton.show == 0) {
                        serviceView.setVisibility(View.GONE);
                    } else {
                        serviceView.setVisibility(View.VISIBLE);
                        RecyclingImageView ivService = (RecyclingImageView) serviceView.findViewById(R.id.iv_service);
                        if (ivService != null) {
                            ivService.bind(settingButton.url, R.drawable.live_fragment_course_home_service_icon, R.drawable.live_fragment_course_home_service_icon);
                        }
                    }
                }
            } else {
                // Pad branch. funcButtons is non-null here, because a null list already took the
                // hide branch above.
                RecyclerView funcPadRecyclerView = (RecyclerView) funcsContainer.findViewById(R.id.ll_course_home_header_funcs_pad);
                // leftFuncs is the same list object as funcButtons. Adding settingButton and
                // sorting therefore change both the list the caller passed in and the one stored
                // in the field.
                List<SyFuncBtnInfo> leftFuncs = funcButtons;
                if (leftFuncs == null) {
                    leftFuncs = new ArrayList<>();
                }
                if (settingButton != null) {
                    // inMore is forced to 0 so the setting button sorts together with the lowest
                    // values.
                    settingButton.inMore = 0;
                    leftFuncs.add(settingButton);
                }
                // Sorts by inMore in ascending order. Collections.sort is stable, so equal values
                // keep their list order and the appended setting button lands after the other
                // 0-valued buttons. Example: [A(1), B(0)] plus S(0) sorts to [B, S, A].
                if (leftFuncs.size() > 0) {
                    //数据排序，小的排在前
                    Collections.sort(leftFuncs, new Comparator() {

                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public int compare(Object first, Object second) {
                            if (changeQuickRedirect != null) {
                                Class[] argTypes = {Object.class, Object.class};
                                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{first, second}, this, changeQuickRedirect, false, 30955, argTypes, Integer.TYPE);
                                if (proxyResult.isSupported) {
                                    return ((Integer) proxyResult.result).intValue();
                                }
                            }
                            return compareByInMore((SyFuncBtnInfo) first, (SyFuncBtnInfo) second);
                        }

                        public int compareByInMore(SyFuncBtnInfo first, SyFuncBtnInfo second) {
                            if (changeQuickRedirect != null) {
                                Class[] argTypes = {SyFuncBtnInfo.class, SyFuncBtnInfo.class};
                                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{first, second}, this, changeQuickRedirect, false, 30954, argTypes, Integer.TYPE);
                                if (proxyResult.isSupported) {
                                    return ((Integer) proxyResult.result).intValue();
                                }
                            }
                            // The subtraction gives a negative, zero or positive result when
                            // first.inMore is below, equal to or above second.inMore.
                            return first.inMore - second.inMore;
                        }
                    });
                    // The adapter gets the sorted list. The container is shown because at least
                    // one button exists.
                    funcsContainer.setVisibility(View.VISIBLE);
                    FuncBtnsPadAdapter adapter = new FuncBtnsPadAdapter(activity,deviceHelper.isTablet(),leftFuncs);
                    funcPadRecyclerView.setAdapter(adapter);
                } else {
                    // With nothing to show, only the pad list is hidden. The container keeps
                    // whatever visibility it already had.
                    funcPadRecyclerView.setVisibility(View.GONE);
                }
            }
        }
    }


    /**
     * Posted from bindFuncButtons, so it runs after the current call returns, once the pager has
     * had a chance to create its pages and get a width.
     */
    private void refreshFuncPager() {
        if (changeQuickRedirect != null) {
            Class[] argTypes = new Class[0];
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30944, argTypes, Void.TYPE);
            if (proxyResult.isSupported) {
                return;
            }
        }
        measureFuncPager(funcViewPager);
    }

    /**
     * Sets the pager's height to that of its tallest page. Example: pages measuring 120 px and 96
     * px tall give the pager a height of 120 px. With no child pages the height becomes 0.
     */
    private void measureFuncPager(ViewPager pager) {
        if (changeQuickRedirect != null) {
            Class[] argTypes = {ViewPager.class};
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{pager}, this, changeQuickRedirect, false, 30940, argTypes, Void.TYPE);
            if (proxyResult.isSupported) {
                return;
            }
        }
        int height = 0;
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);

            // Each page is measured at the pager's exact width with an unspecified height, so it
            // reports the height its content needs at that width.
            child.measure(View.MeasureSpec.makeMeasureSpec(pager.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            int childHeight = child.getMeasuredHeight();
            if (childHeight > height) //采用最大的view的高度。
            {
                height = childHeight;
            }
        }
        ViewGroup.LayoutParams params = pager.getLayoutParams();
        params.height = height;
        pager.setLayoutParams(params);
    }


    /**
     * Fills or refreshes the course section list. After the first call, a non-empty list with an
     * existing adapter only swaps the data. Any other call, including a later null or empty one,
     * builds a new adapter and listener and attaches them again. On a pad each call ends by
     * pushing the expanded card into the right-hand panel.
     */
    public void bindSections(List<CourseHomeModel.SectionList> sectionList) {
        if (changeQuickRedirect != null) {
            Class[] argTypes = {List.class};
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{sectionList}, this, changeQuickRedirect, false, 30941, argTypes, Void.TYPE);
            if (proxyResult.isSupported) {
                return;
            }
        }
        if (adapterInitialized && courseAdapter != null && sectionList != null && sectionList.size() > 0) {
            //绑定section列表
            courseAdapter.setList(sectionList);
            expandTabletCards(sectionList);
            return;
        }
        // Set before the adapter exists, so the next non-empty call takes the cheaper setList
        // path.
        adapterInitialized = true;

        // One listener is shared by every card. Card taps act only on a pad, and scroll changes
        // update the initial offset stored in the scroll parent.
        CourseCardClickListener listener = new CourseCardClickListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onCardClicked(SyCardListItem card, int cardType) {
                if (changeQuickRedirect != null) {
                    Class[] argTypes = {SyCardListItem.class, Integer.TYPE};
                    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{card, Integer.valueOf(cardType)}, this, changeQuickRedirect, false, 30956, argTypes, Void.TYPE);
                    if (proxyResult.isSupported) {
                        return;
                    }
                }
                // On a pad the tapped card is bound into the right-hand content panel; on a phone the
                // card's own row already shows it.
                if (deviceHelper.isTablet()) {
                    CardAdapter.bindExpandContent(activity, true, activity.findViewById(R.id.vg_right_content), card);
                }
            }

            @Override
            public void onScrollChanged(int height) {
                if (changeQuickRedirect != null) {
                    Class[] argTypes = {Integer.TYPE};
                    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{Integer.valueOf(height)}, this, changeQuickRedirect, false, 30957, argTypes, Void.TYPE);
                    if (proxyResult.isSupported) {
                        return;
                    }
                }
                // getScrollParent fills scrollParent on first use, so the cast below reads the
                // field it has just cached. The new target Y comes from scrollProvider.
                if (getScrollParent() instanceof InitialScrollView) {
                    ((InitialScrollView) scrollParent).updateInitialScrollY(scrollProvider.getScrollTarget());
                }

            }
        };
        courseAdapter = new CourseHomeAdapter(activity, deviceHelper.isTablet(), sectionList, listener, courseId);
        // The footer is added only when sectionList is non-null, so a null list gives an adapter
        // with no footer.
        if (sectionList != null) {
            View footer = LayoutInflater.from(activity).inflate(R.layout.live_course_home_main_recyclerview_footer_layout, null);
            courseAdapter.addFooterView(footer);
        }
        // A cache size of 0 on a pad keeps off-screen rows out of the view cache, so returning
        // rows are bound again through the adapter.
        if (deviceHelper.isTablet()) {
            courseRecyclerView.setItemViewCacheSize(0);
        }
        //绑定section列表
        courseRecyclerView.setLayoutManager(new LinearLayoutManager(this.activity, RecyclerView.VERTICAL, false));
        courseRecyclerView.setAdapter(courseAdapter);
        // Also runs on the first bind, so a card already marked expanded in the data shows in the
        // right panel straight away.
        expandTabletCards(sectionList);
    }

    /**
     * Pad only. For each section, the first card whose isExpand() is true is bound into
     * vg_right_content. The break leaves only the inner loop, so when several sections hold
     * expanded cards each is bound in turn and the last one stays in the panel.
     */
    private void expandTabletCards(List<CourseHomeModel.SectionList> sectionList) {
        if (changeQuickRedirect != null) {
            Class[] argTypes = {List.class};
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{sectionList}, this, changeQuickRedirect, false, 30942, argTypes, Void.TYPE);
            if (proxyResult.isSupported) {
                return;
            }
        }
        if (!deviceHelper.isTablet() || sectionList == null) {
            return;
        }

        for (CourseHomeModel.SectionList section : sectionList) {
            for (SyCardListItem item : section.syCardList) {
                if (item.isExpand()) {
                    CardAdapter.bindExpandContent(activity, true, activity.findViewById(R.id.vg_right_content), item);
                    break;
                }
            }
        }
    }

    /**
     * Returns the section adapter's header view, or null before bindSections has created the
     * adapter.
     */
    public View getCourseAdapterView() {
        if (changeQuickRedirect != null) {
            Class[] argTypes = new Class[0];
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30943, argTypes, View.class);
            if (proxyResult.isSupported) {
                return (View) proxyResult.result;
            }
        }
        if (courseAdapter != null) {
            return courseAdapter.getHeaderView();
        }
        return null;
    }

    /**
     * Phone-only pager of function buttons, four to a page. It reads the outer funcButtons field
     * each time it counts or builds pages.
     */
    public class FuncPagerAdapter extends PagerAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;

        private FuncPagerAdapter() {
        }

        /**
         * Reporting every page as gone makes ViewPager destroy and create all pages again on
         * notifyDataSetChanged, so the pages match the current list.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public int getCount() {
            if (changeQuickRedirect != null) {
                Class[] argTypes = new Class[0];
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30961, argTypes, Integer.TYPE);
                if (proxyResult.isSupported) {
                    return ((Integer) proxyResult.result).intValue();
                }
            }
            if (funcButtons == null) {
                return 0;
            }
            // Pages round up: 1 to 4 buttons give 1 page, 5 give 2 and 9 give 3.
            return (int) Math.ceil(funcButtons.size() * 1.0 / 4);
        }

        /**
         * instantiateItem returns each page's view itself as the key, so identity is the match.
         */
        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            if (changeQuickRedirect != null) {
                Class[] argTypes = {ViewGroup.class, Integer.TYPE, Object.class};
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{container, Integer.valueOf(position), object}, this, changeQuickRedirect, false, 30960, argTypes, Void.TYPE);
                if (proxyResult.isSupported) {
                    return;
                }
            }
            // Removes the page view that instantiateItem added to the container.
            container.removeView((View) object);
        }


        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            if (changeQuickRedirect != null) {
                Class[] argTypes = {ViewGroup.class, Integer.TYPE};
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{container, Integer.valueOf(position)}, this, changeQuickRedirect, false, 30958, argTypes, Object.class);
                if (proxyResult.isSupported) {
                    return proxyResult.result;
                }
            }
            Context context = container.getContext();
            // getCount returns 0 for a null or empty list. This guard returns a plain empty View,
            // not added to the container, if the pager still asks for a page.
            if (funcButtons == null || funcButtons.isEmpty()) {
                return new View(container.getContext());
            }

            int count = funcButtons.size();

            LinearLayout page = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.live_course_home_fragment_header_top_card_func_item_layout, null);
            // Page p holds buttons 4p to 4p+3. Slot 0 is filled because a page exists only while
            // 4p is below the count. Slots 1 to 3 are shown and bound only while their index is
            // below the count, and are otherwise left as inflated. Example: with 6 buttons, page 1
            // has firstIndex 4, so slots 0 and 1 get indices 4 and 5 and slots 2 and 3 are left
            // alone.
            int firstIndex = position * 4;
            //第一个
            bindFuncItem(page.findViewById(R.id.ll_pager_func_layout),
                    (RecyclingImageView) page.findViewById(R.id.iv_pager_func_icon),
                    (TextView) page.findViewById(R.id.tv_pager_func_name),
                    (RecyclingImageView) page.findViewById(R.id.ivNew),
                    funcButtons.get(firstIndex));

            if (firstIndex + 1 < count) {
                page.findViewById(R.id.ll_pager_func_layout1).setVisibility(View.VISIBLE);
                bindFuncItem(page.findViewById(R.id.ll_pager_func_layout1),
                        (RecyclingImageView) page.findViewById(R.id.iv_pager_func_icon1),
                        (TextView) page.findViewById(R.id.tv_pager_func_name1),
                        (RecyclingImageView) page.findViewById(R.id.ivNew1),
                        funcButtons.get(firstIndex + 1));
            }
            if (firstIndex + 2 < count) {
                page.findViewById(R.id.ll_pager_func_layout2).setVisibility(View.VISIBLE);
                bindFuncItem(page.findViewById(R.id.ll_pager_func_layout2),
                        (RecyclingImageView) page.findViewById(R.id.iv_pager_func_icon2),
                        (TextView) page.findViewById(R.id.tv_pager_func_name2),
                        (RecyclingImageView) page.findViewById(R.id.ivNew2),
                        funcButtons.get(firstIndex + 2));
            }
            if (firstIndex + 3 < count) {
                page.findViewById(R.id.ll_pager_func_layout3).setVisibility(View.VISIBLE);
                bindFuncItem(page.findViewById(R.id.ll_pager_func_layout3),
                        (RecyclingImageView) page.findViewById(R.id.iv_pager_func_icon3),
                        (TextView) page.findViewById(R.id.tv_pager_func_name3),
                        (RecyclingImageView) page.findViewById(R.id.ivNew3),
                        funcButtons.get(firstIndex + 3));
            }

            // The page is added to the container at full size and also returned as the key object
            // that isViewFromObject checks.
            container.addView(page, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return page;
        }

        /**
         * Fills one button slot. The badge image shows only when a badge exists with show == 1 and
         * type == 1. The text, icon and click listener come from SyFuncBtnInfo's static helpers,
         * with the activity passed in for the click.
         */
        private void bindFuncItem(View view, RecyclingImageView icon, TextView textView, RecyclingImageView badgeView, SyFuncBtnInfo funcBtnInfo) {
            if (changeQuickRedirect != null) {
                Class[] argTypes = {View.class, RecyclingImageView.class, TextView.class, RecyclingImageView.class, SyFuncBtnInfo.class};
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{view, icon, textView, badgeView, funcBtnInfo}, this, changeQuickRedirect, false, 30959, argTypes, Void.TYPE);
                if (proxyResult.isSupported) {
                    return;
                }
            }
            boolean showFlag = funcBtnInfo.badge != null && funcBtnInfo.badge.show == 1 && funcBtnInfo.badge.type == 1;
            badgeView.setVisibility(showFlag ? View.VISIBLE : View.GONE);
            SyFuncBtnInfo.setText(funcBtnInfo, textView, null);
            SyFuncBtnInfo.setIcon(funcBtnInfo, icon, 0, 0, null, null);
            view.setOnClickListener(SyFuncBtnInfo.getClickListener(activity, funcBtnInfo, null));
        }


    }

}
