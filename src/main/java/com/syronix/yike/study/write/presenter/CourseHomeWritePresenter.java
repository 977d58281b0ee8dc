/*
 * Two requests run in a chain. reload fetches the package's course list and picks the course, then
 * loadData fetches that course's home. courseId is the shared state: reload and the select calls
 * change it, and every loadData reply is checked against the id it was sent with, so only the
 * newest course's reply reaches the view. latestModel holds the last shown model and is passed
 * back to filter.
 */
package com.syronix.yike.study.write.presenter;

import android.app.Activity;

import com.baidu.homework.common.net.NetError2;
import com.baidu.homework.common.net.NetRequest;
import com.syronix.yike.study.coursehome.model.CourseHomeModel;
import com.syronix.yike.study.coursehome.model.CourseListPKG;
import com.syronix.yike.study.coursehome.model.SyFuncBtnInfo;
import com.syronix.yike.study.write.CourseHomeWriteFragment;
import com.syronix.yike.study.write.homeview.WriteHomeView;

import java.util.List;

/**
 * Drives the package home. On the first resume it asks for the package's courses, selects the
 * course that the page was opened on (else the first) and then asks for that course's home; the
 * course, teachers, buttons and sections go to the view. Choosing another course in the banner or
 * the drawer loads that course's sections. The view's state calls are named apart from what they
 * show: onLoadFailed shows loading, hideEmptyView the error with its retry, getRootViewId the page.
 */
public class CourseHomeWritePresenter implements ICourseHomeWritePresenter {
    private final WriteHomeView view;
    private long courseId;
    /**
     * Passed to model.filter on each home reply.
     */
    private final long lessonId;
    private final long packageId;
    private CourseListPKG courseList;
    private int selectedIndex;
    /**
     * Cleared by selectCourse, so a new course's first reply is filtered without the old course's
     * model.
     */
    private CourseHomeModel latestModel;
    /**
     * Makes only the first onResume start a load. Later loads come from reload, loadData or
     * selectSection being called directly.
     */
    private boolean hasLoaded;

    public CourseHomeWritePresenter(WriteHomeView view, long courseId, String from, String localSource, long lessonId, long packageId) {
        this.view = view;
        this.courseId = courseId;
        this.lessonId = lessonId;
        this.packageId = packageId;
    }

    @Override
    public void init() {
    }

    @Override
    public Activity getActivity() {
        return view.getActivity3();
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResume() {
        if (!hasLoaded) {
            hasLoaded = true;
            reload();
        }
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void finish() {
    }

    @Override
    public void reload() {
        view.onLoadFailed();
        NetRequest.request(getActivity(), CourseListPKG.Input.buildInput(packageId, courseId), new NetRequest.ResponseListener<CourseListPKG>() {
            @Override
            public void onResponse(CourseListPKG list) {
                // A missing or empty list shows the error state and keeps the course list from
                // before.
                if (list == null || list.syCourseList == null || list.syCourseList.isEmpty()) {
                    view.hideEmptyView();
                    return;
                }
                courseList = list;
                selectedIndex = 0;
                // The loop does not break, so with duplicate ids the last match wins. Example:
                // with ids [11, 22, 33] and courseId 22, the index is 1. With courseId 99, the
                // index stays 0.
                for (int i = 0; i < list.syCourseList.size(); i++) {
                    if (list.syCourseList.get(i).courseId == courseId) {
                        selectedIndex = i;
                    }
                }
                // courseId is replaced so that it names a listed course. In the 99 example it
                // becomes 11.
                courseId = list.syCourseList.get(selectedIndex).courseId;
                view.getRootViewId();
                view.showCourseList(list, selectedIndex);
                view.setCourseId(courseId);
                // The home load starts only after the view has the course list and the id.
                loadData(false);
            }
        }, new NetRequest.ErrorListener() {
            @Override
            public void onErrorResponse(NetError2 error) {
                CourseHomeWriteFragment.logger.e("reload", "课程列表加载失败: " + error);
                view.hideEmptyView();
            }
        });
    }

    @Override
    public void loadData(boolean isShowLoading) {
        // The id is taken when the request is sent. Both listeners compare it with courseId when
        // the reply comes back.
        final long requested = courseId;
        view.setLoading(false);
        NetRequest.request(getActivity(), CourseHomeModel.Input.buildInput(requested), new NetRequest.ResponseListener<CourseHomeModel>() {
            @Override
            public void onResponse(CourseHomeModel model) {
                // A reply for a course that is no longer selected is dropped.
                if (requested != courseId) {
                    return;
                }
                // filter decides from the previous model and lessonId whether this reply is shown.
                // A false result shows the empty view and keeps latestModel unchanged.
                if (model == null || !model.filter(latestModel, lessonId)) {
                    view.showEmptyView();
                    return;
                }
                latestModel = model;
                view.setCourseInfo(model.syCourseInfo);
                if (model.syTeacherInfo != null) {
                    view.setTeacherInfo(model.syTeacherInfo);
                }
                // A missing customer-service entry is replaced by an empty SyFuncBtnInfo, so the
                // view gets an object here and not null.
                view.setFuncButtons(model.syFuncBtnInfo, model.syCustomerServiceInfo != null ? model.syCustomerServiceInfo : new SyFuncBtnInfo());
                List<CourseHomeModel.SectionList> sections = model.sySectionList;
                // An empty section list shows the empty view instead of a list with no sections.
                if (sections.isEmpty()) {
                    view.showEmptyView();
                } else {
                    view.setSectionList(sections, 0);
                }
            }
        }, new NetRequest.ErrorListener() {
            @Override
            public void onErrorResponse(NetError2 error) {
                // Errors for a course that is no longer selected are ignored, as replies are.
                if (requested == courseId) {
                    CourseHomeWriteFragment.logger.e("loadData", "课程主页接口加载失败: " + error);
                    view.showEmptyView();
                }
            }
        });
    }

    @Override
    public void selectCourse(int index, CourseListPKG.SyCourseInfoItem info) {
        selectedIndex = index;
        courseId = info.courseId;
        latestModel = null;
    }

    @Override
    public void selectSection(int index) {
        // An index out of range, or no course list yet, keeps the current course but still reloads
        // it. Example: index 5 with three courses reloads the same courseId.
        if (index >= 0 && courseList != null && index < courseList.syCourseList.size()) {
            selectCourse(index, courseList.syCourseList.get(index));
        }
        view.setCourseId(courseId);
        loadData(false);
    }

    @Override
    public int getSelectedIndex() {
        return selectedIndex;
    }

    @Override
    public long getCourseId() {
        return courseId;
    }

    @Override
    public CourseListPKG getCourseList() {
        return courseList;
    }
}
