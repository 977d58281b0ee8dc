/*
 * Loads the course tab's data and keeps two course lists. loadedCourses gathers every page the
 * server sent, and courseInfoList is the filtered list that the adapter reads through
 * getCourseInfoList. Each course reply is merged into loadedCourses, then applyFilter rebuilds
 * courseInfoList and the fragment is told to redraw, unless the filter left nothing to show.
 * Today's lesson card and the banner come from separate requests with their own state. Every reply
 * callback checks released first, so releaseData stops replies that arrive after the fragment is
 * gone from reaching it.
 */
package com.dradenor.yike.senior.course.presenter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import com.baidu.homework.common.net.NetError2;
import com.baidu.homework.common.net.NetRequest;
import com.baidu.homework.common.net.model.v1.CapsuleData;
import com.baidu.homework.common.net.model.v1.CardNewCourseInfo;
import com.baidu.homework.router2.UrlRouter;
import com.dradenor.yike.senior.course.CourseFragment;
import com.syronix.yike.study.tab.model.StudyCourseInfo;
import com.syronix.yike.study.tab.model.SyLabelListItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Loads the course tab's data and hands it to its CourseFragment: the course list page by page
 * (/syclass/index/courselist), today's lesson card (/frontcourse/teach/summary/cardcourseinfo) and
 * the floating banner (/stuinclass/na/course/getcapsuledata). The filter keeps the courses that
 * carry one label.
 */
public class CoursePresenter {
    /**
     * Sent as a string in each request, so one page holds up to 20 courses.
     */
    private static final String PAGE_SIZE = "20";
    private static final String DOWNLOAD_PAGE = "zyb://www.syronix.com/live/native/offlinecourselist";

    private final CourseFragment fragment;
    /**
     * Every course received so far, in server order: a first-page reply replaces the list, a later
     * page appends to it, and a refresh overwrites it in place.
     */
    private final List<StudyCourseInfo.SyclCourseListItem> loadedCourses = new ArrayList<>();
    /**
     * The same list object is always returned to the adapter, so clearing and refilling it here
     * changes what the adapter counts and shows.
     */
    private final List<StudyCourseInfo.SyclCourseListItem> courseInfoList = new ArrayList<>();
    private final List<CardNewCourseInfo.CardCourseInfo> todayLessonList = new ArrayList<>();
    private boolean hasMore;
    /**
     * The server's cursor for the next page, taken from the last reply that was not an in-place
     * refresh.
     */
    private String offsetFlag = "";
    private String bannerJumpUrl = "";
    /**
     * Null means no filter is set and every loaded course is shown.
     */
    private String filterLabel;
    /**
     * Set once by releaseData and never cleared, so this presenter ignores all later replies.
     */
    private boolean released;

    public CoursePresenter(CourseFragment fragment) {
        this.fragment = fragment;
    }

    public List<StudyCourseInfo.SyclCourseListItem> getCourseInfoList() {
        return courseInfoList;
    }

    public boolean getHasMore() {
        return hasMore;
    }

    public List<CardNewCourseInfo.CardCourseInfo> getTodayLessonList() {
        return todayLessonList;
    }

    /** The first page of courses, and today's lesson card. */
    public void loadCourseData() {
        requestCourses(null, false);
        loadTodayData();
    }

    /**
     * Asks for the page after the last reply's cursor; the reply is appended because the offset is
     * not null.
     */
    public void loadMoreCourseData(boolean quiet) {
        requestCourses(offsetFlag, false);
    }

    /** On a later visit the courses are asked for again, and the loaded ones updated in place. */
    public void doLoadMetal() {
        requestCourses(null, true);
    }

    public void onResume() {
        loadTodayData();
    }

    /**
     * A null lastOffset means the first page, which replaces the loaded courses; update true tries
     * to refresh the loaded courses in place. Nothing is requested while the fragment has no
     * activity.
     */
    private void requestCourses(final String lastOffset, final boolean update) {
        Activity activity = fragment.getActivity();
        if (activity == null) {
            return;
        }
        NetRequest.request(activity, new StudyCourseInfo.Input(lastOffset, PAGE_SIZE, new HashMap<>()),
                new NetRequest.ResponseListener<StudyCourseInfo>() {
                    @Override
                    public void onResponse(StudyCourseInfo response) {
                        if (released) {
                            return;
                        }
                        // The in-place refresh applies only when more courses are loaded than the
                        // reply holds. For example, with 40 loaded over two pages and a reply of
                        // 20, positions 0 to 19 are overwritten, 20 to 39 are kept, and hasMore
                        // and offsetFlag stay as they were so paging goes on. Otherwise the else
                        // branch runs, and a null offset replaces the whole list.
                        if (update && loadedCourses.size() > response.syclCourseList.size()) {
                            for (int i = 0; i < response.syclCourseList.size(); i++) {
                                loadedCourses.set(i, response.syclCourseList.get(i));
                            }
                        } else {
                            if (lastOffset == null) {
                                loadedCourses.clear();
                            }
                            loadedCourses.addAll(response.syclCourseList);
                            // More pages are offered only when the reply's flag is exactly 1.
                            hasMore = response.hasMore == 1;
                            offsetFlag = response.offsetFlag;
                        }
                        // The fragment is told only when the filter left something to show;
                        // otherwise applyFilter has already shown the filter's empty view.
                        if (applyFilter()) {
                            if (update) {
                                fragment.refreshUpdatedCourseInfo();
                            } else {
                                fragment.updateSuccessView();
                            }
                        }
                    }
                }, new NetRequest.ErrorListener() {
                    @Override
                    public void onErrorResponse(NetError2 error) {
                        if (!released) {
                            // The fragment is told whether nothing is on screen, so a failed first
                            // load can be told apart from a failed later page.
                            fragment.updateErrorView(courseInfoList.isEmpty());
                        }
                    }
                });
    }

    /** Puts the loaded courses that pass the filter on show; false when the filter left none. */
    private boolean applyFilter() {
        courseInfoList.clear();
        for (StudyCourseInfo.SyclCourseListItem item : loadedCourses) {
            if (filterLabel == null || labelsOf(item).contains(filterLabel)) {
                courseInfoList.add(item);
            }
        }
        // The filter's empty view is shown only when a label is set, courses are loaded and none
        // carries the label. An empty server list still returns true, so the fragment's success
        // view handles an empty list.
        if (filterLabel != null && courseInfoList.isEmpty() && !loadedCourses.isEmpty()) {
            fragment.showFilterEmptyView();
            return false;
        }
        return true;
    }

    /**
     * The texts of the course card's labels, duplicates dropped, in the card's order.
     */
    private static Set<String> labelsOf(StudyCourseInfo.SyclCourseListItem item) {
        Set<String> labels = new LinkedHashSet<>();
        for (SyLabelListItem label : item.syclCardInfo.syclLabelList) {
            labels.add(label.getText());
        }
        return labels;
    }

    /** Today's lesson card, shown while the reply says there is a lesson. */
    private void loadTodayData() {
        Activity activity = fragment.getActivity();
        if (activity == null) {
            return;
        }
        // No error listener is passed, so a failed request leaves the card as it was.
        NetRequest.request(activity, CardNewCourseInfo.Input.buildInput(""), new NetRequest.ResponseListener<CardNewCourseInfo>() {
            @Override
            public void onResponse(CardNewCourseInfo response) {
                if (released) {
                    return;
                }
                todayLessonList.clear();
                // The card is kept only when isShowCourse is 1; otherwise the list stays empty and
                // the fragment is still told, so an old card goes away.
                if (response.isShowCourse == 1) {
                    todayLessonList.add(response.cardCourseInfo);
                }
                fragment.updateTodayData();
            }
        }, null);
    }

    public void loadBannerData() {
        Activity activity = fragment.getActivity();
        if (activity == null) {
            return;
        }
        NetRequest.request(activity, CapsuleData.Input.buildInput(), new NetRequest.ResponseListener<CapsuleData>() {
            @Override
            public void onResponse(CapsuleData response) {
                if (released) {
                    return;
                }
                // The jump address is kept for openBannerPage, and the banner is shown only when
                // sellSwich is 1.
                bannerJumpUrl = response.sellInfo.jumpUrl;
                fragment.updateBannerView(response.sellSwich == 1, response.sellInfo.imgUrl);
            }
        }, new NetRequest.ErrorListener() {
            @Override
            public void onErrorResponse(NetError2 error) {
                if (!released) {
                    // A failed request hides the banner and gives it an empty image.
                    fragment.updateBannerView(false, "");
                }
            }
        });
    }

    public void openBannerPage() {
        if (fragment.getActivity() != null) {
            // Opens the address from the last banner reply, which is still the initial empty
            // string if no reply has come.
            UrlRouter.open(fragment.getActivity(), bannerJumpUrl);
        }
    }

    public void openDownloadPage() {
        if (fragment.getActivity() != null) {
            UrlRouter.open(fragment.getActivity(), DOWNLOAD_PAGE);
        }
    }

    /** Lets the user keep the courses of one label, or all of them again. */
    public void openFilterWindow() {
        Activity activity = fragment.getActivity();
        if (activity == null) {
            return;
        }
        final List<String> options = new ArrayList<>();
        // Option 0 clears the filter (the click maps it to null); the rest are the loaded courses'
        // distinct labels in the order they were first seen.
        options.add("全部");
        for (StudyCourseInfo.SyclCourseListItem item : loadedCourses) {
            for (String label : labelsOf(item)) {
                if (!options.contains(label)) {
                    options.add(label);
                }
            }
        }
        new AlertDialog.Builder(activity)
                .setItems(options.toArray(new String[0]), (dialog, which) -> chooseFilter(which == 0 ? null : options.get(which)))
                .show();
    }

    /** Null shows every course again. */
    public void chooseFilter(String label) {
        // The label is stored before applyFilter reads it, and the fragment's filter header is
        // switched before the list is rebuilt.
        filterLabel = label;
        if (label == null) {
            fragment.normalSiftContent();
        } else {
            fragment.chooseSiftContent();
        }
        // The success view is shown only when some course passes the new filter.
        if (applyFilter()) {
            fragment.updateSuccessView();
        }
    }

    /** The course page starts nothing for a result of its own; a login comes back as an event. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void releaseData() {
        // Requests already sent still complete, but their callbacks return without touching the
        // fragment.
        released = true;
    }
}
